/*
 * Builds request parameter maps and hands them to the Retrofit ServerService, exposing one lazily
 * created singleton whose callbacks run on the Android main thread. Nearly every request starts
 * from PhoneInfoMap's common device info, then adds endpoint fields either directly or through
 * mergeParam, which flattens beans with MapUtil. The singleton chooses the base URL once, at
 * construction, from a stored switch. The H5 address getters re-read that switch on every call, so
 * the two can differ if it changes later.
 */
package com.zenrotor.sdkcore.domain;

import com.blankj.utilcode.util.SPUtils;
import com.game.sdk.SdkNativeConstant;
import com.zenrotor.sdkcore.domain.pojo.AgreementBean;
import com.zenrotor.sdkcore.domain.pojo.BindPlatformBean;
import com.zenrotor.sdkcore.domain.pojo.ChatConversationInfo;
import com.zenrotor.sdkcore.domain.pojo.CreditRepayTypeList;
import com.zenrotor.sdkcore.domain.pojo.CustomerServiceInfo;
import com.zenrotor.sdkcore.domain.pojo.FinalPayPageResultBean;
import com.zenrotor.sdkcore.domain.pojo.FindPasswordInfo;
import com.zenrotor.sdkcore.domain.pojo.GetAppInfoBean;
import com.zenrotor.sdkcore.domain.pojo.HeartbeatResult;
import com.zenrotor.sdkcore.domain.pojo.ZenroTorStartUp;
import com.zenrotor.sdkcore.domain.pojo.Mem;
import com.zenrotor.sdkcore.domain.pojo.Notice;
import com.zenrotor.sdkcore.domain.pojo.Oauth;
import com.zenrotor.sdkcore.domain.pojo.Order;
import com.zenrotor.sdkcore.domain.pojo.OrderInfo;
import com.zenrotor.sdkcore.domain.pojo.PayPageResultBean;
import com.zenrotor.sdkcore.domain.pojo.PrivacyPolicyBean;
import com.zenrotor.sdkcore.domain.pojo.QueryOrder;
import com.zenrotor.sdkcore.domain.pojo.Result;
import com.zenrotor.sdkcore.domain.pojo.Role;
import com.zenrotor.sdkcore.domain.pojo.SelectAccountInfoList;
import com.zenrotor.sdkcore.domain.pojo.Sms;
import com.zenrotor.sdkcore.domain.pojo.SwitchAccountInfo;
import com.zenrotor.sdkcore.domain.pojo.User;
import com.zenrotor.sdkcore.ui.floatview.util.JsonHolder;
import com.zenrotor.sdkcore.util.Event;
import com.zenrotor.sdkcore.util.HttpClientUtils;
import com.zenrotor.sdkcore.util.MapUtil;
import com.zenrotor.sdkcore.util.PhoneInfoMap;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class NetworkApi {
    /**
     * Created once in the constructor and shared by every request method.
     */
    private final ServerService serverService;
    private static final String SP_PLUGIN_UPDATE_API = "SP_PLUGIN_UPDATE_API";
    private static final String KEY_PLUGIN_UPDATE_API = "KEY_PLUGIN_UPDATE_API";
    /**
     * Empty until assigned from elsewhere; getFloatApi returns whatever value it holds at the time
     * of the call.
     */
    public static String floatUrl = "";
    /**
     * Holder idiom: the instance is created on first call, and JVM class initialization makes that
     * creation happen once even across threads.
     */
    public static NetworkApi getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * With NEED_CHANGE_URL false or unset, the suffix is appended, giving BASE_URL +
     * BASE_SUFFIX_URL; with it true, BASE_URL alone is used.
     */
    public String getServerUrl() {
        // 开关打开时不拼接后缀
        boolean b = SPUtils.getInstance().getBoolean("NEED_CHANGE_URL", false);
        String baseUrl;
        if (!b) {
            baseUrl = SdkNativeConstant.BASE_URL + SdkNativeConstant.BASE_SUFFIX_URL;
        } else {
            baseUrl = SdkNativeConstant.BASE_URL;
        }

        return baseUrl;
    }

    private static class SingletonHolder {
        private static NetworkApi instance = new NetworkApi();
    }

    private NetworkApi() {
        // Read once here, so a later change to NEED_CHANGE_URL does not move the Retrofit base URL
        // of this singleton.
        String serverUrl = getServerUrl();
        serverService = new Retrofit.Builder()
                .baseUrl(serverUrl)
                .client(HttpClientUtils.getInstance().getHttpClient())
                .addConverterFactory(GsonConverterFactory.create(JsonHolder.getInstance().getJsonParser()))
                .callbackExecutor(new Executor() {
                    private final Handler mainHandler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build()
                .create(ServerService.class);
        // Records the base URL in a separate preferences file; the final true makes SPUtils commit
        // synchronously rather than apply.
        SPUtils.getInstance(SP_PLUGIN_UPDATE_API)
                .put(KEY_PLUGIN_UPDATE_API, serverUrl, true);
    }

    public Call<Result<PrivacyPolicyBean>> initPrivacyPolicy() {
        return serverService.initPrivacyPolicy(PhoneInfoMap.getInstance().getPhoneInfo());
    }

    /**
     * isGp is passed as a separate argument alongside the device info rather than merged into the
     * map.
     */
    public Call<Result<ZenroTorStartUp>> startUp(int isGp) {
        return serverService.startup(PhoneInfoMap.getInstance().getPhoneInfo(), isGp);
    }

    public Call<Result<ChatConversationInfo>> chatInit() {
        return serverService.chatInit(PhoneInfoMap.getInstance().getPhoneInfo());
    }

    public Call<Result<Object>> uploadErrorLog(String errorInfo) {
        // TreeMap keeps keys sorted; the device info goes in first, so the two crash keys added
        // after it win on any clash.
        Map<String, String> param = new TreeMap<>();
        param.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        param.put("crash-active", "activity");
        param.put("crash-msg", errorInfo);
        return serverService.uploadErrorLog(param);
    }

    public Call<Result<HeartbeatResult>> onlineLog() {
        return serverService.onlineLog(PhoneInfoMap.getInstance().getPhoneInfo());
    }

    public Call<Result<Object>> event(Event event) {
        Map<String, String> param = new TreeMap<>();
        // Uses the event-specific info map from PhoneInfoMap instead of the plain device info.
        Map<String, String> eventInfo = PhoneInfoMap.getInstance().getEventInfo(event);
        param.putAll(eventInfo);
        return serverService.event(param);
    }

    /**
     * The payload is typed as a plain String, so any structure inside it is left for the caller to
     * parse.
     */
    public Call<Result<String>> getPluginList() {

        return serverService.getPluginList(PhoneInfoMap.getInstance().getPhoneInfo());
    }

    public Call<Result<User>> reGone() {

        return serverService.reGone(PhoneInfoMap.getInstance().getPhoneInfo());
    }

    public Call<Result<User>> reg(Mem mem) {
        return serverService.reg(mergeParam(mem));
    }

    /**
     * mergeParam applies beans in order, so a key present in both sms and mem takes mem's value.
     */
    public Call<Result<User>> regm(Sms sms, Mem mem) {
        return serverService.regm(mergeParam(sms, mem));
    }

    public Call<Result<User>> login(Mem mem) {
        return serverService.login(mergeParam(mem));
    }

    public Call<Result<User>> loginm(Sms sms) {
        return serverService.loginm(mergeParam(sms));
    }

    /**
     * Declared with the raw Result type, so callers get no typed payload.
     */
    public Call<com.zenrotor.sdkcore.domain.pojo.Result> send(Sms sms) {
        return serverService.send(mergeParam(sms));
    }

    public Call<Result<Notice>> logout() {
        return serverService.logout(PhoneInfoMap.getInstance().getPhoneInfo());
    }

    public Call<Result<User>> loginOauth(Oauth oauth) {
        // Like the other bean-based logins, the Oauth fields are flattened by mergeParam on top of
        // the device info.
        return serverService.loginOauth(mergeParam(oauth));
    }

    public Call<com.zenrotor.sdkcore.domain.pojo.Result> bindThirdPlatform(BindPlatformBean bindPlatformBean) {
        Map<String, String> param = new TreeMap<>();
        Map<String, String> eventInfo = PhoneInfoMap.getInstance().getPhoneInfo();
        param.putAll(eventInfo);
        // These puts come after the device info, so they override any key they share with it.
        param.put("from", bindPlatformBean.getForm());
        param.put("wx_app_id", bindPlatformBean.getAppId());
        param.put("openid", bindPlatformBean.getOpenId());
        param.put("access_token", bindPlatformBean.getAccessToken());
        param.put("nickname", bindPlatformBean.getNickname());
        param.put("avatar", bindPlatformBean.getHeadImage());
        param.put("expires_in", bindPlatformBean.getExpiredIn());
        param.put("reg_code", bindPlatformBean.getRegCode());
        return serverService.bindThirdPlatform(param);
    }

    public Call<Result<User>> loginPhone(String seq_id, String traceId, String operatorType) {
        Map<String, String> param = new TreeMap<>();
        param.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        param.put("seq_id", seq_id);
        param.put("tag", traceId);
        param.put("operator", operatorType);
        return serverService.loginPhone(param);
    }

    public Call<Result<User>> getUserDetail() {
        return serverService.getUserDetail(PhoneInfoMap.getInstance().getPhoneInfo());
    }

    public Call<Result<User>> loginByToken() {
        // Uses the token-replacing variant of the device info rather than getPhoneInfo.
        return serverService.loginByToken(PhoneInfoMap.getInstance().getPhoneInfoReplaceToken());
    }

    public Call<com.zenrotor.sdkcore.domain.pojo.Result> upRole(Role role) {
        return serverService.upRole(mergeParam(role));
    }

    public Call<Result<OrderInfo>> preorder(Order order, Role role) {
        // Order fields are flattened first and role fields second, so role wins on any shared key.
        return serverService.preorder(mergeParam(order, role));
    }

    public Call<Result<QueryOrder>> queryOrder(String order_id) {
        Map<String, String> param = new TreeMap<>();
        param.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        // The order ID goes under the key order-order_id, the same key the payment requests below
        // use.
        param.put("order-order_id", order_id);
        return serverService.queryOrder(param);
    }

    public Call<Result<PayPageResultBean>> payPage(String orderId, String payToken) {
        Map<String, String> param = new TreeMap<>();
        param.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        param.put("order-order_id", orderId);
        param.put("pay_token", payToken);
        return serverService.getPayPageData(param);
    }

    public Call<Result<FinalPayPageResultBean>> payPageResult(String orderId, String payToken,
                                                              String payway, String gm_type,
                                                              String gm_id) {
        Map<String, String> param = new TreeMap<>();
        param.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        param.put("order-order_id", orderId);
        param.put("pay_token", payToken);
        param.put("payway", payway);
        param.put("gm_type", gm_type);
        param.put("gm_id", gm_id);
        // Same endpoint as the shorter overload; this one also sends gm_type.
        return serverService.payPageResult(param);
    }

    /**
     * 只带优惠券ID的支付提交（不带抵扣类型）
     */
    public Call<Result<FinalPayPageResultBean>> payPageResult(String orderId, String payToken, String payway, String gm_id) {
        // The gm_type key is left out entirely rather than sent empty.
        Map<String, String> param = new TreeMap<>();
        param.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        param.put("order-order_id", orderId);
        param.put("pay_token", payToken);
        param.put("payway", payway);
        param.put("gm_id", gm_id);
        return serverService.payPageResult(param);
    }

    public Call<Result<FinalPayPageResultBean>> creditPayPageResult(String orderId, String payToken,
                                                                    String gm_type, String gm_id,
                                                                    String csi_id) {
        Map<String, String> param = new TreeMap<>();
        param.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        param.put("order-order_id", orderId);
        param.put("pay_token", payToken);
        // Credit payment reuses the payPageResult endpoint with payway fixed to creditpay and adds
        // csi_id.
        param.put("payway", "creditpay");
        param.put("gm_type", gm_type);
        param.put("gm_id", gm_id);
        param.put("csi_id", csi_id);
        return serverService.payPageResult(param);
    }

    public Call<Result<AgreementBean>> getUserAgreement() {
        return serverService.getUserAgreement(PhoneInfoMap.getInstance().getPhoneInfo());
    }

    public Call<Result<AgreementBean>> getUserPrivacy() {
        return serverService.getUserPrivacy(PhoneInfoMap.getInstance().getPhoneInfo());
    }

    public Call<Result<AgreementBean>> getThirdPartyShare() {
        return serverService.getThirdPartyShare(PhoneInfoMap.getInstance().getPhoneInfo());
    }

    public Call<Result<AgreementBean>> getCreditAgreement() {
        Map<String, String> param = new TreeMap<>();
        param.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        return serverService.getCreditAgreement(param);
    }

    public Call<Result<CreditRepayTypeList>> getRepayTypeList(String order_id, String pay_token, String gm_type, String gm_id) {
        Map<String, String> param = new TreeMap<>();
        param.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        param.put("order-order_id", order_id);
        param.put("pay_token", pay_token);
        param.put("gm_type", gm_type);
        param.put("gm_id", gm_id);
        return serverService.getRepayTypeList(param);
    }

    public Call<Result<GetAppInfoBean>> getAppDown() {
        Map<String, String> param = new TreeMap<>();
        param.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        return serverService.getAppDown(param);
    }

    /**
     * Declared with raw Result, so no payload type is given; the username goes under men-username.
     */
    public Call<Result> passwordSendSms(String username) {
        Map<String, String> param = new TreeMap<>();
        param.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        param.put("men-username", username);
        return serverService.passwordSendSms(param);
    }

    public Call<Result<FindPasswordInfo>> passwordSmsVerify(String mobile, String code) {
        Map<String, String> param = new TreeMap<>();
        param.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        param.put("sms-mobile", mobile);
        param.put("sms-code", code);
        return serverService.passwordSmsVerify(param);
    }

    public Call<Result> resetPassword(Mem findPasswordForPhoneBean, String verify_token) {
        // verify_token is put after the bean is merged, so it overrides any verify_token field the
        // bean carries.
        Map<String, String> param = mergeParam(findPasswordForPhoneBean);
        param.put("verify_token", verify_token);
        return serverService.resetPassword(param);
    }

    public Call<Result<SelectAccountInfoList>> getAccountList() {
        Map<String, String> param = new TreeMap<>();
        param.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        return serverService.getAccountList(param);
    }

    public Call<Result> addAccount(String nickName) {
        Map<String, String> param = new TreeMap<>();
        param.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        param.put("nickname", nickName);
        return serverService.addAccount(param);
    }

    public Call<Result<SwitchAccountInfo>> switchAccount(String memId) {
        Map<String, String> param = new TreeMap<>();
        param.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        param.put("mg_mem_id", memId);
        return serverService.switchAccount(param);
    }

    public Call<Result<CustomerServiceInfo>> customerService() {
        Map<String, String> param = new TreeMap<>();
        param.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        return serverService.customerService(param);
    }

    /**
     * Starts from the device info, then copies each bean's MapUtil.format output in argument
     * order. A later bean overwrites an earlier one on the same key, and any bean key overwrites
     * the device info. A call with no beans passes an empty array, not null, so the null check
     * matters only for an explicit null array.
     */
    private Map<String, String> mergeParam(Object... beans) {
        Map<String, String> param = new TreeMap<>();
        // 把公共参数一并加入到请求中
        param.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        // 将各对象转换为参数加入
        if (beans != null) {
            for (Object bean : beans) {
                param.putAll(MapUtil.format(bean));
            }
        }
        return param;
    }

    /**
     * 忘记密码页面地址
     */
    public String getForgetPwdApi() {
        // Built from getServerUrl on each call, so it follows the current NEED_CHANGE_URL value
        // even though the Retrofit base URL was fixed earlier. For example, with the switch on, it
        // is BASE_URL followed by float/home/index#/forgettype.
        return  getServerUrl()+"float/home/index#/forgettype";
    }
    public String getFloatApi() {
        return floatUrl;
    }

    /**
     * 获取用户协议的H5地址
     */
    public String getAgreementApi() {
        return  getServerUrl()+"v9/user/agreement";
    }

    /**
     * 游戏许可及服务协议、隐私保护指引、第三方SDK共享清单的H5地址
     */
    public String getyouxixukeApi() {
        return getAgreementApi();
    }

    public String getPrivaryApi() {
        // Each H5 address is plain string concatenation onto getServerUrl, with no separator
        // added.
        return getServerUrl() + "v9/user/userprivacy";
    }

    public String getsanfangApi() {
        return getServerUrl() + "v9/user/thirdpartyshare";
    }
}
