// Stand-in for the QuickSDK channel SDK (outside code, no registry serves it).
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Sdk {
    private static final Sdk INSTANCE = new Sdk();
    /** What the game handed the SDK, in order ("init:<code>", lifecycle names). */
    public static final List<String> calls = new ArrayList<>();

    public static Sdk getInstance() {
        return INSTANCE;
    }

    /** Init with the product code and key of the QuickSDK console; answers the InitNotifier. */
    public void init(Activity activity, String productCode, String productKey) {
        calls.add("init:" + productCode);
        Channel.load(activity);
        if (Channel.sdkAdapter() != null) {
            Channel.sdkAdapter().init(activity);
            return;
        }
        if (productCode == null || productCode.isEmpty() || productKey == null || productKey.isEmpty()) {
            if (QuickSDK.getInstance().getInitNotifier() != null)
                QuickSDK.getInstance().getInitNotifier().onFailed("-1", "product code or key missing");
            return;
        }
        if (QuickSDK.getInstance().getInitNotifier() != null) QuickSDK.getInstance().getInitNotifier().onSuccess();
    }

    /** The privacy dialog: agree answers onSuccess, refuse answers onFailed. */
    public void showPrivace(Activity activity, final BaseCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setTitle("Privacy")
                .setMessage("Please read and agree to the user agreement and privacy policy.")
                .setCancelable(false)
                .setPositiveButton("Agree", (d, w) -> callBack.onSuccess())
                .setNegativeButton("Refuse", (d, w) -> callBack.onFailed())
                .show();
    }

    public void exit(Activity activity) {
        if (Channel.sdkAdapter() != null) {
            Channel.sdkAdapter().exit(activity);
            return;
        }
        if (QuickSDK.getInstance().getExitNotifier() != null) QuickSDK.getInstance().getExitNotifier().onSuccess();
    }

    /**
     * Each lifecycle call is only recorded in calls and logged here. QuickSDK's Sdk forwards these
     * calls to the channel SDK, which this stub never does, even when a channel adapter is loaded.
     */
    public void onCreate(Activity activity) { log("onCreate"); }
    public void onStart(Activity activity) { log("onStart"); }
    public void onRestart(Activity activity) { log("onRestart"); }
    public void onResume(Activity activity) { log("onResume"); }
    public void onPause(Activity activity) { log("onPause"); }
    public void onStop(Activity activity) { log("onStop"); }
    public void onDestroy(Activity activity) { log("onDestroy"); }
    public void onNewIntent(Intent intent) { log("onNewIntent"); }
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { log("onActivityResult"); }

    private static void log(String call) {
        calls.add(call);
        Log.d("QuickSDK", call);
    }
}
