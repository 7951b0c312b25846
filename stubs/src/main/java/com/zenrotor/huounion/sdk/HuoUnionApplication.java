// Stand-in for the HuoUnion channel SDK (outside code, no registry serves it): the Application
// base class a game's Application extends.
package com.zenrotor.huounion.sdk;

import android.app.Application;
import android.content.Context;

public class HuoUnionApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
