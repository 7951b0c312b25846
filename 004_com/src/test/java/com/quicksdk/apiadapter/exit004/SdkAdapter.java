/*
 * Test channel adapter whose isShowExitDialog returns true; exit records "exit" and reports
 * success through QuickSDK's exit notifier at once, and init reports success the same way, both
 * served by the one shared INSTANCE.
 */
package com.quicksdk.apiadapter.exit004;

import android.app.Activity;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;

/** A channel with its own exit dialog, confirmed at once. */
public class SdkAdapter implements ISdkAdapter {
    private static final SdkAdapter INSTANCE = new SdkAdapter();
    /**
     * Static, so it keeps its value across tests; only exit sets it.
     */
    public static String last;

    public static SdkAdapter getInstance() {
        return INSTANCE;
    }

    public String getSdkSubVersion() { return "1"; }
    public String getChannelSdkVersion() { return "1"; }
    public void checkUpdate(Activity activity) { }
    public boolean isShowExitDialog() { return true; }

    public void init(Activity activity) {
        QuickSDK.getInstance().getInitNotifier().onSuccess();
    }

    public void exit(Activity activity) {
        last = "exit";
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }
}
