/*
 * Wraps each SLHttpApiRequst call for login, account, real-name, order and logout flows, and turns
 * its raw JSON replies into success or failure on the caller's SLResponseCallback. Nearly every
 * success reply is posted to the main looper through mainThread, where a "code" of 0 means success
 * and any other code, or any parse exception, becomes failure; failure replies are forwarded on
 * whatever thread delivers them. Login results are written into the SLSDKConfig singleton and read
 * back by later steps: parseLoginData and loginWithMG chain into getUserInfoWithUsername,
 * getChildListWithUsername and childAccountLoginWithChildUserid, so the caller hears success only
 * at the end of a chain. orderStatus reports completed payments through SLAppLogUtils,
 * ActionUtils, BaiduAction and TurboAgent, and logOut, clearUserData and loginOut reset the stored
 * user and child-account state.
 */
package com.syvador.game.slsdk.networking;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.action.BaiduAction;
import com.kwai.monitor.log.TurboAgent;
import com.qq.gdt.action.ActionUtils;
import com.syvador.game.slsdk.callback.SLResponseCallback;
import com.syvador.game.slsdk.callback.SLUICallback;
import com.syvador.game.slsdk.model.SLOrder;
import com.syvador.game.slsdk.model.SLRole;
import com.syvador.game.slsdk.model.SLRoleData;
import com.syvador.game.slsdk.model.SLUser;
import com.syvador.game.slsdk.sdk.SLGameSDK;
import com.syvador.game.slsdk.sdk.SLSDKConfig;
import com.syvador.game.slsdk.utils.SLAppLogUtils;
import com.syvador.game.slsdk.utils.SLCommonUtils;
import com.syvador.game.slsdk.utils.SLEventReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callers use it through the shared instance field; its only instance state is mainThread, and all
 * login and account state it writes lives in SLSDKConfig.getInstance().
 */
public class SLHttpManager {

    /**
     * Created when the class loads. loginWithMG, loadChildAccountList and loginWithChildUserId
     * call back through this field, so those chained requests go to this shared object even if
     * another SLHttpManager were ever constructed.
     */
    public static final SLHttpManager instance = new SLHttpManager();
    /**
     * Bound to the main looper, so each Runnable posted here runs on the main thread after the
     * network callback returns; the success branches depend on this before they touch SLSDKConfig
     * and call the caller's callback.
     */
    private Handler mainThread = new Handler(Looper.getMainLooper());

    /**
     *  初始化，获取配置信息
     * @param callback 初始化回调
     */
    public void sdkInit(final SLResponseCallback callback)
    {
        // The caller hears failure either from a transport failure, which is also logged here with
        // its JSON, or from a reply whose code is not 0. On code 0 the whole reply, not just its
        // data object, goes to success, and nothing is stored.
        SLHttpApiRequst.instance.sdkInit(new SLResponseCallback() {

            @Override
            public void failure(JSONObject data) {
                SLCommonUtils.log("初始化请求错误：" + data.toString());
                callback.failure(data);
            }

            @Override
            public void success(final JSONObject data) {

                // Parsing and the callback happen on the main thread. The failure branch above
                // does not post, so across this class failures arrive on whichever thread
                // SLHttpApiRequst reports them on, while successes arrive on the main thread.
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // getInt throws if "code" is missing or not numeric; the catch below
                            // turns that into a failure carrying only the exception text.
                            if(0 == data.getInt("code")){
                                callback.success(data);

                            } else {
                                SLCommonUtils.log("http init初始化成功异常："+data.toString());
                                callback.failure(data);
                            }

                        } catch (Exception e) {
                            SLCommonUtils.log("http init初始化解析异常："+e.toString());
                            // There is no server JSON to forward here, so the exception text goes
                            // to SLHttpParamUtil.failureCallback together with the caller's
                            // callback.
                            SLHttpParamUtil.failureCallback(e.toString(), callback);
                        }
                    }
                });
            }
        });
    }
    /**
     *  获取配置信息
     */
    public void infoConfig(final SLResponseCallback callback)
    {
        // Unlike sdkInit, success hands the caller only the reply's data object, after first
        // giving that same object to SLSDKConfig.setConfigData.
        SLHttpApiRequst.instance.infoConfig(new SLResponseCallback() {

            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }
            @Override
            public void success(final JSONObject data) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(0 == data.getInt("code")){
                                JSONObject respData = data.getJSONObject("data");
                                // Config is set before the callback runs, so code inside the
                                // callback can already read the new values from SLSDKConfig.
                                SLSDKConfig.getInstance().setConfigData(respData);
                                callback.success(respData);

                            } else {
                                callback.failure(data);
                            }
                        } catch (Exception e) {
                            SLHttpParamUtil.failureCallback(e.toString(), callback);
                        }
                    }
                });
            }
        });
    }
    /**
     * 第三方上报任务完成
     */
    public void customEventWithName(String title, SLRoleData role, final SLResponseCallback callback)
    {
        // Forwards title and role unchanged; on code 0 the caller receives the full reply, and no
        // stored state changes.
        SLHttpApiRequst.instance.customEventWithName(title, role, new SLResponseCallback() {

            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }
            @Override
            public void success(final JSONObject data) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(0 == data.getInt("code")){
                                callback.success(data);

                            } else {
                                callback.failure(data);
                            }
                        } catch (Exception e) {
                            SLHttpParamUtil.failureCallback(e.toString(), callback);
                        }
                    }
                });
            }
        });
    }
    /**
     *  普通账号登录
     * @param username 账号
     * @param password  密码
     * @param callback  登录回调
     */
    public void loginWithUsername(final boolean regist, String username, String password, final SLResponseCallback callback)
    {
        // regist only matters on success: when true the user id is flagged through
        // SLEventReport.saveMobileFlag before parseLoginData runs with type true, which leaves the
        // saved password for this username untouched.
        SLHttpApiRequst.instance.loginWithUsername(username, password, new SLResponseCallback() {
            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }

            @Override
            public void success(final JSONObject data) {

                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (0 == data.getInt("code")) {
                                // If regist is set but the reply has no data.userid, getString
                                // throws, the outer catch reports failure and parseLoginData is
                                // never reached, so no user or token is stored for this login.
                                if(regist){
                                    JSONObject reg_data = data.getJSONObject("data");
                                    SLEventReport.saveMobileFlag(reg_data.getString("userid"),"1");
                                }

                                // type true marks the username and password path; parseLoginData
                                // stores the account and then delivers the final result to
                                // callback through getUserInfoWithUsername.
                                parseLoginData(true,regist,data,callback);

                            } else {
                                callback.failure(data);
                            }

                        } catch (Exception e) {

                            SLHttpParamUtil.failureCallback(e.toString(), callback);
                        }
                    }
                });
            }
        });
    }
    /**
     *  手机号码登录/注册
     * @param phoneNumber 手机号
     * @param verifyCode 验证码
     * @param callback  登录回调
     */
    public void registerWithPhoneNumber(String phoneNumber, String verifyCode, final SLResponseCallback callback)
    {
        // Login and registration by phone code share one request; the reply's regFlag tells them
        // apart, and both end in parseLoginData.
        SLHttpApiRequst.instance.registerWithPhoneNumber(phoneNumber, verifyCode, new SLResponseCallback() {
            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }

            @Override
            public void success(final JSONObject data) {

                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (0 == data.getInt("code")) {
                                // Both fields are optional: a missing regFlag stays 0 and a
                                // missing userid stays an empty string, and neither aborts the
                                // login.
                                int regFlag = 0;
                                String userid = "";
                                try {
                                    regFlag = data.getJSONObject("data").getInt("regFlag");

                                } catch (Exception e) {

                                }
                                try {
                                    userid = data.getJSONObject("data").getString("userid");

                                } catch (Exception e) {

                                }
                                // Worked case: regFlag 1 with userid "u9" saves ("u9", "1"); a
                                // reply with no regFlag saves "0", and a reply with no userid
                                // saves the flag under an empty string.
                                SLEventReport.saveMobileFlag(userid,String.format("%d", regFlag));
                                // type false makes parseLoginData save an empty password for this
                                // username; regist only seeds regFlag there, and a regFlag in the
                                // same reply overrides it.
                                boolean regist = regFlag==1;
                                parseLoginData(false,regist,data,callback);

                            } else {
                                callback.failure(data);
                            }

                        } catch (Exception e) {

                            SLHttpParamUtil.failureCallback(e.toString(), callback);
                        }
                    }
                });
            }
        });
    }

    /**
     * 敲啊登录
     * @param token
     * @param callback
     */
    public void loginWithQingCheng(String token, final SLResponseCallback callback){

        // Success is neither posted nor checked here; loginWithMG does both, so a reply with a
        // non-zero code still ends in failure.
        SLHttpApiRequst.instance.loginWithQingCheng(token, new SLResponseCallback() {
            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }

            @Override
            public void success(JSONObject data) {
                loginWithMG(data,callback);
            }
        });
    }

    /**
     * 敲啊签名
     * @param token
     * @param callback
     */
    public void qingChengGetSign(String token, final SLResponseCallback callback){
        // The one plain pass-through in this class: neither branch posts to the main thread or
        // checks code, so the caller gets the raw reply on the thread SLHttpApiRequst uses, even
        // when that reply carries an error code.
        SLHttpApiRequst.instance.qingChengGetSign(token, new SLResponseCallback() {
            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }

            @Override
            public void success(JSONObject data) {
                callback.success(data);
            }
        });
    }

    /**
     * 魔光QG登录
     * @param uid
     * @param token
     * @param channelType
     * @param callback
     */
    public void loginWithQG(String uid, String token, String channelType, final SLResponseCallback callback){
        // Same hand-off to loginWithMG; uid, token and channelType are only forwarded.
        SLHttpApiRequst.instance.loginWithQG(uid, token, channelType, new SLResponseCallback() {
            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }

            @Override
            public void success(JSONObject data) {
                loginWithMG(data,callback);
            }
        });
    }

    /**
     * 魔光4399登录
     * @param userName
     * @param password
     * @param callback
     */
    public void loginWith4399(String userName, String password, final SLResponseCallback callback){
        // Like each loginWith… channel method from loginWithQingCheng through loginWithBili, this
        // differs only in the request and arguments it sends; tokens, the child-account lookup and
        // the final callback are all handled in loginWithMG.
        SLHttpApiRequst.instance.loginWith4399(userName, password, new SLResponseCallback() {
            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }

            @Override
            public void success(JSONObject data) {
                loginWithMG(data,callback);
            }
        });
    }

    /**
     * 魔光233登录
     * @param userName
     * @param password
     * @param callback
     */
    public void loginWith233(String userName, String password, final SLResponseCallback callback){
        SLHttpApiRequst.instance.loginWith233(userName, password, new SLResponseCallback() {
            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }

            @Override
            public void success(JSONObject data) {
                loginWithMG(data,callback);
            }
        });
    }

    /**
     * 魔光魅族登录
     * @param userName
     * @param password
     * @param callback
     */
    public void loginWithMZ(String userName, String password, final SLResponseCallback callback){
        SLHttpApiRequst.instance.loginWithMZ(userName, password, new SLResponseCallback() {
            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }

            @Override
            public void success(JSONObject data) {
                loginWithMG(data,callback);
            }
        });
    }

    /**
     * 魔光华为登录
     * @param userName
     * @param code
     * @param callback
     */
    public void loginWithHuaWei(String userName, String code, final SLResponseCallback callback){
        SLHttpApiRequst.instance.loginWithHuaWei(userName, code, new SLResponseCallback() {
            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }

            @Override
            public void success(JSONObject data) {
                loginWithMG(data,callback);
            }
        });
    }

    /**
     * 魔光OPPO登录
     * @param userName
     * @param ssoToken
     * @param callback
     */
    public void loginWithOppo(String userName, String ssoToken, final SLResponseCallback callback){
        SLHttpApiRequst.instance.loginWithOppo(userName, ssoToken, new SLResponseCallback() {
            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }

            @Override
            public void success(JSONObject data) {
                loginWithMG(data,callback);
            }
        });
    }

    /**
     * 魔光云手登录
     * @param userName
     * @param ssoToken
     * @param callback
     */
    public void loginWithYS(String userName, String password, String ssoToken, final SLResponseCallback callback){
        // password and ssoToken are both forwarded to the request; nothing here reads them.
        SLHttpApiRequst.instance.loginWithYS(userName, password, ssoToken, new SLResponseCallback() {
            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }

            @Override
            public void success(JSONObject data) {
                loginWithMG(data,callback);
            }
        });
    }

    /**
     * 魔光微块登录
     * @param userName
     * @param smallKey
     * @param callback
     */
    public void loginWithWK(String userName, String smallKey, final SLResponseCallback callback){
        SLHttpApiRequst.instance.loginWithWK(userName, smallKey, new SLResponseCallback() {
            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }

            @Override
            public void success(JSONObject data) {
                loginWithMG(data,callback);
            }
        });
    }

    /**
     * 加游移远登录
     * @param userName
     * @param ssoToken
     * @param callback
     */
    public void loginWithYiYuan(String userName, String ssoToken, final SLResponseCallback callback){
        SLHttpApiRequst.instance.loginWithYiYuan(userName, ssoToken, new SLResponseCallback() {
            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }

            @Override
            public void success(JSONObject data) {
                loginWithMG(data,callback);
            }
        });
    }

    /**
     * 西安登录
     * @param userName
     * @param ssoToken
     * @param callback
     */
    public void loginWithXian(String userName, String ssoToken, final SLResponseCallback callback){
        SLHttpApiRequst.instance.loginWithXian(userName, ssoToken, new SLResponseCallback() {
            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }

            @Override
            public void success(JSONObject data) {
                loginWithMG(data,callback);
            }
        });
    }

    /**
     * 8090登录
     * @param userName
     * @param ssoToken
     * @param callback
     */
    public void loginWithIceFire(String userName, String ssoToken, final SLResponseCallback callback){
        SLHttpApiRequst.instance.loginWithIceFire(userName, ssoToken, new SLResponseCallback() {
            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }

            @Override
            public void success(JSONObject data) {
                loginWithMG(data,callback);
            }
        });
    }

    /**
     * VIVo登录
     * @param token
     * @param callback
     */
    public void loginWithVivo(String token, final SLResponseCallback callback){
        // The request method called is loginWithViVo, spelled with a different capital letter from
        // this wrapper's name.
        SLHttpApiRequst.instance.loginWithViVo(token, new SLResponseCallback() {
            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }

            @Override
            public void success(JSONObject data) {
                loginWithMG(data,callback);
            }
        });
    }

    /**
     * 竟业登录
     * @param token
     * @param callback
     */
    public void loginWithJY(String token, final SLResponseCallback callback){
        SLHttpApiRequst.instance.loginWithJY(token, new SLResponseCallback() {
            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }

            @Override
            public void success(JSONObject data) {
                loginWithMG(data,callback);
            }
        });
    }

    /**
     *  荣耀登录
     * @param openid
     * @param callback
     */
    public void loginWithHornor(String openid, final SLResponseCallback callback){
        SLHttpApiRequst.instance.loginWithHornor(openid, new SLResponseCallback() {
            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }

            @Override
            public void success(JSONObject data) {
                loginWithMG(data,callback);
            }
        });
    }

    /**
     * 抖音账户登录
     * @param openid
     * @param callback
     */
    public void loginWithDY(String openid, final SLResponseCallback callback){
        SLHttpApiRequst.instance.loginWithDY(openid, new SLResponseCallback() {
            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }

            @Override
            public void success(JSONObject data) {
                loginWithMG(data,callback);
            }
        });
    }

    /**
     * 小七手游登录
     * @param openid
     * @param callback
     */
    public void loginWithXiaoQi(String openid, final SLResponseCallback callback){
        SLHttpApiRequst.instance.loginWithXiaoQi(openid, new SLResponseCallback() {
            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }

            @Override
            public void success(JSONObject data) {
                loginWithMG(data,callback);
            }
        });
    }

    /**
     * 立得登录
     * @param openid
     * @param open_token
     * @param callback
     */
    public void loginWithLD(String openid, String open_token, final SLResponseCallback callback){
        SLHttpApiRequst.instance.loginWithLD(openid, open_token, new SLResponseCallback() {
            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }

            @Override
            public void success(JSONObject data) {
                loginWithMG(data,callback);
            }
        });
    }

    /**
     * 小米登录
     * @param openid
     * @param accessToken
     * @param callback
     */
    public void loginWithXiaoMi(String openid, String accessToken, final SLResponseCallback callback){
        SLHttpApiRequst.instance.loginWithXiaoMi(openid, accessToken, new SLResponseCallback() {
            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }

            @Override
            public void success(JSONObject data) {
                loginWithMG(data,callback);
            }
        });
    }

    /**
     * 哩哔登录
     * @param openid
     * @param accessToken
     * @param callback
     */
    public void loginWithBili(String openid, String accessToken, final SLResponseCallback callback){
        SLHttpApiRequst.instance.loginWithBili(openid, accessToken, new SLResponseCallback() {
            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }

            @Override
            public void success(JSONObject data) {
                loginWithMG(data,callback);
            }
        });
    }

    /**
     * 上报微信授权code
     * @param code
     * @param callback
     */
    public void thirdwechat(String code, final SLResponseCallback callback){
        // Handles the reply exactly as registerWithPhoneNumber does, so a WeChat code login also
        // saves the mobile flag, saves an empty password for the username and may fire the
        // register event.
        SLHttpApiRequst.instance.thirdwechat(code, new SLResponseCallback() {

            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }

            @Override
            public void success(final JSONObject data) {

                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (0 == data.getInt("code")) {
                                int regFlag = 0;
                                String userid = "";
                                try {
                                    regFlag = data.getJSONObject("data").getInt("regFlag");

                                } catch (Exception e) {

                                }
                                try {
                                    userid = data.getJSONObject("data").getString("userid");

                                } catch (Exception e) {

                                }
                                SLEventReport.saveMobileFlag(userid,String.format("%d", regFlag));
                                boolean regist = regFlag==1;
                                parseLoginData(false,regist,data,callback);

                            } else {
                                callback.failure(data);
                            }

                        } catch (Exception e) {

                            SLHttpParamUtil.failureCallback(e.toString(), callback);
                        }
                    }
                });
            }
        });
    }

    /**
     * 快速注册
     * @param username
     * @param password
     * @param callback
     */
    public void quickReg(String username, String password, final SLResponseCallback callback){
        // Creates an account without logging in: the caller gets only the reply's data object and
        // nothing is written to SLSDKConfig, unlike loginWithUsername.
        SLHttpApiRequst.instance.quickReg(username, password, new SLResponseCallback() {

            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }
            @Override
            public void success(final JSONObject data) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(0 == data.getInt("code")){
                                JSONObject respData = data.getJSONObject("data");
                                callback.success(respData);

                            } else {
                                callback.failure(data);
                            }
                        } catch (Exception e) {
                            SLHttpParamUtil.failureCallback(e.toString(), callback);
                        }
                    }
                });
            }
        });
    }

    /**
     * 魔光登录分支
     * @param data
     * @param callback
     */
    private void loginWithMG(JSONObject data, final SLResponseCallback callback){

        // Called from the network callback of each channel login; posting here moves the code
        // check and every SLSDKConfig write onto the main thread.
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (0 == data.getInt("code")) {
                        JSONObject jsonData = data.getJSONObject("data");
                        // access_token, userid and username are required: a missing key jumps to
                        // the outer catch and the caller hears failure, while any setter that
                        // already ran keeps its new value, e.g. the token is kept when only userid
                        // is missing.
                        SLSDKConfig.getInstance().setMg_token(jsonData.getString("access_token"));
                        SLSDKConfig.getInstance().setMg_userid(jsonData.getString("userid"));
                        SLSDKConfig.getInstance().setMg_username(jsonData.getString("username"));
                        // ch_uid is optional; when it is absent, the previous Ch_uid value is left
                        // as it was.
                        try {
                            String ch_uid = jsonData.getString("ch_uid");
                            SLSDKConfig.getInstance().setCh_uid(ch_uid);
                        } catch (Exception e) {

                        }
                        // Reads username and token back from SLSDKConfig right after setting them,
                        // then fetches the child list, which getChildListWithUsername stores
                        // through setRoleList before this callback runs.
                        instance.getChildListWithUsername(SLSDKConfig.getInstance().getMg_username(), SLSDKConfig.getInstance().getMg_token(), new SLResponseCallback() {
                            @Override
                            public void failure(JSONObject data) {
                                callback.failure(data);
                            }

                            @Override
                            public void success(JSONObject data) {

                                //有小号则用第一个小号登录
                                List<SLRole> smallList = SLSDKConfig.getInstance().getRoleList();

                                // An empty or absent child list is reported as failure with the
                                // list reply's data object, so a channel login never reaches
                                // success for an account with no child accounts.
                                if (smallList == null || smallList.isEmpty()) {
                                    callback.failure(data);
                                } else {

                                    // Only the first child account is logged in, with its nickname
                                    // and the channel token stored above;
                                    // childAccountLoginWithChildUserid fires SLSDKConfig's login
                                    // callback first, and then the caller's success gets its full
                                    // reply.
                                    SLRole role = smallList.get(0);
                                    instance.childAccountLoginWithChildUserid(role.getUserid(), role.getNickname(), SLSDKConfig.getInstance().getMg_token(), new SLResponseCallback() {
                                        @Override
                                        public void failure(JSONObject data) {
                                            callback.failure(data);
                                        }

                                        @Override
                                        public void success(JSONObject data) {
                                            callback.success(data);
                                        }
                                    });
                                }
                            }
                        });

                    } else {
                        callback.failure(data);
                    }

                } catch (Exception e) {

                    SLHttpParamUtil.failureCallback(e.toString(), callback);
                }
            }
        });
    }

    /**
     * 刷新授权令牌
     * @param callback
     */
    public void refreshTokenWithAccess_token(final SLResponseCallback callback){
        // Takes nothing from the caller; every field read below is required, unlike in
        // parseLoginData, so a missing one ends in failure before anything is stored.
        SLHttpApiRequst.instance.refreshTokenWithAccess_token(new SLResponseCallback() {

            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }
            @Override
            public void success(final JSONObject data) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(0 == data.getInt("code")){

                                JSONObject jsonData = data.getJSONObject("data");

                                String username = SLCommonUtils.text(jsonData.getString("username"));
                                String userid = SLCommonUtils.text(jsonData.getString("userid"));//用户id
                                // expires is read as a long and stored as its decimal string, e.g.
                                // 7200 becomes "7200"; a non-numeric value throws and ends in
                                // failure.
                                String expires = String.valueOf( jsonData.getLong("expires"));//过期时间
                                String accToken = SLCommonUtils.text(jsonData.getString("access_token"));//授权令牌
                                String nickname = SLCommonUtils.text(jsonData.getString("nickname"));//昵称

                                // Only three fields of the current SLUser change here; the rest
                                // stay until getUserInfoWithUsername replaces the whole user.
                                SLSDKConfig.getInstance().getCurrentUser().setUserid(userid);
                                SLSDKConfig.getInstance().getCurrentUser().setUsername(username);
                                SLSDKConfig.getInstance().getCurrentUser().setNickname(nickname);
                                SLSDKConfig.getInstance().saveAccessToken(accToken, expires);

                                // The login event fires before the user info request, so it is
                                // reported even if that request then fails.
                                SLEventReport.onLoginEvent();

                                // The caller's callback is handed on, so its success receives the
                                // user info data object rather than this refresh reply.
                                getUserInfoWithUsername(username,callback);

                            } else {
                                callback.failure(data);
                            }
                        } catch (Exception e) {
                            SLHttpParamUtil.failureCallback(e.toString(), callback);
                        }
                    }
                });
            }
        });
    }
    /**
     * 发送验证码
     *  reg login findpwd bind
     */
    public void sendSmsCodeWithType(String type, String phoneNumber,String ticket,String randStr, final SLResponseCallback callback)
    {
        // type is forwarded as is; ticket and randStr are only passed through.
        SLHttpApiRequst.instance.sendSmsCodeWithType(type, phoneNumber,ticket,randStr, new SLResponseCallback() {

            @Override
            public void failure(JSONObject data) {

                callback.failure(data);
            }

            @Override
            public void success(final JSONObject data) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(0 == data.getInt("code")){
                                callback.success(data);

                            } else {
                                callback.failure(data);
                            }
                        } catch (Exception e) {
                            SLHttpParamUtil.failureCallback(e.toString(), callback);
                        }
                    }
                });
            }
        });
    }

    /**
     * 绑定真实姓名
     *  @param  idname,idcard,sign
     */
    public void realname(String idname, String idcard, String sign, final SLResponseCallback callback)
    {
        // idname, idcard and sign are forwarded as given; a code 0 reply is not passed to the
        // caller, which instead gets the reloaded user info.
        SLHttpApiRequst.instance.realname(idname, idcard, sign, new SLResponseCallback() {

            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }

            @Override
            public void success(final JSONObject data) {


                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(0 == data.getInt("code")){

                                // Uses the stored current username, so an earlier login must have
                                // set it; getUserInfoWithUsername then reloads is_real and every
                                // other user field from the server.
                                String username = SLSDKConfig.getInstance().getCurrentUser().getUsername();

                                //获取最新的个人信息
                                getUserInfoWithUsername(username, callback);

                            } else {

                                callback.failure(data);
                            }

                        } catch (Exception e) {

                            SLHttpParamUtil.failureCallback(e.toString(), callback);
                        }
                    }
                });
            }
        });
    }

    /**
     * 用户信息
     * @param username
     * @param callback
     */
    public void getUserInfoWithUsername(String username, final SLResponseCallback callback)
    {
        // The last step of most login chains: on code 0 it rebuilds the current SLUser from the
        // reply and passes only its data object to the caller.
        SLHttpApiRequst.instance.getUserInfoWithUsername(username, new SLResponseCallback() {

            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }

            @Override
            public void success(final JSONObject data) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            if(0 == data.getInt("code")){

                                JSONObject userJson = data.getJSONObject("data");

                                // The raw JSON is saved before the SLUser is built, so if a later
                                // key is missing the new JSON is already saved but setCurrentUser
                                // is never called and the old user stays.
                                SLSDKConfig.getInstance().setUserJson(SLCommonUtils.text(userJson.toString()));

                                SLUser user = new SLUser();

                                user.setUserid(userJson.getString("userid"));
                                user.setUsername(userJson.getString("username"));
                                user.setNickname(userJson.getString("nickname"));
                                // smallNum must parse as an int, and every key read from userid to
                                // idcard is required; any absent one ends in failure.
                                user.setSmallNum(userJson.getInt("smallNum"));
                                user.setPhonenumber(userJson.getString("phonenumber"));
                                // These flags are true only for exactly 1, so 0, 2 or -1 all give
                                // false.
                                user.setIs_real(userJson.getInt("is_real") == 1);
                                user.setIs_change_pwd(userJson.getInt("is_change_pwd") == 1);
                                user.setIs_bind_phone(userJson.getInt("is_bind_phone") == 1);
                                user.setIsAllowEnterGame(userJson.getInt("isAllowEnterGame") == 1);
                                user.setTimeQuantum(userJson.getString("timeQuantum"));
                                user.setTime(userJson.getString("time"));
                                user.setIdname(userJson.getString("idname"));
                                user.setIdcard(userJson.getString("idcard"));

                                // The new SLUser replaces the old object entirely, so fields set
                                // earlier by parseLoginData or refreshTokenWithAccess_token
                                // survive only as far as this reply repeats them.
                                SLSDKConfig.getInstance().setCurrentUser(user);
                                callback.success(userJson);
                            } else {
                                callback.failure(data);
                            }

                        } catch (Exception e) {
                            SLHttpParamUtil.failureCallback(e.toString(), callback);
                        }
                    }
                });

            }
        });
    }



    /**
     * 忘记密码
     * @param account 手机号
     * @param smsCode 验证码
     * @param newPassword  密码
     * @param callback
     */
    public void findPwdWithPhoneNumber(String account, String smsCode, String newPassword, final SLResponseCallback callback){
        // On code 0 the full reply goes to success; no stored user, token or password is changed
        // here.
        SLHttpApiRequst.instance.findPwdWithPhoneNumber(account, smsCode, newPassword, new SLResponseCallback() {

            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }

            @Override
            public void success(final JSONObject data) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            if(0 == data.getInt("code")){
                                callback.success(data);

                            } else {
                                callback.failure(data);
                            }

                        } catch (Exception e) {
                            SLHttpParamUtil.failureCallback(e.toString(), callback);
                        }
                    }
                });
            }
        });

    }



    /**
     * 查询小号列表
     * @param username 用户名
     * @param callback
     */
    public void getChildListWithUsername(String username, String access_token,final SLResponseCallback callback){
        // access_token is taken as an argument rather than read here, so loginWithMG can pass the
        // channel token and loadChildAccountList the saved one.
        SLHttpApiRequst.instance.getChildListWithUsername(username, access_token,new SLResponseCallback() {

            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }
            @Override
            public void success(final JSONObject data) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            if (0 == data.getInt("code")) {
                                JSONObject resultData = data.getJSONObject("data");
                                // getJSONArray throws when "number" is missing or not an array, so
                                // the stored list is replaced only for replies that contain the
                                // array.
                                JSONArray jsonArray = resultData.getJSONArray("number");//小号列表
                                //小号保存到本地
                                List<SLRole> childList = new ArrayList();
                                // An empty array skips the loop and still replaces the stored list
                                // with an empty one, which loginWithMG and loadChildAccountList
                                // treat as having no child accounts.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // The cast throws if an element is not a JSON object, and
                                        // every role field is required; either case lands in the
                                        // catch before setRoleList, so the old list stays.
                                        JSONObject temp = (JSONObject) jsonArray.get(i);
                                        SLRole role = new SLRole();
                                        role.setUserid(temp.getString("userid"));
                                        role.setChannelid(temp.getString("channelid"));
                                        role.setNickname(temp.getString("nickname"));
                                        role.setRemark(temp.getString("remark"));
                                        role.setStatus(temp.getString("status"));
                                        childList.add(role);
                                    }
                                }
                                // Stored before success so callers such as loginWithMG and
                                // loadChildAccountList can read the parsed roles through
                                // getRoleList inside their callbacks.
                                SLSDKConfig.getInstance().setRoleList(childList);
                                // The caller receives the data object, not the parsed list; the
                                // SLRole objects are reachable only through SLSDKConfig.
                                callback.success(resultData);


                            } else {
                                callback.failure(data);
                            }

                        } catch (Exception e) {

                            SLHttpParamUtil.failureCallback(e.toString(), callback);
                        }
                    }
                });
            }
        });

    }




    /**
     * 查询游戏限制
     * @param callback
     */
    public void getUserPolicy(final SLResponseCallback callback){
        // Returns the reply's data object unchanged on code 0; nothing is stored here.
        SLHttpApiRequst.instance.getUserPolicy(new SLResponseCallback() {

            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }
            @Override
            public void success(final JSONObject data) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            if (0 == data.getInt("code")) {
                                JSONObject resultData = data.getJSONObject("data");
                                callback.success(resultData);

                            } else {
                                callback.failure(data);
                            }

                        } catch (Exception e) {

                            SLHttpParamUtil.failureCallback(e.toString(), callback);
                        }
                    }
                });
            }
        });
    }

    /**
     * 小号登录
     * @param userid 小号 用户id
     * @param callback 回调
     */
    public void childAccountLoginWithChildUserid(String userid, String nickName, String access_token,final SLResponseCallback callback){
        // Used by loginWithMG and loginWithChildUserId and open to callers; it stores the child
        // account, then notifies the SDK-wide login callback and this call's callback.
        SLHttpApiRequst.instance.childAccountLoginWithChildUserid(userid, nickName, access_token, new SLResponseCallback() {

            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }

            @Override
            public void success(final JSONObject data) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            if(0 == data.getInt("code")){
                                JSONObject respData = data.getJSONObject("data");
                                // The raw data JSON is saved first; if userid, username, nickname
                                // or access_token is then missing, the catch reports failure and
                                // the four child fields keep their old values.
                                SLSDKConfig.getInstance().setSmalUseJson(SLCommonUtils.text(respData.toString()));
                                String childUserId    = SLCommonUtils.text(respData.getString("userid"));     //小号uid
                                String childUserName  = SLCommonUtils.text(respData.getString("username"));   //小号名
                                String childNickName  = SLCommonUtils.text(respData.getString("nickname"));   //小号昵称
                                String smallToken     = SLCommonUtils.text(respData.getString("access_token"));   //小号token


                                SLSDKConfig.getInstance().setChildAccount(childUserId);
                                SLSDKConfig.getInstance().setChildName(childUserName);
                                SLSDKConfig.getInstance().setChildNickname(childNickName);
                                SLSDKConfig.getInstance().setSmallToken(smallToken);
                                SLCommonUtils.log("**** 小号登录成功："+childUserId +","+childNickName);

                                // The global login callback gets the full reply before the caller
                                // does and is skipped when none is set; both receive data, not
                                // respData.
                                if(SLSDKConfig.getInstance().getLoginCallback()!=null){
                                    SLSDKConfig.getInstance().getLoginCallback().success(data);
                                }
                                callback.success(data);
                            } else {
                                callback.failure(data);
                            }

                        } catch (Exception e) {

                            SLHttpParamUtil.failureCallback(e.toString(), callback);

                        }
                    }
                });
            }
        });
    }

    /**
     * 创建订单
     * @param order 订单对象
     * @param callback 回调
     */
    public void createOrder(final SLOrder order, final SLResponseCallback callback){
        // A rapid repeat call is dropped here; no request is sent and the caller hears failure.
        if (SLCommonUtils.isFastClick()){
            SLHttpParamUtil.failureCallback("点击下单操作频率过快", callback);
            return;
        }

        // The order object is forwarded as is; how the reply is handled depends on
        // SLSDKConfig.isIs_syvador when that reply arrives.
        SLHttpApiRequst.instance.createOrder(order, new SLResponseCallback() {

            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }
            @Override
            public void success(final JSONObject data) {

                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A non-zero code in the first reply ends the flow without any second
                            // request, whatever isIs_syvador returns.
                            if(0 == data.getInt("code")){

                                JSONObject respData = data.getJSONObject("data");
                                // When isIs_syvador is set, the returned "url" is posted with empty
                                // params, and the caller receives the "data" of that second
                                // response. Otherwise the first response's "data" goes straight to
                                // the caller.
                                if(SLSDKConfig.getInstance().isIs_syvador()){

                                    // url is required when isIs_syvador is set; a missing url
                                    // throws, and the caller hears failure without the second
                                    // request being made.
                                    String url = SLCommonUtils.text(respData.getString("url"));
                                    HashMap<String,Object> params =  new HashMap<>();
                                    // The second request reports through its own callback pair, so
                                    // a transport failure there reaches the caller's failure
                                    // directly, without a post to the main thread.
                                    SLHttpApiRequst.instance.post(params, url, new SLResponseCallback() {
                                        @Override
                                        public void failure(JSONObject data) {
                                            callback.failure(data);
                                        }

                                        @Override
                                        public void success(final JSONObject data1) {
                                            // Posted again so the second reply is also parsed and
                                            // delivered on the main thread; the catch inside
                                            // covers only this second reply.
                                            mainThread.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        if(0 == data1.getInt("code")){
                                                            JSONObject respData = data1.getJSONObject("data");
                                                            callback.success(respData);
                                                        } else {
                                                            callback.failure(data1);
                                                        }
                                                    } catch (Exception e) {
                                                        SLHttpParamUtil.failureCallback(e.toString(), callback);
                                                    }
                                                }
                                            });
                                        }
                                    });

                                }else{
                                    callback.success(respData);
                                }


                            } else {
                                callback.failure(data);
                            }

                        } catch (Exception e) {
                            SLHttpParamUtil.failureCallback(e.toString(), callback);
                        }
                    }
                });
            }
        });
    }

    /**
     * 订单获取回调地址
     * @param callback 回调
     */
    public void orderGetUrl(final SLOrder order, final SLResponseCallback callback){
        // On code 0 gives the caller the data object; unlike createOrder there is no fast-click
        // guard, so every call sends a request.
        SLHttpApiRequst.instance.orderGetUrl(order, new SLResponseCallback() {

            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }
            @Override
            public void success(final JSONObject data) {

                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(0 == data.getInt("code")){
                                JSONObject respData = data.getJSONObject("data");
                                callback.success(respData);
                            } else {
                                callback.failure(data);
                            }

                        } catch (Exception e) {
                            SLHttpParamUtil.failureCallback(e.toString(), callback);
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取订单支付状态
     * @param market_orderid 唯一订单ID
     * @param callback 回调
     */
    public void orderStatus(final String market_orderid, final SLResponseCallback callback){
        // Besides checking an order, this is where completed payments are reported; on code 0 with
        // no parse error the caller gets the data object whether or not anything was reported.
        SLHttpApiRequst.instance.orderStatus(market_orderid, new SLResponseCallback() {

            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }
            @Override
            public void success(final JSONObject data) {

                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // On a non-zero code the full reply is logged and goes to failure, so
                            // no report is made.
                            if(0 == data.getInt("code")){

                                JSONObject jSonData = data.getJSONObject("data");

                                SLCommonUtils.log("获取订单支付状态："+data.toString());
                                // paystatus is required on every code 0 reply; only its exact
                                // string value is compared below.
                                String paystatus = SLCommonUtils.text(jSonData.getString("paystatus"));
                                // type maps 1 to "wechat" and 2 to "alipay"; any other value
                                // leaves paytype as an empty string, and that empty string is what
                                // gets reported.
                                int type = jSonData.getInt("type");//1 微信支付,2 支付宝支付
                                String paytype="";
                                if(type==1){
                                    paytype="wechat";
                                }else if(type==2){
                                    paytype="alipay";
                                }

                                // Only paystatus "1" leads to reporting; any other status goes
                                // straight to success with the same data.
                                if("1".equals(paystatus)){
                                    /*非注册新用户不允许使用第三方上报*/
                                    boolean isReg = SLEventReport.isRegMobile(SLSDKConfig.getInstance().getCurrentUser().getUserid());
                                    if(!isReg){
                                        SLCommonUtils.log("非注册新用户，不允许第三方上报 - orderStatus");
                                        callback.success(jSonData);
                                        return;
                                    }

                                    // userRegIsToday is keyed by the current username; it is
                                    // computed once and shared by all four reports below.
                                    String username = SLCommonUtils.text(SLSDKConfig.getInstance().getCurrentUser().getUsername());

                                    // productname and amount are required only on this path; a
                                    // missing one sends the caller to failure even though
                                    // paystatus was "1".
                                    String productname = SLCommonUtils.text(jSonData.getString("productname"));//商品名称
                                    int amount = jSonData.getInt("amount");//金额
                                    boolean regIsToday = SLCommonUtils.userRegIsToday(username);

                                    // isPayAll widens each of the next three reports to every
                                    // qualifying order; without it they fire only when regIsToday
                                    // is true. E.g. isPayAll false and regIsToday false send
                                    // nothing to SLAppLogUtils, ActionUtils or BaiduAction.
                                    if(SLSDKConfig.getInstance().isTouTiao() ){//上报
                                        if(SLSDKConfig.getInstance().isPayAll()){
                                            SLCommonUtils.log("头条 - 非当天上报："+ amount);
                                            SLAppLogUtils.payEvent(productname, market_orderid, paytype, amount);
                                        }else if(regIsToday){
                                            SLCommonUtils.log("头条 - 当天上报："+ amount);
                                            SLAppLogUtils.payEvent(productname, market_orderid, paytype, amount);
                                        }
                                    }

                                    if(SLSDKConfig.getInstance().isGDT()){
                                        if(SLSDKConfig.getInstance().isPayAll()){
                                            SLCommonUtils.log("广点通 - 非当天上报："+ amount);
                                            // amount is passed unscaled with quantity 1, currency
                                            // "CNY" and a final true argument.
                                            ActionUtils.onPurchase("gift", productname, market_orderid, 1, paytype, "CNY", amount, true);
                                        }else if(regIsToday){
                                            SLCommonUtils.log("广点通 - 当天上报："+ amount);
                                            ActionUtils.onPurchase("gift", productname, market_orderid, 1, paytype, "CNY", amount, true);
                                        }
                                    }

                                    if(SLSDKConfig.getInstance().isBaidu()){
                                        // The payload is built once and sent under either branch
                                        // below; purchase_money holds amount unscaled.
                                        JSONObject obj = new JSONObject();
                                        obj.put("purchase_money", amount);

                                        if(SLSDKConfig.getInstance().isPayAll()){

                                            SLCommonUtils.log("百度 - 非当天上报："+ amount);
                                            BaiduAction.logAction("PURCHASE", obj);

                                        }else if(regIsToday){
                                            SLCommonUtils.log("百度 - 当天上报："+ amount);
                                            BaiduAction.logAction("PURCHASE", obj);
                                        }
                                    }

                                    // This report ignores isPayAll and sends amount / 100 as a
                                    // double: 648 becomes 6.48 and 5 becomes 0.05; when
                                    // registration was not today the value is only logged.
                                    if(SLSDKConfig.getInstance().isIs_ks()){
                                        double money = (double) amount / 100;
                                        if(regIsToday){
                                            SLCommonUtils.log("快手 - 当天上报："+ money);
                                            TurboAgent.onPay(money);
                                        }else{
                                            SLCommonUtils.log("快手 - 非当天上报："+ money);
                                        }
                                    }
                                }

                                callback.success(jSonData);
                            } else {
                                SLCommonUtils.log("获取订单支付状态错误："+data.toString());
                                callback.failure(data);
                            }

                        } catch (Exception e) {
                            SLCommonUtils.log("订单状态接口解析数据异常："+e.toString());
                            SLHttpParamUtil.failureCallback(e.toString(), callback);
                        }
                    }
                });
            }
        });
    }

    /**
     * 注册渠道账号
     * @param callback 回调
     */
    public void quickRegisterAccountWith(final SLResponseCallback callback){
        // Asks for a generated account and returns its account and password to the caller; nothing
        // is stored and no login takes place.
        SLHttpApiRequst.instance.quickRegisterAccountWith(new SLResponseCallback() {

            @Override
            public void failure(JSONObject data) {
                callback.failure(data);
            }
            @Override
            public void success(final JSONObject data) {

                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(0 == data.getInt("code")){
                                String msg = data.getString("data");
                                // data is one string split on a literal pipe, escaped because
                                // split takes a regular expression: "abc|123" gives account "abc"
                                // and password "123".
                                String[] split = msg.split("\\|");


                                JSONObject respData = new JSONObject();
                                // Any other shape still reports success, but with an empty object:
                                // "abc", "a|b|c" and "abc|" (Java's split drops the trailing empty
                                // part) all yield {}.
                                if (split != null && split.length == 2) {
                                    String account = split[0];
                                    String password = split[1];

                                    respData.put("account",account);
                                    respData.put("password",password);
                                }

                                callback.success(respData);

                            } else {
                                callback.failure(data);
                            }

                        } catch (Exception e) {
                            SLHttpParamUtil.failureCallback(e.toString(), callback);
                        }
                    }
                });
            }
        });
    }


    /**
     * 解析登陆信息
     * @param type
     * @param isReg
     * @param data
     * @param callback

     */
    private void parseLoginData(boolean type, boolean isReg, final JSONObject data, final SLResponseCallback callback){

        // Runs on the main thread for the username, phone and WeChat paths; only a missing data
        // object is fatal here, and the caller's result comes later from getUserInfoWithUsername.
        try {

            JSONObject jsonData = data.getJSONObject("data");

            String userId = "";
            String userName = "";
            String nickname = "";
            String expires = "0";
            String accToken = "";
            int regFlag = 0;//0-否 1-是

            // regFlag starts from isReg, but a regFlag in the reply overrides it: isReg true with
            // regFlag 0 in the reply reports a login, not a registration.
            if(isReg){
                regFlag = 1;
            }
            // Each field below is optional; a missing one stays an empty string, and a missing
            // expires is saved as 0.
            try {//账号
                userName = SLCommonUtils.text(jsonData.getString("username"));
            } catch (Exception e){

            }
            try {//用户id
                userId   = SLCommonUtils.text(jsonData.getString("userid"));
            } catch (Exception e){

            }
            try {//过期时间
                // expires keeps its default "0" when it is absent or not a number, and
                // saveAccessToken receives that string.
                expires  = String.valueOf(jsonData.getLong("expires"));
            } catch (Exception e){

            }
            try {//授权令牌
                accToken = SLCommonUtils.text(jsonData.getString("access_token"));
            } catch (Exception e){

            }
            try {//昵称
                nickname = SLCommonUtils.text(jsonData.getString("nickname"));
            } catch (Exception e){

            }
            try {//注册标志 0 非新注册 1 新注册
                regFlag = jsonData.getInt("regFlag");
            } catch (Exception e){

            }

            SLCommonUtils.log("大号的登录data："+jsonData.toString());
            SLCommonUtils.log("regFlag："+regFlag);

            // Because every field is optional, the user and token may be stored as empty strings,
            // and getUserInfoWithUsername is still called, even with an empty name.
            SLSDKConfig.getInstance().getCurrentUser().setUserid(userId);
            SLSDKConfig.getInstance().getCurrentUser().setUsername(userName);
            SLSDKConfig.getInstance().getCurrentUser().setNickname(nickname);
            SLSDKConfig.getInstance().saveAccessToken(accToken, expires);
            // type false (phone and WeChat paths) saves an empty password for this username; the
            // username path passes type true and leaves it alone.
            if(!type){
                SLSDKConfig.getInstance().savePassword(userName,"");
            }

            if(regFlag==1){
                // The register event gets the whole reply and the label "phone", whichever path
                // called this method.
                SLEventReport.onRegisterEvent(data,"phone");//注册上报
            }else{
                SLEventReport.onLoginEvent();//登录上报
            }

            getUserInfoWithUsername(userName, callback);


        } catch (Exception e){

            SLCommonUtils.log("魔光大号登录数据解析异常："+e.toString());
            SLHttpParamUtil.failureCallback(e.toString(), callback);

        }
    }

    /**
     * 加载小号列表
     */
    public void loadChildAccountList(){
        // Uses the saved current username and SLSDKConfig.getAccToken, so a prior login must have
        // set both; there is no caller callback, and every outcome is handled here.
        String username = SLCommonUtils.text(SLSDKConfig.getInstance().getCurrentUser().getUsername());
        final String access_token = SLCommonUtils.text(SLSDKConfig.getInstance().getAccToken());

        instance.getChildListWithUsername(username, access_token, new SLResponseCallback() {
            @Override
            public void failure(JSONObject data) {
                // Nothing else happens on failure: no login page is opened and no child account is
                // chosen.
                SLCommonUtils.log("getChildListWithUsername 读取小号列表失败："+data.toString());

            }

            @Override
            public void success(JSONObject data) {

                //有小号则用第一个小号登录，否则转到登录页
                List<SLRole> smallList = SLSDKConfig.getInstance().getRoleList();

                boolean isConstRealName = SLSDKConfig.getInstance().getConstRealName();
                boolean isDaHaoRealName = SLSDKConfig.getInstance().getCurrentUser().getIs_real();

                // With no child accounts the player is sent to the login page through
                // SLCommonUtils.forwardLoginPage; otherwise the first one is chosen, as in
                // loginWithMG.
                if (smallList == null || smallList.size()<1) {

                    SLCommonUtils.forwardLoginPage();
                } else {

                    SLRole role = smallList.get(0);
                    // Child id and nickname are set before the login request, so they hold the
                    // chosen role even if that request fails; on success
                    // childAccountLoginWithChildUserid sets them again from its reply.
                    SLSDKConfig.getInstance().setChildAccount(SLCommonUtils.text(role.getUserid()));
                    SLSDKConfig.getInstance().setChildNickname(SLCommonUtils.text(role.getNickname()));
                    // Passes the saved token read above, not a channel token as loginWithMG does.
                    loginWithChildUserId(role.getUserid(),role.getNickname(),access_token);

                }
            }
        });
    }

    /**
     * 小号登录
     * @param childUserId
     */
    private void loginWithChildUserId(String childUserId,String nickname,String access_token){

        // Only the success path continues; a failure is logged and the float view is not shown.
        instance.childAccountLoginWithChildUserid(childUserId,nickname,access_token, new SLResponseCallback() {
            @Override
            public void failure(JSONObject data) {
                SLCommonUtils.log("loginWithChildUserId 登录小号失败："+data.toString());

            }

            @Override
            public void success(JSONObject data) {
                //实名配置
                boolean isRealName = SLSDKConfig.getInstance().getConstRealName();
                //用户实名状态
                boolean isDaHaoRealName = SLSDKConfig.getInstance().getCurrentUser().getIs_real();

                // The binding alert appears only when getConstRealName is true and the main
                // account's is_real is false; in every other case the allow check runs at once.
                if (!isDaHaoRealName && isRealName) {
                    SLCommonUtils.showBindingNameAlert(new SLUICallback() {
                        @Override
                        public void done() {
                            // The float view is shown only when checkAllowEnterGame passes after
                            // the alert reports done.
                            if (SLCommonUtils.checkAllowEnterGame()) {
                                SLGameSDK.instance.showFloatView();
                            }
                        }

                        // Cancelling the alert takes no action, so the float view stays hidden.
                        @Override
                        public void cancel() {

                        }
                    });

                } else {

                    if (SLCommonUtils.checkAllowEnterGame()) {
                        SLGameSDK.instance.showFloatView();
                    }

                }
            }
        });
    }

    /**
     * 退出登录
     */
    public void logOut(){

        // Resets the same fields as clearUserData, then calls the logout callback synchronously on
        // the calling thread, unlike loginOut, which posts it and also closes the float view.
        SLSDKConfig.getInstance().setCurrentUser(new SLUser());
        SLSDKConfig.getInstance().setRoleList(new ArrayList());
        SLSDKConfig.getInstance().setChildAccount("");
        SLSDKConfig.getInstance().setChildName("");
        SLSDKConfig.getInstance().setChildNickname("");
        SLSDKConfig.getInstance().setSmallToken("");
        // The token is cleared with expiry "0", the same default parseLoginData stores when
        // expires is absent.
        SLSDKConfig.getInstance().saveAccessToken("", "0");

        if(SLSDKConfig.getInstance().getLoginOutCallback() != null){
            try{
                SLCommonUtils.log("用户注销成功，已清除用户信息");
                JSONObject info = new JSONObject();
                info.put("code", "0");
                info.put("message", "sdk退出成功");
                SLSDKConfig.getInstance().getLoginOutCallback().success(info);
            } catch (Exception e){
                SLCommonUtils.log("用户注销数据异常："+e.toString());
            }
        }
    }
    /**
     * 清理用户数据
     */
    public void clearUserData(){

        // Resets the user, role list, child fields and token without touching the float view or
        // calling any callback.
        SLSDKConfig.getInstance().setCurrentUser(new SLUser());
        SLSDKConfig.getInstance().setRoleList(new ArrayList());
        SLSDKConfig.getInstance().setChildAccount("");
        SLSDKConfig.getInstance().setChildName("");
        SLSDKConfig.getInstance().setChildNickname("");
        SLSDKConfig.getInstance().setSmallToken("");
        SLSDKConfig.getInstance().saveAccessToken("", "0");

    }
    /**
     * 注销
     */
    public void loginOut() {

        // State is cleared first, so the logout callback sees an empty user and no child account.
        clearUserData();

        // An error from close is logged and swallowed, so floatView is still set to null and the
        // logout callback still runs.
        if(SLGameSDK.instance.floatView != null){
            try {
                SLGameSDK.instance.floatView.close();
            } catch (Exception e){
                SLCommonUtils.log("悬浮球报错");

            }
        }

        // Cleared even when close threw, so SLGameSDK no longer holds the closed view.
        SLGameSDK.instance.floatView = null;

        if(SLSDKConfig.getInstance().getLoginOutCallback() != null){
            try{
                SLCommonUtils.log("用户注销回调成功");

                final JSONObject info = new JSONObject();
                info.put("code", "0");
                info.put("message", "sdk退出成功");

                // A fresh main-looper Handler is used here rather than mainThread; the callback is
                // read again from SLSDKConfig when the Runnable runs, not when it is posted.
                Handler handler = new Handler(Looper.getMainLooper());
                //在主线程回调
                handler.post(new Runnable(){
                    @Override
                    public void run() {
                        SLSDKConfig.getInstance().getLoginOutCallback().success(info);
                    }
                });
            } catch (Exception e){
                SLCommonUtils.log("用户注销回调异常："+e.toString());
            }
        }
    }
}
