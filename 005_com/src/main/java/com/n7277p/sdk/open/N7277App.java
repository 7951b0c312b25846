/*
 * Application subclass that forwards attachBaseContext, onCreate and onConfigurationChanged to the
 * N7277SDK singleton. Each hook runs the superclass call first, so the SDK always sees an
 * application whose own setup has finished.
 */
package com.n7277p.sdk.open;

import android.content.Context;
import android.content.res.Configuration;

import com.junyu.sdk.MultiApplication;

public class N7277App extends MultiApplication {
    public N7277App() {
        super(0);
    }

    @Override
    public void attachBaseContext(Context base) {
        // The base context must be attached before the SDK receives it.
        super.attachBaseContext(base);
        N7277SDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        N7277SDK.getInstance().appCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        N7277SDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }
}
