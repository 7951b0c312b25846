/*
 * Base class for ad-report backends, which tells a concrete reporting backend about app setup and
 * role events. initConfig checks the config, calls the subclass's init, records success in isInit,
 * and then, if the context leads to an Activity, registers this object for activity lifecycle
 * callbacks on the Application. createRole sends each role event to the right hook. The remaining
 * IAdReportApi methods and onActivityResumed/onActivityPaused are left for concrete subclasses.
 */
package com.zenrotor.sdkcore.plugin.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zenrotor.sdkcore.domain.pojo.Role;

/**
 * 广告统计虚类
 *
 */
public abstract class AbstractReportImpl implements Application.ActivityLifecycleCallbacks, AdReportManager.IAdReportApi {

    /**
     * 是否已初始化sdk
     */
    protected boolean isInit = false;


    /**
     * 获取context中的activity
     */
    protected Activity getActivityForContext(Context context) {
        // Walks down the ContextWrapper chain until an Activity is found. An Application context
        // unwraps to a base context that is neither, so the result is null.
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivityForContext(((ContextWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }

    /**
     * Falls back to "zenrotor" on any failure. For example, labelRes is 0 when the label is a
     * literal string, and getString(0) throws.
     */
    public static synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;

            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "zenrotor";
    }

    @Override
    public void initConfig(Context context, AdReportConfigBean configParams) {
        // Channel is not checked here. A failed call resets isInit to false even after an earlier
        // success.
        if (configParams == null || TextUtils.isEmpty(configParams.getAid()) || TextUtils.isEmpty(configParams.getAppname())) {
            isInit = false;
            return;
        }
        Log.d("zenrotor", "ad init aid=" + configParams.getAid()
                + " channel=" + configParams.getChannel() + " " +
                "appname=" + configParams.getAppname());
        // If init throws, isInit is not set and no callbacks are registered.
        init(context, configParams);
        isInit = true;
        Activity activity = getActivityForContext(context);
        // With a non-Activity context, init has still run and isInit stays true, but lifecycle
        // callbacks are skipped.
        if (activity == null) return;
        // Registering on the Application means callbacks arrive for every activity of the app, not
        // just this one.
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    //业务层发来的创建角色事件处理
    @Override
    public void createRole(Role data) {
        if (data == null) return;
        // Event 2 is role creation and event 3 is a level change. Any other code is ignored.
        if (data.getEvent() == 2) {
            roleCreate(data);
        } else if (data.getEvent() == 3) {
            setUpdateLevel(data.getRole_level());
        }
    }

    /**
     * Receives a config whose aid and appname are known to be non-empty.
     */
    protected abstract void init(Context context, AdReportConfigBean configParams);

    protected abstract void roleCreate(Role data);

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
