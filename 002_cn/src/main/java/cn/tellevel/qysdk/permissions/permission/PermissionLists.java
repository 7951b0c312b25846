/*
 * Factory methods that return the runtime permissions the SDK requests.
 */
package cn.tellevel.qysdk.permissions.permission;

import android.Manifest;

import cn.tellevel.qysdk.permissions.permission.base.IPermission;

/**
 * The permissions the SDK asks for.
 */
public final class PermissionLists {

    private PermissionLists() {
    }

    /**
     * Returns an IPermission whose getPermissionName gives Android's WRITE_EXTERNAL_STORAGE
     * permission name.
     */
    public static IPermission getWriteExternalStoragePermission() {
        return () -> Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }
}
