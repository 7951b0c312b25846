package com.zenrotor.sdkcore.plugin;

import android.content.Context;

import com.zenrotor.sdkcore.domain.ThirdLoginRequestBean;

/**
 * A third-party login plug-in (loaded by name as plugin.sdklogin.ThirdLoginImpl): sets up each
 * platform and logs in through one, answering on the listener.
 */
public abstract class IHuoLogin {
    public abstract void initShareSdk(Context context);

    public abstract void initQQ(String appId, String appKey);

    public abstract void initWx(String appId, String appKey);

    public abstract void initXinNan(String appId, String appKey, String redirectUrl);

    public abstract void initFacebook(String appId, String appKey);

    public abstract void initGoogle(String appId, String appKey);

    public abstract void loginByThird(Context context, int platformType, IHuoLoginListener listener);

    public interface IHuoLoginListener {
        void onLoginResult(int type, String message, ThirdLoginRequestBean bean);
    }
}
