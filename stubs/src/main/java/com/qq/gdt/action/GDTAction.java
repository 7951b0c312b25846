// Stand-in for the Tencent GDT (广点通) user action SDK (outside code, no registry serves it).
// Nothing is sent anywhere: the init and user id are recorded for ActionUtils' reports.
package com.qq.gdt.action;

import android.content.Context;

public class GDTAction {
    static String appId;
    static String userUniqueId;

    public static void init(Context context, String actionSetId, String secretKey) {
        appId = actionSetId;
        ActionUtils.actions.add("init:" + actionSetId);
    }

    public static void setUserUniqueId(String id) {
        userUniqueId = id;
    }
}
