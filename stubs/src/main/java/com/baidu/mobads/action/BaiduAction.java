// Stand-in for the Baidu OCPC action report SDK (outside code, no registry serves it). Nothing is
// sent anywhere: every action is recorded in order, so a run can see what the game reported.
package com.baidu.mobads.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BaiduAction {
    /** What was reported, in order: "init:<appId>", "<action>" or "<action>:<json>". */
    public static final List<String> actions = new ArrayList<>();
    private static long appId;

    public static void init(Context context, long id, String appKey) {
        appId = id;
        actions.add("init:" + id);
    }

    public static void enableClip(boolean enable) {
    }

    public static void setPrintLog(boolean print) {
    }

    public static void setActivateInterval(Context context, int days) {
    }

    public static void setPrivacyStatus(int status) {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public static void logAction(String action) {
        if (appId != 0) actions.add(action);
    }

    public static void logAction(String action, JSONObject params) {
        if (appId != 0) actions.add(action + ":" + params);
    }
}
