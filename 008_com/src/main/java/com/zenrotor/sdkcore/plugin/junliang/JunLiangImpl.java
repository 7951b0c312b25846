/*
 * Forwards reporting calls to the AppLog SDK and its GameReportHelper. initConfig builds an
 * InitConfig from the app id and channel, starts AppLog with a logger that routes SDK messages to
 * LogUtils, and registers lifecycle callbacks on the Application when an Activity can be found
 * behind the given Context. Purchase reports take product details from the order that
 * JunLiangManager last stored. Role, level, login, registration and user-id calls each map
 * directly onto SDK events.
 */
package com.zenrotor.sdkcore.plugin.junliang;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.zenrotor.sdkcore.domain.pojo.Order;
import com.zenrotor.sdkcore.domain.pojo.Role;
import com.zenrotor.sdkcore.plugin.JunLiangManager;
import com.zenrotor.sdkjar.util.NotProguard;

import org.json.JSONException;
import org.json.JSONObject;

@NotProguard
public class JunLiangImpl implements JunLiangManager.IJunLiangApi {

    @Override
    public void initConfig(Context context, String aid, String channle) {
        InitConfig config;
        // Resolved before init but used only at the end; a null result skips just the lifecycle
        // registration.
        Activity activityForContext = getActivityForContext(context);
        config = new InitConfig(aid, channle);
        config.setUriConfig(0);
        config.setImeiEnable(false);
        //设置埋点自动触发
        config.setAutoTrackEnabled(true);
        config.setLogEnable(false);
        config.setEnablePlay(true);
        // SDK log lines go to LogUtils under one tag; a throwable is logged only in its string
        // form, without a stack trace.
        config.setLogger(new ILogger() {
            @Override
            public void log(String s, Throwable throwable) {
                LogUtils.d("JunLiangLog", s);
                if (throwable != null) {
                    LogUtils.d("JunLiangLog", "throwable = " + throwable);
                }
            }
        });
        config.autoStart();


        AppLog.setEncryptAndCompress(true);
        AppLog.init(context, config);
        AppLog.setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(Oaid oaid)
            {
                LogUtils.d("JunLiangLog","onOaidLoaded: oaid = " + oaid.id);
            }
        });
        if (activityForContext == null) {
            return;
        }
        Application application = activityForContext.getApplication();
        // Registering on the Application makes the callbacks cover every Activity of the app, not
        // only the one found, and each call to initConfig adds another registration.
        application.registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {

                    }

                    @Override
                    public void onActivityStarted(Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {

                    }

                    @Override
                    public void onActivityPaused(Activity activity) {

                    }

                    @Override
                    public void onActivityStopped(Activity activity) {

                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                });//end of registerActivityLifecycleCallbacks
    }

    /**
     * Follows getBaseContext through the ContextWrapper chain until it meets an Activity. For
     * example, an Application context unwraps to a base context that is neither an Activity nor a
     * wrapper, so the result is null; a null context also yields null.
     */
    private static Activity getActivityForContext(Context context) {
        if(context instanceof Activity)
        {
            return (Activity)context;
        }
        // 逐层解开 ContextWrapper 查找 Activity
        else if (context instanceof ContextWrapper)
        {
            Context context1 = ((ContextWrapper)context).getBaseContext();
            return getActivityForContext(context1);
        }
        return null;
    }

    @Override
    public void setPurchase(boolean isSucess) {
        // 没有下过单（支付参数检查未通过）时无可上报的充值
        Order orderInfo = JunLiangManager.getLastOrderInfo();
        if (orderInfo == null) return;
        // Reports one unit of the stored product, with the price narrowed to int by the cast and
        // the other descriptive arguments passed as null.
        GameReportHelper.onEventPurchase(
                null,
                orderInfo.getProduct_name(),
                orderInfo.getProduct_id(),
                1,
                null,
                null,
                isSucess,
                (int) orderInfo.getProduct_price());
    }

    @Override
    public void setRegister(String type, boolean isSucess) {
        GameReportHelper.onEventRegister(type,isSucess);
    }


    /**
     * 更新游戏内用户等级
     */
    @Override
    public void setUpdateLevel(int level) {
        GameReportHelper.onEventUpdateLevel(level);
    }

    /**
     * 用户成功登录的接口上报
     */
    @Override
    public void setUserLogin(String loginMethod) {
        // Always reports the login as successful; this method has no failure path.
        GameReportHelper.onEventLogin(loginMethod,true);
    }

    /**
     * 用户唯一标识
     */
    @Override
    public void setUserUniqueID(String unique_id) {
        AppLog.setUserUniqueID(unique_id);
    }

    /**
     * 角色提交 event 为 2 时上报创建角色，为 3 时同时上报等级
     */
    @Override
    public void submitRole(Role role) {
        // The role must be non-null. The event number is stored as a string, so event 2 becomes
        // "2" in gamerole_type.
        JSONObject properties=null;
        try {
            properties = new JSONObject();
            properties.put("gamerole_id",role.getRole_id());
            properties.put("gamerole_type",""+role.getEvent());
            properties.put("gamerole_name",role.getRole_name());
            properties.put("gamerole_level",role.getRole_level());
            properties.put("gameserver_id",role.getServer_id());
            properties.put("gameserver_name",role.getServer_name());
            properties.put("gameserver_vip",role.getRole_vip());

            // Event 2 sends create_gamerole plus the helper's create-role event, and any other
            // value, including 3, sends upload_gamerole. For event 3 a level update follows, so a
            // single call yields upload_gamerole and then an update-level report.
            if(role.getEvent() == 2){
                AppLog.onEventV3("create_gamerole", properties);
                GameReportHelper.onEventCreateGameRole(role.getRole_id());
            }else{
                AppLog.onEventV3("upload_gamerole", properties);
            }
            if(role.getEvent()==3){
                setUpdateLevel(role.getRole_level());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
