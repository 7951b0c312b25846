/*
 * Stand-in for the cloud-game message client, which talks to the cloud-game container the game
 * runs in. There is no container here: the config is empty, reports are kept in a local list, and
 * the container's menu message is delivered by deliver(), which calls the callback that is set.
 */
package com.zl.lib.msg;

import android.content.Context;

import com.zl.lib.msg.callback.SDKCallBack;

import java.util.ArrayList;
import java.util.List;

public class ZlMsgClient {
    private static ZlMsgClient instance;

    private SDKCallBack callBack;
    private final List<String> sent = new ArrayList<>();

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
        sent.add("register " + memId);
    }

    public void sendPayInfo(String cpOrderId) {
        sent.add("pay " + cpOrderId);
    }

    public void setSDKCallBack(SDKCallBack callBack) {
        this.callBack = callBack;
    }

    /** A message from the container: handed to the callback that is set. */
    public void deliver(String message) {
        if (callBack != null) callBack.invoke(message);
    }

    public List<String> getSent() {
        return new ArrayList<>(sent);
    }
}
