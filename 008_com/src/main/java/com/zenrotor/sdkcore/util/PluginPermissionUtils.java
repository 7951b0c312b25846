/*
 * Checks runtime permissions against the manager's application context and forwards permission
 * requests to ZenroTorManager. FullCallback is the interface through which the result is reported.
 */
package com.zenrotor.sdkcore.util;

import android.content.pm.PackageManager;
import android.os.Build;

import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkjar.util.NotProguard;

import java.util.List;

public final class PluginPermissionUtils {

    /**
     * Returns true only if every permission is granted, stopping at the first refusal; an empty
     * list yields true.
     */
    public static boolean isGranted(final String... permissions) {
        for (final String permission : permissions) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGranted(final String s) {
        // Below Android 6.0 permissions are granted at install time, so every check passes there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        return ZenroTorManager.getInstance().getContext().getApplicationContext().checkSelfPermission(s)
                == PackageManager.PERMISSION_GRANTED;
    }

    @NotProguard
    public static void applyPermission(String pluginKey, String[] permissions, FullCallback callback) {

        ZenroTorManager.getInstance().applyPermission(pluginKey, permissions, callback);

    }

    @NotProguard
    public interface FullCallback {
        @NotProguard
        void onGranted(List<String> permissionsGranted);
        @NotProguard
        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }


}
