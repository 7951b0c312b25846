/*
 * Application subclass that hands the base context and the create call to the QuYouSdk singleton
 * and records itself in a static field for global context access.
 */
package com.sy.sdk;

import android.content.Context;
import android.util.Log;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkApplication;

public class MainApplication extends QuYouSdkApplication {

    /**
     * Set only at the end of onCreate, so getInstance and getAppContext return null before that
     * point.
     */
    private static MainApplication instance;
    private static final String TAG = "MainApplication";

    public MainApplication() {
    }

    public static MainApplication getInstance() {
        return instance;
    }

    // 静态方法：获取全局 ApplicationContext
    public static Context getAppContext() {
        return instance != null ? instance.getApplicationContext() : null;
    }

    @Override
    public void attachBaseContext(Context base) {
        Log.d(TAG, "attachBaseContext: " + base);
        super.attachBaseContext(base);
        // The SDK receives the same base context right after the superclass has attached it.
        QuYouSdk.getInstance().attachBaseContext(base);
    }

    // application 入口
    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        // The SDK is initialised before super.onCreate and before instance is set.
        QuYouSdk.getInstance().initApplication(this);
        super.onCreate();
        instance = this;
    }
}
