// Stand-in for the HuoUnion channel SDK (outside code, no registry serves it): the application hook.
package com.zenrotor.huounion.sdk;

import android.app.Application;

public class HuoUnionSDK {
    private static final HuoUnionSDK INSTANCE = new HuoUnionSDK();
    private Application application;

    public static HuoUnionSDK getInstance() {
        return INSTANCE;
    }

    public void onAppCreate(Application application) {
        this.application = application;
        HuoUnionHelper.getInstance().calls.add("onAppCreate");
    }

    public Application getApplication() {
        return application;
    }
}
