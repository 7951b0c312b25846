/*
 * Sends the SDK's account, login, payment and event requests to one server as form-encoded HTTP
 * POST calls. Each public request method fills a HashMap with its own fields and passes it, with a
 * path appended to the static baseUrl, to post. post adds the shared extra_data, channelid, time
 * and sign fields, encodes the body and runs the call on a new daemon thread. The JSON reply's
 * code field picks the outcome: "0" calls callback.success on that worker thread. A different code
 * calls callback.failure on the main looper, and a non-200 status or an exception goes to
 * SLHttpParamUtil.failureCallback on the main looper. Changing baseUrl affects every request built
 * after the change.
 */
package com.syvador.game.slsdk.networking;

import android.os.Handler;
import android.os.Looper;

import com.syvador.game.slsdk.callback.SLResponseCallback;
import com.syvador.game.slsdk.model.SLOrder;
import com.syvador.game.slsdk.model.SLRoleData;
import com.syvador.game.slsdk.sdk.SLSDKConfig;
import com.syvador.game.slsdk.utils.SLCommonUtils;
import com.syvador.game.slsdk.utils.SLTimeUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements SLHttpAPI with one request method per server endpoint, all of which send through
 * post.
 */
public class SLHttpApiRequst implements SLHttpAPI {

    /**
     * Built when the class is first loaded, so SLSDKConfig must already return its channel id and
     * app key at that point, because the constructor reads them.
     */
    public static SLHttpApiRequst instance = new SLHttpApiRequst();
    /**
     * The account server every request goes to; a run points it at its own server.
     */
    public static String baseUrl = "https://sdk.gameapi.example";
    /**
     * Connect timeout in milliseconds (5000), applied to each connection opened in post.
     */
    public final int ConnectTimeout = 5 * 1000;
    /**
     * Read timeout in milliseconds (5000), which limits each wait for response bytes once
     * connected.
     */
    public final int ReadTimeout = 5 * 1000;
    /**
     * Bound to the main looper, so every failure path in post delivers its callback on the UI
     * thread.
     */
    private Handler mainThread;
    /**
     * Filled once by the constructor with signed shared fields whose time value is frozen at
     * construction; post builds fresh copies of these fields for each request.
     */
    private HashMap<String, Object> extraData;

    /**
     * Runs on whatever thread first loads the class; Looper.getMainLooper works from any thread,
     * so the Handler always targets the main thread.
     */
    SLHttpApiRequst() {
        mainThread = new Handler(Looper.getMainLooper());
        // Serializes the map from SLHttpParamUtil.getExtraData into one string, which is stored
        // under the single key extra_data.
        String extra_data_string = SLHttpParamUtil.transMapToString(SLHttpParamUtil.getExtraData());
        extraData = new HashMap<>();
        extraData.put("extra_data", extra_data_string);
        extraData.put("channelid", SLSDKConfig.getInstance().getChannelId());
        extraData.put("time", SLTimeUtil.unixTimeString());
        // The sign is computed only after extra_data, channelid and time are in the map, so it
        // covers those three fields but not itself.
        extraData.put("sign", SLHttpParamUtil.signData(extraData, SLSDKConfig.getInstance().getAppKey()));
    }

    /**
     * Reads the whole stream in chunks of up to 1024 bytes, closes it, and decodes the bytes with
     * the platform default charset. For example, a 2500-byte body arrives as reads of 1024, 1024
     * and 452 bytes, and the next read returns -1.
     */
    private String streamToString(InputStream is) throws IOException {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int ch;
        byte[] imagedata;
        byte[] buffer = new byte[1024];
        // read can return fewer bytes than the buffer holds, so only the first ch bytes are copied
        // on each pass.
        while ((ch = is.read(buffer)) != -1) {
            bytestream.write(buffer, 0, ch);
        }
        bytestream.close();
        // Closes the caller's stream, so the caller must not read from it again.
        is.close();
        imagedata = bytestream.toByteArray();
        return new String(imagedata);
    }

    @Override
    public void sdkInit(SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        String url = baseUrl + "/apiv3/app/report/event/start";
        post(params, url, callback);
    }

    @Override
    public void refreshTokenWithAccess_token(SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("access_token", SLCommonUtils.text(SLSDKConfig.getInstance().getAccToken()));
        String url = baseUrl + "/login/autoToken";
        post(params, url, callback);
    }

    @Override
    public void loginWithUsername(String username, String password, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("username", SLCommonUtils.text(username));
        params.put("password", SLCommonUtils.text(password));
        String url = baseUrl + "/apiv3/app/login/pwdtoken";
        post(params, url, callback);
    }

    @Override
    public void getUserPolicy(SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        post(params, baseUrl + "/info/userpolicy", callback);
    }

    @Override
    public void infoConfig(SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        post(params, baseUrl + "/info/config", callback);
    }

    @Override
    public void getChildListWithUsername(String username, String access_token, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("username", SLCommonUtils.text(username));
        params.put("access_token", SLCommonUtils.text(access_token));
        String url = baseUrl + "/user/smallList";
        post(params, url, callback);
    }

    @Override
    public void childAccountLoginWithChildUserid(String userid, String nickname, String accessToken, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("userid", SLCommonUtils.text(userid));
        params.put("nickname", SLCommonUtils.text(nickname));
        params.put("access_token", SLCommonUtils.text(accessToken));
        String url = baseUrl + "/login/smallToken";
        post(params, url, callback);
    }

    @Override
    public void registerWithPhoneNumber(String phoneNumber, String code, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("phonenumber", SLCommonUtils.text(phoneNumber));
        params.put("code", SLCommonUtils.text(code));
        String url = baseUrl + "/login/smsAutoToken";
        post(params, url, callback);
    }

    @Override
    public void loginWithWK(String ch_mem_id, String ch_user_token, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("ch_mem_id", SLCommonUtils.text(ch_mem_id));
        params.put("ch_user_token", SLCommonUtils.text(ch_user_token));
        String url = baseUrl + "/apiv3/app/login/channeluser/wanka";
        post(params, url, callback);
    }

    @Override
    public void loginWithMZ(String ch_uid, String ch_access_token, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("ch_uid", SLCommonUtils.text(ch_uid));
        params.put("ch_access_token", SLCommonUtils.text(ch_access_token));
        String url = baseUrl + "/apiv3/app/login/channeluser/meizu";
        post(params, url, callback);
    }

    @Override
    public void loginWithHuaWei(String openid, String ch_access_token, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("ch_access_token", SLCommonUtils.text(ch_access_token));
        params.put("openid", SLCommonUtils.text(openid));
        String url = baseUrl + "/apiv3/app/login/channeluser/huawei";
        post(params, url, callback);
    }

    @Override
    public void loginWithOppo(String ch_access_token, String ssoid, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("ch_access_token", SLCommonUtils.text(ch_access_token));
        params.put("ssoid", SLCommonUtils.text(ssoid));
        String url = baseUrl + "/apiv3/app/login/channeluser/oppo";
        post(params, url, callback);
    }

    @Override
    public void loginWithXiaoMi(String uid, String ch_access_token, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("ch_access_token", SLCommonUtils.text(ch_access_token));
        params.put("uid", SLCommonUtils.text(uid));
        String url = baseUrl + "/apiv3/app/login/channeluser/xiaomi";
        post(params, url, callback);
    }

    @Override
    public void loginWithViVo(String ch_access_token, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("ch_access_token", SLCommonUtils.text(ch_access_token));
        String url = baseUrl + "/apiv3/app/login/channeluser/vivo";
        post(params, url, callback);
    }

    @Override
    public void loginWithBili(String ch_uid, String ch_access_token, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("ch_access_token", SLCommonUtils.text(ch_access_token));
        params.put("ch_uid", SLCommonUtils.text(ch_uid));
        String url = baseUrl + "/apiv3/app/login/channeluser/bilibili";
        post(params, url, callback);
    }

    @Override
    public void loginWithYS(String ch_platform, String ch_open_id, String ch_access_token, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("ch_access_token", SLCommonUtils.text(ch_access_token));
        params.put("ch_open_id", SLCommonUtils.text(ch_open_id));
        params.put("ch_platform", SLCommonUtils.text(ch_platform));
        String url = baseUrl + "/apiv3/app/login/channeluser/ysdk";
        post(params, url, callback);
    }

    @Override
    public void loginWithIceFire(String ch_user_id, String ch_access_token, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("ch_user_id", SLCommonUtils.text(ch_user_id));
        params.put("ch_access_token", SLCommonUtils.text(ch_access_token));
        String url = baseUrl + "/apiv3/app/login/channeluser/icefire";
        post(params, url, callback);
    }

    @Override
    public void loginWith233(String ch_uid, String ch_sid, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("ch_uid", SLCommonUtils.text(ch_uid));
        params.put("ch_sid", SLCommonUtils.text(ch_sid));
        String url = baseUrl + "/apiv3/app/login/channeluser/leyuan233";
        post(params, url, callback);
    }

    @Override
    public void loginWithYiYuan(String ch_sessionid, String ch_platformid, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("ch_sessionid", SLCommonUtils.text(ch_sessionid));
        params.put("ch_platformid", SLCommonUtils.text(ch_platformid));
        String url = baseUrl + "/apiv3/app/login/channeluser/yiyuan";
        post(params, url, callback);
    }

    @Override
    public void sendSmsCodeWithType(String type, String phoneNumber, String ticket, String randStr, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("phonenumber", SLCommonUtils.text(phoneNumber));
        params.put("type", SLCommonUtils.text(type));
        params.put("ticket", SLCommonUtils.text(ticket));
        params.put("randstr", SLCommonUtils.text(randStr));
        String url = baseUrl + "/apiv3/app/user/sendCode";
        post(params, url, callback);
    }

    @Override
    public void findPwdWithPhoneNumber(String phoneNumber, String code, String password, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("phonenumber", SLCommonUtils.text(phoneNumber));
        params.put("code", SLCommonUtils.text(code));
        params.put("password", SLCommonUtils.text(password));
        String url = baseUrl + "/user/telChgPwd";
        post(params, url, callback);
    }


    @Override
    public void getUserInfoWithUsername(String username, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("username", SLCommonUtils.text(username));
        params.put("access_token", SLCommonUtils.text(SLSDKConfig.getInstance().getAccToken()));
        String url = baseUrl + "/user/info";
        post(params, url, callback);
    }

    @Override
    public void orderStatus(String order_sn, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("order_sn", SLCommonUtils.text(order_sn));
        params.put("access_token", SLCommonUtils.text(SLSDKConfig.getInstance().getSmallToken()));
        String url = baseUrl + "/apiv3/app/order/status";
        post(params, url, callback);
    }

    @Override
    public void orderGetUrl(SLOrder order, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("userid", SLCommonUtils.text(SLSDKConfig.getInstance().getChildAccount()));
        params.put("access_token", SLCommonUtils.text(SLSDKConfig.getInstance().getSmallToken()));
        params.put("os", "android");
        params.put("amount", SLCommonUtils.text(order.getAmount()));
        params.put("roleid", SLCommonUtils.text(order.getRoleid()));
        params.put("orderid", SLCommonUtils.text(order.getOrderid()));
        params.put("rolename", SLCommonUtils.text(order.getRolename()));
        params.put("productid", SLCommonUtils.text(order.getProductid()));
        params.put("productname", SLCommonUtils.text(order.getProductname()));
        params.put("serverid", SLCommonUtils.text(order.getServerid()));
        params.put("servername", SLCommonUtils.text(order.getServername()));
        params.put("orderext", SLCommonUtils.text(order.getOrderext()));
        params.put("notifyurl", SLCommonUtils.text(order.getNotifyurl()));
        String url = baseUrl + "/apiv3/app/order/getUrl";
        post(params, url, callback);
    }

    @Override
    public void createOrder(SLOrder order, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("userid", SLCommonUtils.text(order.getUserid()));
        params.put("access_token", SLCommonUtils.text(order.getAccess_token()));
        // The pay type is stored as returned without passing through text; if it is null, post
        // skips the field because it writes only non-null values.
        params.put("paytype", order.getPaytype());
        params.put("os", "android");
        params.put("amount", SLCommonUtils.text(order.getAmount()));
        params.put("roleid", SLCommonUtils.text(order.getRoleid()));
        params.put("orderid", SLCommonUtils.text(order.getOrderid()));
        params.put("rolename", SLCommonUtils.text(order.getRolename()));
        params.put("productid", SLCommonUtils.text(order.getProductid()));
        params.put("productname", SLCommonUtils.text(order.getProductname()));
        params.put("productDesc", SLCommonUtils.text(order.getProductdesc()));
        params.put("serverid", SLCommonUtils.text(order.getServerid()));
        params.put("servername", SLCommonUtils.text(order.getServername()));
        params.put("orderext", SLCommonUtils.text(order.getOrderext()));
        params.put("notifyurl", SLCommonUtils.text(order.getNotifyurl()));
        // The pay type string decides which extra channel fields go into the request, and the
        // literal on the left keeps a null pay type from throwing. A pay type matching none of the
        // four values adds no extra fields.
        if (("16").equals(order.getPaytype())) {
            params.put("cp_platform", SLCommonUtils.text(order.getCp_platform()));
            params.put("openkey", SLCommonUtils.text(order.getOpenkey()));
            params.put("ch_pf", SLCommonUtils.text(order.getCh_pf()));
            params.put("ch_pfkey", SLCommonUtils.text(order.getCh_pfkey()));
        } else if (("1012").equals(order.getPaytype())) {
            params.put("ch_channel_type", SLCommonUtils.text(order.getCh_channel_type()));
        } else if (("1034").equals(order.getPaytype())) {
            params.put("ch_token", SLCommonUtils.text(order.getCh_token()));
            params.put("ch_uid", SLCommonUtils.text(order.getCh_uid()));
        } else if (("1036").equals(order.getPaytype())) {
            params.put("platformId", SLCommonUtils.text(order.getPlatformId()));
            params.put("ch_uid", SLCommonUtils.text(order.getCh_uid()));
        }
        String url = baseUrl + "/apiv3/app/order/create";
        post(params, url, callback);
    }

    @Override
    public void quickRegisterAccountWith(SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        String url = baseUrl + "/user/quickReg";
        post(params, url, callback);
    }

    @Override
    public void customEventWithName(String name, SLRoleData roleData, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("userid", SLCommonUtils.text(name));
        params.put("roleid", SLCommonUtils.text(roleData.getRoleId()));
        params.put("rolename", SLCommonUtils.text(roleData.getRoleName()));
        params.put("rolelevel", SLCommonUtils.text(roleData.getRoleLevel()));
        params.put("viplevel", SLCommonUtils.text(roleData.getVipLevel()));
        params.put("serverid", SLCommonUtils.text(roleData.getServerid()));
        params.put("servername", SLCommonUtils.text(roleData.getServerName()));
        // The event name becomes the last path segment. For example, an event named "levelup"
        // posts to baseUrl + "/apiv3/app/report/event/levelup".
        String reportEventUrl = baseUrl + "/apiv3/app/report/event/" + SLCommonUtils.text(roleData.getEventName());
        post(params, reportEventUrl, callback);
    }

    // 实名认证
    @Override
    public void realname(String cardname, String idcard, String userid, SLResponseCallback callback) {
        // Sends the cardholder name, the ID number and the user id, plus the access token from
        // SLSDKConfig.
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("cardname", SLCommonUtils.text(cardname));
        params.put("idcard", SLCommonUtils.text(idcard));
        params.put("userid", SLCommonUtils.text(userid));
        // The map keeps one entry per key, so this second put leaves a single channelid field
        // holding the same value.
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("access_token", SLCommonUtils.text(SLSDKConfig.getInstance().getAccToken()));
        String realNameUserInfo = baseUrl + "/user/realname";
        post(params, realNameUserInfo, callback);
    }

    @Override
    public void loginWithQG(String ch_uid, String ch_token, String ch_channel_type, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("ch_uid", SLCommonUtils.text(ch_uid));
        params.put("ch_token", SLCommonUtils.text(ch_token));
        params.put("ch_channel_type", SLCommonUtils.text(ch_channel_type));
        String quickgameUrl = baseUrl + "/apiv3/app/login/channeluser/quickgame";
        post(params, quickgameUrl, callback);
    }

    @Override
    public void quickReg(String username, String password, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("username", SLCommonUtils.text(username));
        params.put("password", SLCommonUtils.text(password));
        String regUrl = baseUrl + "/user/Reg";
        post(params, regUrl, callback);
    }

    @Override
    public void loginWith4399(String state, String uid, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("uid", SLCommonUtils.text(uid));
        params.put("state", SLCommonUtils.text(state));
        String wechatUrl = baseUrl + "/apiv3/app/login/channeluser/4399";
        post(params, wechatUrl, callback);
    }

    @Override
    public void thirdwechat(String code, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("code", SLCommonUtils.text(code));
        String wechatUrl = baseUrl + "/apiv3/app/login/thirdwechat";
        post(params, wechatUrl, callback);
    }

    @Override
    public void loginWithLD(String chUid, String chAccessToken, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("ch_access_token", SLCommonUtils.text(chAccessToken));
        params.put("ch_uid", SLCommonUtils.text(chUid));
        String quickgameUrl = baseUrl + "/apiv3/app/login/channeluser/ldmnq";
        post(params, quickgameUrl, callback);
    }

    @Override
    public void loginWithQingCheng(String chAccessToken, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("ch_access_token", SLCommonUtils.text(chAccessToken));
        String autourl = baseUrl + "/apiv3/app/login/channeluser/qingcheng";
        post(params, autourl, callback);
    }

    @Override
    public void qingChengGetSign(String chSignData, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("ch_sign_data", SLCommonUtils.text(chSignData));
        String qingchengUrl = baseUrl + "/apiv3/merchant/client_get_sign/qingcheng";
        post(params, qingchengUrl, callback);
    }

    @Override
    public void loginWithXian(String chUid, String chAccessToken, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("ch_access_token", SLCommonUtils.text(chAccessToken));
        params.put("ch_uid", SLCommonUtils.text(chUid));
        String quickgameUrl = baseUrl + "/apiv3/app/login/channeluser/xianxian";
        post(params, quickgameUrl, callback);
    }

    @Override
    public void loginWithXiaoQi(String chAccessToken, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("ch_access_token", SLCommonUtils.text(chAccessToken));
        String quickgameUrl = baseUrl + "/apiv3/app/login/channeluser/xiao7";
        post(params, quickgameUrl, callback);
    }

    @Override
    public void loginWithJY(String sid, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("ch_sid", SLCommonUtils.text(sid));
        String quickgameUrl = baseUrl + "/apiv3/app/login/channeluser/ninegame";
        post(params, quickgameUrl, callback);
    }

    @Override
    public void loginWithHornor(String chAccessToken, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("ch_access_token", SLCommonUtils.text(chAccessToken));
        String quickgameUrl = baseUrl + "/apiv3/app/login/channeluser/honor";
        post(params, quickgameUrl, callback);
    }

    @Override
    public void loginWithDY(String chAccessToken, SLResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", SLSDKConfig.getInstance().getChannelId());
        params.put("ch_access_token", SLCommonUtils.text(chAccessToken));
        String quickgameUrl = baseUrl + "/apiv3/app/login/channeluser/dy";
        post(params, quickgameUrl, callback);
    }

    /**
     * Adds the shared fields, builds the form body on the calling thread, and then sends the
     * request on a new thread. It returns at once; the outcome arrives only through the callback.
     */
    public void post(final Map<String, Object> map, final String url, final SLResponseCallback callback) {
        try {
            // These puts overwrite any caller value under the same keys, so channelid always ends
            // up holding the configured id.
            map.put("extra_data", SLHttpParamUtil.transMapToString(SLHttpParamUtil.getExtraData()));
            map.put("channelid", SLSDKConfig.getInstance().getChannelId());
            map.put("time", SLTimeUtil.unixTimeString());
            // The sign must be added last so that it covers every other field. The cast requires a
            // HashMap; any other Map type throws ClassCastException, which the outer catch turns
            // into a failure callback.
            map.put("sign", SLHttpParamUtil.signData((HashMap) map, SLSDKConfig.getInstance().getAppKey()));
            // Final because the worker thread below reads the finished body.
            final StringBuilder params = new StringBuilder();
            int idx = 0;
            // Keys come out in HashMap iteration order, so the order of fields in the body is not
            // fixed. A "&" is written whenever at least one entry has already been appended.
            for (String key : map.keySet()) {
                if (idx > 0) {
                    params.append("&");
                }
                // Null values are left out of the body entirely instead of being sent as the text
                // "null".
                if (map.get(key) != null) {
                    // Values are encoded as UTF-8, so a space becomes "+" and "&" becomes "%26".
                    // For example, key a with value "x y&z" is written as a=x+y%26z.
                    params.append(String.format("%s=%s", key, URLEncoder.encode(map.get(key).toString(), "utf-8")));
                    idx++;
                }
            }
            // Only parameter names are logged; values may hold passwords and tokens
            SLCommonUtils.log("请求地址：" + url + " --- 请求参数：" + map.keySet());
            // Android forbids network access on the main thread, so every call gets its own new
            // thread, with no pooling and no ordering between requests.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    HttpURLConnection urlConn = null;
                    DataOutputStream dos = null;
                    try {
                        // The URL-encoded body is pure ASCII, so the default charset used by
                        // getBytes does not change the bytes.
                        byte[] data = params.toString().getBytes();
                        URL url_ = new URL(url);
                        urlConn = (HttpURLConnection) url_.openConnection();
                        urlConn.setConnectTimeout(ConnectTimeout);
                        urlConn.setReadTimeout(ReadTimeout);
                        urlConn.setDoOutput(true);
                        urlConn.setDoInput(true);
                        urlConn.setUseCaches(false);
                        // The body is form-encoded to match the Content-Type header set below, so
                        // the server can parse it as ordinary form fields.
                        urlConn.setRequestMethod("POST");
                        urlConn.setInstanceFollowRedirects(true);
                        urlConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        urlConn.connect();
                        dos = new DataOutputStream(urlConn.getOutputStream());
                        dos.write(data);
                        dos.flush();
                        // The output is closed before the response code is read, so the request
                        // body is fully sent first.
                        dos.close();
                        // Only status 200 counts as a response to parse; any other status,
                        // including other 2xx codes, takes the error branch.
                        if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            try {
                                String response = streamToString(urlConn.getInputStream());
                                SLCommonUtils.log("响应地址：" + url + " --- 返回结果：" + response);
                                // A reply that is not valid JSON throws here and is handled by the
                                // catch below as a failure.
                                final JSONObject jsonObject = new JSONObject(response);
                                // getString throws if code is missing, which also leads to
                                // failure. A numeric 0 is turned into the string "0", so it
                                // matches as well.
                                if ("0".equals(jsonObject.getString("code"))) {
                                    // Success is called directly on the worker thread, so a
                                    // callback that touches views must switch to the main thread
                                    // itself.
                                    callback.success(jsonObject);
                                } else {
                                    // A non-zero code hands the whole parsed reply to failure on
                                    // the main thread, so the caller can read the server's own
                                    // error fields.
                                    mainThread.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.failure(jsonObject);
                                        }
                                    });
                                }
                            } catch (final Exception e) {
                                // IO and JSON errors are reported as failures whose message is the
                                // exception text.
                                mainThread.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        SLCommonUtils.log("请求地址：" + url + "\n返回异常：" + e.toString());
                                        SLHttpParamUtil.failureCallback(e.toString(), callback);
                                    }
                                });
                            }
                        } else {
                            // For a non-200 status the body is read only so it can be logged; the
                            // callback always receives the fixed failure message instead.
                            InputStream errorIs = null;
                            String errorStr = null;
                            try {
                                errorIs = urlConn.getInputStream();
                                errorStr = streamToString(errorIs);
                            } catch (IOException e1) {
                                // If reading the body fails, errorStr stays null, and the log
                                // written below shows null.
                                SLCommonUtils.log("请求地址：" + url + "\n" + "返回异常：" + "null");
                            }
                            // Copied into a final local so the posted Runnable can read it.
                            final String errorBody = errorStr;
                            mainThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    SLCommonUtils.log("请求地址：" + url + "\n" + "返回异常：" + errorBody);
                                    SLHttpParamUtil.failureCallback("请求响应失败", callback);
                                }
                            });

                        }
                    } catch (final Exception e) {
                        // Covers errors raised before any response arrives, such as a malformed
                        // URL, a connect or read timeout, or a failed write.
                        mainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                SLCommonUtils.log("请求地址：" + url + "\n" + "返回异常：" + e.toString());
                                SLHttpParamUtil.failureCallback(e.toString(), callback);
                            }
                        });
                    } finally {
                        // Closes the stream again in case an exception came before the normal
                        // close; any IOException from this second close is ignored.
                        if (dos != null) {
                            try {
                                dos.close();
                            } catch (IOException ignored) {
                            }
                        }
                        if (urlConn != null) {
                            // Releases the connection after every outcome, including failures.
                            urlConn.disconnect();
                        }
                    }
                }
            };
            // Marked as a daemon, so a pending request does not keep the JVM from exiting.
            thread.setDaemon(true);
            thread.start();
        } catch (final Exception e) {
            // Catches failures that happen before the thread starts, such as signing, encoding or
            // the HashMap cast. These are posted to the main thread too, so every failure reaches
            // the caller on the main looper.
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    SLCommonUtils.log("请求地址：" + url + "\n" + "返回异常：" + e.toString());
                    SLHttpParamUtil.failureCallback(e.toString(), callback);
                }
            });
        }
    }
}
