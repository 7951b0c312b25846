/*
 * Drives the SDK's public entry points: startup, unified login and logout, the floating ball, role
 * reporting, order placement and master-account lookup. Startup begins at sdkInit. It checks the
 * activity, channel id and app key, stores the activity in SLGameSDK.context and keeps the
 * caller's callback in SLSDKConfig. It then shows a policy alert or goes on to a permission check
 * or the server calls. The other methods read SLSDKConfig's singleton state (tokens, child
 * account, current user, flags) and pass network work to SLHttpManager.instance, turning its
 * results into calls on the caller's callback or the stored one. sdkInit must run first, because
 * many later steps use SLGameSDK.context.
 */
package com.syvador.game.slsdk.services;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syvador.game.slsdk.callback.SLResponseCallback;
import com.syvador.game.slsdk.model.SLOrder;
import com.syvador.game.slsdk.model.SLRoleData;
import com.syvador.game.slsdk.model.SLUser;
import com.syvador.game.slsdk.networking.SLHttpManager;
import com.syvador.game.slsdk.networking.SLHttpParamUtil;
import com.syvador.game.slsdk.sdk.SLGameSDK;
import com.syvador.game.slsdk.sdk.SLSDKConfig;
import com.syvador.game.slsdk.utils.SLCommonUtils;
import com.syvador.game.slsdk.utils.SLFloatView;
import com.syvador.game.slsdk.utils.SLUIManager;

import org.json.JSONObject;

/**
 * Holds only static methods, and the empty constructor keeps no state. All shared state lives in
 * SLGameSDK and SLSDKConfig.
 */
public class SLSDKService {
    public SLSDKService() {

    }

    /**
     * 初始化SDK配置
     *
     * @param activity
     */
    public static void initConfig(Activity activity) {
        // Page launches, the permission check and the float view all take this stored activity, so
        // it is set before initData runs.
        SLGameSDK.context=activity;
    }

    /**
     * 初始化sdk
     */
    public static void initData() {
        // Runs the config's own setup before initSDKConfig sends its two requests.
        SLSDKConfig.getInstance().initConfig();
        initSDKConfig();
    }

    /**
     * The callback is stored first because initSDKConfig reports to the stored callback, not to a
     * parameter. With the policy flag on, init waits for the alert's success. The alert's failure
     * branch is empty, so the callback is not called from here.
     */
    private static void initData(Activity context, SLResponseCallback callback) {
        SLSDKConfig.getInstance().setInitCallback(callback);
        if (SLSDKConfig.getInstance().isShowPolicy()) {
            SLUIManager.showPolicyAlert(context, new SLResponseCallback() {
                @Override
                public void success(JSONObject data) {
                    startInit();
                }

                @Override
                public void failure(JSONObject data) {

                }
            });
        } else {
            SLCommonUtils.log("跳过申请权限.......");
            Activity mycontext = SLGameSDK.context;
            // An empty or absent FIRST_AGREE_USER_POLICY value sends init through startInit, which
            // takes the permission path when isBaidu is true. Any stored value goes straight to
            // initData.
            SharedPreferences sharedPreferences = context.getSharedPreferences("FIRST_AGREE_USER_POLICY", Context.MODE_PRIVATE);
            if ("".equals(sharedPreferences.getString("FIRST_AGREE_USER_POLICY", ""))) {
                startInit();
            } else {
                initData();
            }
        }
    }

    /**
     * When isBaidu is true, init goes through the READ_PHONE_STATE check first; otherwise the
     * server calls start at once.
     */
    private static void startInit() {
        if (SLSDKConfig.getInstance().isBaidu()) {
            SLSDKService.requestpPermisson();
        } else {
            SLSDKService.initData();
        }
    }

    /**
     * Sends two separate async requests. The sdkInit report only logs, while only the infoConfig
     * result reaches the stored init callback, as success or failure. This code does not fix the
     * order in which their replies arrive.
     */
    private static void initSDKConfig() {

        SLHttpManager.instance.sdkInit(new SLResponseCallback() {
            @Override
            public void success(JSONObject data) {
                SLCommonUtils.log("sdk 数据上报成功:" + data.toString());
            }

            @Override
            public void failure(JSONObject data) {
                SLCommonUtils.log("sdk 数据上报失败:" + data.toString());
            }
        });
        SLHttpManager.instance.infoConfig(new SLResponseCallback() {
            @Override
            public void success(JSONObject data) {
                SLCommonUtils.text("读取服务器配置成功");
                SLHttpParamUtil.successCall("初始化成功", SLSDKConfig.getInstance().getInitCallback());
            }

            @Override
            public void failure(JSONObject data) {
                SLCommonUtils.text("读取服务器配置失败");
                SLHttpParamUtil.errorCall("初始化失败", SLSDKConfig.getInstance().getInitCallback());
            }
        });
    }

    /**
     * If READ_PHONE_STATE is already granted, init continues at once. Otherwise the method
     * requests it with request code 1 and returns without calling initData here.
     */
    public static void requestpPermisson() {
        int permissionCheck = ContextCompat.checkSelfPermission(SLGameSDK.context, Manifest.permission.READ_PHONE_STATE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            Activity context = SLGameSDK.context;
            //申请权限
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        } else {
            initData();
        }
    }

    /**
     * 大统一登录
     */
    public static void login() {
        // When isIs_syvador is false, login does nothing.
        if (SLSDKConfig.getInstance().isIs_syvador()) {
            // An empty stored access token opens the login page. Otherwise the token is refreshed:
            // on success the child account list is loaded, and any refresh failure falls back to
            // the login page.
            String access_token = SLSDKConfig.getInstance().getAccToken();
            if (access_token.length()==0) {
                SLCommonUtils.forwardLoginPage();
            } else {
                //刷新token
                SLHttpManager.instance.refreshTokenWithAccess_token(new SLResponseCallback() {
                    @Override
                    public void success(JSONObject data) {
                        SLHttpManager.instance.loadChildAccountList();
                    }

                    @Override
                    public void failure(JSONObject data) {
                        SLCommonUtils.log("refreshTokenWithAccess_token 登录失败：" + data.toString());
                        SLCommonUtils.forwardLoginPage();
                    }
                });
            }
        }
    }

    /**
     * 大统一登出
     */
    public static void loginOut() {
        SLHttpManager.instance.loginOut();
    }

    /**
     * 显示浮动按钮
     */
    public static void showFloatView() {
        if (SLSDKConfig.getInstance().getIsFloat()) {
            // The view is created, given its icon and shown only while floatView is null. Later
            // calls only display it again. The icon variant follows isRedPacket.
            if (SLGameSDK.instance.floatView == null) {
                SLGameSDK.instance.floatView = SLFloatView.getInstance(SLGameSDK.context);
                if (SLSDKConfig.getInstance().isRedPacket()) {
                    SLGameSDK.instance.floatView.setFloatBallIcon(true);
                } else {
                    SLGameSDK.instance.floatView.setFloatBallIcon(false);
                }
                SLGameSDK.instance.floatView.show();
            }
            SLGameSDK.instance.floatView.display();
            // The listener is replaced on every call. A tap always runs tapBall(true), which opens
            // either the phone-binding alert or the personal page; close only logs.
            SLGameSDK.instance.floatView.setListener(new SLFloatView.FloatingLayerListener() {
                @Override
                public void onClick() {
                    SLCommonUtils.log("点击悬打开浮球 监听回调");
                    SLCommonUtils.tapBall(true);
                }

                @Override
                public void onClose() {
                    SLCommonUtils.log("点击关闭悬浮球 监听回调");

                }
            });
        }
    }

    /**
     * 隐藏浮动按钮
     */
    public static void dismissFloatView() {
        // The null check lets this run before showFloatView has ever created the view.
        if (SLGameSDK.instance.floatView != null) {
            SLGameSDK.instance.floatView.hide();
        }
    }

    /**
     * 角色信息上传
     *
     * @param eventName
     * @param roleData
     * @param callback
     */
    public static void updateRoleData(String eventName, SLRoleData roleData, SLResponseCallback callback) {
        // The checks stop at the first problem and send code "-1" with a message to the caller: a
        // missing child account first, then an empty event name. If building the error JSON
        // throws, the exception is caught and execution continues with the upload.
        try {
            JSONObject err_message = new JSONObject();
            err_message.put("code", "-1");
            String user_username_str = SLCommonUtils.text(SLSDKConfig.getInstance().getChildAccount());
            if (user_username_str.length() == 0) {
                err_message.put("message", "小号未登录");
                callback.failure(err_message);
                return;
            }
            if (SLCommonUtils.text(eventName).length() == 0) {
                err_message.put("message", "eventName不能为空");
                callback.failure(err_message);
                return;
            }
        } catch (Exception e) {
        }
        // The event name is written into the caller's own roleData object before it is sent.
        roleData.setEventName(eventName);
        String user_username = SLSDKConfig.getInstance().getChildAccount();

        // Server id, role level and role name are cached in config only when isIs_syvador is true.
        if (SLSDKConfig.getInstance().isIs_syvador()) {
            SLSDKConfig.getInstance().setServerid(roleData.getServerid());
            SLSDKConfig.getInstance().setRoleLevel(roleData.getRoleLevel());
            SLSDKConfig.getInstance().setRoleName(roleData.getRoleName());
        }
        // The child account id goes along as the user, and the server's reply is passed to the
        // caller unchanged after logging.
        SLHttpManager.instance.customEventWithName(user_username, roleData, new SLResponseCallback() {
            @Override
            public void success(JSONObject data) {
                SLCommonUtils.log("updateRoleData 角色上报成功：" + data.toString());
                callback.success(data);
            }

            @Override
            public void failure(JSONObject data) {
                SLCommonUtils.log("updateRoleData 角色上报失败：" + data.toString());
                callback.failure(data);
            }
        });
    }

    /**
     * 下单并跳转支付页面
     *
     * @param order
     */
    public static void payOrder(SLOrder order) {
        // With isIs_syvador false, nothing happens and no callback fires. Otherwise the checks run
        // in order: access token and current user id, then child account, then real-name status
        // when getConstRealName is true. The first failure is reported to the stored pay callback
        // and stops the method.
        if (SLSDKConfig.getInstance().isIs_syvador()) {
            String access_token = SLSDKConfig.getInstance().getAccToken();
            if (!(access_token.length()!=0)||!(SLCommonUtils.text(SLSDKConfig.getInstance().getCurrentUser().getUserid()).length()!=0)) {
                SLHttpParamUtil.failureCallback("用户未登录", SLSDKConfig.getInstance().getPayCallback());
                return;
            }
            if (SLCommonUtils.text(SLSDKConfig.getInstance().getChildAccount()).length() == 0) {
                SLHttpParamUtil.failureCallback("小号未登录", SLSDKConfig.getInstance().getPayCallback());
                return;
            }
            Boolean realName = SLSDKConfig.getInstance().getConstRealName();
            if (!SLSDKConfig.getInstance().getCurrentUser().getIs_real() && realName) {
                SLHttpParamUtil.failureCallback("尚未实名认证", SLSDKConfig.getInstance().getPayCallback());
                return;
            }
            // Before it is sent, the order is rewritten to bill the child account with its small
            // token and pay type "9".
            order.setUserid(SLSDKConfig.getInstance().getChildAccount());
            order.setUsername(SLSDKConfig.getInstance().getChildName());
            order.setAccess_token(SLSDKConfig.getInstance().getSmallToken());
            order.setPaytype("9");
            SLHttpManager.instance.orderGetUrl(order, new SLResponseCallback() {
                @Override
                public void success(JSONObject data) {
                    // A missing uhandle or order_sn becomes "" through optString and text, and the
                    // pay page still opens. The pay callback hears success, with code "0", only
                    // after the page launch.
                    String uhandle = SLCommonUtils.text(data.optString("uhandle"));
                    String order_sn = SLCommonUtils.text(data.optString("order_sn"));
                    SLCommonUtils.log("请求支付地址成功，地址为：" + uhandle + "  订单号为：" + order_sn);
                    SLCommonUtils.forwardPayPage(uhandle, order_sn);
                    if (SLSDKConfig.getInstance().getPayCallback() != null) {

                        try {
                            JSONObject message = new JSONObject();
                            message.put("code", "0");
                            message.put("message", "获取支付地址成功");
                            SLSDKConfig.getInstance().getPayCallback().success(message);
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void failure(JSONObject data) {
                    SLCommonUtils.log("下单失败：" + data.toString());
                    if (SLSDKConfig.getInstance().getPayCallback() != null) {
                        SLHttpParamUtil.failureCallback("获取支付地址失败", SLSDKConfig.getInstance().getPayCallback());
                    }
                }
            });
        }
    }

    /**
     * 获取大账号
     *
     * @param callback
     */
    public static void masterUserId(SLResponseCallback callback) {
        // Reports Mg_userid when isIs_syvador is false and the current user's id otherwise. Both
        // use code "0", with null turned into "".
        if (!SLSDKConfig.getInstance().isIs_syvador()) {
            String gameid = SLSDKConfig.getInstance().getMg_userid();
            try{
            JSONObject rs = new JSONObject();
            rs.put("code", "0");
            rs.put("message", SLCommonUtils.text(gameid));
            callback.success( rs);
            }catch(Exception e){
                SLCommonUtils.log("获取大号用户id失败："+e.toString());
            }
            return;
        }
        // If getCurrentUser returns null, the exception is caught and logged, and the callback
        // never fires.
        try {
            SLUser user = SLSDKConfig.getInstance().getCurrentUser();
            JSONObject rs = new JSONObject();
            rs.put("code", "0");
            rs.put("message", SLCommonUtils.text(user.getUserid()));
            callback.success( rs);
        }catch(Exception e){
            SLCommonUtils.log("获取大号用户id失败："+e.toString());
        }
    }

    /**
     * 初始化sdk
     *
     * @param context
     */
    public static void sdkInit(Activity context, SLResponseCallback callback) {
        // Checks run in order: activity, channel id, then app key. The first failure goes to the
        // callback, and nothing is stored. When all pass, the context is set before initData so
        // the policy alert and permission check have an activity.
        if (context == null) {
            SLHttpParamUtil.failureCallback("Activity不能为空",callback);
            return;
        }
        if (SLCommonUtils.text(SLSDKConfig.getInstance().getChannelId()).length()==0) {
            SLHttpParamUtil.failureCallback("渠道id不能为空",callback);
            return;
        }
        if (SLCommonUtils.text(SLSDKConfig.getInstance().getAppKey()).length()==0) {
            SLHttpParamUtil.failureCallback("appKey不能为空",callback);
            return;
        }
        SLSDKService.initConfig(context);
        SLSDKService.initData(context, callback);
    }
}
