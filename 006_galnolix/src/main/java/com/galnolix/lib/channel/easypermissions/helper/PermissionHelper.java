/*
 * Wraps an activity so permissions can be requested from it; the answer comes back through that
 * activity's onRequestPermissionsResult.
 */
package com.galnolix.lib.channel.easypermissions.helper;

import android.app.Activity;

/**
 * Asks the activity for permissions.
 */
public class PermissionHelper {

    private final Activity activity;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper newInstance(Activity activity) {
        return new PermissionHelper(activity);
    }

    public void directRequestPermissions(int requestCode, String... perms) {
        activity.requestPermissions(perms, requestCode);
    }
}
