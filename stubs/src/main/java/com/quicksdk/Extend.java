// Stand-in for the QuickSDK channel SDK (outside code, no registry serves it).
// Channel functions: the plain channel supports none; channel types come from the app's
// meta-data QUICKSDK_CHANNEL_TYPE / QUICKSDK_PARENT_CHANNEL_TYPE (0 when unset).
package com.quicksdk;

import android.app.Activity;

public class Extend {
    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public boolean isFunctionSupported(int functionType) {
        return false;
    }

    public void callFunctionWithParamsCallBack(Activity activity, int functionType, BaseCallBack callBack) {
        callBack.onFailed("function " + functionType + " not supported");
    }

    public int getChannelType() {
        return Channel.metaInt("QUICKSDK_CHANNEL_TYPE");
    }

    public int getParentChannelType() {
        return Channel.metaInt("QUICKSDK_PARENT_CHANNEL_TYPE");
    }
}
