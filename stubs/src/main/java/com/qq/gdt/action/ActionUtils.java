// Stand-in for the Tencent GDT (广点通) user action SDK (outside code, no registry serves it).
// Each action is recorded in order (only after GDTAction.init), so a run can see what was reported.
package com.qq.gdt.action;

import java.util.ArrayList;
import java.util.List;

public class ActionUtils {
    public static final List<String> actions = new ArrayList<>();

    public static void onLogin(String method, boolean success) {
        if (GDTAction.appId != null) actions.add("login:" + method + ":" + GDTAction.userUniqueId);
    }

    public static void onRegister(String method, boolean success) {
        if (GDTAction.appId != null) actions.add("register:" + method + ":" + GDTAction.userUniqueId);
    }

    public static void onPurchase(String type, String name, String id, int num, String channel, String currency,
                                  int value, boolean success) {
        if (GDTAction.appId != null) actions.add("purchase:" + id + ":" + value + currency);
    }
}
