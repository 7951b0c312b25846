/*
 * Forwards attachBaseContext and onCreate to the SDK singleton, each after the superclass, and
 * then stores 0 under "initfrist" in "initChannel".
 */
package cn.tellevel.qysdk;

import android.content.Context;

import cn.tellevel.qysdk.utils.LwCommonUtils;

import com.zenrotor.huounion.sdk.HuoUnionApplication;

public class QuYouSdkApplication extends HuoUnionApplication {
    @Override
    public void attachBaseContext(
            Context base) {
        super.attachBaseContext(base);
        QuYouSdk.getInstance().attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        QuYouSdk.getInstance().initApplication(this);
        LwCommonUtils.putInt("initChannel","initfrist",0);
    }
}
