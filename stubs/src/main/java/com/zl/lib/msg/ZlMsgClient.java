/*
 * Stand-in for the cloud-game message client, which talks to the cloud-game container the game
 * runs in. There is no container here: the config is empty, reports go nowhere and no message
 * comes to the callback.
 */
package com.zl.lib.msg;

import android.content.Context;

import com.zl.lib.msg.callback.SDKCallBack;

public class ZlMsgClient {
    private static ZlMsgClient instance;

    private ZlMsgClient() {
    }

    public static void init(Context context) {
        if (instance == null) instance = new ZlMsgClient();
    }

    public static ZlMsgClient getInstance() {
        if (instance == null) instance = new ZlMsgClient();
        return instance;
    }

    /** The container's config; empty outside a cloud-game container. */
    public String getConfigInfo() {
        return "";
    }

    public void registerSuccess(String memId) {
    }

    public void sendPayInfo(String cpOrderId) {
    }

    public void setSDKCallBack(SDKCallBack callBack) {
    }
}
