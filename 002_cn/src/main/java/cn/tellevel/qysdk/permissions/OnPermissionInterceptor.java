/*
 * Default methods that form the start and end hooks of a permission request.
 * onRequestPermissionStart forwards to dispatchPermissionRequest, which builds a
 * PermissionRequestMainLogic with this interceptor and starts it. onRequestPermissionEnd passes
 * the granted and denied lists to the callback. Implementations can override any hook to wrap or
 * replace these steps.
 */
package cn.tellevel.qysdk.permissions;

import android.app.Activity;

import cn.tellevel.qysdk.permissions.core.PermissionRequestMainLogic;
import cn.tellevel.qysdk.permissions.fragment.factory.PermissionFragmentFactory;
import cn.tellevel.qysdk.permissions.permission.base.IPermission;

import java.util.List;

public interface OnPermissionInterceptor {

    /**
     * 对 {@link IPermission} 对象集合请求权限
     */
    default void onRequestPermissionStart(Activity activity, List<IPermission> allPermissions,
                                     PermissionFragmentFactory<?, ?> factory, OnPermissionDescription description,
                                     OnPermissionCallback callback) {
        // An override that never reaches dispatchPermissionRequest creates no request logic, so no
        // request is made.
        dispatchPermissionRequest(activity, allPermissions, factory, description, callback);
    }

    default void dispatchPermissionRequest(Activity activity, List<IPermission> allPermissions,
                                     PermissionFragmentFactory<?, ?> factory, OnPermissionDescription description,
                                     OnPermissionCallback callback) {
        // A new logic object is built on each dispatch, and this interceptor is passed in so the
        // logic keeps a reference back to it.
        new PermissionRequestMainLogic(activity, allPermissions, factory, this, description, callback).request();
    }

    /**
     * 权限请求结束，把已授予和被拒绝的权限回调出去
     */
    default void onRequestPermissionEnd(Activity activity, boolean isQueryResult, List<IPermission> queryResult,
                                   List<IPermission> grantedPermissions, List<IPermission> deniedPermissions,
                                   OnPermissionCallback callback) {
        // A null callback makes the end hook do nothing; this default also ignores isQueryResult
        // and queryResult.
        if (callback == null) {
            return;
        }
        callback.onResult(grantedPermissions, deniedPermissions);
    }
}
