/*
 * Adapts the HuoUnion channel SDK to the Platform contract. Each host call (login, logout, pay,
 * role report, exit) is posted to the main thread and forwarded to the SDK, and the one callback
 * object registered in init turns SDK results into sdkInterface reports. A successful SDK login
 * goes through loginToServer to loginTo007 with the SDK's member id and token. The isSwitchAccount
 * flag links the logout callback to the next login() or logout(), and isInit keeps the init
 * success report to one.
 */
package com.galnolix.lib.channel.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zenrotor.huounion.sdk.HuoUnionHelper;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.pay.HuoUnionPay;
import com.zenrotor.huounion.sdk.pay.Order;
import com.zenrotor.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.zenrotor.huounion.sdk.user.HuoUnionUser;
import com.zenrotor.huounion.sdk.user.HuoUnionUserInfo;
import com.galnolix.lib.channel.bean.CchOrder;
import com.galnolix.lib.channel.core.Platform;
import com.galnolix.lib.utils.GsonUtil;
import com.galnolix.plugin.bridge.SDKInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SDKLingWan extends Platform {

    private final static String TAG = "007_lingwan";
    /**
     * Set when the SDK reports a switch-account logout (status 0). The next login() or logout()
     * clears it and skips its normal action.
     */
    private boolean isSwitchAccount = false; // 是否切换账号：true为切换账号那一刻
    /**
     * Set on the first successful init callback, so later success callbacks are dropped; failures
     * leave it false and are reported every time.
     */
    private boolean isInit = false;

    public SDKLingWan(Context context, SDKInterface sdkInterface) {
        super(context, sdkInterface);
        init();
    }

    @Override
    public void init() {
        Log.e(TAG, "lingwan-SDK初始化");
        // mContext must be an Activity; any other Context makes this cast throw ClassCastException
        // during construction, because the constructor calls init.
        HuoUnionHelper.getInstance().init((Activity) mContext, new IHuoUnionSDKCallback() {
            @Override
            public void onInitResult(int status, String s) {
                if (status == 1) { //初始化成功
                    if(isInit) return;
                    isInit = true;
                    Log.e(TAG, "初始化成功");
                    sdkInterface.initSuccess();
                } else { //初始化失败
                    Log.e(TAG, "初始化失败");
                    sdkInterface.initFail();
                }
            }


            @Override
            public void onLoginSuccess(UserToken userToken) {
                // The SDK's cp_mem_id and cp_user_token become mem_id and user_token in the map
                // built by loginToServer.
                loginToServer(userToken.cp_mem_id, userToken.cp_user_token);
            }

            @Override
            public void onLoginFail(int status, String s) {
                Log.e(TAG, "登录失败");
                sdkInterface.loginResult(-1, "登陆失败", new Bundle());
            }

            @Override
            public void onLogoutFinished(int status) {
                // Status 0 also calls login(), which finds the flag set, clears it and skips the
                // SDK login. Status 1 leaves the next login to the host. Other statuses are not
                // reported.
                if (status == 0) {
                    Log.e(TAG, "注销成功" + status);
                    isSwitchAccount = true;
                    sdkInterface.logoutResult(1, "注销成功");
                    // login() only posts a Runnable, so the flag is read later on the main thread.
                    // A login() or logout() the host makes inside logoutResult above is queued
                    // first and consumes the flag; this call then runs a real SDK login.
                    login(); // 切换账号
                } else if (status == 1) {
                    Log.e(TAG, "注销成功" + status);
                    sdkInterface.logoutResult(1, "注销成功");
                } else if (status == -1) {
                    sdkInterface.logoutResult(-1, "注销失败");
                }
            }

            @Override
            public void onPaySuccess() {
                //支付成功，请勿再次发放道具
                sdkInterface.payResult(1, "支付成功", new Bundle());
            }

            @Override
            public void onPayFail(int status, String s) {
                // Status -1 (failure) and 0 (cancel) both reach the host as -1 and differ only in
                // the message; any other status sends no pay result.
                if (status == -1) {
                    sdkInterface.payResult(-1, "支付失败", new Bundle());
                } else if (status == 0) {
                    sdkInterface.payResult(-1, "支付取消", new Bundle());
                }
            }

            @Override
            public void submitRoleEventResult(int status, String s) { // 上报角色信息
                // Only logged: the host gets no report of the role submission result.
                if (status == 1) {
                    Log.e(TAG, "角色上报成功");
                } else {
                    Log.e(TAG, "角色上报失败");
                }
            }

            @Override
            public void onExitGameResult(int status) {
                // Status 1 kills the game before reporting exit 1; -1 opens the SDK's default exit
                // UI and reports nothing; 0 reports -1; any other status reports nothing.
                if (status == 1) {
                    HuoUnionHelper.getInstance().killGame((Activity) mContext);
                    sdkInterface.exitResult(1);
                } else if (status == -1) {
                    HuoUnionHelper.getInstance().showDefaultExitUI();
                } else if (status == 0) {
                    sdkInterface.exitResult(-1);
                }
            }
        }, true);
    }

    @Override
    public void exit() {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                HuoUnionHelper.getInstance().exitGame();
            }
        });
    }

    @Override
    public void login() {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (isSwitchAccount) { // 退出小号无需登录
                    isSwitchAccount = false;
                    Log.e(TAG, "切换小号无需登录");
                } else {
                    Log.e(TAG, "---------------->开始登录");
                    HuoUnionUser.getInstance().login();
                }
            }
        });
    }

    @Override
    public void loginTo007(Context context, String param, SDKLingWanCallBack callBack) {
        super.loginTo007(context, param, callBack);
    }

    public void loginToServer(String uid, String token) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("mem_id", uid);
                params.put("user_token", token);
                // Both entries reach loginTo007 as one string from GsonUtil.mapToJson; a null uid
                // or token is still put into the map.
                String param = GsonUtil.mapToJson(params);
                loginTo007(mContext, param, new SDKLingWanCallBack() {
                    @Override
                    public void callback() {
                        // Runs only if loginTo007 invokes it, so the float button appears only on
                        // that path.
                        HuoUnionUser.getInstance().showFloatButton();
                    }
                });
            }
        });
    }

    @Override
    public void logout() {
        Log.e(TAG, "logout");
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (isSwitchAccount) {
                    Log.w(TAG, "切换小号直接回调，无需退出");
                    isSwitchAccount = false;
                } else {
                    // Hides the float button first, then asks the SDK to log out; the outcome
                    // comes back later through onLogoutFinished.
                    HuoUnionHelper.getInstance().hideFloatButton();
                    HuoUnionUser.getInstance().logout();
                }
            }
        });
    }

    @Override
    public void pay(CchOrder cchOrder) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "lingwan支付");
                Order order = new Order();
                order.setCpOrderId(cchOrder.getCp_order_sn()); //订单号
                order.setCurrency("CNY"); //币种类型
                // amount holds hundredths of a yuan and is divided as a float, so "600" gives 6.0
                // and "1" gives 0.01. A null or non-numeric amount throws inside this posted
                // Runnable on the main thread.
                order.setProductPrice(Float.parseFloat(cchOrder.getAmount()) / 100); //商品金额，单位元
                order.setProductName(cchOrder.getProps_name()); //商品名称
                order.setExt(cchOrder.getCp_order_sn()); //透传参数
                order.setProductCnt(1); //商品数量
                order.setIsStandard(1);
                order.setProductDesc(cchOrder.getProps_name());  //产品描述
                order.setProductId(cchOrder.getProduct_id());    //商品ID
                HuoUnionPay.getInstance().pay(order);
            }
        });
    }

    @Override
    public void pay007(Context context, String param) {
        super.pay007(context, param);
    }

    @Override
    public void setRoleInfo(Map<String, String> map) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "lingwan上传");
                HuoUnionUserInfo roleInfo = new HuoUnionUserInfo();
                int role_action = 1;
                // Host "1" becomes SDK event 2 and "3" stays 3. Anything else becomes 1, including
                // "2" and a missing key, so the starting value of 1 is always overwritten.
                if (Objects.equals(map.get("role_action"), "1")) {
                    role_action = 2;
                } else if (Objects.equals(map.get("role_action"), "3")) {
                    role_action = 3;
                } else {
                    role_action = 1;
                }
                roleInfo.setEvent(role_action + ""); //角色事件
                roleInfo.setServerId(map.get("server_id")); //服务器id
                roleInfo.setServerName(map.get("server_name")); //服务器名称
                roleInfo.setOnlineTime(0); //游戏中累计在线时长
                roleInfo.setRoleId(map.get("role_id")); //角色id
                roleInfo.setRoleName(map.get("role_name")); //角色名称
                // Integer.parseInt throws on a missing or non-numeric role_level, which stops the
                // submit; other missing keys are passed on as null.
                roleInfo.setRoleLevel(Integer.parseInt(map.get("role_level"))); //角色等级
                roleInfo.setRoleVip(0); //玩家vip等级
                HuoUnionUser.getInstance().submitRoleEvent(roleInfo); //提交给SDK
            }
        });
    }

    public void runOnUIThread(Runnable runnable) {
        // Always posts to the main looper, even when the caller is already on it, so the work runs
        // after the caller returns and in posting order.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //灵玩额外的接口
        HuoUnionHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        // The SDK is handed the result before the base class, here and in the permission,
        // new-intent and restart forwards below.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //灵玩额外的接口
        HuoUnionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 生命周期函数
     */
    @Override
    public void onNewIntent(Intent intent) {
        HuoUnionHelper.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onRestart() {
        HuoUnionHelper.getInstance().onRestart();
        super.onRestart();
    }


}
