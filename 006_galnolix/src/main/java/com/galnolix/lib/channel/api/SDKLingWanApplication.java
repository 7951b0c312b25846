/*
 * Forwards application creation to HuoUnionSDK.onAppCreate after the base class's onCreate has
 * run.
 */
package com.galnolix.lib.channel.api;

import com.zenrotor.huounion.sdk.HuoUnionApplication;
import com.zenrotor.huounion.sdk.HuoUnionSDK;

public class SDKLingWanApplication extends HuoUnionApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        HuoUnionSDK.getInstance().onAppCreate(this);
    }
}
