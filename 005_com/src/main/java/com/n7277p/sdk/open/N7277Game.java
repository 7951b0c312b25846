/*
 * Static entry points the game calls; each one logs, usually records the call by name, and then
 * hands the work to SDK singletons. Account actions and exit go to SdkDelegate's userAdapter as
 * tasks posted through N7277SDK.runOnMainThread, and payment goes to OrderManager the same way.
 * Activity lifecycle events fan out to every IActivityCallback held by CallbackManager, together
 * with N7277SDK's current activity. logout, submitRoleInfo and orderAndPay do nothing unless
 * N7277SDK.isLogin() returns true. In test mode, exit compares the recorded calls against required
 * lists and can refuse to exit.
 */
package com.n7277p.sdk.open;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.gateway.sdk.ApiUrls;
import com.gateway.sdk.CallbackManager;
import com.gateway.sdk.CommonParams;
import com.gateway.sdk.ErrorLog;
import com.gateway.sdk.ExitTask;
import com.gateway.sdk.HttpClient;
import com.gateway.sdk.JsonUtils;
import com.gateway.sdk.LifecycleTracker;
import com.gateway.sdk.LoginTask;
import com.gateway.sdk.LogoutTask;
import com.gateway.sdk.OrderManager;
import com.gateway.sdk.OrderPayTask;
import com.gateway.sdk.PayManager;
import com.gateway.sdk.RoleSubmitCallback;
import com.gateway.sdk.RoleSubmitListener;
import com.gateway.sdk.RoleSubmitTask;
import com.gateway.sdk.SdkDelegate;
import com.n7277p.sdk.interfaces.IActivityCallback;

import java.util.HashMap;
import java.util.Map;

public class N7277Game {
    public static final String TAG = "N7277Game";

    /**
     * Throws NullPointerException for a null listener before anything is logged or stored.
     */
    public static void setSDKListener(SDKListener listenter){
        if (listenter == null) {
            throw new NullPointerException("SDKListener can't be null!");
        }
        N7277Log.dLog(TAG, "setSDKListener");
        N7277SDK.getInstance().setSDKListener(listenter);
    }


    public static void init(Activity activity){
        // A null activity fails here at once rather than later inside N7277SDK.init.
        if (activity == null){
            throw new NullPointerException("activity can't be null!");
        }
        N7277Log.dLog(TAG, "init");
        N7277SDK.getInstance().init(activity);
    }

    public static void login() {
        N7277Log.dLog(TAG, "login");
        SdkDelegate delegate = SdkDelegate.getInstance();
        // 记录接口调用状态
        LifecycleTracker.getInstance().recordCall("login");
        // checkNotice runs on every login call, even when no userAdapter exists and no LoginTask
        // is posted.
        N7277SDK.getInstance().checkNotice("2");
        // Without a userAdapter, login is only recorded and the notice checked; no login is
        // attempted from here.
        if (delegate.userAdapter != null) {
            N7277SDK.getInstance().runOnMainThread(new LoginTask(delegate));
        }
    }

    public static void logout(){
        // Returns silently when no user is logged in and does not record the call, so in test mode
        // logout can still count as missing at exit.
        if(!isLogin()) return;
        N7277Log.dLog(TAG, "logout");
        SdkDelegate delegate = SdkDelegate.getInstance();
        // 记录接口调用状态
        LifecycleTracker.getInstance().recordCall("logout");
        if (delegate.userAdapter != null) {
            N7277SDK.getInstance().runOnMainThread(new LogoutTask(delegate));
        }
    }

    public static void submitRoleInfo(N7277RoleInfo roleInfo) {
        if(!isLogin()) return;
        N7277Log.dLog(TAG, "submitRoleInfo->" + roleInfo.toString());
        SdkDelegate instance = SdkDelegate.getInstance();
        // When checkRoleInfo fails, nothing is recorded, reported or passed to the adapter.
        if (roleInfo.checkRoleInfo()) {
            // 记录上报角色接口调用状态
            LifecycleTracker.getInstance().recordCall("submitExtraData");
            PayManager payManager = PayManager.getInstance();
            RoleSubmitListener listener = new RoleSubmitListener(instance);
            // The server report is sent only once N7277SDK holds a login result. The role's map is
            // merged into the common parameters, so a role key replaces a common key of the same
            // name. The merged map is signed before the request goes out.
            if (N7277SDK.getInstance().getLoginResult() != null) {
                if (roleInfo != null) {
                    Map commonParams = CommonParams.getCommonParams();
                    commonParams.putAll(roleInfo.toMap());
                    Map<String, String> params = JsonUtils.buildSignedParams(commonParams);
                    HttpClient.getInstance().request(
                            ApiUrls.getRoleLogUpUrl(),
                            params,
                            new RoleSubmitCallback(payManager, listener),
                            true);
                }
            }
            // Separately from the server report, the channel adapter gets the role on the main
            // thread, but only when it declares support for submitExtraData.
            if (instance.userAdapter != null && instance.isMethodSupported("submitExtraData")) {
                N7277SDK.getInstance().runOnMainThread(new RoleSubmitTask(instance, roleInfo));
            }
        }
    }

    public static void exit(){
        N7277Log.dLog(TAG, "exit");
        SdkDelegate instances = SdkDelegate.getInstance();
        // 记录接口调用状态
        LifecycleTracker.getInstance().recordCall("exit");
        // 测试模式下检查各接口是否都已调用
        if (LifecycleTracker.isTestMode()){
            LifecycleTracker instance = LifecycleTracker.getInstance();
            Map map = new HashMap<String,Object>();
            // A name counts as present if it is in either calledApis or storedApis. Any absent
            // name is marked "0" and clears flag, which later blocks the exit. Example: if logout
            // was neither called nor stored, the map gets logout=0, flag becomes false, and no
            // ExitTask is posted.
            String interactApiNames[] = {"init", "login", "logout", "submitExtraData", "exit"};
            boolean flag = true;
            for (int i = 0; i < interactApiNames.length; i++) {
                String apiName = interactApiNames[i];
                if (!instance.calledApis.contains(apiName) && !instance.storedApis.contains(apiName)) {
                    N7277Log.eLog("接口检查", (apiName + "接口还没调用,请检查是否正确接入！"));
                    map.put(apiName, "0");
                    flag = false;
                } else {
                    map.put(apiName, "1");
                }
            }
            // These callback names are checked the same way, but a missing one never changes flag.
            String excuteSuccessApiNames[] = {"onInitResult", "onAuthResult", "onLogout", "onExitResult", "onPayResult"};
            // 回调接口缺失只打印日志，不阻止退出
            for (int i = 0; i < excuteSuccessApiNames.length; i++) {
                String apiName = excuteSuccessApiNames[i];
                if (!instance.calledApis.contains(apiName) && !instance.storedApis.contains(apiName)) {
                    N7277Log.eLog("接口检查", (apiName + "接口还没调用,请检查是否正确接入！"));
                    map.put(apiName, "0");
                } else {
                    map.put(apiName, "1");
                }
            }
            String lifeCycleApiNames[] = {"onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onNewIntent", "onBackPressed", "onActivityResult", "onConfigurationChanged"};
            // onConfigurationChanged 和 onBackPressed 不作要求
            for (int i = 0; i < lifeCycleApiNames.length; i++) {
                String apiName = lifeCycleApiNames[i];
                // The two exempt names always fall to the else branch, so they are written as "1"
                // even when never called.
                if (!instance.calledApis.contains(apiName) && !instance.storedApis.contains(apiName)
                        && !apiName.equals("onConfigurationChanged") && !apiName.equals("onBackPressed")) {
                    N7277Log.eLog("接口检查", (apiName + "接口还没调用,请检查是否正确接入！"));
                    map.put(apiName, "0");
                    flag = false;
                } else {
                    map.put(apiName, "1");
                }
            }
            // Status is saved before flag is examined, so the save happens on both the blocked and
            // the passing path.
            instance.saveApiStatus();
            // Any missing interface or lifecycle call shows the error and returns, so the channel
            // exit is skipped entirely.
            if (!flag){
                ErrorLog.showError("API错误提示存在部分重要接口没调用，用“接口检查”为关键字查看打印日志！");
                return;
            }
        }
        // When test mode is off or every check passed, exit goes to the adapter on the main
        // thread; with no userAdapter nothing further happens.
        if (instances.userAdapter != null){
            N7277SDK.getInstance().runOnMainThread(new ExitTask(instances));
        }
    }

    public static void orderAndPay(N7277OrderInfo orderInfo) {
        // Payment is not recorded with LifecycleTracker and is ignored until a user is logged in.
        if(!isLogin()) return;
        N7277Log.dLog(TAG, "orderAndPay->" + orderInfo.toString());
        OrderManager orderManager = OrderManager.getInstance();
        // On failure, checkOrderInfo shows its own error and no task is posted. On success it has
        // already reformatted addTime, so OrderPayTask receives the normalised order.
        if (orderInfo.checkOrderInfo()) {
            N7277SDK.getInstance().runOnMainThread(new OrderPayTask(orderManager, orderInfo));

        }
    }

    /**
     * Every lifecycle forwarder follows this pattern: record the name, then call each registered
     * IActivityCallback in list order with N7277SDK's current activity.
     */
    public static void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        N7277Log.dLog(TAG, "onActivityResult");
        CallbackManager callbackManager = CallbackManager.getInstance();
        LifecycleTracker.getInstance().recordCall("onActivityResult");
        for (IActivityCallback cb : callbackManager.callbacks) {
            cb.onActivityResult(N7277SDK.getInstance().getActivity(), requestCode, resultCode, data);
        }
    }

    public static void onBackPressed() {
        N7277Log.dLog(TAG, "onBackPressed");
        CallbackManager callbackManager = CallbackManager.getInstance();
        LifecycleTracker.getInstance().recordCall("onBackPressed");
        for (IActivityCallback cb : callbackManager.callbacks) {
            cb.onBackPressed(N7277SDK.getInstance().getActivity());
        }
    }

    public static void onCreate() {
        N7277Log.dLog(TAG, "onCreate");
        CallbackManager callbackManager = CallbackManager.getInstance();
        LifecycleTracker.getInstance().recordCall("onCreate");
        for (IActivityCallback cb : callbackManager.callbacks) {
            cb.onCreate(N7277SDK.getInstance().getActivity());
        }
    }

    public static void onStart() {
        N7277Log.dLog(TAG, "onStart");
        CallbackManager callbackManager = CallbackManager.getInstance();
        LifecycleTracker.getInstance().recordCall("onStart");
        for (IActivityCallback cb : callbackManager.callbacks) {
            cb.onStart(N7277SDK.getInstance().getActivity());
        }
    }

    public static void onPause() {
        N7277Log.dLog(TAG, "onPause");
        CallbackManager callbackManager = CallbackManager.getInstance();
        LifecycleTracker.getInstance().recordCall("onPause");
        for (IActivityCallback cb : callbackManager.callbacks) {
            cb.onPause(N7277SDK.getInstance().getActivity());
        }
        // Saving after the callbacks persists the calls recorded so far each time the game pauses.
        LifecycleTracker.getInstance().saveApiStatus();
    }

    public static void onResume() {
        N7277Log.dLog(TAG, "onResume");
        CallbackManager callbackManager = CallbackManager.getInstance();
        LifecycleTracker.getInstance().recordCall("onResume");
        for (IActivityCallback cb : callbackManager.callbacks) {
            cb.onResume(N7277SDK.getInstance().getActivity());
        }
    }

    public static void onNewIntent(Intent intent) {
        N7277Log.dLog(TAG, "onNewIntent");
        CallbackManager callbackManager = CallbackManager.getInstance();
        LifecycleTracker.getInstance().recordCall("onNewIntent");
        for (IActivityCallback cb : callbackManager.callbacks) {
            cb.onNewIntent(N7277SDK.getInstance().getActivity(), intent);
        }
    }

    public static void onStop() {
        N7277Log.dLog(TAG, "onStop");
        CallbackManager callbackManager = CallbackManager.getInstance();
        LifecycleTracker.getInstance().recordCall("onStop");
        for (IActivityCallback cb : callbackManager.callbacks) {
            cb.onStop(N7277SDK.getInstance().getActivity());
        }
    }

    public static void onDestroy() {
        N7277Log.dLog(TAG, "onDestroy");
        CallbackManager callbackManager = CallbackManager.getInstance();
        // onDestroy is recorded, but the lifecycle list that exit checks does not include it.
        LifecycleTracker.getInstance().recordCall("onDestroy");
        for (IActivityCallback cb : callbackManager.callbacks) {
            cb.onDestroy(N7277SDK.getInstance().getActivity());
        }
    }

    public static void onRestart() {
        N7277Log.dLog(TAG, "onRestart");
        CallbackManager callbackManager = CallbackManager.getInstance();
        LifecycleTracker.getInstance().recordCall("onRestart");
        for (IActivityCallback cb : callbackManager.callbacks) {
            cb.onRestart(N7277SDK.getInstance().getActivity());
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        N7277Log.dLog(TAG, "onConfigurationChanged");
        CallbackManager callbackManager = CallbackManager.getInstance();
        LifecycleTracker.getInstance().recordCall("onConfigurationChanged");
        for (IActivityCallback cb : callbackManager.callbacks) {
            cb.onConfigurationChanged(N7277SDK.getInstance().getActivity(), newConfig);
        }
    }

    /**
     * Unlike the other forwarders, permission results are not recorded with LifecycleTracker.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        N7277Log.dLog(TAG, "onRequestPermissionsResult");
        CallbackManager callbackManager = CallbackManager.getInstance();
        for (IActivityCallback cb : callbackManager.callbacks) {
            cb.onRequestPermissionsResult(N7277SDK.getInstance().getActivity(), requestCode, permissions, grantResults);
        }
    }

    /**
     * Login state is held by N7277SDK; the payment, logout and role calls here only read it.
     */
    private static boolean isLogin(){
       return N7277SDK.getInstance().isLogin();
    }
}
