/*
 * Coordinates the game SDK's lifecycle as a process-wide singleton. init runs native setup, the
 * privacy-policy gate, the permission hand-off and the startup request, and after that login, role
 * upload, payment and logout can be used. Results go back to the host game by calling methods by
 * name, through reflection, on the host class passed to init. Screens open as plugin activities of
 * the com.zenrotor.sdkcore package, and that package's resources also supply the toast and status
 * texts. This instance holds the current user, the init flag and the web views, while static flags
 * such as paying and isNotifyLogin let each payment and login reach the host only once.
 */
package com.zenrotor.sdkcore;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zenrotor.sdkcore.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.game.sdk.SdkNativeApi;
import com.game.sdk.db.LoginControl;
import com.game.sdk.db.impl.UserLoginInfodao;
import com.game.sdk.so.NativeListener;
import com.game.sdk.so.SdkNative;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zenrotor.dl.dl.internal.DLIntent;
import com.zenrotor.dl.dl.internal.DLPluginManager;
import com.zenrotor.dl.dl.internal.DLPluginPackage;
import com.zenrotor.sdkcore.bridge.LogincallBack;
import com.zenrotor.sdkcore.chat.ChatManager;
import com.zenrotor.sdkcore.domain.BaseServerCallback;
import com.zenrotor.sdkcore.domain.HeartBeatServerCallback;
import com.zenrotor.sdkcore.domain.LogServerCallback;
import com.zenrotor.sdkcore.domain.NetworkApi;
import com.zenrotor.sdkcore.domain.ThirdLoginRequestBean;
import com.zenrotor.sdkcore.domain.pojo.AgreementBean;
import com.zenrotor.sdkcore.domain.pojo.BindPlatformBean;
import com.zenrotor.sdkcore.domain.pojo.CustomPayParam;
import com.zenrotor.sdkcore.domain.pojo.FloatInfo;
import com.zenrotor.sdkcore.domain.pojo.ZenroTorStartUp;
import com.zenrotor.sdkcore.domain.pojo.InnerAuthInfo;
import com.zenrotor.sdkcore.domain.pojo.Mem;
import com.zenrotor.sdkcore.domain.pojo.Notice;
import com.zenrotor.sdkcore.domain.pojo.Oauth;
import com.zenrotor.sdkcore.domain.pojo.Order;
import com.zenrotor.sdkcore.domain.pojo.OrderInfo;
import com.zenrotor.sdkcore.domain.pojo.PayPageResultBean;
import com.zenrotor.sdkcore.domain.pojo.PrivacyPolicyBean;
import com.zenrotor.sdkcore.domain.pojo.PromotionInfo;
import com.zenrotor.sdkcore.domain.pojo.QueryOrder;
import com.zenrotor.sdkcore.domain.pojo.RecentRepay;
import com.zenrotor.sdkcore.domain.pojo.Result;
import com.zenrotor.sdkcore.domain.pojo.Role;
import com.zenrotor.sdkcore.domain.pojo.Sms;
import com.zenrotor.sdkcore.domain.pojo.UpInfo;
import com.zenrotor.sdkcore.domain.pojo.User;
import com.zenrotor.sdkcore.event.EventManager;
import com.zenrotor.sdkcore.pay.HuoPayApi;
import com.zenrotor.sdkcore.plugin.IHuoLogin;
import com.zenrotor.sdkcore.plugin.JunLiangManager;
import com.zenrotor.sdkcore.service.ZenrotorService;
import com.zenrotor.sdkcore.ui.activity.FloatMenuWebActivity;
import com.zenrotor.sdkcore.ui.activity.HuoPayActivity;
import com.zenrotor.sdkcore.ui.activity.HuoSelectAccountActivity;
import com.zenrotor.sdkcore.ui.activity.PrivacyPolicyActivity;
import com.zenrotor.sdkcore.ui.activity.ShowRecentRepayActivity;
import com.zenrotor.sdkcore.ui.activity.UserActivity;
import com.zenrotor.sdkcore.ui.activity.WebViewActivity;
import com.zenrotor.sdkcore.ui.floatview.util.activity.ActivityDetector;
import com.zenrotor.sdkcore.ui.floatview.view.AttachViewController;
import com.zenrotor.sdkcore.ui.floatview.view.NoticeViewController;
import com.zenrotor.sdkcore.ui.floatview.view.widget.FloatWebView;
import com.zenrotor.sdkcore.ui.view.ViewStackManager;
import com.zenrotor.sdkcore.util.IsFastClickUtils;
import com.zenrotor.sdkcore.util.OnlineLogUtils;
import com.zenrotor.sdkcore.util.PhoneInfoMap;
import com.zenrotor.sdkcore.util.PluginPermissionUtils;
import com.zenrotor.sdkcore.util.ThirdLoginHandler;
import com.zenrotor.sdkcore.util.UserHandler;
import com.zenrotor.sdkjar.util.local.LocalApi;
import com.zenrotor.sdkweb.js.JSCommonApi;
import com.zenrotor.sdkcore.ui.view.HuoWebView;

import java.util.HashMap;
import java.util.Map;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;

public class ZenroTorManager {
    /**
     * Set true when the preorder response carries a URL, meaning the payment continues in the
     * floating web view instead of the native pay screen. Nothing in this class resets it.
     */
    public static boolean isShowAuthWeb;

    private String cpOrderId; //当前支付的游戏订单号
    private boolean isQueryOrder; //支付已提交，待查询订单
    private IWXAPI iwxapi;

    /**
     * Heartbeat interval taken from the startup response. onlineLogStart only starts polling when
     * it is above zero, so it stays 0 until callStartUpApi succeeds.
     */
    public static int heart_time = 0;

    /**
     * Gate read by checkCallOk. The startup success path sets it true, even when a real-name page
     * is shown instead of reporting success, and a native init failure sets it false.
     */
    private boolean initSuccess = false;

    /**
     * Time of the last showLogin call. setRole subtracts it from the current time to fill the
     * role's online time, so before any showLogin the result is the full epoch milliseconds.
     */
    private long loginTime = 0;

    /**
     * Static so it survives across calls. showPay sets it, and paymentSuccess or paymentError
     * forward to the host only while it is true and then clear it, so a second result for the same
     * payment is dropped.
     */
    private static boolean paying = false;

    private Context mContext;
    /**
     * Host class given to init. Results are delivered by calling its methods by name through
     * ReflectUtils, so the host must declare methods such as initSuccess, loginSuccess,
     * paymentError and logoutSuccess with matching parameter lists.
     */
    private Class mSdkHostApiCls;
    /**
     * Bound to the main looper so posted work, such as native init callbacks and the delayed float
     * view, runs on the UI thread. recycle clears its queue.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private FloatInfo floatInfo;

    private FloatWebView floatWebView;

    private User user;

    private AttachViewController attachViewController;

    private NoticeViewController noticeViewController;

    private Notice notice;

    /**
     * A value of 0 means isLandScape follows the current Configuration orientation. Any other
     * value is compared directly with Configuration.ORIENTATION_LANDSCAPE.
     */
    private int screenOrientation = 0;//config中传入的屏幕方向，横竖屏

    /**
     * Web view preloaded with the float URL after login. showFloatView destroys it before showing
     * the float.
     */
    private HuoWebView cplWebView;

    private PrivacyPolicyBean privacyPolicyBean;

    private boolean mIsApplyPermission;
    /**
     * Handle to the huo_sdk_sp preferences. startUp reopens it and rereads both refusal flags
     * below each time it runs.
     */
    SharedPreferences sp_permission_once = null;
    boolean isRefusePermission = false;
    boolean isRefuseImagePermission = false;
    /**
     * Static guard so notifyGameLoginResult reports to the host once per login. showLogin,
     * logoutExecute and loginError clear it.
     */
    public static boolean isNotifyLogin = false;

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and JVM class
     * initialisation makes that creation happen once without explicit locking.
     */
    private static class SingletonHolder {
        private final static ZenroTorManager instance = new ZenroTorManager();
    }

    private ZenroTorManager() {
    }

    public static ZenroTorManager getInstance() {
        return SingletonHolder.instance;
    }

    public Context getContext() {
        return mContext;
    }
    public void setContext(Context mContext){
        this.mContext = mContext;
    }
    /**
     * 支付接口
     *
     * @param activity
     * @param payParam  json对象参数
     */
    public void showPay(Activity activity, String payParam) {
        // Flow: fast-click guard, parse, validation, then the preorder request. A preorder URL
        // opens the web view; otherwise payPage fetches the pay details and pay opens
        // HuoPayActivity. Each validation or request failure goes through paymentError, with code
        // -1 or the server code.
        Log.d("Zenrotor","ZenroTorManager showPay");
        // 防止重复多次点击
        if (IsFastClickUtils.isFastClick(1000)) {
            return;
        }

        // Set before validation so that the paymentError calls below actually reach the host;
        // paymentError clears it again.
        paying = true;
        Gson gson = new Gson();
        CustomPayParam param = null;
        // Malformed JSON is caught here and leaves param null, which checkPayParams then rejects
        // with its own toast.
        try {
            // 角色vip等级统一置为0
            Log.d("Zenrotor","ZenroTorManager showPay setRole");
            param = gson.fromJson(payParam, CustomPayParam.class);
            Role role = param != null ? param.getRole() : null;
            // The VIP level is forced to 0 whatever the game sent, so the vip >= 0 check in
            // checkRoleInfoParam passes for payments.
            if (role != null) {
                role.setRole_vip(0);
                param.setRole(role);
                Log.d("Zenrotor", "payParam.getRole().getRole_vip()=" + param.getRole().getRole_vip());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        //参数检查
        if (!checkPayParams(param)) {
            // The raw payParam string is appended to the message. The price is reported as 0
            // because param may be null at this point.
            paymentError(-1, getResources().getString(R.string.ParameterMistake) + payParam, 0);
            return;
        }

        // This check runs after parameter validation, so an uninitialised SDK given bad parameters
        // reports the parameter error rather than this one.
        if (!checkCallOk(true)) {
            paymentError(-1, getResources().getString(R.string.PayCallFailed), param.getProduct_price());
            return;
        }

        // Kept for getCpOrderId; the next showPay overwrites it.
        cpOrderId = param.getCp_order_id();
        // The Order carries only the product and ext fields. The role travels separately as the
        // second preorder argument.
        final Order order = new Order();
        order.setCp_order_id(param.getCp_order_id());
        order.setCurrency(param.getCurrency());
        order.setProduct_price(param.getProduct_price());
        order.setProduct_id(param.getProduct_id());
        order.setProduct_name(param.getProduct_name());
        order.setProduct_desc(param.getProduct_desc());
        order.setExt(param.getExt());

        EventManager.getInstance().startEvent(EventManager.EVENT_PAY, payParam);
        Log.d("Zenrotor","游戏预下单");
        NetworkApi.getInstance().preorder(order, param.getRole()).enqueue(new BaseServerCallback<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo orderInfo, String msg) {
                Log.d("Zenrotor","NetworkApi.getInstance().preorder onSuccess");
                // A non-empty URL in the preorder result sends the payment to the floating web
                // view. In that case the native payment page and the JunLiangManager order record
                // are skipped.
                if(orderInfo!=null&&!StringUtils.isEmpty(orderInfo.getUrl())){
                    isShowAuthWeb = true;
                    ZenroTorManager.getInstance().startWebView(orderInfo.getUrl());
                }else{
                    // The order id and pay token from preorder authorise the payPage request. The
                    // product price is carried along only for error reporting.
                    payPage(orderInfo.getOrder_id(), orderInfo.getPay_token(), order.getProduct_price());
                    // Recorded as soon as payPage is queued, before that request has answered.
                    JunLiangManager.setLastOrderInfo(order);
                }

            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.e("preorder fail code=" + code + " msg=" + msg);
                paymentError(code, msg, order.getProduct_price());
            }
        });
    }

    /**
     * Second request of the pay flow. On success its result, which also holds the product name,
     * goes to pay; on failure the price captured from the order goes to paymentError.
     */
    private void payPage(String orderId, String payToken, final float price) {
        Log.d("Zenrotor","ZenroTorManager payPage");
        NetworkApi.getInstance().payPage(orderId, payToken).enqueue(new BaseServerCallback<PayPageResultBean>() {
            @Override
            public void onSuccess(final PayPageResultBean result, String msg) {
                pay(mContext, result.getProduct_name(), result);
            }

            @Override
            protected void onError(int code, String msg) {
                LogUtils.e("preorder fail code=" + code + " msg=" + msg);
                paymentError(code, msg, price);
            }

        });
    }

    /**
     * 支付
     *
     * @param context
     * @param result
     */
    private void pay(final Context context, String product_name, PayPageResultBean result) {
        // Stores the bind-mobile URL globally so paymentSuccess can open it later, then serialises
        // the whole pay-page result as JSON into the data extra for HuoPayActivity.
        Log.d("Zenrotor","ZenroTorManager pay");
        SdkConstant.bind_mobile_url = result.getBind_mobile_url();
        DLIntent intent = new DLIntent("com.zenrotor.sdkcore", HuoPayActivity.class);
        Gson gson = new Gson();
        String order = gson.toJson(result);
        intent.putExtra("data", order);
        intent.putExtra("product_name", product_name);
        DLPluginManager.getInstance(context).startPluginActivity(context, intent);
    }

    /**
     * 检查支付参数
     *
     * @param param
     */
    private boolean checkPayParams(CustomPayParam param) {
        // Checks run in order, and the first failure shows one toast and returns false:
        // connectivity, login, null param, then the required fields. Optional fields are then
        // filled with defaults, which changes param before the role is checked last.
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(mContext, getResources().getString(R.string.IntenetErrorAndCheckInternet), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!LoginControl.isLogin()) {
            Toast.makeText(mContext, getResources().getString(R.string.LoginFirst), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (param == null) {
            Toast.makeText(mContext, getResources().getString(R.string.ParameterError), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Only null is rejected; an empty order id passes.
        if (param.getCp_order_id() == null) {
            Toast.makeText(mContext, getResources().getString(R.string.OrderNumberCannotBeEmpty), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Only a price of exactly 0 is rejected here.
        if (param.getProduct_price() == 0) {
            Toast.makeText(mContext, getResources().getString(R.string.CommodityPriceCannotBeEmpty), Toast.LENGTH_SHORT).show();
            return false;
        }

        float price = param.getProduct_price();
        // Detects a fractional part beyond cents. 6.5 gives 650 - 650 = 0 and stays silent, while
        // 6.505 gives roughly 650.5 - 650 > 0 and is logged. The same price is then written back,
        // so the value sent on is unchanged.
        if (price * 100 - (int) (price * 100) > 0) {
            LogUtils.d("checkPayParams", "价格不合理，多于两位小数,已经去掉");
            param.setProduct_price(price);
        }

        if (param.getProduct_id() == null) {
            Toast.makeText(mContext, getResources().getString(R.string.CommodityIDCannotBeEmpty), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (param.getProduct_name() == null) {
            Toast.makeText(mContext, getResources().getString(R.string.CommodityNameCannotBeEmpty), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Defaults: currency CNY, description copied from the name, and ext set to a single space
        // when null, so none of these three fields is sent as null.
        if (TextUtils.isEmpty(param.getCurrency())) {
            param.setCurrency("CNY");
        }
        if (TextUtils.isEmpty(param.getProduct_desc())) {
            param.setProduct_desc(param.getProduct_name());
        }
        if (param.getExt() == null) {
            param.setExt(" ");
        }
        return checkRoleInfoParam(param.getRole());
    }

    public Notice getNotice() {
        return notice;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public FloatInfo getFloatInfo() {
        return floatInfo;
    }

    public void setFloatInfo(FloatInfo floatInfo) {
        this.floatInfo = floatInfo;
    }

    /**
     * Needs a completed init and a network connection, and otherwise returns after a toast. The
     * role JSON must pass checkRoleInfoParam; a parse error leaves role null, so that check fails.
     */
    public void setRole(String roleJson) {
        if (!checkCallOk(true)) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(mContext, getResources().getString(R.string.IntenetErrorAndCheckInternet), Toast.LENGTH_SHORT).show();
            return;
        }
        Gson gson = new Gson();

        Role role = null;
        try {
            role = gson.fromJson(roleJson, Role.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (!checkRoleInfoParam(role)) return;

        // Online time is the milliseconds since the last showLogin. loginTime is 0 before any
        // showLogin, which makes this the full current epoch time.
        role.setOnlineTime(System.currentTimeMillis() - loginTime);

        // The validated role, including the online time just set, is cached globally as JSON
        // before the upload is sent.
        SdkConstant.GAME_ROLE_INFO_JSON = gson.toJson(role);

        // The server result is forwarded to the host as submitSuccess, or as submitFail with the
        // server message.
        NetworkApi.getInstance().upRole(role).enqueue(new BaseServerCallback() {
            @Override
            public void onSuccess(Object result, String msg) {
                submitSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                submitFail(msg);
            }
        });

        // Runs right after the upload is queued, so JunLiangManager receives the role whether or
        // not the server accepts it.
        JunLiangManager.getJunLiangApi().submitRole(role);
    }


    public void setFloatInitXY(int initX, int initY) {
        SdkConstant.floatInitX = initX;
        SdkConstant.floatInitY = initY;
    }

    /**
     * 显示登录界面
     */
    public void showLogin(Context context, boolean type) {
        if (IsFastClickUtils.isFastClick(1000)) {
            return;
        }
        if (!checkCallOk(true)) return;//未初始化直接弹的界面
        // The type flag becomes the intent extra "type": true maps to 0 and false to 1. A pending
        // small-account switch forces 0.
        if (SdkConfig.HAS_SWITCH_LITTLE_ACCOUNT) {
            type = true;
        }
        // Clearing the guard lets the next successful login report to the host again. loginTime
        // starts the online-time clock used by setRole.
        isNotifyLogin = false;//登录
        loginTime = System.currentTimeMillis();

        DLIntent intent = new DLIntent("com.zenrotor.sdkcore", UserActivity.class);
        intent.putExtra("type", type ? 0 : 1);
        DLPluginManager.getInstance(context).startPluginActivity(context, intent);
    }


    /**
     * 初始化方法
     *
     * @param context
     * @param cls
     */
    public void init(Context context, Class cls,boolean isApplyPermission) {
        // Must run before showPay, setRole, showLogin, logout or switchAccount, because their
        // checkCallOk throws while mContext is null. The pay API, background service and exception
        // handler are set up before native init starts the asynchronous chain.
        Log.d("Zenrotor","ZenroTorManager init");
        this.mContext = context;
        this.mSdkHostApiCls = cls;
        this.mIsApplyPermission = isApplyPermission;
        initEnvironment();//初始化全局变量

        //初始化异常捕获处理
        HuoUnionApplicationExceptionHandler.getInstance().init();

        nativeInit(false);
    }

    /**
     * Opens the init event and starts native setup. initSecond is true only for the second-round
     * pass requested by callStartUpApi. Both native callbacks move to the main thread through
     * runUiThread.
     */
    private void nativeInit(final boolean initSecond) {
        Log.d("huounion","ZenroTorManager nativeInit");
        EventManager.getInstance().startEvent(EventManager.EVENT_INIT, null);
        SdkNativeApi.init(mContext.getApplicationContext(), 2, initSecond, new NativeListener() {
            @Override
            public void onSuccess() {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A stored policy value of 2 skips the policy fetch and dialog and goes
                        // straight to startUp. Any other value, including none, fetches the policy
                        // first.
                        if ("2".equals(LocalApi.getInstance().getPrefZenroTorPrivacyPolicy())) {
                            startUp();
                        } else {
                            initPrivacyPolicy();
                        }
                    }
                });
            }

            @Override
            public void onFail(final int code, final String codeMsg) {
                // Cleared here as well, so a failed second-round init disables the API calls that
                // an earlier startup had enabled.
                initSuccess = false;
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initError(String.valueOf(code), codeMsg);
                    }
                });
            }
        });
    }

    /**
     * 获取游戏activity
     *
     * @return
     */
    public Activity getMainActivity() {
        // Precondition: the context given to init must be an Activity, otherwise this cast throws
        // ClassCastException.
        if (mContext != null) {
            return ((Activity) mContext);
        } else {
            return null;
        }
    }

    /**
     * 初始化配置信息
     */
    private void initEnvironment() {
        Log.d("huounion","ZenroTorManager initEnvironment");

       // 初始化支付api
        HuoPayApi.getInstance().init();

        // Starts the plugin-side ZenrotorService through the DL plugin manager, which needs
        // mContext, so this must follow the assignment in init.
        DLIntent intent = new DLIntent("com.zenrotor.sdkcore", ZenrotorService.class);
        DLPluginManager.getInstance(mContext).startPluginService(mContext, intent);
    }

    /**
     * 从server获取政策
     */
    public void initPrivacyPolicy() {
        Log.d("huounion","ZenroTorManager initPrivacyPolicy");
        // All three outcomes end in needShowPolicyDialog. On failure the bean keeps its earlier
        // value, normally null, so the dialog is shown.
        NetworkApi.getInstance().initPrivacyPolicy().enqueue(new BaseServerCallback<PrivacyPolicyBean>(false) {
            @Override
            public void onSuccess(PrivacyPolicyBean result, String msg) {
                setPrivacyPolicyBean(result);
                needShowPolicyDialog();
            }

            @Override
            public void onFailure(Call<Result<PrivacyPolicyBean>> call, Throwable e) {
                super.onFailure(call, e);
                needShowPolicyDialog();
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                needShowPolicyDialog();
            }
        });
    }

    public void needShowPolicyDialog() {
        // Only a fetched bean with status 1 skips the dialog and starts up directly. A missing
        // bean or any other status opens PrivacyPolicyActivity.
        boolean needShow = getPrivacyPolicyBean() == null ||
                1 != getPrivacyPolicyBean().getStatus();
        if (needShow) {
            showPrivacyPolicyDialog();
        } else {
            startUp();
        }
    }

    /**
     * 显示隐私政策有关弹框
     */
    public void showPrivacyPolicyDialog() {
        DLIntent intent = new DLIntent("com.zenrotor.sdkcore", PrivacyPolicyActivity.class);
        DLPluginManager.getInstance(ZenroTorManager.getInstance().getContext()).startPluginActivity(
                ZenroTorManager.getInstance().getContext(), intent);
    }

    /**
     * 初始化，发起请求
     */
    public void startUp() {
        // Picks one of three paths from the init flag and the two stored refusal flags: a full
        // runtime permission request through the host, an image-only permission registration
        // through the host, or a direct call to the startup API. For example, isApplyPermission
        // true with isRefusePermission false calls the host's applyPermission, and in that case
        // this method does not call callStartUpApi itself.
        Log.d("huounion","ZenroTorManager startUp");
        Log.d("huounion", "ZenroTorManager mIsApplyPermission = " + mIsApplyPermission);

        sp_permission_once = mContext.getSharedPreferences("huo_sdk_sp", Context.MODE_PRIVATE);
        isRefusePermission = sp_permission_once.getBoolean("isRefusePermission", false);
        isRefuseImagePermission = sp_permission_once.getBoolean("isRefuseImagePermission", false);

        if (mIsApplyPermission && !isRefusePermission) {//运行时权限申请
            Log.d("huounion", "ReflectUtils.reflect 11111");
            ReflectUtils.reflect(mSdkHostApiCls).method("applyPermission");
            Log.d("huounion", "ReflectUtils.reflect 22222");
        } else if (!mIsApplyPermission && !isRefuseImagePermission) {//仅注册权限申请（相册权限）
            Log.d("huounion", "ReflectUtils.reflect saveRegisterImagePermission 111");
            ReflectUtils.reflect(mSdkHostApiCls).method("saveRegisterImagePermission");
            Log.d("huounion", "ReflectUtils.reflect saveRegisterImagePermission 222");
        } else {
            callStartUpApi(false);
        }
    }

    /**
     * 调用初始化接口
     */
    public void callStartUpApi(final boolean setOvertAgainEnable) {
        // Gathers device info and an install-open count from SdkNative before the request. On
        // success, many response fields are copied into SdkConstant globals.
        Log.d("huounion","ZenroTorManager callStartUpApi");
        PhoneInfoMap.getInstance().initDeviceInfo();//收集信息并保存
        final int count = SdkNative.addInstallOpenCnt(mContext);
        NetworkApi.getInstance().startUp(count).enqueue(new BaseServerCallback<ZenroTorStartUp>() {
            @Override
            public void onSuccess(ZenroTorStartUp result, String msg) {
                Log.d("huounion","callStartUpApi onSuccess");
                // A null result body is treated as an init failure with code -1.
                if (result != null) {
                    heart_time = result.getHb_time();
                    SdkConstant.userToken = result.getUser_token();
                    SdkConstant.thirdLoginInfoList = result.getOauth_list();
                    SdkConstant.auto_login = result.getAuto_login();
                    SdkConstant.floatStatus = result.getFloat_status();
                    SdkConstant.touristShow = result.getTourist_show();
                    SdkConstant.mobileAuthLoginShow = result.getMobile_auth_login();
                    SdkConstant.qqLoginShow = result.getQq_login_show();
                    SdkConstant.wxLoginShow = result.getWx_login_show();
                    SdkConstant.thirdAuthTokenNoUse = false;
                    SdkConstant.ptbName = result.getPtbName();
                    if (result.getSite_info() != null) {
                        SdkConstant.floatBg = result.getSite_info().getSite_float();
                        SdkConstant.floatHalfLeft = result.getSite_info().getSite_float_left();
                        SdkConstant.floatHalfRight = result.getSite_info().getSite_float_right();
                        SdkConstant.logo = result.getSite_info().getSite_logo();
                    }
                    // fastLoginTime keeps its previous value unless the server sends a positive
                    // one.
                    if (result.getFast_login_time() > 0)
                        SdkConstant.fastLoginTime = result.getFast_login_time();
                    // Toggle 2 asks for a second-round channel match: install data is reset and
                    // native init restarts with initSecond true, unless setOvertAgainEnable is
                    // true. The rest of this success path still runs afterwards.
                    if (2 == result.getToggle() && !setOvertAgainEnable) {//二轮渠道匹配判断，需要时重新走一次初始化流程
                        SdkNative.resetInstall(mContext);
                        nativeInit(true);
                    }
                    // Read before updateLastInitTime, since updating first would make every call
                    // look like a repeat and the daily log upload would never run.
                    boolean isFirst = LocalApi.getInstance().isFirstInitToday();
                    LocalApi.getInstance().updateLastInitTime();//记录最后初始化时间
                    if (isFirst) {//今日初始化第一次，补打状态日志
                        stateDailyLog();
                    }

                    // Set before the real-name check, so the SDK counts as initialised even when
                    // the host's initSuccess is held back below.
                    initSuccess = true;

                    //是否补实名制
                    UpInfo upInfo = result.getUp_info();
                    // A real-name completion URL stops here: the page opens without a title bar
                    // and the host gets no initSuccess callback on this path.
                    if (upInfo != null && !TextUtils.isEmpty(upInfo.getUrl())) {
                        //需要补实名制
                        startWebView(upInfo.getUrl(), false);
                        return;
                    }

                    LocalApi.getInstance().setAuthIdentify(" ");
                    initSuccess("200", getResources().getString(R.string.InitializationSuccess));

                    // Chat, JunLiangManager promotion setup, nav-bar hiding and the notice page
                    // follow the host callback. A null promotion object skips its setup, and
                    // startWebView ignores an empty notice URL.
                    ChatManager.getInstance().initChat(result.getChat_info());

                    // 渠道相关对接初始化（参数设置等初始化放在这里）
                    initEventPlatform(result.getToutiao());
                    hideActivityNavBar();//适配华为mate9

                    //用户公告
                    startWebView(result.getNotice_url());
                    Log.d("huounion","callStartUpApi end");
                } else {
                    //返回数据为空，按初始化失败处理
                    initError("-1", getResources().getString(R.string.InitializationFailed));
                }
            }

            @Override
            public void onError(int code, String msg) {
                Log.d("huounion","callStartUpApi onError");
                // Server errors reach the host as initError, with the numeric code turned into a
                // string.
                initError(code + "", msg);
            }
        });
    }

    private void initEventPlatform(final PromotionInfo info) {
        if (info == null) return;
        JunLiangManager.init(mContext, info);
    }

    /**
     * 开启在线日志轮询
     */
    public static void onlineLogStart() {
        // Polling starts only after a startup response has supplied a positive heart_time, and it
        // uses the context stored by init.
        if (heart_time > 0) {
            OnlineLogUtils.startPollingService(getInstance().getContext(), heart_time);
        }
    }

    public static void onlineLogClose() {
        OnlineLogUtils.stopPollingService(getInstance().getContext());
    }

    /**
     * Sends a single heartbeat request; the caller's callback handles the reply.
     */
    public void startOnlineLog(HeartBeatServerCallback onlineLogServerCallback) {
        NetworkApi.getInstance().onlineLog().enqueue(onlineLogServerCallback);
    }

    /**
     * 登录
     */
    public void login(Mem data, BaseServerCallback baseServerCallback) {
        // Only this password login opens the login event. The other account requests in this group
        // pass straight through to NetworkApi with the caller's callback.
        EventManager.getInstance().startEvent(EventManager.EVENT_LOGIN, null);
        NetworkApi.getInstance().login(data).enqueue(baseServerCallback);
    }

    /**
     * 试玩游戏
     */
    public void reGone(BaseServerCallback<User> baseServerCallback) {
        NetworkApi.getInstance().reGone().enqueue(baseServerCallback);
    }

    /**
     * 注册
     */
    public void reg(Mem data, BaseServerCallback baseServerCallback) {
        NetworkApi.getInstance().reg(data).enqueue(baseServerCallback);
    }


    /**
     * 手机号验证码发送
     */
    public void send(Sms data, BaseServerCallback baseServerCallback) {
        NetworkApi.getInstance().send(data).enqueue(baseServerCallback);
    }


    /**
     * 注册
     */
    public void regm(Sms sms, Mem mem, BaseServerCallback baseServerCallback) {
        NetworkApi.getInstance().regm(sms, mem).enqueue(baseServerCallback);
    }


    /**
     * 登录（手机号+短信）
     */
    public void loginm(Sms data, BaseServerCallback baseServerCallback) {
        NetworkApi.getInstance().loginm(data).enqueue(baseServerCallback);
    }

    /**
     * 三方登录
     */
    public void loginOauth(Oauth data, BaseServerCallback baseServerCallback) {
        NetworkApi.getInstance().loginOauth(data).enqueue(baseServerCallback);
    }

    /**
     * 三方绑定手机号
     */
    public void bindThirdPlatform(BindPlatformBean data, BaseServerCallback baseServerCallback) {
        NetworkApi.getInstance().bindThirdPlatform(data).enqueue(baseServerCallback);
    }

    /**
     * 一键登录
     */
    public void loginPhone(String token, String cmCode, String mem_id, BaseServerCallback baseServerCallback) {
        NetworkApi.getInstance().loginPhone(token, cmCode,mem_id).enqueue(baseServerCallback);
    }


    /**
     * 获取用户认证信息
     */
    public void getUserDetail(BaseServerCallback baseServerCallback) {
        NetworkApi.getInstance().getUserDetail().enqueue(baseServerCallback);
    }

    /**
     * 通过Sp缓存的用户token来登录
     */
    public void loginByToken(BaseServerCallback baseServerCallback) {
        NetworkApi.getInstance().loginByToken().enqueue(baseServerCallback);
    }

    /**
     * 角色信息提交
     */
    public void upRole(Role role, BaseServerCallback baseServerCallback) {
        Log.d("Zenrotor","ZenroTorManager upRole");
        // Unlike setRole, this does no validation and leaves SdkConstant and JunLiangManager
        // untouched.
        NetworkApi.getInstance().upRole(role).enqueue(baseServerCallback);
    }

    /**
     * 查询轮询
     */
    public void queryOrder(String order_id, BaseServerCallback<QueryOrder> baseServerCallback) {
        NetworkApi.getInstance().queryOrder(order_id).enqueue(baseServerCallback);
    }

    /**
     * 当前支付的游戏订单号（支付结果回调给游戏）
     */
    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setIsQueryOrder(boolean isQueryOrder) {
        this.isQueryOrder = isQueryOrder;
    }

    /**
     * 微信支付 API，配置了 SdkConstant.WX_APPID 时创建
     */
    public IWXAPI getIwxapi() {
        // Created on the first call and cached. While WX_APPID is empty this returns null, and a
        // later call tries again once the id is set.
        if (iwxapi == null && !TextUtils.isEmpty(SdkConstant.WX_APPID)) {
            iwxapi = WXAPIFactory.createWXAPI(mContext, SdkConstant.WX_APPID);
        }
        return iwxapi;
    }

    /**
     * 忘记密码，发送短信
     */
    public void passwordSendSms(String mobile, BaseServerCallback baseServerCallback) {
        NetworkApi.getInstance().passwordSendSms(mobile).enqueue(baseServerCallback);
    }

    /**
     * 找回密码，短信验证
     */
    public void passwordSmsVerify(String mobile, final String sms_code, final BaseServerCallback baseServerCallback) {
        NetworkApi.getInstance().passwordSmsVerify(mobile, sms_code).enqueue(baseServerCallback);
    }


    /**
     * 找回密码，重置密码
     */
    public void resetPassword(Mem data, String token, BaseServerCallback baseServerCallback) {
        NetworkApi.getInstance().resetPassword(data, token).enqueue(baseServerCallback);
    }

    /**
     * 获取该设备下所有用户
     */
    public void getAccountList(BaseServerCallback baseServerCallback) {
        NetworkApi.getInstance().getAccountList().enqueue(baseServerCallback);
    }


    /**
     * 在同一设备上添加账号
     */
    public void addAccount(String mem_id, BaseServerCallback baseServerCallback) {
        NetworkApi.getInstance().addAccount(mem_id).enqueue(baseServerCallback);
    }


    /**
     * 在同一设备上切换其他账号登陆
     */
    public void switchAccount(String mem_id, BaseServerCallback baseServerCallback) {
        NetworkApi.getInstance().switchAccount(mem_id).enqueue(baseServerCallback);
    }

    /**
     * 获取客服信息
     */
    public void customerService(BaseServerCallback baseServerCallback) {
        NetworkApi.getInstance().customerService().enqueue(baseServerCallback);
    }

    /**
     * Runs off the main thread to read the stored crash log, skipping an empty log. The log is
     * cleared only after a successful upload, so a failed upload is tried again at the next day's
     * first init.
     */
    private static void stateDailyLog() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String exceptionLog = LocalApi.getInstance().getUncaughtExceptionLog();
                if (TextUtils.isEmpty(exceptionLog)) return;//为空就略过
                NetworkApi.getInstance().uploadErrorLog(exceptionLog).enqueue(new LogServerCallback() {
                    @Override
                    public void onSuccess(Object result, String msg) {
                        LocalApi.getInstance().clearExceptionLog();
                    }
                });
            }
        }).start();
    }

    /**
     * 初始化成功
     *
     * @param code
     * @param msg
     */
    private void initSuccess(String code, String msg) {
        // Closes the init event as successful, then calls the host's initSuccess(code, msg) by
        // reflection. initError does the same with the failure outcome.
        EventManager.getInstance().endEvent(EventManager.EVENT_INIT, true, msg);
        ReflectUtils.reflect(mSdkHostApiCls).method("initSuccess", new Object[]{code, msg});
    }

    private void initError(String code, String msg) {
        EventManager.getInstance().endEvent(EventManager.EVENT_INIT, false, msg);
        ReflectUtils.reflect(mSdkHostApiCls).method("initError", new Object[]{code, msg});
    }

    //=======================================浮窗===================================================
    public void showFloatView() {
        // The preloaded web view is destroyed first, even when floatStatus is 1 and no float is
        // shown.
        this.destroyCplWebView();

        if (1 == SdkConstant.floatStatus) {
            return;
        }

        getAttachViewController().showFloatView();
    }

    public void removeNoticeView() {
        // The field is checked rather than the getter, so hiding never creates a controller only
        // to hide it.
        if (noticeViewController != null)
            getNoticeViewController().hideFloatView();
    }

    public void showNoticeView(String title, String message) {
        getNoticeViewController().showFloatView(title, message);
    }

    public void removeFloatView() {
        if (attachViewController != null)
            getAttachViewController().hideFloatView();
    }

    public void openUcenter() {
        // The float menu opens only for a logged-in user; otherwise nothing happens.
        if (LoginControl.isLogin())
            getAttachViewController().showFloatMenuActivity();
    }

    public void setScreenOrientation(int screenOrientation) {
        LogUtils.d("orientation = " + screenOrientation);
        this.screenOrientation = screenOrientation;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public void recycle() {
        // Stops heartbeat polling, cleans up the float view and drops pending main-thread work. A
        // background thread then waits 2000 ms and ends the whole process with System.exit(0); an
        // interrupt only shortens the wait.
        onlineLogClose();
        getAttachViewController().cleanUpBeforeDestroy();
        mHandler.removeCallbacksAndMessages(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //等待Activity销毁释放占用的资源
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                }
                System.exit(0);
            }
        }).start();
    }

    //=======================================SDK接口内部处理=========================================

    private int TYPE_NORMAL_LOGOUT = 1;
    /**
     * Logout types passed to logoutExecute and then to the host's logoutSuccess or logoutError as
     * the first argument.
     */
    private int TYPE_SWITCH_ACCOUNT = 2;
    private int TYPE_TOKEN_INVALID = 3;

    /**
     * 退出方法
     */
    public void logout() {
        // Only a normal logout opens the logout event here; switchAccount goes straight to
        // logoutExecute with type 2.
        if (IsFastClickUtils.isFastClick(1000)) {
            return;
        }
        if (!checkCallOk(true)) return;
        EventManager.getInstance().startEvent(EventManager.EVENT_LOGOUT, null);
        logoutExecute(TYPE_NORMAL_LOGOUT);
    }

    /**
     * 切换账号
     */
    public void switchAccount() {
        if (IsFastClickUtils.isFastClick(1000)) {
            return;
        }
        if (!checkCallOk(true)) return;
        logoutExecute(TYPE_SWITCH_ACCOUNT);
    }

    /**
     * 退出操作
     *
     * @param type 1普通退出，2切换账号，3token失效
     */
    public void logoutExecute(final int type) {
        // The heartbeat stop, guard reset and notice removal happen before the login check, so
        // they still run when the host then gets logoutError(type, "-1000").
        LogUtils.e("logoutExecute");
        onlineLogClose();//结束在线日志

        isNotifyLogin = false;

        ZenroTorManager.getInstance().removeNoticeView();
        if (!LoginControl.isLogin()) {
            ReflectUtils.reflect(mSdkHostApiCls).method("logoutError", new Object[]{type, "-1000", getResources().getString(R.string.NotLoggedIn)});
            return;
        }
        // Type 3, token invalid, clears the login locally and reports success without calling the
        // server.
        if (type == TYPE_TOKEN_INVALID) {
            LoginControl.clearLogin();
            SPUtils.getInstance().put("third_auth_token", "");
            ReflectUtils.reflect(mSdkHostApiCls).method("logoutSuccess", new Object[]{type, "200", getResources().getString(R.string.ExitSuccess)});
            return;
        }
        // For types 1 and 2 the session is cleared only after the server confirms. On error the
        // local login is kept, and the host receives the server code as a string.
        NetworkApi.getInstance().logout().enqueue(new BaseServerCallback<Notice>() {
            @Override
            public void onSuccess(Notice notice, String msg) {
                LoginControl.clearLogin();
                SPUtils.getInstance().put("third_auth_token", "");
                removeFloatView();
                ReflectUtils.reflect(mSdkHostApiCls).method("logoutSuccess", new Object[]{type, "200", getResources().getString(R.string.ExitSuccess)});
                EventManager.getInstance().endEvent(EventManager.EVENT_LOGOUT, true, null);
                ChatManager.getInstance().logout();
            }

            @Override
            public void onError(int code, String msg) {
                ReflectUtils.reflect(mSdkHostApiCls).method("logoutError", new Object[]{type, String.valueOf(code), msg});
                EventManager.getInstance().endEvent(EventManager.EVENT_LOGOUT, false, "code=" + code + "_msg=" + msg);
            }
        });
    }

    /**
     * 登录成功回调
     *
     * @param user_name
     * @param passwd
     * @param user
     */
    public void loginSuccess(String user_name, String passwd, User user) {
        // Stores the user and its token in both LoginControl and SdkConstant, then chooses the
        // next step. A pending small-account switch goes straight to auth. Otherwise the float web
        // view is preloaded, and account_show decides between an account web page, the account
        // picker, or auth.
        this.user = user;

        LoginControl.saveUserToken(user.user_token);
        SdkConstant.userToken = user.user_token;
        SdkConstant.auto_login = 1;

        if (!TextUtils.isEmpty(user.float_url)) {//游戏跳转页面用这个变量保存
            NetworkApi.floatUrl = user.float_url;
        }

        /** 游戏版保存用户名 */
        if (!TextUtils.isEmpty(user_name) && !TextUtils.isEmpty(passwd)) {
            // Saved credentials are kept as one row per user name: an existing row is deleted
            // before the new pair is inserted.
            boolean saveUsername = UserLoginInfodao.getInstance(Utils.getApp()).findUserLoginInfoByName(user_name);
            if (!saveUsername) {
                UserLoginInfodao.getInstance(Utils.getApp()).saveUserLoginInfo(user_name, passwd);
            } else {//先删除数据,然后再插入数据
                UserLoginInfodao.getInstance(Utils.getApp()).deleteUserLoginByName(user_name);
                UserLoginInfodao.getInstance(Utils.getApp()).saveUserLoginInfo(user_name, passwd);
            }
        }

        ZenroTorManager.getInstance().setFloatInfo(user.float_point);
        ZenroTorManager.getInstance().setNotice(user.notice);

        // The switch flag is used up here, so only the first login after it is set skips the
        // preload and the account screens.
        if (SdkConfig.HAS_SWITCH_LITTLE_ACCOUNT) {
            SdkConfig.HAS_SWITCH_LITTLE_ACCOUNT = false;
            auth();
        } else {
            preloadingCplWebView();
            // account_show "2" needs a non-empty account_url and opens it with back-close
            // disabled, and "3" opens the account picker; the host is not notified in these two
            // branches. Any other value goes to auth, so "2" with an empty URL also goes to auth.
            if (!TextUtils.isEmpty(user.account_url) && "2".equals(user.account_show)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", user.account_url);
                bundle.putBoolean("forbid_back_close", true);
                getInstance().startPluginActivity(FloatMenuWebActivity.class, bundle);
            } else if ("3".equals(user.account_show)) {
                DLIntent intent = new DLIntent("com.zenrotor.sdkcore", HuoSelectAccountActivity.class);
                DLPluginManager.getInstance(getContext()).startPluginActivity(getContext(), intent);
            } else {
                auth();
            }
        }
    }

    /**
     * 获取UserActivity
     *
     * @return
     */
    public UserActivity getUserActivity(){
        // Casts whatever activity ViewStackManager holds; any other activity type throws
        // ClassCastException.
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }

    public User getUser() {
        return user;
    }

    /**
     * Needs user to be set. Real-name checking becomes mandatory only when auth_info exists,
     * user.url is non-empty and the auth status is not 2; the URL then opens in the float web view
     * instead of notifying the host. Example: status 1 with a URL opens the page, while status 2
     * notifies at once.
     */
    private void auth(){
        if(user.auth_info!=null){
            if(!TextUtils.isEmpty(user.url)&&user.auth_info.getStatus()!=2){
                //强制认证
                ZenroTorManager.getInstance().startWebView(user.url);
            }else{
                //非强制认证
                notifyGameLoginResult();
            }
        }else{
            notifyGameLoginResult();
        }
    }

    /**
     * Builds a HuoWebView for the float URL and exposes JSCommonApi to page script under the name
     * "huo", with user and third-login handlers attached. Any exception is only printed.
     */
    private void preloadingCplWebView() {
        try {
            if (!TextUtils.isEmpty(NetworkApi.floatUrl)) {
                cplWebView = new HuoWebView(getContext());
                JSCommonApi api = new JSCommonApi(getMainActivity(), cplWebView, "andsdk");
                api.setIUserHandler(new UserHandler(getMainActivity()));
                api.setIThirdLoginHandler(new ThirdLoginHandler(getMainActivity()));
                cplWebView.addJavascriptInterface(api, "huo");
                cplWebView.loadUrl(NetworkApi.floatUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides, empties and destroys the view, then drops the reference so a later preload builds a
     * new one. Errors are printed.
     */
    private void destroyCplWebView() {
        if (cplWebView != null) {
            try {
                cplWebView.setVisibility(View.GONE);
                cplWebView.removeAllViews();
                cplWebView.destroy();
                cplWebView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通知游戏，登录结果
     */
    private void notifyGameLoginResult() {
        // Returns at once when this login has already been reported, so repeat calls from auth and
        // loginSuccess(InnerAuthInfo) have no further effect.
        if (isNotifyLogin)
            return;

        if (user == null) {//此处不应为空
            LogUtils.e("user为空时调用了notifyGameLoginResult()");
            return;
        }
        ZenroTorManager.onlineLogStart();
        // The host receives the login as one JSON string. isAuthentication is true only when
        // is_auth equals 2, and the other auth fields are copied as they are.
        LogincallBack result = new LogincallBack(user.mem_id, user.uid, user.cp_user_token, false);
        if (user.auth_info != null) {
            result.authInfo.isAuthentication = user.auth_info.getIs_auth() == 2;
            result.authInfo.realname = user.auth_info.getRealName();
            result.authInfo.idNumber = user.auth_info.getId_card();
            result.authInfo.birthday = user.auth_info.getBirthday();
        }
        ReflectUtils.reflect(mSdkHostApiCls).method("loginSuccess",
                new Object[]{new com.google.gson.Gson().toJson(result)});
        EventManager.getInstance().endEvent(EventManager.EVENT_LOGIN, true, new Gson().toJson(new Mem(user.mem_id, user.user_token)));

        // The float view is shown 500 ms later on the main handler rather than at once; recycle
        // cancels it if it is still pending.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("float", "show");
                ZenroTorManager.this.showFloatView();
            }
        }, 500);

        JunLiangManager.getJunLiangApi().setUserUniqueID(user.mem_id);
        JunLiangManager.getJunLiangApi().setUserLogin(String.valueOf(user.type));

        ZenroTorManager.isNotifyLogin = true;

        //显示用户公告
        if (!TextUtils.isEmpty(user.bulletin_url)) {
            ZenroTorManager.getInstance().startWebView(user.bulletin_url);
        }

        //定点提醒（快到还款日了）
        RecentRepay recentRepay = user.recent_repay;
        // The repayment reminder screen opens only when both message and url are non-empty.
        if (recentRepay != null) {
            String message = recentRepay.getMessage();
            String url = recentRepay.getUrl();
            if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(url)) {
                Bundle bundle = new Bundle();
                bundle.putString("message", message);
                bundle.putString("url", url);
                ZenroTorManager.getInstance().startPluginActivity(ShowRecentRepayActivity.class, bundle);
            }
        }

        ChatManager.getInstance().initChatLoginConfig();
    }

    public void selectAccountLoginSuccess(String mem_id, String token) {
        // Needs an existing user. Only mem_id and user_token are rewritten and the token is saved;
        // the host is not notified and the guard flag is left as it is.
        LogUtils.d("selectAccountLogin_before_mem_id", user.mem_id);
        LogUtils.d("selectAccountLogin_before_user_token", user.user_token);
        this.user.mem_id = mem_id;
        this.user.user_token = token;
        LogUtils.d("selectAccountLogin_after_mem_id", user.mem_id);
        LogUtils.d("selectAccountLogin_after_user_token", user.user_token);

        LoginControl.saveUserToken(user.user_token);
        SdkConstant.userToken = user.user_token;

    }

    /**
     * 实名认证登录结果，此处表明已经走过实名验证了
     *
     * @param innerAuthInfo 认证信息
     */
    public void loginSuccess(InnerAuthInfo innerAuthInfo) {
        // Only non-null auth info replaces the stored one. The host is then notified unless this
        // login was already reported.
        if (innerAuthInfo != null) {
            this.user.auth_info = innerAuthInfo;
        }
        notifyGameLoginResult();
    }

    /**
     * 登录失败回调
     *
     * @param status
     * @param desc
     */
    public void loginError(int status, String desc) {
        // Reports the failure, closes the login event, resets the report guard so a retry can
        // notify again, and hides the float and notice views.
        ReflectUtils.reflect(mSdkHostApiCls).method("loginError", new Object[]{status, desc});
        EventManager.getInstance().endEvent(EventManager.EVENT_LOGIN, false, new StringBuffer().append("code=").append(status).append("msg=").append(desc).toString());
        isNotifyLogin = false;
        removeFloatView();
        removeNoticeView();
    }

    /**
     * 支付成功回调
     *
     * @param cp_order_id  商品订单号
     * @param productPrice 商品价格
     */
    public void paymentSuccess(final String cp_order_id, final float productPrice) {
        // SdkConstant.bind_mobile_url holds whatever the last pay call stored, so a non-empty
        // value opens that page on each success. The host callback is sent only while paying is
        // true.
        if (!TextUtils.isEmpty(SdkConstant.bind_mobile_url))
            ZenroTorManager.getInstance().startWebView(SdkConstant.bind_mobile_url);

        JunLiangManager.getJunLiangApi().setPurchase(true);
        if (paying)
            ReflectUtils.reflect(mSdkHostApiCls).method("paymentSuccess", new Object[]{cp_order_id, productPrice});
        paying = false;
    }

    /**
     * 支付失败回调
     *
     * @param status 失败原因
     * @param desc   错误信息
     */
    public void paymentError(int status, String desc, float productPrice) {
        // JunLiangManager is told of the failure even when paying is already false and the host
        // callback is skipped.
        JunLiangManager.getJunLiangApi().setPurchase(false);
        if (paying)
            ReflectUtils.reflect(mSdkHostApiCls).method("paymentError", new Object[]{status, desc, productPrice});
        paying = false;
    }

    /**
     * 角色上传成功回调
     */
    private void submitSuccess() {
        ReflectUtils.reflect(mSdkHostApiCls).method("submitSuccess");
    }

    /**
     * 角色上传失败回调
     */
    private void submitFail(String msg) {
        ReflectUtils.reflect(mSdkHostApiCls).method("submitFail", new Object[]{msg});
    }

    /**
     * 用于动态申请权限
     *
     * @param message
     * @param permissions
     * @param fullCallback
     */
    public void applyPermission(String message, String[] permissions, PluginPermissionUtils.FullCallback fullCallback) {
        // Forwards three arguments to the host's applyPermission, while startUp calls a
        // no-argument method of the same name.
        ReflectUtils.reflect(mSdkHostApiCls).method("applyPermission", new Object[]{message, permissions, fullCallback});
    }

    public DLPluginPackage getDLPluginPackage() {
        return DLPluginManager.getInstance(mContext).getPackage("com.zenrotor.sdkcore");
    }

    /**
     * 启动DL包中的Activity
     *
     * @param activityClass Activity.class
     */
    public void startPluginActivity(Class activityClass) {
        DLIntent intent = new DLIntent("com.zenrotor.sdkcore", activityClass);
        DLPluginManager.getInstance(mContext).startPluginActivity(mContext, intent);
    }

    /**
     * 启动DL包中的Activity
     */
    public void startPluginActivity(Class activityClass, Map<String, String> paramsMap) {
        DLIntent intent = new DLIntent("com.zenrotor.sdkcore", activityClass);
        // A null map falls back to the plain overload; otherwise each entry becomes a string
        // extra.
        if (paramsMap == null) {
            startPluginActivity(activityClass);
        } else {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
            DLPluginManager.getInstance(mContext).startPluginActivity(mContext, intent);
        }
    }

    /**
     * 启动DL包中的Activity
     */
    public void startPluginActivity(Class activityClass, Bundle bundle) {
        DLIntent intent = new DLIntent("com.zenrotor.sdkcore", activityClass);
        // A null bundle falls back to the plain overload.
        if (bundle == null) {
            startPluginActivity(activityClass);
        } else {
            intent.putExtras(bundle);
            DLPluginManager.getInstance(mContext).startPluginActivity(mContext, intent);
        }
    }

    /**
     * @param activityClass Activity.class
     * @param requestCode   请求码，用于判断使用哪个码
     */
    public void startPluginActivityForResult(Class activityClass, int requestCode) {
        DLIntent intent = new DLIntent("com.zenrotor.sdkcore", activityClass);
        DLPluginManager.getInstance(mContext).startPluginActivityForResult(mContext, intent, requestCode);
    }

    //=======================================辅助方法===============================================
    private boolean checkRoleInfoParam(Role role) {
        // Stops at the first failure with one toast. The event must be above 0, ids and names only
        // need to be non-null so empty strings pass, and level and VIP must be at least 0.
        // Example: event 0 fails, while level 0 passes.
        if (role == null) {
            Toast.makeText(mContext, getResources().getString(R.string.RoleInfoCannotBeEmpty), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (role.getEvent() <= 0) {
            Toast.makeText(mContext, getResources().getString(R.string.RoleUploadTypeCannotBeEmpty), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (role.getServer_id() == null) {
            Toast.makeText(mContext, getResources().getString(R.string.ServerIDCannotBeEmpty), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (role.getServer_name() == null) {
            Toast.makeText(mContext, getResources().getString(R.string.ServerNameCannotBeEmpty), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (role.getRole_id() == null) {
            Toast.makeText(mContext, getResources().getString(R.string.RoleIDCannotBeEmpty), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (role.getRole_name() == null) {
            Toast.makeText(mContext, getResources().getString(R.string.RoleNameCannotBeEmpty), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (role.getRole_level() < 0) {
            Toast.makeText(mContext, getResources().getString(R.string.RoleLevelCannotBeEmpty), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (role.getRole_vip() < 0) {
            Toast.makeText(mContext, getResources().getString(R.string.PlayerVipLevelCannotBeEmpty), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 调用api接口前，对内部条件进行检测，返回是否可以继续
     *
     * @return
     */
    private boolean checkCallOk(boolean needInit) {
        // Throws instead of returning false. needInit false checks only the context, while every
        // caller in this class passes true.
        if (mContext == null)
            throw new RuntimeException("请在调用initSdk方法后调用此方法！");

        if (needInit) {
            if (!initSuccess) {
                ToastUtils.showShort(getResources().getString(R.string.InitializedFailedAndReopen));
                return false;
            }
        }
        return true;
    }

    /**
     * 获取悬浮点击事件处理控制类对象
     *
     * @return
     */
    public AttachViewController getAttachViewController() {
        if (attachViewController == null) attachViewController = new AttachViewController();
        return attachViewController;
    }

    public NoticeViewController getNoticeViewController() {
        if (noticeViewController == null) noticeViewController = new NoticeViewController();
        return noticeViewController;
    }

    public void runUiThread(Runnable runnable) {
        // Posts to the main looper even when already on it, so the runnable always runs later and
        // never inline.
        mHandler.post(runnable);
    }

    public FloatWebView getFloatWebView() {
        // Built once against the activity on top at first use and reused afterwards, even after
        // that activity changes.
        if (floatWebView == null)
            floatWebView = new FloatWebView(ActivityDetector.getTopActivityByReflection());
        return floatWebView;
    }

    public void startWebView(final String url) {
        startWebView(url, true);
    }

    public void startWebView(final String url, boolean isNeedTitle) {
        // A null or empty URL is logged and ignored, so callers pass optional server URLs
        // unchecked. The one-argument overload always asks for a title bar.
        if (TextUtils.isEmpty(url)) {
            LogUtils.e("传入的URL为空");
            return;
        }
        getFloatWebView().loadUrl(url, isNeedTitle);
    }

    /**
     * 适配华为mate9 隐藏底部虚拟键
     */
    public void hideActivityNavBar() {
        // Applies immersive full-screen flags to the current top activity. Any failure, including
        // a null activity, is caught and printed.
        try {
            Activity mTopActivityByReflection = ActivityDetector.getTopActivityByReflection();
            mTopActivityByReflection.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否横屏
     *
     * @return
     */
    public boolean isLandScape() {
        // A stored orientation of 0 means the live configuration is read; otherwise the stored
        // value is compared. Example: setScreenOrientation(2) makes this true whatever the device
        // does, since ORIENTATION_LANDSCAPE is 2.
        return Configuration.ORIENTATION_LANDSCAPE == (getScreenOrientation() == 0 ? getContext().getResources().getConfiguration().orientation : getScreenOrientation());
    }

    public void setPrivacyPolicyBean(PrivacyPolicyBean privacyPolicyBean) {
        this.privacyPolicyBean = privacyPolicyBean;
    }

    public PrivacyPolicyBean getPrivacyPolicyBean() {
        return privacyPolicyBean;
    }

    /**
     * 获取用户协议网页
     */
    public void getUserAgreement() {
        // Opens WebViewActivity with the post title and HTML body as the string extras title and
        // htmlText. Errors are ignored, so a failed request shows nothing. getUserPrivacy and
        // getThirdPartyShare follow the same pattern.
        NetworkApi.getInstance().getUserAgreement().enqueue(new BaseServerCallback<AgreementBean>() {
            @Override
            public void onSuccess(AgreementBean result, String msg) {
                String title = result.getPost_title();
                String htmlText = result.getPost_content();
                Map<String, String> params = new HashMap<>();
                params.put("title", title);
                params.put("htmlText", htmlText);
                ZenroTorManager.getInstance().startPluginActivity(WebViewActivity.class, params);
            }

            @Override
            protected void onError(int code, String msg) {
            }
        });
    }

    /**
     * 获取隐私政策网页
     */
    public void getUserPrivacy() {
        NetworkApi.getInstance().getUserPrivacy().enqueue(new BaseServerCallback<AgreementBean>() {
            @Override
            public void onSuccess(AgreementBean result, String msg) {
                String title = result.getPost_title();
                String htmlText = result.getPost_content();
                Map<String, String> params = new HashMap<>();
                params.put("title", title);
                params.put("htmlText", htmlText);

                ZenroTorManager.getInstance().startPluginActivity(WebViewActivity.class, params);
            }
            @Override
            protected void onError(int code, String msg) {
            }
        });
    }

    /**
     * 获取第三方信息共享页面
     */
    public void getThirdPartyShare() {
        NetworkApi.getInstance().getThirdPartyShare().enqueue(new BaseServerCallback<AgreementBean>() {
            @Override
            public void onSuccess(AgreementBean result, String msg) {
                String title = result.getPost_title();
                String htmlText = result.getPost_content();
                Map<String, String> params = new HashMap<>();
                params.put("title", title);
                params.put("htmlText", htmlText);

                ZenroTorManager.getInstance().startPluginActivity(WebViewActivity.class, params);
            }
            @Override
            protected void onError(int code, String msg) {
            }
        });
    }

    public void gotoWebViewDialog(Context context, int dialogType) {
        getInstance().getPrivacyPolicyBean();

        // 0 opens the user agreement, 1 the privacy policy and 2 the third-party sharing page;
        // other values do nothing.
        if (dialogType == 0) {
            getInstance().getUserAgreement();
        } else if (1 == dialogType) {
            getInstance().getUserPrivacy();
        } else if (2 == dialogType) {
            getInstance().getThirdPartyShare();
        }
    }

    public void initSharedSdk() {
        // These three methods only forward to host methods of the same name through reflection.
        ReflectUtils.reflect(mSdkHostApiCls).method("initSharedSdk");
    }

    public void initThirdType(String json) {
        ReflectUtils.reflect(mSdkHostApiCls).method("initThirdType", new Object[]{json});
    }

    public void loginByThirdType(int type) {
        ReflectUtils.reflect(mSdkHostApiCls).method("loginByThirdType", new Object[]{type});
    }

    private IHuoLogin.IHuoLoginListener iHuoLoginListener;

    public void setHuoLoginListener(IHuoLogin.IHuoLoginListener huoLoginListener) {
        this.iHuoLoginListener = huoLoginListener;
    }

    /**
     * Results are dropped when no listener is registered. Otherwise the JSON is parsed into
     * ThirdLoginRequestBean, and a malformed string throws JsonSyntaxException to the caller.
     */
    public void callbackThirdAuthResult(int type, String status, String json) {
        if (iHuoLoginListener != null) {
            ThirdLoginRequestBean bean = new Gson().fromJson(json, ThirdLoginRequestBean.class);
            iHuoLoginListener.onLoginResult(type, status, bean);
        }
    }

    public void exitGame() {
    }

    public Resources getResources() {
        // Strings and other resources come from the loaded com.zenrotor.sdkcore plugin package,
        // not from the host app.
        return getDLPluginPackage().resources;
    }
}
