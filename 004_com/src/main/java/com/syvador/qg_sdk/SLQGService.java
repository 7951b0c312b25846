/*
 * Connects the game SDK's lifecycle, login, logout, exit, payment and role reporting to the
 * QuickSDK channel classes through static methods. initData must run first. It reads the product
 * code and key from the manifest meta-data, registers the init, switch-account, logout and exit
 * notifiers, and then starts the channel SDK. Both first logins and account switches pass through
 * loginWithChannelQG, which exchanges the channel uid and token with the game server and hands the
 * reply to the login callback read from SLQGSDK.instance. Payment creates an order on the server,
 * then feeds the server's reply into the channel pay call, with results going to the pay callback
 * on that same instance.
 */
package com.syvador.qg_sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.syvador.game.slsdk.callback.SLResponseCallback;
import com.syvador.game.slsdk.model.SLOrder;
import com.syvador.game.slsdk.model.SLRoleData;
import com.syvador.game.slsdk.networking.SLHttpManager;
import com.syvador.game.slsdk.networking.SLHttpParamUtil;
import com.syvador.game.slsdk.sdk.SLGameSDK;
import com.syvador.game.slsdk.sdk.SLSDKConfig;
import com.syvador.game.slsdk.services.SLSDKService;
import com.syvador.game.slsdk.utils.SLCommonUtils;
import com.syvador.game.slsdk.utils.SLTimeUtil;
import com.syvador.game.slsdk.utils.SLUIManager;

import org.json.JSONObject;

/**
 * Holds no fields of its own; everything it reads or writes lives in SLQGSDK, SLGameSDK,
 * SLQGAppData, SLSDKConfig and SLHttpManager.instance, so every call shares that static state.
 */
public class SLQGService {

    /**
     * 页面生命周期函数
     */
    public static void appOnActivityResult(final int requestCode, final int resultCode, final Intent data){
        // Unlike the activity hooks below, this method and appOnNewIntent forward with no null
        // check, and the channel SDK receives SLGameSDK.context rather than an activity argument.
        Sdk.getInstance().onActivityResult(SLGameSDK.context, requestCode, resultCode, data);
    }
    public static void appOnCreate(Activity activity){
        // A null activity is dropped silently, so the channel SDK never sees that lifecycle event;
        // the same guard repeats in each activity hook below.
        if (activity != null){
            Sdk.getInstance().onCreate(activity);
        }
    }
    public static void appOnDestory(Activity activity){
        if (activity != null){
            Sdk.getInstance().onDestroy(activity);
        }
    }
    public static void appOnNewIntent(Intent intent){
        Sdk.getInstance().onNewIntent(intent);
    }
    public static void appOnPause(Activity activity){
        if (activity != null){
            Sdk.getInstance().onPause(activity);
        }
    }
    public static void appOnReStart(Activity activity){
        if (activity != null){
            Sdk.getInstance().onRestart(activity);
        }
    }
    public static void appOnResume(Activity activity){
        if (activity != null){
            Sdk.getInstance().onResume(activity);
        }
    }
    public static void appOnStart(Activity activity){
        if (activity != null){
            Sdk.getInstance().onStart(activity);
        }
    }
    public static void appOnStop(Activity activity){
        if (activity != null){
            Sdk.getInstance().onStop(activity);
        }
    }
    /**
     * 退出
     */
    public static void exitGame(){
        // When isShowExitDialog reports true, exit is handed to the channel SDK, and the
        // ExitNotifier registered in initData finishes SLQGSDK.context on success; otherwise the
        // game's own alert from SLUIManager is shown.
        if (QuickSDK.getInstance().isShowExitDialog()){
            Sdk.getInstance().exit(SLQGSDK.context);
        } else {
            SLUIManager.showExitAlert();
        }
    }
    /**
     * 初始化
     * */
    public static void initData(final SLResponseCallback callback){
        try {
            // A missing meta-data bundle, a missing QG_P_CODE or QG_P_KEY (getString then yields
            // null and replace throws) or a failed package lookup all land in the catch, which
            // reports one error and returns before any notifier is set or init is called.
            ApplicationInfo appInfo = SLQGSDK.context.getPackageManager().getApplicationInfo(SLQGSDK.context.getPackageName(), PackageManager.GET_META_DATA);
            // replace strips every "qg_" occurrence, not only a leading one; for example, a
            // meta-data value of "qg_abc" becomes "abc".
            SLQGAppData.QG_PRODUCT_CODE = appInfo.metaData.getString("QG_P_CODE").replace("qg_","");
            SLQGAppData.QG_PRODUCT_KEY = appInfo.metaData.getString("QG_P_KEY").replace("qg_","");

            SLCommonUtils.log("QG_PRODUCT_CODE:" + SLQGAppData.QG_PRODUCT_CODE);
            SLCommonUtils.log("QG_PRODUCT_KEY:" + (SLQGAppData.QG_PRODUCT_KEY.isEmpty() ? "" : "***"));
        } catch (Exception e){
            SLCommonUtils.log("quick sdk渠道参数不正确,请检查参数是否配置");
            SLHttpParamUtil.errorCall("quick sdk渠道参数缺失", callback);
            return;
        }
        // 初始化回调
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            // The notifiers are registered before the Sdk init call at the end of this method, so
            // its outcome reaches the callback; the two strings the channel passes on failure are
            // not forwarded.
            @Override
            public void onSuccess() {
                // 初始化成功
                SLCommonUtils.log("quick sdk初始化成功");
                SLHttpParamUtil.successCall("quick sdk初始化成功", callback);
            }
            @Override
            public void onFailed(String s, String s1) {
                // 初始化失败
                SLCommonUtils.log("quick sdk初始化失败");
                SLHttpParamUtil.errorCall("quick sdk初始化失败", callback);
            }
        });
        // 切换账号的回调
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            // A switch drops the old server session first, then repeats the login exchange for the
            // new account with isLogin false, so the login callback gets "isLogin":"0" and can
            // tell a switch from a first login.
            @Override
            public void onSuccess(UserInfo info) {
                // 切换账号成功
                SLCommonUtils.log("quick game - setSwitchAccountNotifier - onSuccess：" + info.toString());
                //切换了账号，重新退出服务器
                SLHttpManager.instance.loginOut();
                String uid = info.getUID();
                String token = info.getToken();
                // String concatenation turns the channel type into text for the server call;
                // parentChannelType is only logged.
                String channelType = "" + Extend.getInstance().getChannelType();
                String parentChannelType = "" + Extend.getInstance().getParentChannelType();
                SLCommonUtils.log("qiuck sdk登录成功，uid：" + uid + "，channelType：" + channelType + "，parentChannelType：" + parentChannelType);
                // The uid is stored before the server exchange, so SLQGSDK holds the new uid even
                // if that exchange fails.
                SLQGSDK.instance.setUid(uid);
                SLQGService.loginWithChannelQG(uid, token, channelType, false);
            }
            @Override
            public void onFailed(String s, String s1) {
                SLCommonUtils.log("quick game - setSwitchAccountNotifier - onFailed：" + s);
            }
            @Override
            public void onCancel() {
                // 切换账号取消，不调用登录接口
                SLCommonUtils.log("quick game - setSwitchAccountNotifier - onCancel");
            }
        });
        // 用户注销的回调
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                SLCommonUtils.log("quick sdk 用户注销成功");
                // Clearing the uid and the server session keeps SLQGSDK and the server in step
                // with the channel once a logout started by loginOut succeeds; a failed logout
                // changes neither.
                SLQGSDK.instance.setUid("");
                SLHttpManager.instance.loginOut();
            }
            @Override
            public void onFailed(String s, String s1) {
                SLCommonUtils.log("quick sdk 用户注销失败");
            }
        });
        // 退出游戏的回调，退出SDK
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            // Finishing SLQGSDK.context closes the game activity; a failed exit leaves the game
            // running and tells no callback.
            @Override
            public void onSuccess() {
                // 退出游戏
                SLQGSDK.context.finish();
            }
            @Override
            public void onFailed(String s, String s1) {
                // 退出失败
            }
        });

        //初始化sdk
        Sdk.getInstance().init(SLGameSDK.context, SLQGAppData.QG_PRODUCT_CODE, SLQGAppData.QG_PRODUCT_KEY);
    }
    /**
     * 登录
     * */
    public static void login(){
        //设置登录监听
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            // The login notifier is set on every login call, before User.login below, so this
            // listener hears that login's result; a channel success is not final until
            // loginWithChannelQG gets the server's answer.
            @Override
            public void onSuccess(UserInfo info) {
                // 登录成功
                String uid = info.getUID();
                String token = info.getToken();
                String channelType = "" + Extend.getInstance().getChannelType();
                String parentChannelType = "" + Extend.getInstance().getParentChannelType();
                SLCommonUtils.log("qiuck sdk登录成功，uid：" + uid + "，channelType：" + channelType + "，parentChannelType：" + parentChannelType);
                // As in the switch path, the uid is stored before the server exchange runs.
                SLQGSDK.instance.setUid(uid);
                SLQGService.loginWithChannelQG(uid, token, channelType, true);
            }
            @Override
            public void onFailed(String code, String s1) {
                // 登录失败
                SLCommonUtils.log("登录失败：" + code + "，s1：" + s1);
                // Failure and cancel both reach the login callback as errors that differ only in
                // their message; with no login callback set, the outcome is only logged.
                if (SLQGSDK.instance.getLoginCallback() != null){
                    SLHttpParamUtil.errorCall("quick sdk登录失败", SLQGSDK.instance.getLoginCallback());
                }
            }
            @Override
            public void onCancel() {
                // 登录取消
                SLCommonUtils.log("取消登录...");
                if (SLQGSDK.instance.getLoginCallback() != null){
                    SLHttpParamUtil.errorCall("quick sdk登录取消", SLQGSDK.instance.getLoginCallback());
                }
            }
        });
        User.getInstance().login(SLGameSDK.context);
    }
    /**
     * The logout is posted to the main looper, so this method returns before the channel logout
     * runs and may be called from any thread; the result arrives in the LogoutNotifier set in
     * initData.
     */
    public static void loginOut(){
        //切换角色，同时切换账号时调用此代码即可，方法必须在主线程中执行
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                User.getInstance().logout(SLGameSDK.context);
            }
        });
    }
    //渠道登录【需要先调用渠道SDK】
    private static void loginWithChannelQG(final String uid, final String token, final String channelType, final boolean isLogin){
        // Shared by the first login (isLogin true) and the account switch (false); on both success
        // and failure, the server reply gains an "isLogin" field of "1" or "0" before it reaches
        // the login callback.
        SLHttpManager.instance.loginWithQG(uid, token, channelType, new SLResponseCallback() {
            @Override
            public void success(JSONObject object) {
                try {
                    // An exception from put is swallowed so the callback still runs, just without
                    // the flag.
                    object.put("isLogin", isLogin ? "1" : "0");
                } catch (Exception e){
                }

                SLCommonUtils.log("quick game渠道登录成功：" + object);
                // With no login callback set, the server result is logged and dropped.
                if (SLQGSDK.instance.getLoginCallback() != null){
                    SLQGSDK.instance.getLoginCallback().success(object);
                }
            }
            @Override
            public void failure(JSONObject object) {
                try {
                    object.put("isLogin", isLogin ? "1" : "0");
                } catch (Exception e){
                }

                SLCommonUtils.log("quick game渠道登录失败：" + object);
                if (SLQGSDK.instance.getLoginCallback() != null){
                    SLQGSDK.instance.getLoginCallback().failure(object);
                }
            }
        });
    }
    /**
     * Changes the caller's order in place: the user id and access token come from SLSDKConfig, the
     * pay type is the fixed code "1012", and the channel type is turned into text as in login. All
     * four are set before createOrder, whose success reply is the pay data that reqQGPay parses;
     * roleData passes through untouched.
     */
    public static void payOrder(final SLOrder order, final SLRoleData roleData){
        //得到访问令牌AccessToken
        order.setUserid(SLSDKConfig.getInstance().getChildAccount());
        order.setAccess_token(SLSDKConfig.getInstance().getSmallToken());
        order.setPaytype("1012");
        order.setCh_channel_type("" + Extend.getInstance().getChannelType());

        SLHttpManager.instance.createOrder(order, new SLResponseCallback() {
            @Override
            public void success(JSONObject paydata) {
                //调起支付
                SLQGService.reqQGPay(paydata, roleData);
            }
            @Override
            public void failure(JSONObject object) {
                // 下单失败
                if (SLQGSDK.instance.getPayCallback() != null){
                    // A failed server order ends the flow here and the channel pay call is never
                    // made; with no pay callback set, nothing is reported.
                    SLHttpParamUtil.errorCall("quick下单失败", SLQGSDK.instance.getPayCallback());
                }
            }
        });
    }
    /**
     * Only logs each role field between start and end markers; roleReport calls it after a
     * level-up report, and nothing here checks the values.
     */
    public static void printRole(GameRoleInfo roleInfo){
        SLCommonUtils.log("********* 快游setGameRoleInfo参数 start *********");
        SLCommonUtils.log("***** 快游setGameRoleInfo - getServerID："+roleInfo.getServerID());
        SLCommonUtils.log("***** 快游setGameRoleInfo - getServerName："+roleInfo.getServerName());
        SLCommonUtils.log("***** 快游setGameRoleInfo - getRoleName："+roleInfo.getGameRoleName());
        SLCommonUtils.log("***** 快游setGameRoleInfo - getRoleId："+roleInfo.getGameRoleID());
        SLCommonUtils.log("***** 快游setGameRoleInfo - getVipLevel："+roleInfo.getVipLevel());
        SLCommonUtils.log("***** 快游setGameRoleInfo - getRoleLevel："+roleInfo.getGameRoleLevel());
        SLCommonUtils.log("***** 快游setGameRoleInfo - getGameBalance："+roleInfo.getGameBalance());
        SLCommonUtils.log("***** 快游setGameRoleInfo - getPartyName："+roleInfo.getPartyName());
        SLCommonUtils.log("***** 快游setGameRoleInfo - getPartyId："+roleInfo.getPartyId());
        SLCommonUtils.log("***** 快游setGameRoleInfo - getGameRoleGender："+roleInfo.getGameRoleGender());
        SLCommonUtils.log("***** 快游setGameRoleInfo - getPartyRoleId："+roleInfo.getPartyRoleId());
        SLCommonUtils.log("***** 快游setGameRoleInfo - getPartyRoleName："+roleInfo.getPartyRoleName());
        SLCommonUtils.log("***** 快游setGameRoleInfo - getProfessionId："+roleInfo.getProfessionId());
        SLCommonUtils.log("***** 快游setGameRoleInfo - getProfession："+roleInfo.getProfession());
        SLCommonUtils.log("***** 快游setGameRoleInfo - getGameRolePower："+roleInfo.getGameRolePower());
        SLCommonUtils.log("***** 快游setGameRoleInfo - getFriendlist："+roleInfo.getFriendlist());
        SLCommonUtils.log("********* 快游setGameRoleInfo参数 end *********");

    }
    /**
     * Fields are parsed in this order. If one key is absent, it and every field after it keep
     * their defaults (null strings, count 0, amounts 0.00). The pay callback then gets an error
     * and no pay call is made.
     */
    private static void reqQGPay(JSONObject payData, final SLRoleData roleData){
        //服务器调用sdk下单接口获取的参数，用于客户端调用sdk的pay方法
        String cpOrderID = null;
        String goodsID = null;
        String goodsName = null;
        int count = 0; // 游戏币数量
        double amount = 0.00;
        double price = 0.00;
        String goodsDesc = null;
        String extrasParams = null;
        // getString, getInt and getDouble throw for absent keys; org.json also accepts numeric
        // strings for the number getters, and getInt truncates a fraction, so 6.9 gives 6.
        try{
            cpOrderID = payData.getString("cpOrderID");
            goodsID = payData.getString("goodsID");
            goodsName = payData.getString("goodsName");
            // The description key is read as lowercase "goodsdesc", unlike the camel-case keys
            // around it, so the server reply must use exactly that spelling.
            goodsDesc = payData.getString("goodsdesc");
            extrasParams = payData.getString("extrasParams");

            // The three numbers are not checked against each other; whatever the server sends goes
            // to OrderInfo unchanged.
            count = payData.getInt("count");; // 游戏币数量
            amount = payData.getDouble("amount");
            price = payData.getDouble("price");
        } catch(Exception e){
            // Any parse failure reports one error to the pay callback, if set, and returns before
            // OrderInfo is built or the pay notifier is registered.
            SLCommonUtils.log("quick game sdk下单解析异常");
            if (SLQGSDK.instance.getPayCallback() != null){
                SLHttpParamUtil.errorCall("quick game sdk下单解析异常", SLQGSDK.instance.getPayCallback());
            }
            return;
        }

        // Role identity and levels come from the caller's SLRoleData, each passed through
        // SLCommonUtils.text, while balance, creation time and party are fixed placeholder values.
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(SLCommonUtils.text(roleData.getServerid()));
        gameRoleInfo.setServerName(SLCommonUtils.text(roleData.getServerName()));
        gameRoleInfo.setGameRoleName(SLCommonUtils.text(roleData.getRoleName()));
        gameRoleInfo.setGameRoleID(SLCommonUtils.text(roleData.getRoleId()));
        gameRoleInfo.setGameUserLevel(SLCommonUtils.text(roleData.getRoleLevel()));
        gameRoleInfo.setVipLevel(SLCommonUtils.text(roleData.getVipLevel()));
        gameRoleInfo.setGameBalance("0"); // 游戏内虚拟币余额 【可为空】
        gameRoleInfo.setRoleCreateTime("0"); // 角色创建时间 【可为空】
        gameRoleInfo.setPartyName("无"); // 工会、帮派 【可为空】

        //商品信息，参与支付流程，不为空。
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(SLCommonUtils.text(cpOrderID)); // 用户平台订单号
        orderInfo.setGoodsName(SLCommonUtils.text(goodsName)); // 商品名称
        orderInfo.setCount(count); // 游戏币数量
        orderInfo.setAmount(amount); // 总价
        orderInfo.setPrice(price); // 商品单价
        orderInfo.setGoodsID(SLCommonUtils.text(goodsID)); // 商品id
        orderInfo.setGoodsDesc(SLCommonUtils.text(goodsDesc)); // 商品描述
        orderInfo.setExtrasParams(SLCommonUtils.text(extrasParams)); // 商品附加信息
        // Success, failure and cancel each report to the pay callback only when one is set;
        // failure passes on the channel's msg, while sdkOrderID, cpOrderId, ext and trace are only
        // logged or ignored.
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderId, String ext) {
                // 支付成功
                SLCommonUtils.log("quick game sdk - onSuccess - sdkOrderID："+sdkOrderID+"cpOrderID："+cpOrderId);
                if (SLQGSDK.instance.getPayCallback() != null){
                    SLHttpParamUtil.successCall("quick game支付成功", SLQGSDK.instance.getPayCallback());
                }
            }
            @Override
            public void onFailed(String sdkOrderID, String msg, String trace) {
                // 支付失败
                SLCommonUtils.log("quick game支付失败："+msg+"，trace"+trace);
                if (SLQGSDK.instance.getPayCallback() != null){
                    SLHttpParamUtil.errorCall("quick game支付失败："+msg, SLQGSDK.instance.getPayCallback());
                }
            }
            @Override
            public void onCancel(String sdkOrderID) {
                // 支付取消
                SLCommonUtils.log("quick 支付取消...");
                if (SLQGSDK.instance.getPayCallback() != null){
                    SLHttpParamUtil.errorCall("quick game支付取消", SLQGSDK.instance.getPayCallback());
                }
            }
        });
        // The notifier is set first, so an answer the channel gives at once is heard.
        Payment.getInstance().pay(SLGameSDK.context, orderInfo, gameRoleInfo);
    }
    /**
     * Fills every field the game does not supply with a placeholder ("0", "无" or "-1") and tells
     * the channel only about "createrole", "enter" and "roleup". Any other event name still
     * reaches the server report at the end, which runs for every event with the caller's callback.
     */
    public static void roleReport(SLRoleData roleData, final SLResponseCallback callback){
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(SLCommonUtils.text(roleData.getServerid()));
        gameRoleInfo.setServerName(SLCommonUtils.text(roleData.getServerName()));
        gameRoleInfo.setGameRoleName(SLCommonUtils.text(roleData.getRoleName()));
        gameRoleInfo.setGameRoleID(SLCommonUtils.text(roleData.getRoleId()));
        gameRoleInfo.setVipLevel(SLCommonUtils.text(roleData.getVipLevel()));
        gameRoleInfo.setGameUserLevel(SLCommonUtils.text(roleData.getRoleLevel()));
        gameRoleInfo.setGameBalance("0");
        gameRoleInfo.setPartyName("无");
        gameRoleInfo.setPartyId("0");
        gameRoleInfo.setGameRoleGender("无");
        gameRoleInfo.setPartyRoleId("0");
        gameRoleInfo.setPartyRoleName("无");
        gameRoleInfo.setProfessionId("-1");
        gameRoleInfo.setProfession("-1");
        gameRoleInfo.setGameRolePower("-1");
        gameRoleInfo.setFriendlist("无");
        // With the literal on the left of equals, a null event name falls through all three
        // branches without an exception and goes only to the server report.
        if ("createrole".equals(roleData.getEventName())){
            //创角
            String roleCreateTime = SLTimeUtil.unixTimeString();
            SLCommonUtils.log("创角时间戳："+roleCreateTime);
            gameRoleInfo.setRoleCreateTime(roleCreateTime);
            User.getInstance().setGameRoleInfo(SLGameSDK.context, gameRoleInfo, true);
        } else if ("enter".equals(roleData.getEventName())){
            //进入
            gameRoleInfo.setRoleCreateTime(SLTimeUtil.unixTimeString());
            // Enter and level-up also send the current time as the creation time, not the role's
            // real one, and pass false for the creation flag.
            User.getInstance().setGameRoleInfo(SLGameSDK.context, gameRoleInfo, false);
        } else if ("roleup".equals(roleData.getEventName())){
            //升级
            gameRoleInfo.setRoleCreateTime(SLTimeUtil.unixTimeString());
            User.getInstance().setGameRoleInfo(SLGameSDK.context, gameRoleInfo, false);
            // Only the level-up branch prints the role fields to the log.
            printRole(gameRoleInfo);
        }
        //上报
        SLSDKService.updateRoleData(roleData.getEventName(), roleData, callback);
    }
}
