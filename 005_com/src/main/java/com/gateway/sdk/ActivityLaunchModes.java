/*
 * Tells whether an activity is declared with the singleTask launch mode by reading launchMode from
 * the package manager's ActivityInfo for the activity's own component.
 */
package com.gateway.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

public final class ActivityLaunchModes {

    public static boolean isSingleTaskActivity(Activity activity) {
        int launchMode = 0;
        try {
            ComponentName cn = activity.getComponentName();
            ActivityInfo info = activity.getPackageManager().getActivityInfo(cn, PackageManager.GET_META_DATA);
            launchMode = info.launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A component the package manager cannot find counts as not singleTask.
            return false;
        }
        return launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
    }
}
