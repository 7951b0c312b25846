package cn.tellevel.qysdk.permissions.permission.base;

/**
 * One Android runtime permission.
 */
public interface IPermission {
    String getPermissionName();
}
