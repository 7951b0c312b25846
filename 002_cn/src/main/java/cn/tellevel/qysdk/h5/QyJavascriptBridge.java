/*
 * Exposes methods that page JavaScript can call through @JavascriptInterface. The storage calls
 * (clearData, getData, removeData, saveData) go straight to LwCommonUtils under an "h5_" file
 * prefix and return their result to the page at once. The SDK actions (init, login, logout, pay,
 * role update, privacy consent and refusal, exit) are logged first. They are then posted to the
 * activity's UI thread, where they reach the delegate or QyH5ActionSupport. WebView calls
 * interface methods on a background thread, so these actions return nothing to the page.
 */
package cn.tellevel.qysdk.h5;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import cn.tellevel.qysdk.utils.FLogUtils;
import cn.tellevel.qysdk.utils.LwCommonUtils;

/**
 * H5-JS 调用
 */
public class QyJavascriptBridge {

    private final Activity activity;

    private final QyH5SdkDelegate sdkDelegate;

    /** The page's preference files, kept apart from the SDK's own. */
    private static final String PAGE_FILE_PREFIX = "h5_";

    /**
     * Both references are kept for the bridge's lifetime. Every UI-bound action uses this activity
     * to post to its UI thread and also passes it on as the argument.
     */
    public QyJavascriptBridge(Activity activity, QyH5SdkDelegate sdkDelegate) {
        this.activity = activity;
        this.sdkDelegate = sdkDelegate;
    }

    @JavascriptInterface
    public boolean clearData(String fileName) {
        // For example, fileName "user" clears the file "h5_user". The boolean from LwCommonUtils
        // is handed back to the page unchanged.
        return LwCommonUtils.clearSp(PAGE_FILE_PREFIX + fileName);
    }


    @JavascriptInterface
    public void exit() {
        FLogUtils.getInstance().d("H5拉起exit()");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkDelegate.exit(activity);
            }
        });
    }

    @JavascriptInterface
    public String getData(String fileName, String key, String defaultValue) {
        // Reads from the same prefixed file that saveData writes to, so a value from saveData("a",
        // "k", v) can be read back with getData("a", "k", ...).
        return LwCommonUtils.getString(PAGE_FILE_PREFIX + fileName, key, defaultValue);
    }

    @JavascriptInterface
    public void h5_privacyAgree() {
        FLogUtils.getInstance().d("H5同意隐私协议()");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkDelegate.onPrivacyConsentGranted(activity);
            }
        });
    }

    @JavascriptInterface
    public void h5_privacyRefuse() {
        FLogUtils.getInstance().d("H5拒绝隐私协议()");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike the other actions, a refusal goes to QyH5ActionSupport rather than to the
                // delegate.
                QyH5ActionSupport.handleH5PrivacyRefuse(activity);
            }
        });
    }

    @JavascriptInterface
    public void init() {
        FLogUtils.getInstance().d("H5拉起Init()");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkDelegate.initSDK(activity);
            }
        });
    }

    @JavascriptInterface
    public void logOut() {
        FLogUtils.getInstance().d("H5拉起logOut()");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkDelegate.logout(activity);
            }
        });
    }

    @JavascriptInterface
    public void login() {
        FLogUtils.getInstance().d("H5拉起login()");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkDelegate.login(activity);
            }
        });
    }

    @JavascriptInterface
    public void logout() {
        // Both spellings, logout and logOut, end up on the same path.
        logOut();
    }

    @JavascriptInterface
    public void pay(String jsonStr) {
        FLogUtils.getInstance().d("H5拉起pay()");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The payment JSON is passed through exactly as the page sent it and is not parsed
                // here.
                sdkDelegate.pay(activity, jsonStr);
            }
        });
    }


    @JavascriptInterface
    public boolean removeData(String fileName, String key) {
        return LwCommonUtils.removeSp(PAGE_FILE_PREFIX + fileName, key);
    }

    @JavascriptInterface
    public boolean saveData(String fileName, String key, String value) {
        return LwCommonUtils.putString(PAGE_FILE_PREFIX + fileName, key, value);
    }

    @JavascriptInterface
    public void updateGameRole(String roleJson) {
        // The full role JSON is written to the log along with the call.
        FLogUtils.getInstance().d("H5拉起updateGameRole()" + roleJson);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkDelegate.setUserInfo(activity, roleJson);
            }
        });
    }
}
