/*
 * Singleton facade through which the game drives a channel SDK plugin via ChannelSDKUtil. initSDK
 * stores the Activity and init listener and hands the plugin a LaunchParameter carrying the event
 * observable, the bridge and sdkInterface. Plugin results come back through sdkInterface, which
 * converts them and calls the listener most recently stored for that kind. login, pay and exit
 * each replace their stored listener before calling the plugin, so only the latest caller is
 * notified. initApp registers lifecycle callbacks that forward events only for the Activity given
 * to initSDK, so nothing is forwarded before initSDK runs.
 */
package com.galnolix.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.galnolix.lib.channel.ChannelSDKUtil;
import com.galnolix.lib.channel.utils.TokenPresenter;
import com.galnolix.lib.core.SDKCore;
import com.galnolix.lib.cp.LogoutResult;
import com.galnolix.lib.cp.UserResult;
import com.galnolix.lib.listener.OnExitListener;
import com.galnolix.lib.listener.OnInitListener;
import com.galnolix.lib.listener.OnLoginListener;
import com.galnolix.lib.listener.OnLogoutListener;
import com.galnolix.lib.listener.PayCallback;
import com.galnolix.plugin.bridge.HostToPluginBridge;
import com.galnolix.plugin.bridge.LaunchParameter;
import com.galnolix.plugin.bridge.SDKInterface;

import java.util.Map;

public class SDK007Manager {

    private static boolean sdkInit = false;

    private static SDK007Manager instance;

    /**
     * Activity passed to initSDK. Lifecycle callbacks compare against it by identity, and the on*
     * forwarders do nothing while it is null.
     */
    private Activity mContext;

    private Application mApplication;

    private OnExitListener mExitListener;

    private OnInitListener mOnInitListener;

    private OnLoginListener mLoginCallback;

    private PayCallback mPayCallback;

    private OnLogoutListener mOnLogoutListener;

    /**
     * Relays messages that the plugin sends to the host into ChannelSDKUtil.pluginMessage.
     */
    private HostToPluginBridge bridge = new HostToPluginBridge() {
        @Override
        public void pluginMessage(Object object) {
            ChannelSDKUtil.pluginMessage(object);
        }
    };

    /**
     * Callback surface the plugin calls with results. Each method does nothing if the matching
     * listener has not been set, apart from the polling stop in logoutResult.
     */
    private SDKInterface sdkInterface = new SDKInterface() {

        @Override
        public void exitResult(int resultCode) {
            if (mExitListener != null) {
                // Result code 1 means the exit was confirmed; any other code is reported as a
                // cancelled exit.
                if (resultCode == 1) {
                    mExitListener.onSuccess();
                } else {

                    mExitListener.onFail("取消退出");
                }
            }
        }

        @Override
        public void initFail() {
            if (mOnInitListener != null) {
                mOnInitListener.onFail("初始化失败");
            }
        }

        @Override
        public void initSuccess() {
            if (mOnInitListener != null) {
                mOnInitListener.onSuccess();
            }
        }

        @Override
        public void loginResult(int resultCode, String resultMsg, Bundle
                result) {
            if (mLoginCallback != null) {
                UserResult _result = new UserResult();
                _result.setResultCode(resultCode);
                _result.setResultMsg(resultMsg);
                // Without a Bundle, only the code and message are filled. Bundle getString yields
                // null and getInt yields 0 for absent keys, so a partial Bundle leaves those
                // fields null or 0.
                if (result != null) {
                    _result.setUserId(result.getString("plugin_userId"));
                    _result.setToken(result.getString("plugin_token"));
                    _result.setAuth(result.getString("plugin_auth"));
                    _result.setTimeStamp(result.getString("plugin_timeStamp"));
                    _result.setAgeStatus(result.getInt("plugin_ageStatus"));
                    _result.setBirthday(result.getString("plugin_birthday"));
                    _result.setExtra_param(result.getString
                            ("plugin_extra_param"));
                    _result.setLoginUrl(result.getString("plugin_loginUrl"));
                }
                mLoginCallback.onFinish(_result);
            }
        }

        @Override
        public void payResult(int resultCode, String resultMsg, Bundle result) {
            if (mPayCallback != null) {
                // Only code 1 counts as success and passes the raw Bundle; any other code passes
                // the code and message to onFailure.
                if (resultCode == 1) {
                    mPayCallback.onSuccess(result);
                } else {
                    mPayCallback.onFailure(resultCode, resultMsg);
                }
            }
        }
        @Override
        public void logoutResult(int resultCode, String resultMsg) {
            // Polling is stopped after the listener is notified, whether or not a logout listener
            // is set.
            if (mOnLogoutListener != null) {
                mOnLogoutListener.onLogoutResult(new LogoutResult(resultCode, resultMsg));
            }

            // sdk内部轮训用的线程，登出后也要停止
            TokenPresenter.getPresenter().stopSDKPolling();
        }

    };

    private SDK007Manager() {
    }

    /**
     * Double-checked creation: the class lock is taken only while no instance exists yet.
     */
    public static SDK007Manager getInstance() {
        if (instance == null) {
            synchronized (SDK007Manager.class) {
                if (instance == null) {
                    instance = new SDK007Manager();
                }
            }
        }
        return instance;
    }

    /**
     * Each call registers a further set of callbacks, and every registered set forwards each
     * lifecycle event of the initSDK Activity.
     */
    public void initApp(Application application) {
        this.mApplication = application;
        mApplication.registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {

                    @Override
                    public void onActivityStopped(Activity activity) {
                        // Compared by reference, so only the Activity given to initSDK is
                        // forwarded and other Activities in the app are ignored.
                        if (mContext != null
                                && mContext == activity)
                            SDK007Manager.this.onStop();
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        if (mContext != null
                                && mContext == activity)
                            SDK007Manager.this.onStart();

                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle
                            outState) {
                        if (mContext != null) {
                            Activity current = mContext;
                        }
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        if (mContext != null
                                && mContext == activity)
                            SDK007Manager.this.onResume();
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        if (mContext != null
                                && mContext == activity)
                            SDK007Manager.this.onPause();
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        if (mContext != null
                                && mContext == activity)
                            SDK007Manager.this.onDestroy();
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle
                            savedInstanceState) {
                    }
                });
    }

    /**
     * Bundles the Activity with the host's event observable, the given bridge and this manager's
     * sdkInterface, which the plugin uses to call back.
     */
    private LaunchParameter initValue(Activity context, HostToPluginBridge
            bridge) {
        LaunchParameter value =
                new LaunchParameter(context);
        value.setHostObservable(SDKCore.getEventObservable());
        value.setHostToPluginBridge(bridge);
        value.setSdkInterface(sdkInterface);
        return value;
    }

    public void exit(OnExitListener listener) {
        mExitListener = listener;
        ChannelSDKUtil.exit();
    }

    public Activity getContext() {
        return mContext;
    }

    public void initSDK(Activity context, final OnInitListener listener) {

        this.mOnInitListener = listener;
        this.mContext = context;
        LaunchParameter value = initValue(context,
                bridge);
        // The wrapper reads mOnInitListener when the result arrives. A later initSDK call
        // therefore sends an earlier pending result to the newer listener.
        ChannelSDKUtil.initSDK(context, value, new OnInitListener() {
            @Override
            public void onSuccess() {
                mOnInitListener.onSuccess();
            }

            @Override
            public void onFail(String message) {
                mOnInitListener.onFail(message);
            }
        });
    }

    /**
     * Replaces any previous login listener; the outcome arrives later through
     * sdkInterface.loginResult.
     */
    public void login(OnLoginListener listener) {
        this.mLoginCallback = listener;
        ChannelSDKUtil.login();
    }

    /**
     * Takes no listener; the result goes to the one set by setOnLogoutListener.
     */
    public void logout() {
        ChannelSDKUtil.logout();
    }

    /**
     * Forwarded even before initSDK, since it needs no stored Activity.
     */
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        ChannelSDKUtil.onActivityResult(requestCode, responseCode, data);
    }

    /**
     * Does nothing until initSDK has stored an Activity; onPause, onResume, onStart and onStop
     * follow the same rule.
     */
    public void onDestroy() {
        if (mContext == null)
            return;
        ChannelSDKUtil.onDestroy(mContext);
    }

    public void onPause() {
        if (mContext == null)
            return;
        ChannelSDKUtil.onPause(mContext);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        ChannelSDKUtil.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
    }

    public void onResume() {
        if (mContext == null)
            return;
        ChannelSDKUtil.onResume(mContext);
    }

    public void onStart() {
        if (mContext == null)
            return;
        ChannelSDKUtil.onStart(mContext);
    }

    public void onStop() {
        if (mContext == null)
            return;
        ChannelSDKUtil.onStop(mContext);

    }

    /**
     * 支付接口
     *
     * @param payInfoMap 支付信息Map
     * @param callback   支付回调
     */
    public void pay(Map<String, String> payInfoMap, PayCallback callback) {
        // Replaces any previous pay callback; the outcome arrives through sdkInterface.payResult.
        this.mPayCallback = callback;
        ChannelSDKUtil.pay(payInfoMap);
    }

    /**
     * 角色信息上报接口
     *
     * @param map 角色信息Map
     */
    public void setRoleInfo(Map<String, String> map) {
        // Passed straight through, with no result callback involved.
        ChannelSDKUtil.setRoleInfo(map);
    }

    /**
     * 设置登出回调
     *
     * @param listener 登出回调
     */
    public void setOnLogoutListener(OnLogoutListener listener) {
        mOnLogoutListener = listener;
    }
}
