/*
 * Application that builds an optional delegate named in its manifest meta-data and forwards
 * startup and configuration callbacks to it. In attachBaseContext it records the package name,
 * resolves and instantiates the delegate, and hands it the base context. onCreate then notifies
 * the delegate before SDK007Manager.initApp runs, so the delegate is set up ahead of the manager.
 */
package com.galnolix.lib.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.galnolix.lib.SDK007Manager;

import me.weishu.reflection.Reflection;

public class SDK007Application extends Application {
    //默认包名
    private String DEFAULT_PKG_NAME;
    private static final String PROXY_NAME = "SM_APPLICATION_PROXY_NAME";
    //Application代理类
    private IApplicationListener listener;

    /**
     * Returns null, not an empty bundle, when the package can't be found or declares no meta-data.
     */
    private static Bundle getAppMetaDataBundle(PackageManager pm, String pkgName) {
        Bundle metaData = null;
        ApplicationInfo appInfo;
        try {
            appInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            metaData = appInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return metaData;
    }

    public static String getMetaData(Application context, String key) {
        Bundle applicationData = getAppMetaDataBundle(context.getPackageManager(), context.getPackageName());
        // Yields an empty string when the bundle or the key is absent; getString can still return
        // null if the stored value is not a string.
        return applicationData != null && applicationData.containsKey(key) ? applicationData.getString(key) : "";
    }

    /**
     * 获取Application配置参数，实例化IApplicationListener
     */
    private IApplicationListener initProxyApplication() {
        IApplicationListener listener = null;
        String metaDta = getMetaData(this, PROXY_NAME);
        if (metaDta != null && !TextUtils.isEmpty(metaDta)) {
            if (metaDta.startsWith(".")) {
                // Relative names are resolved against the package: for package p.q, the value .X
                // becomes p.q.X.
                metaDta = DEFAULT_PKG_NAME + metaDta;
            }
            try {
                Class<?> loadClass = Class.forName(metaDta);
                // Needs a public no-argument constructor; load or instantiation failures only
                // print a stack trace and leave the listener null.
                listener = (IApplicationListener) loadClass.newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return listener;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Reflection.unseal(base);//解除隐藏
        // Must be set before initProxyApplication, which reads it to expand relative class names.
        DEFAULT_PKG_NAME = base.getPackageName();
        listener = initProxyApplication();
        if (listener != null) {
            listener.onProxyAttachBaseContext(base);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listener != null) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (listener != null) {
            listener.onProxyCreate();
        }
        SDK007Manager.getInstance().initApp(this);
    }
}
