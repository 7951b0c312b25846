/*
 * Default channel adapter that shows the SDK's own dialogs for exit, logout, login and payment. It
 * reports results through the listeners QuYouSdk holds. initSuccess chooses which notice and
 * update dialogs to show, builds the floating menu, fires the init callback and installs an ads
 * listener. The exit confirmation later destroys that menu without a null check, so exit depends
 * on initSuccess having run first.
 */
package cn.tellevel.qysdk.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.bean.GameRoleBean;
import cn.tellevel.qysdk.bean.OrderBean;
import cn.tellevel.qysdk.dialogs.InitDialog;
import cn.tellevel.qysdk.dialogs.LoginDialog;
import cn.tellevel.qysdk.dialogs.PayDialog;
import cn.tellevel.qysdk.dialogs.UpdateDialog;
import cn.tellevel.qysdk.listener.AdsListener;
import cn.tellevel.qysdk.storage.QyStorage;
import cn.tellevel.qysdk.utils.FLogUtils;
import cn.tellevel.qysdk.utils.LwFloatMenuBuilder;
import cn.tellevel.qysdk.utils.LwResUtils;

/**
 * 默认渠道适配器类
 */
public class DefIQYChannelAdapter implements IQYChannelAdapter {

    @Override
    public void exit(Activity activity) {
        // Only the positive button acts. It tears down the float menu, the in-memory user and
        // polling, then reports success to the exit listener and clears the stored role id.
        new AlertDialog.Builder(activity)
                .setTitle("退出")
                .setMessage("是否退出游戏?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 关闭悬浮窗
                        QuYouSdkConfig.getInstance().getLwFloatMenu().destroyFloat();
                        // 清除用户信息
                        QuYouSdkConfig.getInstance().setUserBean(null);
                        // 停止轮询
                        QuYouSdk.getInstance().stopPolling();
                        QuYouSdk.getInstance().getExitListener().onSuccess();
                        QyStorage.clearRoleId();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void initSuccess(Activity activity) {
        int isUpdate = QuYouSdkConfig.getInstance().getIsUpdate();
        String updateUrl = QuYouSdkConfig.getInstance().getUpdateUrl();
        // A forced update shows only the update dialog. Otherwise the notice dialog shows when
        // isNotice is 1, and the update dialog is offered whenever an update URL exists. For
        // example, isUpdate 0 with a URL and isNotice 1 shows both dialogs, while isUpdate 1 with
        // an empty URL takes the second branch.
        if (isUpdate == 1 && !TextUtils.isEmpty(updateUrl)) {
            // 强制更新：只显示更新提示
            new UpdateDialog(activity).show();
        } else {
            // 非强制更新：正常显示
            if (QuYouSdkConfig.getInstance().getIsNotice() == 1) {
                new InitDialog(activity).show();
            }
            if (!TextUtils.isEmpty(updateUrl)) {
                new UpdateDialog(activity).show();
            }
        }
        // The menu is stored before the init callback fires, so callbacks that reach exit or
        // onDestroy will find it set.
        QuYouSdkConfig.getInstance().setLwFloatMenu(new LwFloatMenuBuilder(activity)
                .setLogoRes(LwResUtils.getDrawableRes("lw_logo"))
                .setDefOffsetY(50)
                .setViewAlpha(0.6f)
                .setRotateLogo(true)
                .build());

        // 调用 SDK 初始化完成回调
        QuYouSdk.getInstance().getInitListener().onSuccess();

        // 初始化成功后清除角色缓存
        QyStorage.clearRoleId();

        // Each call replaces the ads listener with one whose callbacks do nothing.
        QuYouSdk.getInstance().setAdsListener(new  AdsListener(){
            @Override
            public void onInit() {
                //初始化完成
            }

            @Override
            public void onLoginSuccess() {
                //账号登录成功

            }

            @Override
            public void onRegisterSuccess() {
                //账号注册成功
            }

            @Override
            public void onCreateGameRole(GameRoleBean gameRoleBean) {
                //创建游戏角色成功
            }

            @Override
            public void onPaySuccess(String paykey) {
                //支付成功
            }

            @Override
            public void onPayFailed(boolean cancel, String errorCode) {
                //支付失败

            }
        });
    }

    private LoginDialog loginDialog;

    @Override
    public void login(Activity activity) {

        // 防止多次打开登录弹窗
        if (LoginDialog.isAnyDialogShowing()) {
            return;
        }


        loginDialog = new LoginDialog(activity);
        loginDialog.show();
    }

    @Override
    public void loginOut(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("注销")
                .setMessage("是否退出当前账号?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any exception from the session refresh is reported to the logout
                        // listener's onFailed with the exception message.
                        try {
                            // 刷新会话并登出
                            QuYouSdk.getInstance().refreshSessionTokenForLogout(activity);
                        } catch (Exception e) {

                            QuYouSdk.getInstance().getLogoutListener().onFailed(e.getMessage());
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void setSwitchUser(Activity activity) {
        // 设置切换账户参数（如果需要的话）
    }

    private PayDialog payDialog;

    @Override
    public void pay(Activity activity, OrderBean orderBean, GameRoleBean gameRoleBean) {
        // Ensure only one payment dialog is shown at a time
        if (PayDialog.isAnyDialogShowing()) {
            FLogUtils.getInstance().d("DefIQYChannelAdapter.pay skipped: pay dialog already showing");
            return;
        }

        payDialog = new PayDialog(activity);
        try {
            payDialog.setData(orderBean, gameRoleBean);
        } catch (IllegalStateException e) {
            QuYouSdk.getInstance().getPayListener().onFailed(orderBean.getGameOrderId(), "支付参数生成失败");
            return;
        }
        payDialog.show();
    }

    @Override
    public void updateGameRole(Activity activity, GameRoleBean gameRoleBean) {
        // 更新角色信息(如果需要的话)
        // do nothing
    }
}
