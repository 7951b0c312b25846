/*
 * Reports permission success to the caller without asking the user for anything.
 */
package cn.tellevel.qysdk.utils;

import android.app.Activity;

import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.model.QySPConfigManager;

public class PermissionUnionUtils {
    Activity mActivity;
    UnionPermissionCallback mAcallback;

    public PermissionUnionUtils(Activity activity, UnionPermissionCallback callback) {
        this.mActivity = activity;
        this.mAcallback = callback;
    }

    public interface UnionPermissionCallback {
        void onSuccess();

        void onFail();
    }

    public void startPermission() {
        // 不申请权限，直接返回成功
        QuYouSdkConfig.getInstance().canReadPhoneState = false;
        QySPConfigManager.setPermissionUserRecrod(mActivity, "true");
        mAcallback.onSuccess();
    }
}
