/*
 * Bridges the game's SDKClass interface to the HuoUnionHelper SDK. init registers one callback
 * object that receives the SDK's asynchronous init, login, payment, logout and exit results and
 * turns each into the game's response types. login, logout and pay store the caller's listener in
 * a field before starting the SDK operation, and the callback later reads that field, so each
 * result goes to the most recently stored listener. The static isInit flag, set only by a
 * successful init result, gates login. commitRoleInfo converts role data into SDK role events, and
 * activity lifecycle events are forwarded to HuoUnionHelper after the base class handles them.
 */
package org.cocos2dx.javascript.warp;

import android.content.Context;
import android.content.Intent;

import com.zenrotor.huounion.sdk.HuoUnionHelper;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.pay.Order;
import com.zenrotor.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.zenrotor.huounion.sdk.user.HuoUnionUserInfo;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.javascript.libs.utils.DxLog;
import org.cocos2dx.javascript.service.ILoginRespListener;
import org.cocos2dx.javascript.service.ILogoutRespListenner;
import org.cocos2dx.javascript.service.IPayRespListener;
import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.javascript.service.login.LoginReq;
import org.cocos2dx.javascript.service.login.LoginResp;
import org.cocos2dx.javascript.service.logout.LogoutResp;
import org.cocos2dx.javascript.service.pay.PayReq;
import org.cocos2dx.javascript.service.pay.PayResp;
import org.cocos2dx.javascript.service.roleInfo.RoleInfo;
import org.json.JSONException;
import org.json.JSONObject;

public class TianShengSdkWrapper extends SDKClass {
    public static final String Tag = "TianShengSdkWrapper";
    /**
     * Static, so it is shared by every instance. It stays false until onInitResult reports code 1,
     * and any later result with another code resets it to false.
     */
    private static boolean isInit = false;

    /**
     * Each listener field holds the latest caller's listener, and a new call overwrites it. The
     * callbacks registered in init read these fields when the SDK answers.
     */
    private ILoginRespListener m_loginRespListener = null;
    private ILogoutRespListenner m_logoutRespListenner = null;
    private IPayRespListener m_payRespListener = null;

    @Override
    public void commitRoleInfo(RoleInfo roleInfo) {
        super.commitRoleInfo(roleInfo);
        DxLog.d(Tag, "==> report " + roleInfo.toString());
        HuoUnionUserInfo infos = new HuoUnionUserInfo();
        infos.setRoleId(roleInfo.getRoleId());
        infos.setRoleName(roleInfo.getRoleName());
        // Role and VIP levels arrive as strings and are parsed with Integer.parseInt, so "12"
        // becomes 12. A non-numeric or null value throws NumberFormatException out of this method
        // before anything is submitted.
        infos.setRoleLevel(Integer.parseInt(roleInfo.getRoleLevel()));
        infos.setServerId(roleInfo.getServerId());
        infos.setServerName(roleInfo.getServerName());
        infos.setRoleVip(Integer.parseInt(roleInfo.getVipLevel()));
        DxLog.d(Tag, "==> report infos " + infos.toString());

        // Game event types map to SDK event codes: "0" to "2", "1" to "1" and "2" to "3". For "3",
        // "5" or any other type no event is set, but the info is still submitted below.
        String type = roleInfo.getEventType();
        if ("0".equals(type)) {
            infos.setEvent("2");
        }
        else if ("1".equals(type)) {
            infos.setEvent("1");
        }
        else if ("2".equals(type)) {
            infos.setEvent("3");
        }
        else if ("3".equals(type)) {
        }
        else if ("5".equals(type)) {
        }
        HuoUnionHelper.getInstance().submitRoleEvent(infos);

    }

    @Override
    public void init(Context context) {
        super.init(context);

        DxLog.d(Tag, "===> sdk init() ");
        // The SDK needs the current activity, so initialisation starts after super.init(context),
        // and its outcome arrives asynchronously in onInitResult.
        HuoUnionHelper.getInstance().init(getCurrentActivity(), new IHuoUnionSDKCallback() {

            @Override
            public void onInitResult(int code, String msg) {

                DxLog.d(Tag, "===> sdk onInitResult() " + code + " msg: " + msg);
                // Only code 1 counts as success and triggers onInitCallback(true). Any other code
                // just clears isInit without calling onInitCallback, so code waiting on init
                // receives no failure notice.
                if (1 == code) {
                    isInit = true;

                    onInitCallback(isInit);
                } else {
                    isInit = false;

                }
            }

            @Override
            public void submitRoleEventResult(int code, String msg) {
                DxLog.d(Tag, "===>SDK submitRoleEventResult code: " + code + " msg: " + msg);
            }

            @Override
            public void onLoginFail(int code, String msg) {

                DxLog.d(Tag, "===> sdk onLoginFail() " + code + " msg:" + msg);
                // The raw SDK code and message travel in the payload, so the game can see why
                // login failed.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", code);
                    jsonObject.put("msg", msg);
                    // Code 0 means cancel; -1 and any other code mean failure. All report status 1.
                    if (code == 0) {
                        LoginResp loginResp = new LoginResp(1, "取消登录", jsonObject);
                        onUserLoginCallback(loginResp, m_loginRespListener);
                    } else {
                        LoginResp loginResp = new LoginResp(1, "登录失败", jsonObject);
                        onUserLoginCallback(loginResp, m_loginRespListener);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoginSuccess(UserToken userToken) {
                DxLog.d(Tag, "===> sdk loginOnFinish() " + userToken.toString());
                JSONObject jsonObject = new JSONObject();
                try {
                    // The success payload carries the SDK token and member id, plus the app id and
                    // client id from SDKWrapper, and is reported with status 0.
                    jsonObject.put("token", userToken.cp_user_token);
                    jsonObject.put("userId", userToken.cp_mem_id);
                    jsonObject.put("appId", SDKWrapper.getInstance().getSDKAppId());
                    jsonObject.put("clientId", SDKWrapper.getInstance().getSDKClientId());
                    LoginResp loginResp = new LoginResp(0, "登录成功", jsonObject);
                    onUserLoginCallback(loginResp, m_loginRespListener);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPayFail(int code, String msg) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // Only the message is forwarded, and the failure code is not put into the
                    // payload.
                    jsonObject.put("msg", msg);
                    PayResp payResp = new PayResp(1, "支付失败", jsonObject);
                    onPayCallback(payResp, m_payRespListener);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPaySuccess() {
                // Success carries no payload, so the listener receives null data.
                PayResp payResp = new PayResp(0, "支付成功", null);
                onPayCallback(payResp, m_payRespListener);
            }

            @Override
            public void onLogoutFinished(int code) {
                // The logout code is not inspected, so every logout result is reported as status
                // 0.
                LogoutResp logoutResp = new LogoutResp(0, "退出账号", null);
                onlogout(logoutResp, m_logoutRespListenner);

            }

            @Override
            public void onExitGameResult(int code) {
                DxLog.d(Tag, "onExistResult is " + code);
                // Code 1 tears the game down in order: the SDK kills the game, the activity
                // finishes, and then the process exits. Code -1 shows the SDK's default exit UI,
                // and any other code does nothing.
                if(code == 1){
                    HuoUnionHelper.getInstance().killGame(getCurrentActivity());
                    getCurrentActivity().finish();
                    System.exit(1);
                }
                else if (code == -1) {
                    HuoUnionHelper.getInstance().showDefaultExitUI();
                }
            }
        }, false);

    }

    @Override
    public void login(LoginReq loginReq, final ILoginRespListener loginRespListener) {
        super.login(loginReq, loginRespListener);
        DxLog.d(Tag, "===> sdk login");
        // Until init has succeeded, login fails at once with status 4 on the calling thread and
        // never reaches the SDK.
        if (isInit) {
            RunMainUI(new Runnable() {
                @Override
                public void run() {
                    // The listener is stored on the main thread just before the SDK login starts,
                    // so it is in place before onLoginSuccess or onLoginFail can read it.
                    m_loginRespListener = loginRespListener;
                    HuoUnionHelper.getInstance().login();
                }
            });
        }
        else{
            LoginResp loginResp = new LoginResp(4, "初始化失败", null);
            onUserLoginCallback(loginResp, loginRespListener);
        }
    }

    @Override
    public void logout(ILogoutRespListenner logoutListener) {
        DxLog.d(Tag, "logout 000");
        // Unlike login and pay, logout calls the SDK directly on the calling thread and does not
        // check isInit.
        m_logoutRespListenner = logoutListener;
        HuoUnionHelper.getInstance().logout();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        DxLog.d(Tag, "onBackPressed");
        // After the base handling, the back key starts the SDK's exit flow through exitGame.
        HuoUnionHelper.getInstance().exitGame();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        HuoUnionHelper.getInstance().onRestart();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HuoUnionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HuoUnionHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        HuoUnionHelper.getInstance().onNewIntent(intent);
    }

    @Override
    public void pay(final PayReq req, IPayRespListener payRespListener) {
        DxLog.d(Tag, "===> pay: " + req.toString());
        // The listener is stored before the order is posted to the main thread, so it is set
        // before the SDK pay call can produce a result.
        m_payRespListener = payRespListener;
        RunMainUI(new Runnable() {
            @Override
            public void run() {
                // Each order is fixed to currency CNY and a quantity of 1, and the remaining
                // fields are copied from the request.
                Order order = new Order();
                order.setIsStandard(2);

                order.setCurrency("CNY");  //货币
                order.setCpOrderId(req.getOrderId()); //订单号
                // The price arrives as a string and is parsed as an int, so "600" becomes 600. A
                // non-numeric price throws inside the Runnable, and then no order is sent.
                order.setProductPrice(Integer.parseInt(req.getnPrice()));

                order.setProductId(req.getProductId()); //游戏产品id
                order.setProductName(req.getProductName());
                order.setProductCnt(1);  //商品数量
                order.setProductDesc(req.getProductDesc());
                order.setExt(req.getExtraInfo()); //额外参数
                DxLog.d(Tag, "===> pay11: " + order.toString());
                HuoUnionHelper.getInstance().pay(order);
            }
        });


    }
}
