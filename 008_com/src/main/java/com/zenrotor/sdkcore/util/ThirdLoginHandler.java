/*
 * Connects the web page's WeChat binding request to a third-party login plugin and then to the
 * server bind call. initPlatform loads the plugin by reflection and sets it up from the type-3
 * OauthInfo entry. bindWeChat stores the page's JSON text and starts the third-party login.
 * ThirdLoginListener routes the result, and on success callBindWebChatApi merges the authorization
 * data, the stored app id and the page's "code" into a bind request. bindWeChat only logs unless
 * initPlatform has first found a type-3 entry with the plugin present.
 */
package com.zenrotor.sdkcore.util;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.zenrotor.sdkcore.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.SdkConstant;
import com.zenrotor.sdkcore.domain.BaseServerCallback;
import com.zenrotor.sdkcore.domain.ThirdLoginRequestBean;
import com.zenrotor.sdkcore.domain.pojo.BindPlatformBean;
import com.zenrotor.sdkcore.domain.pojo.OauthInfo;
import com.zenrotor.sdkcore.plugin.IHuoLogin;
import com.zenrotor.sdkweb.view.IThirdLoginHandler;

import org.json.JSONObject;

/**
 * 第三方登陆
 */
public class ThirdLoginHandler implements IThirdLoginHandler {
    private boolean hasInit = false;
    private IHuoLogin iHuoLogin;
    private String mJson;

    Activity mActivity;

    public ThirdLoginHandler(Activity activity){
        mActivity=activity;
    }


    @Override
    public void initPlatform() {

        String name = IHuoLogin.class.getName();
        // The class name is built from IHuoLogin's own package; for a name "a.b.plugin.IHuoLogin"
        // the prefix is "a.b.plugin." and the loaded class is
        // "a.b.plugin.sdklogin.ThirdLoginImpl".
        String substring = name.substring(0, name.lastIndexOf(IHuoLogin.class.getSimpleName()));
        String thirLoginImpl = substring + "sdklogin.ThirdLoginImpl";

       
        try {
            // If the plugin class is absent, the exception is caught below, hasInit stays false
            // and bindWeChat later only logs.
            Class<?> clazz = Class.forName(thirLoginImpl);
            iHuoLogin = (IHuoLogin) clazz.newInstance();
            if (SdkConstant.thirdLoginInfoList != null && SdkConstant.thirdLoginInfoList.size() > 0){
                //初始化微信登陆
                for (OauthInfo info : SdkConstant.thirdLoginInfoList) {
                    // Each type-3 entry repeats the initialization, so with several such entries
                    // the last one ends up in wxInfo.
                    if (3 == info.getType()){
                        wxInfo=info;
                        iHuoLogin.initShareSdk(Utils.getApp());
                        iHuoLogin.initWx(info.getApp_id(),info.getApp_secret());
                        hasInit = true;
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            Log.d("zenrotor", "没有添加第三方登陆插件");
        }




    }

    /**
     * Set only in initPlatform; callBindWebChatApi reads its app id, so binding relies on
     * initPlatform having found a type-3 entry.
     */
    private OauthInfo wxInfo;

    @Override
    public void bindWeChat(String textFild) {
        if (hasInit) {
            // Kept in a field because the page text is needed later, inside the listener callback,
            // to extract the "code" value.
            mJson = textFild;
            iHuoLogin.loginByThird(mActivity, 3, new ThirdLoginListener());
        } else {
            LogUtils.d("第三方授权没有初始化");

        }
    }


    private class ThirdLoginListener implements IHuoLogin.IHuoLoginListener{

        @Override
        public void onLoginResult(int type, String message, ThirdLoginRequestBean bean) {

            // Result codes: 1 means authorized, -1 means failed, and any other value is treated as
            // cancelled.
            if (type == 1) {
                callBindWebChatApi(bean);
            } else if (type == -1) {
                ToastUtils.showShort(R.string.AuthorizationFailed);
            } else {
                ToastUtils.showShort(R.string.AuthorizationCanceled);

            }

        }
    }

    /**
     * 回调绑定微信的API
     */
    private void callBindWebChatApi(ThirdLoginRequestBean bean) {
        //网页返回的文本
        String textFile = "";

        // If mJson is null, is not valid JSON or lacks "code", the exception is swallowed and an
        // empty code is sent instead.
        try {
            JSONObject jsonObject = new JSONObject(mJson);
            textFile = jsonObject.getString("code");
        } catch (Exception e) {

        }
        BindPlatformBean info = new BindPlatformBean("app", wxInfo.getApp_id(), bean.getOpenid(), bean.getAccess_token(), bean.getNickname(), bean.getHead_img(), bean.getExpires_date(), textFile);

        // The success callback is empty, so nothing is shown or refreshed after a successful bind.
        ZenroTorManager.getInstance().bindThirdPlatform(info, new BaseServerCallback() {
            @Override
            public void onSuccess(Object entity, String msg) {



            }
        });
    }
}
