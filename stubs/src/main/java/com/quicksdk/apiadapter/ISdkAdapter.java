// Stand-in for the QuickSDK channel SDK (outside code, no registry serves it).
// A channel adapter's SDK part; the core reaches it as com.quicksdk.apiadapter.<channel>.SdkAdapter.
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {
    String getSdkSubVersion();

    String getChannelSdkVersion();

    void init(Activity activity);

    void exit(Activity activity);

    boolean isShowExitDialog();

    void checkUpdate(Activity activity);
}
