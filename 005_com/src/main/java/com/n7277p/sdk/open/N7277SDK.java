/*
 * Coordinates a game's integration with the aggregation platform as a process-wide singleton: it
 * loads configuration, runs the initialization requests, sends login requests, tracks login state
 * and fans each result out to registered ISdkListener objects. The host calls
 * onAppAttachBaseContext, which builds the N7277Params stored in SdkConfig.params, and appCreate
 * before init(Activity), because init and initGame read that config, the application and the
 * activity. init checks the launch activity, then requests the domain; on success it requests game
 * init data, picks user and pay adapters and may show a notice. isSwitch and mLoginResult carry
 * login state: a successful onAuthResult sets the result and clears the flag, while onLogout does
 * the reverse, after which isLogin shows a dialog that exits the app.
 */
package com.n7277p.sdk.open;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gateway.sdk.SdkActions;
import com.n7277p.sdk.adapter.BasePayAdapter;
import com.n7277p.sdk.adapter.BaseUserAdapter;
import com.gateway.sdk.LifecycleTracker;
import com.gateway.sdk.JsonUtils;
import com.gateway.sdk.PluginManager;
import com.gateway.sdk.ImplementationResolver;
import com.gateway.sdk.ErrorLog;
import com.gateway.sdk.NetworkUtil;
import com.gateway.sdk.InitData;
import com.gateway.sdk.CallbackManager;
import com.gateway.sdk.DefaultUserAdapter;
import com.gateway.sdk.DefaultPayProvider;
import com.n7277p.sdk.defaultSdk.BaseActivityCallBack;
import com.gateway.sdk.SdkConfig;
import com.n7277p.sdk.interfaces.IActivityCallback;
import com.n7277p.sdk.interfaces.IApplicationListener;
import com.n7277p.sdk.interfaces.ISdkListener;
import com.gateway.sdk.NoticeDialog;
import com.gateway.sdk.CommonParams;
import com.gateway.sdk.ApiUrls;
import com.gateway.sdk.HttpClient;
import com.gateway.sdk.PayManager;
import com.gateway.sdk.DomainCallback;
import com.gateway.sdk.OnlineCheckCallback;
import com.gateway.sdk.GameInitCallback;
import com.gateway.sdk.LoginRequestCallback;
import com.gateway.sdk.ResultCallback;
import com.gateway.sdk.OrderManager;
import com.gateway.sdk.SdkDelegate;
import com.gateway.sdk.OptionalUserAdapter;
import com.gateway.sdk.ExtendedUserAdapter;
import com.gateway.sdk.PayAdapter;
import com.gateway.sdk.AdapterRegistry;
import com.gateway.sdk.ExtendedAdapterHolder;
import com.gateway.sdk.InitCallback;
import com.gateway.sdk.AuthCallback;
import com.n7277p.sdk.utils.oaid.DeviceIdentifier;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class N7277SDK {
    private static N7277SDK instance;
    private Application mApplication;
    private Activity mActivity;

    /**
     * These fields are public, so other classes can read and write them directly. In this class
     * mLoginResult is set by a successful onAuthResult and cleared by onLogout.
     */
    public LoginResult mLoginResult = null;
    public InitResult initResult;
    public InitData mInitResult = null;
    /**
     * True from onLogout until the next successful auth. While it is true, isLogin shows the exit
     * dialog.
     */
    public boolean isSwitch = false;
    private final List<ISdkListener> listeners = new ArrayList<>();
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by onInitResult. Once it is true, init returns at once and setSDKListener ignores new
     * listeners.
     */
    public boolean isInitFinish = false;
    public boolean logcat = false;
    private N7277SDK() {
    }

    /**
     * Creates the instance lazily on the first call, with no locking.
     */
    public static N7277SDK getInstance() {
        if (instance == null) {
            instance = new N7277SDK();
        }
        return instance;
    }

    /**
     * The handler is final and built at construction, so this always posts. The runnable therefore
     * runs on a later main-loop pass even when the caller is already on the main thread.
     */
    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if (mActivity != null) {
            mActivity.runOnUiThread(runnable);
        }
    }

    //用户注册监听,只有此函数在init之前调用,其他任何函数，都必须在init之后调用
    public void setSDKListener(ISdkListener listener){
        // Registration closes once init finishes. A listener already in the list, compared by
        // equals, is not added twice.
        if(isInitFinish){
            return;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public Application getApplication() {
        return mApplication;
    }

    public void setApplication(Application application) {
        // The first application stored wins, and later calls are ignored.
        if(mApplication == null) {
            this.mApplication = application;
        }
    }

    public LoginResult getLoginResult() {
        return mLoginResult;
    }

    public boolean isLogin() {
        LoginResult loginResult = getLoginResult();
        // The switch state is checked before the token, so after a logout this opens the exit
        // dialog instead of logging the "please log in" message.
        if (isSwitch) {
            showGameErrorDialog();
            return false;
        }
        if (loginResult != null && !TextUtils.isEmpty(loginResult.getToken())) {
            return true;
        }
        ErrorLog.show("请先登录");
        return false;

    }

    private void onAppCreate(Application app) {
        setApplication(app);

    }

    public void onAppAttachBaseContext(Application app, Context base) {
        CallbackManager callbackManager = CallbackManager.getInstance();

        Class<? extends IActivityCallback> activityCallBackClass = CallbackManager.findImplementation(
                app,
                "com.n7277p.channel",
                IActivityCallback.class,
                BaseActivityCallBack.class
        );

        if (activityCallBackClass == null) {
            N7277Log.dLog("ActivityCallBack", "Activity CallBack not found");
        } else {
            try {
                // Uses the declared no-argument constructor made accessible, so a non-public
                // constructor also works. Any failure is printed and no callback is added.
                Constructor<? extends IActivityCallback> constructor = activityCallBackClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                IActivityCallback activityCallBackInstance = constructor.newInstance();
                callbackManager.callbacks.add(activityCallBackInstance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        setApplication(app);

        // 触发插件管理器初始化
        PluginManager.getInstance();
        Map<String, String> configMap = NetworkUtil.getConfigMap(base, "n7277p_config.properties");
        // When the main properties file yields no map, the default file is read instead and a
        // message is shown. If that also yields null, the N7277Params constructor throws.
        if (configMap == null) {
            configMap = NetworkUtil.getConfigMap(base, "n7277p_config_default.properties");
            ErrorLog.show("读取聚合配置");
        }

        // One instance is stored in both SdkConfig fields, so params and config refer to the same
        // object.
        SdkConfig.params = SdkConfig.config = new N7277Params(configMap);
    }

    public void onAppConfigurationChanged(Application app, Configuration newConfig) {

    }

    private IApplicationListener newApplicationInstance(Application app, String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        // A leading dot is resolved against SdkConfig.basePackage, so ".GameApp" becomes
        // basePackage + ".GameApp". The class needs an accessible no-argument constructor, and any
        // of the caught reflection failures returns null.
        if (className.startsWith(".")) {
            className = SdkConfig.basePackage + className;
        }
        try {
            Class<?> clentName = Class.forName(className);
            IApplicationListener ap = (IApplicationListener) clentName.newInstance();
            return ap;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }


    //SDK入口
    public void init(Activity activity) {
        // Repeated calls after onInitResult do nothing.
        if (isInitFinish) {
            return;
        }

        this.mActivity = activity;

        // Device identifier registration runs unless n7277p_oaid is 1. This reads
        // SdkConfig.params, so onAppAttachBaseContext must have run first.
        if(SdkConfig.params.getInitOaid()!=1){
            DeviceIdentifier.register(mApplication);
        }

        //聚合检测渠道包
        startCheckGameActivity();
        // 初始化域名
        initSDK();

    }

    //0点0分获取在线时间
    private void checkOnline(){

        // 获取当前时间
        Calendar now = Calendar.getInstance();

        // 检查当前时间是否为零点
        int hour = now.get(Calendar.HOUR_OF_DAY);
        // Calendar.MINUTE runs from 0 to 59, so the test below holds only during minute 0 of hour
        // 0.
        int minute = now.get(Calendar.MINUTE);

        // 当时间为 0 点 0 分时执行请求
        if (hour == 0 && minute <= 0) {
            // 生成5分钟内的随机延迟时间（毫秒）
            Random random = new Random();
            // The delay is uniform over 0 to 299999 ms, which spreads the online request across up
            // to five minutes. The new Handler binds to the calling thread's looper.
            int delayInMillis = random.nextInt(5 * 60 * 1000);

            // 使用 Handler 延迟执行方法
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PayManager payManager = PayManager.getInstance();
                    HashMap<String, String> initDataParams = CommonParams.getCommonParams();
                    HttpClient.getInstance().request(ApiUrls.getOnlineUrl(), initDataParams,new OnlineCheckCallback(payManager), true);

                }
            }, delayInMillis);
        }

    }

    /**
     * First request of the init chain. Success calls initGame; failure reports code 2 to
     * listeners, and onResult also shows that code through ErrorLog.
     */
    private  void initSDK(){
        N7277Log.log("initDomain");
        PayManager payManager = PayManager.getInstance();
        ResultCallback domainCallback = new ResultCallback() {
            @Override
            public void onSuccess(String msg) {
                //1.初始化游戏
                initGame();
            }

            @Override
            public void onFailed(String msg) {
                N7277SDK.getInstance().onResult(2, msg);
            }
        };
        HashMap<String, String> initDomainParams = CommonParams.getCommonParams();
        HttpClient.getInstance().request(ApiUrls.initUrl, initDomainParams,new DomainCallback(payManager,domainCallback), false);
    }

    //初始化游戏
    private void initGame(){
        N7277Log.log("initGame");
        PayManager payManager = PayManager.getInstance();

        InitCallback initCallback = new InitCallback() {
            @Override
            public void onSuccess(InitData config) {
                N7277Log.log("initGame success");
                // A null config ends the chain with no adapters, no notice and no listener call.
                if (config != null) {
                    //聚合获取初始化数据
                    N7277SDK.this.mInitResult = config;

                    // 触发插件管理器初始化
                    PluginManager.getInstance();
                    try {
                        N7277Log.wLog("loadPlugin", "start load channel plugin info");
                        SdkDelegate sdkDelegate = SdkDelegate.getInstance();
                        // Channel "1", the default of getCurrChannel, uses the built-in user
                        // adapter. Other channels resolve a BaseUserAdapter implementation and
                        // fall back to the default when none is found.
                        if(SdkConfig.params.getCurrChannel().equals("1")){
                            sdkDelegate.userAdapter = new DefaultUserAdapter(N7277SDK.getInstance().getActivity());
                        }else {
                            sdkDelegate.userAdapter = ImplementationResolver.resolve(N7277SDK.getInstance().getActivity(), SdkActions.class, BaseUserAdapter.class);
                            if (sdkDelegate.userAdapter == null) {
                                sdkDelegate.userAdapter = new DefaultUserAdapter(N7277SDK.getInstance().getActivity());
                            }
                        }
                        OrderManager orderManager = OrderManager.getInstance();
                        // The pay adapter follows the same channel rule as the user adapter.
                        if(SdkConfig.params.getCurrChannel().equals("1")){
                            orderManager.payAdapter = new DefaultPayProvider();
                        }else {
                            orderManager.payAdapter = ImplementationResolver.resolve(N7277SDK.getInstance().getActivity(), PayAdapter.class, BasePayAdapter.class);
                            if (orderManager.payAdapter == null) {
                                orderManager.payAdapter = new DefaultPayProvider();
                            }
                        }
                        AdapterRegistry adapterRegistry = AdapterRegistry.getInstance();
                        // Plugin adapters 5 and 6 are cast to their interfaces. A failed cast
                        // jumps to the catch below and leaves the later assignments undone, but
                        // the notice check still runs.
                        adapterRegistry.optionalUserAdapter = (OptionalUserAdapter) PluginManager.getInstance().getAdapter(5);
                        if (ExtendedAdapterHolder.instance == null) {
                            ExtendedAdapterHolder.instance = new ExtendedAdapterHolder();
                        }
                        ExtendedAdapterHolder.instance.extendedUserAdapter = (ExtendedUserAdapter) PluginManager.getInstance().getAdapter(6);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //游戏初始化后调起聚合弹窗
                    checkNotice("1");
                }
            }

            @Override
            public void onFailed(String msg) {
                N7277Log.log("initGame failed:"+msg);
                N7277SDK.getInstance().onResult(2,msg);
            }
        };
        //3.获取初始化数据
        HashMap<String, String> initDataParams = CommonParams.getCommonParams();
        // The game init parameters are signed, unlike the domain request's parameters.
        Map<String, String> params = JsonUtils.buildSignedParams(initDataParams);
        HttpClient.getInstance().request(ApiUrls.getInitGameUrl(), params,new GameInitCallback(payManager,initCallback), true);

    }
    /**
     * Shows the notice only when its type equals the argument: "1" is passed after game init and
     * "3" after a successful login. Does nothing before the init data arrives.
     */
    public void checkNotice(String type){
        if(mInitResult == null){
            return;
        }
        InitData.Notice notice = mInitResult.notice;
        if(notice != null){
            if(notice.type.equals(type)){
                NoticeDialog dialog = new NoticeDialog(mActivity, notice.content);
                dialog.show();
            }
        }

    }
    /**
     * Records the "init" call and checks the launch activity through LifecycleTracker. Exceptions
     * are only printed, so init still goes on to the domain request.
     */
    private void startCheckGameActivity() {

        try {
            LifecycleTracker tracker = LifecycleTracker.getInstance();
            tracker.recordCall("init");

            LifecycleTracker gameHelper = LifecycleTracker.getInstance();
            gameHelper.checkLaunchActivity(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Every result is logged. Codes 2 and 4, used in this class for init and login failures, are
     * also shown through ErrorLog before the listeners are notified.
     */
    public void onResult(int code,String msg){
        N7277Log.wLog("GatewaySdk", msg);
        if (code == 2 || code == 4) {
            ErrorLog.show(msg);
        }
        for (ISdkListener listener : listeners) {
            listener.onResult(code,msg);
        }
    }

    public void onInitResult(InitResult result){
        this.initResult = result;
        // Set before the listeners run, so a listener that registers inside onInitResult is
        // ignored. It is set whatever the result contains.
        isInitFinish = true;
        for (ISdkListener listener : listeners) {
            listener.onInitResult(result);
        }
    }

    public void onLoginResult(Map<String, String> params) {
        PayManager payManager = PayManager.getInstance();

        AuthCallback loginCallback = new AuthCallback() {
            @Override
            public void onSuccess(LoginResult data) {
                onAuthResult(data);
            }

            @Override
            public void onFailed(String msg) {
                onResult(4, msg);
            }
        };

        // 用传入的参数生成登录参数
        HashMap<String, String> loginParams = CommonParams.getCommonParams();
        // The caller's "uid" becomes client_uid, and the whole map is also sent as JSON in
        // extension before the parameters are signed.
        loginParams.put("client_uid", params.get("uid"));
        loginParams.put("extension", JsonUtils.toJsonString(params));
        Map<String, String> loginSignParams = JsonUtils.buildSignedParams(loginParams);

        // 发起登录请求
        HttpClient.getInstance().request(ApiUrls.getLoginUrl(), loginSignParams, new LoginRequestCallback(payManager, loginCallback), true);

    }

    public void onAuthResult(LoginResult result){
        // Only a successful result replaces mLoginResult and clears isSwitch, but listeners
        // receive failures too.
        if (result.isSuc()) {
            mLoginResult = result;
            isSwitch = false;
            checkNotice("3");
        }
        for (ISdkListener listener : listeners) {
            listener.onAuthResult(result);
        }
    }

    //角色信息回调
    public void onSubmitRole(int code,String msg){
        for (ISdkListener listener : listeners) {
            listener.onSubmitRole(code,msg);
        }

    }

    public void onPayResult(PayResult result){

        for (ISdkListener listener : listeners) {
            listener.onPayResult(result);
        }

    }

    public void onLogout() {
        // Clearing the result and setting isSwitch makes isLogin show the exit dialog until a new
        // successful auth.
        mLoginResult = null;
        isSwitch = true;
        for (ISdkListener listener : listeners) {
            listener.onLogout();
        }
    }


    public void onExitResult(){

        for (ISdkListener listener : listeners) {
            listener.onExitResult();
        }

    }

    @SuppressLint("NewApi")
    public void appCreate(Application application) {
        // Fails fast on null, then stores the application and runs the midnight online check once.
        if (application == null) {
            throw new NullPointerException("application can't be null!");
        }

        onAppCreate(application);

        //如果是0点0分，进行在线处理
        checkOnline();

        try {
            Class WebViewClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = WebViewClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sets the mHiddenApiWarningShown field of the current ActivityThread to true by
        // reflection. Any exception is swallowed and nothing is logged.
        try {
            Class<?> aClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = aClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = aClass.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
        }

    }
    private void showGameErrorDialog() {
        // Needs mActivity from init. The dialog can't be cancelled, and confirming it finishes the
        // task's activities and then ends the process with System.exit(0).
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("游戏异常")
                .setMessage("游戏运行异常，请重新启动游戏")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.finishAffinity();
                        System.exit(0);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
