/*
 * Checks and requests the phone-state and external-storage runtime permissions through
 * EasyPermissions and PermissionHelper. Static helpers test one or both permissions, and the
 * request helpers ask only when something is missing. Every request in this class is sent with the
 * PER_SETTING code. Permission results are routed into EasyPermissions with this instance as the
 * callback, and the granted and denied callbacks do nothing.
 */
package com.galnolix.lib.channel.easypermissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.galnolix.lib.channel.easypermissions.helper.PermissionHelper;

import java.util.List;

public class PermissionsManager implements EasyPermissions.PermissionCallbacks {

    private static final int PER_READ_PHONE_STATE = 0x999;
    private static final int PER_WRITE_EXTERNAL_STORAGE = 0xaaa;
    private static final int PER_SETTING = 0xbbb;




    /**
     * Context：上下文对象
     * PackageManager.PERMISSION_GRANTED：有权限
     * @param context
     * @param permission
     * @return
     */
    public static int checkSelfPermission(Context context, String permission) {
        // A null permission is rejected before the context is used.
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }

        // Checks against this process's own pid and uid and returns
        // PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /**
     * 请求权限
     * @param activity
     */
    public static void requestPermission(Activity activity) {
        // Both permissions are asked for in one request, and only if either is not yet granted.
        if (!hasPermissions(activity)) {
            PermissionHelper.newInstance(activity).directRequestPermissions(PER_SETTING,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        }
    }

    public static boolean hasPermissions(Activity activity){
        // True only when both are granted; && skips the storage check when phone state is already
        // missing.
        return EasyPermissions.hasPermissions(activity, Manifest.permission.READ_PHONE_STATE)&&
                EasyPermissions.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    public static boolean hasPermissionsREAD_PHONE(Activity activity){
        return EasyPermissions.hasPermissions(activity, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean hasPermissionsSTORAGE(Activity activity){
        return EasyPermissions.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Tagged with PER_READ_PHONE_STATE, but the request below uses PER_SETTING.
     */
    @AfterPermissionGranted(PER_READ_PHONE_STATE)
    public static void requestReadPhoneStatePer(Activity activity) {
        String[] phonestate = {Manifest.permission.READ_PHONE_STATE};
        // When the permission is already held, nothing happens; the return is the method's last
        // statement either way.
        if (!EasyPermissions.hasPermissions(activity, phonestate[0])) {
            PermissionHelper.newInstance(activity).directRequestPermissions(PER_SETTING, phonestate[0]);
            return;
        }
    }

    /**
     * Tagged with PER_WRITE_EXTERNAL_STORAGE, but the request below likewise uses PER_SETTING.
     */
    @AfterPermissionGranted(PER_WRITE_EXTERNAL_STORAGE)
    public static void requestWriteExternalStoragePer(Activity activity) {
        String storge = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (!EasyPermissions.hasPermissions(activity, storge)) {
            PermissionHelper.newInstance(activity).directRequestPermissions(PER_SETTING, storge);
            return;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the raw result to EasyPermissions with this object as the PermissionCallbacks
        // receiver.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
