/*
 * Default user adapter. Construction stores the game Activity in SdkState, which login and pay
 * later launch from, and then reports initialisation to the SDK. Login opens the bundled login
 * page only when no token exists. Logout asks the user to confirm before notifying the SDK, and
 * exit shows ExitDialog.
 */
package com.gateway.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.n7277p.sdk.adapter.BaseUserAdapter;
import com.n7277p.sdk.defaultSdk.GameActivity;
import com.n7277p.sdk.open.InitResult;
import com.n7277p.sdk.open.LoginResult;
import com.n7277p.sdk.open.N7277Log;
import com.n7277p.sdk.open.N7277RoleInfo;
import com.n7277p.sdk.open.N7277SDK;

/**
 * 默认用户控制组件类
 */
public final class DefaultUserAdapter extends BaseUserAdapter {

    /**
     * 组件初始化
     *
     * @param mActivity 调用该函数的游戏Activity
     */
    public DefaultUserAdapter(Activity mActivity) {
        super(mActivity);
        SdkState sdkState = SdkState.getInstance();
        N7277Log.dLog("Default SDK Init");
        // Must run before login() or pay are used, because both start their screens from
        // sdkState.mActivity.
        sdkState.mActivity = mActivity;
        N7277SDK.getInstance().onResult(1, "AcmeKit Default Sdk init success !");

        // Reports an InitResult built with false right after the success message with code 1.
        N7277SDK.getInstance().onInitResult(new InitResult(false));
    }

    /**
     * 登录
     */
    @Override
    public void login() {
        SdkState sdkState = SdkState.getInstance();
        N7277Log.dLog("Default SDK Login");
        LoginResult data = N7277SDK.getInstance().getLoginResult();//获取登錄結果，若已登錄則不再進行登錄
        // A missing result or a null token counts as logged out. Otherwise only a toast is shown
        // and no page opens.
        if (data == null || data.getToken() == null) {
            //正常情况下，在没有处于登录状态下调用的
            Intent intent = new Intent(sdkState.mActivity, GameActivity.class);
            intent.putExtra("url", "file:///android_asset/fdsdk/html/login.html");
            sdkState.mActivity.startActivityForResult(intent, 121);
        } else {
            //已经登录时提示切换账号
            String str = "已经登录，请切换账号登陆";
            Toast.makeText(sdkState.mActivity, str, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 注销
     */
    @Override
    public void logout() {
        SdkState sdkState = SdkState.getInstance();
        N7277Log.dLog("Default SDK Logout");
        // Does nothing when not logged in. Cancelling the dialog also does nothing.
        if (N7277SDK.getInstance().isLogin()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(sdkState.mActivity);
            dialog.setTitle("切换帐号");
            dialog.setMessage("需要切换么？");
            dialog.setCancelable(true);
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    N7277Log.dLog("AcmeKit DefaultSDK", "Logout interface");
                    // On confirm, the SDK receives result code 5 first and then the logout
                    // callback.
                    N7277SDK.getInstance().onResult(5, "CODE_LOGOUT_SUCCESS!");
                    N7277SDK.getInstance().onLogout();
                }
            });
            dialog.show();
        }
    }

    /**
     * 上传额外数据
     *
     * @param roleInfo 角色相关信息
     */
    @Override
    public boolean submitExtraData(N7277RoleInfo roleInfo) {
        SdkState sdkState = SdkState.getInstance();
        // Sends nothing. It only reports whether a role object was passed.
        if (roleInfo != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 退出游戏
     */
    @Override
    public void exit() {
        SdkState sdkState = SdkState.getInstance();
        // Built on the SDK's current Activity, not the one stored in SdkState.
        ExitDialog exitDialog = new ExitDialog(N7277SDK.getInstance().getActivity());
        exitDialog.show();
    }


    @Override
    public void postGiftCode(String s) {
        // Only writes a log message.
        ErrorLog.log("调用[上传礼包兑换码]接口成功，还需要经过打包工具来打出最终的渠道包");
    }
}
