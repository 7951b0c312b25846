/*
 * Base class for a channel SDK adapter: subclasses supply init, login, pay, exit, logout and
 * setRoleInfo, and may override the empty lifecycle hooks. The constructor keeps the context in a
 * static field and the listener in sdkInterface. loginTo007 sends the channel login data through
 * ChannelHttpUtils.channelLogin and reports the result to sdkInterface. On success it records the
 * data in ChannelManager, passes uid, auth and login URL in a Bundle, starts token polling and
 * finally runs the supplied callback.
 */
package com.galnolix.lib.channel.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galnolix.lib.channel.api.SDKLingWanCallBack;
import com.galnolix.lib.channel.bean.CchOrder;
import com.galnolix.lib.channel.bean.ChannelLogin;
import com.galnolix.lib.channel.net.ChannelHttpUtils;
import com.galnolix.lib.channel.utils.TokenPresenter;
import com.galnolix.lib.net.JsonCallback;
import com.galnolix.plugin.bridge.SDKInterface;

import java.util.Map;

public abstract class Platform {

    /**
     * Static, so every Platform constructed replaces it for all instances.
     */
    protected static Context mContext ;

    public Platform(Context context , SDKInterface sdkListener) {
        mContext = context;
        sdkInterface = sdkListener;
    }

    /** 初始化渠道SDK */
    public abstract void init() ;

    /** 渠道SDK登录 */
    public abstract void login();

    /** 渠道sdk拉起appPay */
    public abstract void pay(CchOrder order);

    /** 退出 */
    public abstract void exit();

    /** 注销 */
    public abstract void logout() ;

    // ----------------- 生命周期回调 ---------------- //
    public void onNewIntent(Intent intent) {} ;
    public void onStart() {};
    public void onPause() {};
    public void onStop() {};
    public void onDestroy() {};
    public void onRestart() {};

    public void onResume() {} ;
    public void onActivityResult(int requestCode, int resultCode, Intent data) {} ;
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {}

    /** 玩家角色信息 */
    public abstract void setRoleInfo(Map<String, String> channelRoleInfo) ;

    //渠道回调007
    public SDKInterface sdkInterface=null;


    /**
     * 登录到007游戏服务器
     */
    public void loginTo007(Context context, String channel_login_data, SDKLingWanCallBack sdkLingWanCallBack) {
        //调用http接口登录
        ChannelHttpUtils.channelLogin(channel_login_data, new JsonCallback<ChannelLogin>() {
            @Override
            public void onError(Exception e) {
                // Failure is reported as code -1 with no Bundle, and the supplied callback is not
                // run.
                sdkInterface.loginResult(-1, "渠道登录失败", null);
            }

            @Override
            public void onResponse(ChannelLogin userInfo) {
                // Stored before loginResult is called, so a listener reading ChannelManager inside
                // loginResult already sees this login.
                ChannelManager.channel_login_data = channel_login_data;
                ChannelManager.userInfo = userInfo;

                //登录成功
                Bundle bundle=new Bundle();
                // The listener receives code 1 with these three keys: plugin_userId, plugin_auth
                // and plugin_loginUrl.
                bundle.putString("plugin_userId",userInfo.getUid());
                bundle.putString("plugin_auth",userInfo.getAuth());
                bundle.putString("plugin_loginUrl",userInfo.getLogin_url());
                sdkInterface.loginResult(1, "登录成功", bundle);
                // Polling starts only after the listener has been told of the login, and the
                // caller's callback runs last.
                TokenPresenter.getPresenter().startSDKPolling();
                sdkLingWanCallBack.callback();
            }
        });
    }
    public void pay007(Context context, String channelLoginData) {
        //调用http接口登录
        ChannelHttpUtils.channelLogin(channelLoginData, new JsonCallback<ChannelLogin>() {
            @Override
            public void onError(Exception e) {
                sdkInterface.loginResult(-1, "渠道登录失败", null);
            }

            @Override
            public void onResponse(ChannelLogin userInfo) {

            }

        });
    }

}
