/*
 * Checks whether every given permission is granted. After a permission request it splits the
 * parallel result arrays into granted and denied lists, then hands them to each receiver that
 * implements PermissionCallbacks. Receivers of any other type are skipped without notice.
 */
package com.galnolix.lib.channel.easypermissions;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission checks and the sorting of a permission result into granted and denied.
 */
public class EasyPermissions {

    public interface PermissionCallbacks {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * Stops at the first permission that is not granted; with no permissions passed, the loop
     * never runs and the answer is true.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * permissions and grantResults are read by the same index, so grantResults must be at least as
     * long as permissions. Example: [A, B] with [GRANTED, DENIED] gives granted [A] and denied
     * [B].
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                // An empty list is never delivered, so a receiver may get one call, both or
                // neither.
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
        }
    }
}
