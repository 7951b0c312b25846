/*
 * Answers the web page's calls for user and session data and forwards its account actions to
 * ZenroTorManager. Getters read static SDK constants or PhoneInfoMap, and setToken/resetToken
 * write the shared SdkConstant.userToken. Account actions such as switching, logout and auth
 * completion first close the hosting web UI through destroyView and then call the manager. webType
 * decides what closing means: hiding the floating web view for TYPE_VIEW, otherwise finishing the
 * activity.
 */
package com.zenrotor.sdkcore.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.zenrotor.sdkcore.util.ToastUtils;
import com.game.sdk.SdkNativeConstant;
import com.google.gson.Gson;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.SdkConfig;
import com.zenrotor.sdkcore.SdkConstant;
import com.zenrotor.sdkcore.chat.ChatManager;
import com.zenrotor.sdkcore.domain.pojo.InnerAuthInfo;
import com.zenrotor.sdkjar.util.local.LocalApi;
import com.zenrotor.sdkweb.view.IUserHandler;

public class UserHandler implements IUserHandler {

    /**
     * Values for webType; TYPE_VIEW is also compared against the switchFloat state.
     */
    public static final int TYPE_ACTIVITY= 0;
    public static final int TYPE_VIEW= 1;
    private Activity activity;

    private int webType;

    /**
     * Defaults webType to 0 (TYPE_ACTIVITY), so destroyView finishes the activity.
     */
    public UserHandler(Activity activity) {
         this(activity,0);
    }

    public UserHandler(Activity activity, int webType) {
       this.activity=activity;
        this.webType=webType;
    }



    /**
     * 获取token
     */
    @Override
    public String getToken() {
        return SdkConstant.userToken;
    }

    @Override
    public String getAppId() {
        return PhoneInfoMap.getInstance().getAppId();
    }

    @Override
    public String getClientId() {
        return PhoneInfoMap.getInstance().getClientId();
    }

    @Override
    public void loginRetUrl(String msg) {

    }

    /**
     * 清除token
     */
    @Override
    public void resetToken() {
        // Clears the shared token to an empty string rather than null.
        SdkConstant.userToken = "";
    }

    @Override
    public void changeAccount() {
        LogUtils.d("zenrotor: changeAccount");
        destroyView();
        // The flag is set before switchAccount is called; switchLittleAccount uses the same order
        // with its own flag.
        SdkConfig.HAS_CHANGE_ACCOUNT = true;
        ZenroTorManager.getInstance().switchAccount();

    }

    private void destroyView() {
        // Any webType other than TYPE_VIEW, including unexpected values, finishes the activity.
        if (TYPE_VIEW==webType){
            ZenroTorManager.getInstance().getFloatWebView().hide();
        }else {
            activity.finish();
        }

    }

    @Override
    public void logout() {
        LogUtils.d("zenrotor: logout");
        destroyView();
        ZenroTorManager.getInstance().logout();
    }

    /**
     * @param state 0为关闭  ；1为打开
     */
    @Override
    public void switchFloat(int state) {
        // State 0 removes the float view and 1 shows it; any other value does nothing.
        if (state == 0) {
            ZenroTorManager.getInstance().removeFloatView();
        } else if (TYPE_VIEW == state) {
            ZenroTorManager.getInstance().showFloatView();
        }
    }

    @Override
    public String getRsaKey() {
        return SdkNativeConstant.RSA_PUBLIC_KEY;
    }

    @Override
    public String getRoleInfo() {
        return SdkConstant.GAME_ROLE_INFO_JSON;
    }

    @Override
    public String getClientKey() {
        return SdkNativeConstant.HS_CLIENTKEY;
    }

    /**
     * 更新token
     * @param token
     */
    @Override
    public void setToken(String token) {
        SdkConstant.userToken=token;
    }

    @Override
    public void authIdentify(String identify_str) {
        // The web UI is closed first whatever the input, so the page is gone even when
        // authentication fails below.
        destroyView();
        LogUtils.d("identify_str",identify_str);
        // Only a non-empty string that Gson turns into a non-null InnerAuthInfo reports that info
        // and returns; empty input, a parse error or a null result falls through to the failure
        // toast and loginSuccess(null).
        if (!TextUtils.isEmpty(identify_str)){
            Gson gson=new Gson();
            try {
                InnerAuthInfo innerAuthInfo = gson.fromJson(identify_str, InnerAuthInfo.class);
                if (innerAuthInfo!=null){
                    ZenroTorManager.getInstance().loginSuccess(innerAuthInfo);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
       ToastUtils.showShort(R.string.AuthenticationFailed);
        ZenroTorManager.getInstance().loginSuccess(null);


    }

    @Override
    public void completeAuth() {
        destroyView();
        // Always reports loginSuccess with null, with no auth info.
        ZenroTorManager.getInstance().loginSuccess(null);
    }

    @Override
    public void selectAccountLogin(String userName, String password) {
        LogUtils.d("zenrotor: selectAccountLogin");

        // Unlike the other account actions, this does not close the web UI first.
        ZenroTorManager.getInstance().selectAccountLoginSuccess(userName, password);
    }

    @Override
    public int getUnReadMsg() {
        return ChatManager.getInstance().getUnReadMsg();
    }

    @Override
    public void notifyOpenChat() {
        // Opening the chat resets the unread count to 0.
        ChatManager.getInstance().updateUnReadMsg(0);
    }

    @Override
    public void switchLittleAccount() {
        LogUtils.d("zenrotor: switchLittleAccount");
        destroyView();
        SdkConfig.HAS_SWITCH_LITTLE_ACCOUNT = true;
        ZenroTorManager.getInstance().switchAccount();
    }

    @Override
    public void bindWeChat() {
        LogUtils.d("zenrotor: bindWeChat");

    }

    @Override
    public void closeWeb() {
        Log.d("Zenrotor","closeWeb()");

        Log.d("Zenrotor", "zenrotor: closeWeb " + LocalApi.getInstance().getAuthIdentify());

        // Hides the floating web view regardless of webType; the activity is never finished here.
        ZenroTorManager.getInstance().getFloatWebView().hide();
    }

    @Override
    public String getAgent() {
        return null;
    }
}
