package cn.tellevel.qysdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import cn.tellevel.qysdk.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission check: onSuccess when every permission is granted; otherwise the missing ones
 * are requested from the system and onFail reports them, so the action can be tried again.
 */
public class PermissionUtils {
    private static final int REQUEST_CODE = 0x5150;

    public interface OpenPermissionCallback {
        void onSuccess(List<IPermission> permissions);

        void onFail(List<IPermission> failPermissions);
    }

    public static void requestPermission(Activity activity, OpenPermissionCallback callback, IPermission... permissions) {
        List<IPermission> denied = new ArrayList<>();
        for (IPermission permission : permissions) {
            if (activity.checkSelfPermission(permission.getPermissionName()) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onSuccess(java.util.Arrays.asList(permissions));
            return;
        }
        String[] names = new String[denied.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = denied.get(i).getPermissionName();
        }
        activity.requestPermissions(names, REQUEST_CODE);
        callback.onFail(denied);
    }
}
