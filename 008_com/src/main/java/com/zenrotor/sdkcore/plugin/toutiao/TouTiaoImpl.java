/*
 * Forwards game events from TouTiaoManager to the ByteDance AppLog library. initConfig runs first:
 * it builds an InitConfig from the PromotionInfo's app id and channel and starts AppLog. After
 * that, the report methods send registration, login, purchase, role and level events through
 * GameReportHelper or AppLog.onEventV3. Purchase reports take no order argument and instead read
 * the last order held by TouTiaoManager, and createRole can call setUpdateLevel itself. The class
 * has no fields, so all state lives in AppLog and TouTiaoManager.
 */
package com.zenrotor.sdkcore.plugin.toutiao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.zenrotor.sdkcore.domain.pojo.Order;
import com.zenrotor.sdkcore.domain.pojo.PromotionInfo;
import com.zenrotor.sdkcore.domain.pojo.Role;
import com.zenrotor.sdkcore.plugin.TouTiaoManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the TouTiaoManager API to the AppLog library. Every report method also logs under the
 * "zenrotor" tag.
 */
public class TouTiaoImpl implements TouTiaoManager.ITouTiaoApi {


    /**
     * Reads the app label from its string resource. Any failure, such as a label with no resource
     * id, returns "zenrotor" instead of throwing.
     */
    public static synchronized String getAppName(Context context) {
        try {
            int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return "zenrotor";
        }


    }


    /**
     * Unwraps the ContextWrapper chain one base context at a time until it reaches an Activity. An
     * Application or service context ends at a base that is neither, and a null context fails both
     * instanceof checks, so both cases return null.
     */
    private static Activity getActivityForContext(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivityForContext(((ContextWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }

    /**
     * 初始化API
     */
    @Override
    public void initConfig(Context context, PromotionInfo promotionInfo) {
        // Without an app id this method returns before AppLog.init, so nothing is set up here.
        if (promotionInfo == null || TextUtils.isEmpty(promotionInfo.getPromotion_appid())) {
            return;
        }
        Log.d("zenrotor", "toutiao init aid=" + promotionInfo.getPromotion_appid()
                + " channel=" + promotionInfo.getChannel() + " appname=" + promotionInfo.getPromotion_appname());
        InitConfig config = new InitConfig(promotionInfo.getPromotion_appid(), promotionInfo.getChannel());
        config.setUriConfig(0);
        config.setEnablePlay(true);
        // The log switch comes from the promotion data and is set before AppLog.init, so it is
        // already in effect while init runs.
        AppLog.setEnableLog(promotionInfo.isLog());

        AppLog.init(context, config);

        //设置oaid获取回调接口
        AppLog.setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(IOaidObserver.Oaid oaid) {
                Log.d("zenrotor", "onOaidLoaded: oaid = " + oaid.id);
            }
        });


        // The Application is reached only through an Activity. A non-Activity context returns here
        // after AppLog is already initialised, and no lifecycle callbacks are registered.
        Activity activity = getActivityForContext(context);
        if (activity == null) {
            return;
        }
        Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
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
        });

    }


    /**
     * 上報用戶主動注册
     *
     * @param method
     */
    @Override
    public void setRegister(String method, boolean isSuccess) {
        Log.d("zenrotor", "toutiao setRegister method=" + method + " is_success=" + isSuccess);
        GameReportHelper.onEventRegister(method, isSuccess);
    }

    /**
     * 上報用戶付费动作
     */
    @Override
    public void setPurchase(boolean isSuccess) {
        // The purchase data comes from the last order stored in TouTiaoManager. With no stored
        // order, nothing is reported or logged.
        Order order = TouTiaoManager.getLastOrderInfo();
        if (order == null) {
            return;
        }
        // Sent with quantity 1 and null for the first, fifth and sixth arguments. The float price
        // is cast to int, which drops the fraction, so a price of 6.99 is reported as 6.
        GameReportHelper.onEventPurchase(null,
                order.getProduct_name(),
                order.getProduct_id(),
                1,
                null,
                null,
                isSuccess,
                (int) order.getProduct_price());
        Log.d("zenrotor", "toutiao setPurchase price=" + order.getProduct_price() + " is_success=" + isSuccess);
    }


    /**
     * 上報用戶创建角色事件
     */
    @Override
    public void createRole(Role role) {
        if (role == null) {
            return;
        }
        try {
            // The event body always holds these six keys. gamerole_type is the event number turned
            // into a string, so event 3 becomes "3".
            JSONObject jsonUser = new JSONObject();
            jsonUser.put("gamerole_id", role.getRole_id());
            jsonUser.put("gamerole_type", role.getEvent() + "");
            jsonUser.put("gamerole_name", role.getRole_name());
            jsonUser.put("gamerole_level", role.getRole_level());
            jsonUser.put("gameserver_id", role.getServer_id());
            jsonUser.put("gameserver_name", role.getServer_name());
            // Event 2 sends create_gamerole plus the create-role helper event; every other value
            // sends upload_gamerole. So event 3 sends upload_gamerole and then, below, a level
            // event carrying the role's level.
            if (role.getEvent() == 2) {
                // 用户为创建角色
                AppLog.onEventV3("create_gamerole", jsonUser);
                //上報用戶啟動遊戲并創建角色
                GameReportHelper.onEventCreateGameRole(role.getRole_id());
            } else {
                // 用户为上传角色
                AppLog.onEventV3("upload_gamerole", jsonUser);
            }
            if (role.getEvent() == 3) {
                // 用户为升级
                setUpdateLevel(role.getRole_level());
            }

            Log.d("zenrotor", "toutiao createRole roleid=" + role.getRole_id() + " rolename=" + role.getRole_name());

        } catch (JSONException e) {
            // If a put fails, the events, the level report and the log line above are all skipped.
            e.printStackTrace();
        }

    }

    /**
     * 上報用戶升級事件
     *
     * @param level
     */
    @Override
    public void setUpdateLevel(int level) {
        GameReportHelper.onEventUpdateLevel(level);
        Log.d("zenrotor", "toutiao createRole setUpdateLevel=" + level);
    }

    @Override
    public void setUserUniqueID(String userId) {
        // The id reaches AppLog unchanged; empty or null values are not checked here.
        AppLog.setUserUniqueID(userId);
        Log.d("zenrotor", "toutiao setUserUniqueID setUpdateLevel=" + userId);
    }

    @Override
    public void setUserLogin(String userId) {
        // Login is always reported as successful, with the user id as the first argument.
        GameReportHelper.onEventLogin(userId, true);
    }
}
