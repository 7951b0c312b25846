/*
 * Reports the foreground activity and the lock-screen state. getTopComponent reads the first
 * running task from the ActivityManager that AppContextHelper provides, and returns null on an
 * empty list or any exception; getTopComponentClassName builds on it.
 */
package com.zenrotor.sdkcore;

import android.app.ActivityManager;
import android.content.ComponentName;

import com.zenrotor.sdkjar.util.AppContextHelper;

import java.util.List;

public class HuoApplicationHelper {

    public static ComponentName getTopComponent() {
        try {
            // A limit of 1 asks only for the most recent task, which is the one in front.
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = AppContextHelper.activityManager().getRunningTasks(1);
            if (runningTaskInfo != null && runningTaskInfo.size() > 0) {
                ActivityManager.RunningTaskInfo taskInfo = runningTaskInfo.get(0);
                return taskInfo == null ? null : taskInfo.topActivity;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getTopComponentClassName() {
        ComponentName cName = getTopComponent();
        // A null component gives a null class name rather than throwing.
        return cName != null ? cName.getClassName() : null;
    }

    public static boolean isScreenLocked() {
        // Has no try/catch, so unlike getTopComponent any exception reaches the caller.
        return AppContextHelper.keyguardManager().inKeyguardRestrictedInputMode();
    }
}
