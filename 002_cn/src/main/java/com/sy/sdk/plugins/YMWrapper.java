/*
 * Bridges Unity and the QuYouSdk platform SDK. Unity calls the public init, login, logout, pay,
 * reportGameInfo, exit and getDataInfo methods, and the SDK's results come back through listener
 * classes that turn each one into a send2Unity message for YM_GameObject. Every SDK action call is
 * posted to the UI thread through runOnUiThreadSafe, which needs an activity taken from the
 * lifecycle hooks or, failing that, from UnityPlayer. The lifecycle overrides, driven by Plugins,
 * refresh that cached activity and pass the event on to the SDK, catching anything it throws. init
 * registers the listeners once, then initializes the SDK.
 */
package com.sy.sdk.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.bean.GameRoleBean;
import cn.tellevel.qysdk.bean.OrderBean;
import cn.tellevel.qysdk.bean.UserBean;
import cn.tellevel.qysdk.listener.ExitListener;
import cn.tellevel.qysdk.listener.GameRoleListener;
import cn.tellevel.qysdk.listener.InitListener;
import cn.tellevel.qysdk.listener.LoginListener;
import cn.tellevel.qysdk.listener.LogoutListener;
import cn.tellevel.qysdk.listener.PayListener;
import cn.tellevel.qysdk.listener.SwitchAccountListener;

import com.unity3d.player.UnityPlayer;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前平台SDK插件包装类
 */
public class YMWrapper extends APluginWrapper {

    /**
     * Holds whichever YMWrapper was constructed last, because the public constructor overwrites
     * it. The static listener classes reach the wrapper only through this field.
     */
    private static YMWrapper instance;
    public static YMWrapper getInstance() {
        if (instance == null) {
            instance = new YMWrapper();
        }
        return instance;
    }

    /**
     * Most recent non-null activity seen in a lifecycle hook; requireActivity prefers it over
     * UnityPlayer.currentActivity.
     */
    private Activity currentActivity;
    private Context appContext;
    /**
     * Guards listener registration so that repeated init calls do not register new listener
     * objects each time.
     */
    private boolean notifierInited = false;

    public YMWrapper() {
        TAG = "YM_SDK_WRAPPER";
        UNITY_OBJECT = "YM_GameObject";
        // Registering itself here lets Plugins create the wrapper with new while getInstance still
        // returns that same object instead of building a second one.
        instance = this;
    }

    private void cacheActivity(Activity activity) {
        // A null activity is ignored, so the previous cache is kept rather than cleared.
        if (activity != null) {
            currentActivity = activity;
            appContext = activity.getApplicationContext();
        }
    }

    //region unity提供接口

    /**
     * 退出游戏
     */
    public void exit() {
        runOnUiThreadSafe("exit", () -> {
            // Looked up again on the UI thread, so the task uses whichever activity is cached when
            // it runs, not when it was posted.
            Activity activity = requireActivity();
            if (activity == null) {
                logE("exit failed: activity is null in UI thread");
                return;
            }
            QuYouSdk.getInstance().exit(activity);
        });
    }

    /**
     * 获取配置数据
     */
    public String getDataInfo() {
        // Values come straight from the SDK config. Any exception, including one from the config
        // getters, yields an empty string instead of partial JSON.
        try {
            JSONObject json = new JSONObject();
            json.put("appId", QuYouSdkConfig.getInstance().getGameId());
            json.put("cpid", QuYouSdkConfig.getInstance().getCpid());
            json.put("privacyUrl", QuYouSdkConfig.getInstance().getPrivacyUrl());
            return json.toString();
        } catch (Exception e) {
            logE("getDataInfo error: " + e.getMessage());
        }
        return "";
    }

    /**
     * 初始化SDK
     */
    public void init() {
        // Listeners are registered on the calling thread before SDK init is posted, so they are in
        // place before the init task runs.
        if (!notifierInited) {
            initNotifiers();
            notifierInited = true;
        }
        runOnUiThreadSafe("init", () -> {
            Activity activity = requireActivity();
            if (activity == null) {
                logE("init failed: activity is null in UI thread");
                return;
            }
            QuYouSdk.getInstance().init(activity);
        });
    }

    /**
     * 登录
     */
    public void login() {
        runOnUiThreadSafe("login", () -> {
            Activity activity = requireActivity();
            if (activity == null) {
                logE("login failed: activity is null in UI thread");
                return;
            }
            QuYouSdk.getInstance().login(activity);
        });
    }

    /**
     * 登出
     */
    public void logout() {
        runOnUiThreadSafe("logout", () -> {
            Activity activity = requireActivity();
            if (activity == null) {
                logE("logout failed: activity is null in UI thread");
                return;
            }
            QuYouSdk.getInstance().logout(activity);
        });
    }

    /**
     * 支付
     */
    public void pay(String param) {
        runOnUiThreadSafe("pay", () -> {
            GameRoleBean gameRoleBean = new GameRoleBean();
            OrderBean orderBean = new OrderBean();
            try {
                // Parsing runs on the UI thread. A missing or unconvertible key throws
                // JSONException, which is logged and returns without calling the SDK or notifying
                // Unity, so the game gets no payment callback for a malformed request.
                JSONObject json = new JSONObject(param);
                orderBean.setGameOrderId(json.getString("billNo"));
                orderBean.setExtrasParams(json.getString("extend"));
                orderBean.setGoodsName(json.getString("productName"));
                orderBean.setGoodsDesc(json.getString("productDesc"));
                orderBean.setGoodsID(json.getString("productId"));
                // Each order is sent as a single item; the count is not read from the request.
                orderBean.setGoodsCount(1);
                // amount goes through getInt, so "amount": 600 becomes BigDecimal 600 and 6.5 is
                // truncated to 6 before conversion.
                orderBean.setAmount(new BigDecimal(json.getInt("amount")));

                // All eight role fields are required here, the same as in reportGameInfo; a
                // missing one aborts the payment like any other parse error.
                JSONObject roleInfo = json.getJSONObject("roleInfo");
                gameRoleBean.setServerID(roleInfo.getString("serverId"));
                gameRoleBean.setServerName(roleInfo.getString("serverName"));
                gameRoleBean.setGameRoleID(roleInfo.getString("roleId"));
                gameRoleBean.setGameRoleName(roleInfo.getString("roleName"));
                gameRoleBean.setLevel(roleInfo.getString("roleLevel"));
                gameRoleBean.setVipLevel(roleInfo.getString("roleVipLevel"));
                gameRoleBean.setGameRolePower(roleInfo.getString("rolePower"));
                gameRoleBean.setRoleCreateTime(roleInfo.getString("roleCreateTime"));
            } catch (JSONException e) {
                logE("pay json parse error: " + e.getMessage());
                return;
            }

            // The activity is checked only after parsing, so a bad request is logged as a parse
            // error even when no activity is available.
            Activity activity = requireActivity();
            if (activity == null) {
                logE("pay failed: activity is null in UI thread");
                return;
            }
            QuYouSdk.getInstance().pay(activity, orderBean, gameRoleBean);
        });
    }

    /**
     * 上报游戏信息
     */
    public void reportGameInfo(String param) {
        runOnUiThreadSafe("reportGameInfo", () -> {
            GameRoleBean gameRoleBean = new GameRoleBean();
            try {
                JSONObject json = new JSONObject(param);
                JSONObject roleInfo = json.getJSONObject("roleInfo");
                gameRoleBean.setServerID(roleInfo.getString("serverId"));                           // 角色所在服务器ID
                gameRoleBean.setServerName(roleInfo.getString("serverName"));                       // 角色所在服务器名称
                gameRoleBean.setGameRoleID(roleInfo.getString("roleId"));                           // 角色ID
                gameRoleBean.setGameRoleName(roleInfo.getString("roleName"));                       // 角色名
                gameRoleBean.setLevel(roleInfo.getString("roleLevel"));                             // 角色等级
                gameRoleBean.setVipLevel(roleInfo.getString("roleVipLevel"));                       // 角色vip等级
                gameRoleBean.setGameRolePower(roleInfo.getString("rolePower"));                     // 角色战力
                gameRoleBean.setRoleCreateTime(roleInfo.getString("roleCreateTime"));               // 角色创建时间

                // eventType is required even for plain updates. Only the value 1 sets the
                // create-role flag; any other value leaves it unset.
                int eventType = json.getInt("eventType"); // 事件类型（1：角色创建）
                if (eventType == 1) {
                    // 标记为新创建角色
                    gameRoleBean.setCreateRole(true);
                }
            } catch (JSONException e) {
                logE("reportGameInfo json parse error: " + e.getMessage());
                return;
            }

            Activity activity = requireActivity();
            if (activity == null) {
                logE("reportGameInfo failed: activity is null in UI thread");
                return;
            }
            // The result arrives through GameRoleListenerImpl, which only logs failures and sends
            // nothing to Unity.
            QuYouSdk.getInstance().setGameRole(activity, gameRoleBean);
        });
    }
    //endregion

    //region Activity生命周期

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Caching before the SDK call means any task that runs after this event uses this
        // activity.
        cacheActivity(activity);
        logD("onActivityResult");
        try {
            QuYouSdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        } catch (Throwable e) {
            logE("onActivityResult error: " + e);
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed(Activity activity) {
        cacheActivity(activity);
        try {
            QuYouSdk.getInstance().onBackPressed(activity);
        } catch (Throwable e) {
            logE("onBackPressed error: " + e);
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        cacheActivity(activity);
        if (activity == null) {
            logE("onCreate failed: activity is null");
            return;
        }

        try {
            // This is the only hook that returns early on a null activity; the other hooks pass on
            // whatever they receive.
            QuYouSdk.getInstance().onCreate(activity, true);
        } catch (Throwable e) {
            logE("QuYouSdk.onCreate error: " + e);
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        // This hook, like onPause and onStop, does not touch the cache, so currentActivity keeps
        // the last activity cached before this event.
        try {
            QuYouSdk.getInstance().onDestroy(activity);
        } catch (Throwable e) {
            logE("onDestroy error: " + e);
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        cacheActivity(activity);
        logD("onNewIntent");
        try {
            // Only the intent is passed on; this SDK call takes no activity.
            QuYouSdk.getInstance().onNewIntent(intent);
        } catch (Throwable e) {
            logE("onNewIntent error: " + e);
            e.printStackTrace();
        }
    }

    @Override
    public void onPause(Activity activity) {
        logD("onPause");
        try {
            QuYouSdk.getInstance().onPause(activity);
        } catch (Throwable e) {
            logE("onPause error: " + e);
            e.printStackTrace();
        }
    }

    @Override
    public void onRestart(Activity activity) {
        cacheActivity(activity);
        try {
            QuYouSdk.getInstance().onRestart(activity);
        } catch (Throwable e) {
            logE("onRestart error: " + e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResume(Activity activity) {
        cacheActivity(activity);
        logD("onResume");
        try {
            QuYouSdk.getInstance().onResume(activity);
        } catch (Throwable e) {
            logE("onResume error: " + e);
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(Activity activity) {
        cacheActivity(activity);
        try {
            QuYouSdk.getInstance().onStart(activity);
        } catch (Throwable e) {
            logE("onStart error: " + e);
            e.printStackTrace();
        }
    }

    @Override
    public void onStop(Activity activity) {
        try {
            QuYouSdk.getInstance().onStop(activity);
        } catch (Throwable e) {
            logE("onStop error: " + e);
            e.printStackTrace();
        }
    }

    //endregion

    //region private methods and classes

    /**
     * 设置平台回调
     */
    private void initNotifiers() {
        // Each listener is a new object with no state, and all of them route results through
        // getInstance() rather than through a reference to this instance.
        QuYouSdk.getInstance().setInitListener(new InitListenerImpl());
        QuYouSdk.getInstance().setLoginListener(new LoginListenerImpl());
        QuYouSdk.getInstance().setLogoutListener(new LogoutListenerImpl());
        QuYouSdk.getInstance().setSwitchAccountListener(new SwitchAccountListenerImpl());
        QuYouSdk.getInstance().setPayListener(new PayListenerImpl());
        QuYouSdk.getInstance().setExitListener(new ExitListenerImpl());
        QuYouSdk.getInstance().setGameRoleListener(new GameRoleListenerImpl());
    }

    private Activity requireActivity() {
        // Reading UnityPlayer.currentActivity sits inside a catch, so a missing or failing Unity
        // class gives null instead of an exception.
        if (currentActivity != null) return currentActivity;
        try {
            return UnityPlayer.currentActivity;
        } catch (Throwable e) {
            logE("requireActivity error: " + e);
        }
        return null;
    }

    private void runOnUiThreadSafe(String tag, Runnable task) {
        // Checked on the calling thread so that nothing is posted when no activity is known. Each
        // task repeats the check because it runs later.
        Activity activity = requireActivity();
        if (activity == null) {
            logE(tag + " failed: activity is null");
            return;
        }
        activity.runOnUiThread(() -> {
            try {
                // Exceptions from the task are logged with the tag and swallowed here, so they do
                // not propagate out of the UI-thread runnable.
                task.run();
            } catch (Throwable e) {
                logE(tag + " error: " + e);
                e.printStackTrace();
            }
        });
    }

    /**
     * UserBean转Json字符串
     */
    protected String toJson(UserBean data) {
        // The login and relogin callbacks send this result as it is, so a null user reaches Unity
        // as an empty payload.
        if (data == null) return "";
        try {
            JSONObject json = new JSONObject();
            json.put("token", data.getToken());
            json.put("uid", data.getuID());
            json.put("name", data.getUserName());
            json.put("rname", data.getRealName());
            json.put("age", data.getAge());
            // platform is always 1 and is not taken from the UserBean.
            json.put("platform", 1);
            return json.toString();
        } catch (JSONException e) {
            logE("toJson error: " + e.getMessage());
        }
        return "";
    }

    //region 回调封装

    private static final class ExitListenerImpl implements ExitListener {
        @Override
        public void onFailed(String msg) {
            // Failure messages go to Unity as the raw payload string, not wrapped in JSON.
            YMWrapper.getInstance().send2Unity("OnExitFailure", msg);
        }

        @Override
        public void onSuccess() {
            YMWrapper.getInstance().send2Unity("OnExitSuccess");
        }
    }

    private static final class PayListenerImpl implements PayListener {
        @Override
        public void onCancel(String orderId) {
            // Order ids and success extras are dropped, so Unity learns only which outcome
            // occurred, plus the message on failure.
            YMWrapper.getInstance().send2Unity("OnPaymentCanceled");
        }

        @Override
        public void onFailed(String orderId, String msg) {
            YMWrapper.getInstance().send2Unity("OnPaymentFailed", msg);
        }

        @Override
        public void onSuccess(String orderId, String channelOrderId, String extrasParams) {
            YMWrapper.getInstance().send2Unity("OnPaymentCompleted");
        }
    }

    private static final class SwitchAccountListenerImpl implements SwitchAccountListener {
        /**
         * A cancelled account switch sends nothing to Unity.
         */
        @Override
        public void onCancel() {
        }

        @Override
        public void onFailed(String msg) {
            YMWrapper.getInstance().send2Unity("OnReLoginFailure", msg);
        }

        @Override
        public void onSuccess(UserBean userBean) {
            YMWrapper.getInstance().send2Unity("OnReLoginSuccess", YMWrapper.getInstance().toJson(userBean));
        }
    }

    private static final class InitListenerImpl implements InitListener {
        @Override
        public void onFailed(String msg) {
            YMWrapper.getInstance().send2Unity("OnInitFailed", msg);
        }

        @Override
        public void onSuccess() {
            YMWrapper.getInstance().send2Unity("OnInitSuccess");
        }
    }

    private static final class GameRoleListenerImpl implements GameRoleListener {
        @Override
        public void onFailed(String msg) {
            YMWrapper.getInstance().logE("setGameRole fail: " + msg);
        }

        @Override
        public void onSuccess() {
        }
    }

    private static final class LogoutListenerImpl implements LogoutListener {
        @Override
        public void onFailed(String msg) {
            YMWrapper.getInstance().send2Unity("OnLogoutFailed", msg);
        }

        @Override
        public void onSuccess() {
            YMWrapper.getInstance().send2Unity("OnLogoutSuccess");
        }
    }

    private static final class LoginListenerImpl implements LoginListener {
        @Override
        public void onCancel() {
            // Cancellation reuses the failure event with a fixed message, so Unity sees it as a
            // failed login.
            YMWrapper.getInstance().send2Unity("OnLoginFailed", "取消登录");
        }

        @Override
        public void onFailed(String msg) {
            YMWrapper.getInstance().send2Unity("OnLoginFailed", msg);
        }

        @Override
        public void onSuccess(UserBean userBean) {
            YMWrapper.getInstance().send2Unity("OnLoginSuccess", YMWrapper.getInstance().toJson(userBean));
        }
    }
    //endregion

    //endregion
}
