/*
 * Abstract base that each channel adapter extends. init stores the activity, registers the channel
 * listener, then starts the channel SDK with the shared SdkConfig params. The adult, identity and
 * order-extension hooks report adult, identified and an empty extension unless a subclass
 * overrides them.
 */
package com.n7277p.sdk.open;

import android.app.Activity;

import com.gateway.sdk.SdkConfig;

public abstract class BaseChannelSdk {

    protected Activity mActivity;
    protected static BaseChannelSdk instance;

    public void init(Activity activity) {
        this.mActivity = activity;
        // The listener is registered before initSDK runs, so a callback the channel fires while
        // initialising already has a receiver.
        registerSDKListener();
        initSDK(activity, SdkConfig.params);
    }

    protected abstract void initSDK(Activity activity, N7277Params params);

    /**
     * 注册渠道SDK监听
     */
    public abstract void registerSDKListener();

    public abstract void login();

    public abstract void logout();

    public abstract boolean submitExtraData(N7277RoleInfo roleInfo);

    public abstract void pay(N7277OrderInfo orderInfo);

    public abstract  void exit();

    public boolean isAdult() {
        return true;
    }

    public void identify() {

    }

    public boolean isIdentify() {
        return true;
    }

    public String getOrderExtension() {
        return "";
    }
}
