/*
 * Declares the SDK's HTTP API as a Retrofit interface: every method maps to one POST endpoint
 * whose body is form-encoded from a map of string fields. Retrofit generates the implementation at
 * runtime, and each method only returns an unexecuted Call. Nothing is sent until the caller runs
 * it with execute() or enqueue(), and one Call runs only once unless it is cloned. Every response
 * is parsed into the shared Result envelope, typed by the endpoint's payload. Examples are User
 * for the login, registration and user-detail endpoints and AgreementBean for the four agreement
 * texts.
 */
package com.zenrotor.sdkcore.domain;

import com.zenrotor.sdkcore.domain.pojo.AgreementBean;
import com.zenrotor.sdkcore.domain.pojo.ChatConversationInfo;
import com.zenrotor.sdkcore.domain.pojo.CreditRepayTypeList;
import com.zenrotor.sdkcore.domain.pojo.CustomerServiceInfo;
import com.zenrotor.sdkcore.domain.pojo.FinalPayPageResultBean;
import com.zenrotor.sdkcore.domain.pojo.FindPasswordInfo;
import com.zenrotor.sdkcore.domain.pojo.GetAppInfoBean;
import com.zenrotor.sdkcore.domain.pojo.HeartbeatResult;
import com.zenrotor.sdkcore.domain.pojo.ZenroTorStartUp;
import com.zenrotor.sdkcore.domain.pojo.Notice;
import com.zenrotor.sdkcore.domain.pojo.OrderInfo;
import com.zenrotor.sdkcore.domain.pojo.PayPageResultBean;
import com.zenrotor.sdkcore.domain.pojo.PrivacyPolicyBean;
import com.zenrotor.sdkcore.domain.pojo.QueryOrder;
import com.zenrotor.sdkcore.domain.pojo.Result;
import com.zenrotor.sdkcore.domain.pojo.SelectAccountInfoList;
import com.zenrotor.sdkcore.domain.pojo.SwitchAccountInfo;
import com.zenrotor.sdkcore.domain.pojo.User;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Paths without a leading slash are appended to the Retrofit base URL. The leading slash on
 * adeventreport's path makes Retrofit resolve it from the host root, which drops any path segments
 * of the base URL. Map entries are written into the form body when the request is built, and
 * Retrofit throws IllegalArgumentException for a null map, a null key or a null value. Only
 * startup also declares a typed field, open_cnt, encoded beside the map entries, so a map key with
 * the same name would be sent twice.
 */
public interface ServerService {

    /**
     * 获取隐私政策
     */
    @FormUrlEncoded
    @POST("get/user/protocol")
    Call<Result<PrivacyPolicyBean>> initPrivacyPolicy(@FieldMap Map<String, String> params);

    /**
     * 获取支付页面数据
     */
    @FormUrlEncoded
    @POST("v9/cpay/info")
    Call<Result<PayPageResultBean>> getPayPageData(@FieldMap Map<String, String> params);



    /**
     * 提交支付页面
     */
    @FormUrlEncoded
    @POST("v9/cpay/post")
    Call<Result<FinalPayPageResultBean>> payPageResult(@FieldMap Map<String, String> params);
    /**
     * 切换账号获取账号列表
     */
    @FormUrlEncoded
    @POST("sdk/v9/account/list")
    Call<Result<SelectAccountInfoList>> getAccountList(@FieldMap Map<String, String> params);

    /**
     * 切换账号
     */
    @FormUrlEncoded
    @POST("sdk/v9/account/change")
    Call<Result<SwitchAccountInfo>> switchAccount(@FieldMap Map<String, String> params);

    /**
     * 查找密码发送验证短信
     */
    @FormUrlEncoded
    @POST("v9/password/send_sms")
    Call<Result> passwordSendSms(@FieldMap Map<String, String> params);


    /**
     * 查找密码验证短信
     */
    @FormUrlEncoded
    @POST("v9/find/pwd/usernames")
    Call<Result<FindPasswordInfo>> passwordSmsVerify(@FieldMap Map<String, String> params);

    /**
     * 查找密码重设密码
     */
    @FormUrlEncoded
    @POST("v9/find/pwd/reset")
    Call<Result> resetPassword(@FieldMap Map<String, String> params);


    /**
     * 获取插件列表
     */
    @FormUrlEncoded
    @POST("v9/app/getPluginList")
    Call<Result<String>> getPluginList(@FieldMap Map<String, String> params);


    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("v9/user/login")
    Call<Result<User>> login(@FieldMap Map<String, String> params);

    /**
     * 一键注册
     */
    @FormUrlEncoded
    @POST("v9/user/regone")
    Call<Result<User>> reGone(@FieldMap Map<String, String> params);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("v9/user/reg")
    Call<Result<User>> reg(@FieldMap Map<String, String> params);

    /**
     * 注册M
     */
    @FormUrlEncoded
    @POST("v9/user/regm")
    Call<Result<User>> regm(@FieldMap Map<String, String> params);


    /**
     * 授权登录
     */
    @FormUrlEncoded
    @POST("v9/user/loginoauth")
    Call<Result<User>> loginOauth(@FieldMap Map<String, String> params);

    /**
     * 登录M
     */
    @FormUrlEncoded
    @POST("v9/user/loginm")
    Call<Result<User>> loginm(@FieldMap Map<String, String> params);

    /**
     * 发送短信验证码
     */
    @FormUrlEncoded
    @POST("v9/sms/send")
    Call<Result> send(@FieldMap Map<String, String> params);

    /**
     * Binds a third-party platform account through a path that sits outside the v9 and sdk
     * prefixes most endpoints use. Like the SMS, password-send, password-reset, add-account and
     * role-upload methods, it returns a raw Result, so Result's type parameter is left unbound and
     * no payload class is named for the response. The interface fixes no field names, so the keys
     * this request carries come entirely from the map the caller builds.
     */
    @FormUrlEncoded
    @POST("wechat/wx/code_bind")
    Call<Result> bindThirdPlatform(@FieldMap Map<String, String> params);

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("v9/user/detail")
    Call<Result<User>> getUserDetail(@FieldMap Map<String, String> params);

    /**
     * 预创建订单
     */
    @FormUrlEncoded
    @POST("v9/pay/preorder")
    Call<Result<OrderInfo>> preorder(@FieldMap Map<String, String> params);

    /**
     * 用户退出游戏
     */
    @FormUrlEncoded
    @POST("v9/user/logout")
    Call<Result<Notice>> logout(@FieldMap Map<String, String> params);

    /**
     * 查询订单
     */
    @FormUrlEncoded
    @POST("v9/order/query")
    Call<Result<QueryOrder>> queryOrder(@FieldMap Map<String, String> params);

    /**
     * 添加小号
     */
    @FormUrlEncoded
    @POST("sdk/v9/account/add")
    Call<Result> addAccount(@FieldMap Map<String, String> params);

    /**
     * 客服接口
     */
    @FormUrlEncoded
    @POST("help/index")
    Call<Result<CustomerServiceInfo>> customerService(@FieldMap Map<String, String> params);

    /**
     * 获取信用支付协议
     */
    @FormUrlEncoded
    @POST("v9/credit/agreement")
    Call<Result<AgreementBean>> getCreditAgreement(@FieldMap Map<String, String> params);

    /**
     * 获取还款方式列表
     */
    @FormUrlEncoded
    @POST("v9/credit/repaytype/list")
    Call<Result<CreditRepayTypeList>> getRepayTypeList(@FieldMap Map<String, String> params);

    /**
     * 获取用户协议
     */
    @FormUrlEncoded
    @POST("v9/user/agreement")
    Call<Result<AgreementBean>> getUserAgreement(@FieldMap Map<String, String> params);

    /**
     * 获取用户隐私
     */
    @FormUrlEncoded
    @POST("v9/user/userprivacy")
    Call<Result<AgreementBean>> getUserPrivacy(@FieldMap Map<String, String> params);


    /**
     * 获取第三方分享协议
     */
    @FormUrlEncoded
    @POST("v9/user/thirdpartyshare")
    Call<Result<AgreementBean>> getThirdPartyShare(@FieldMap Map<String, String> params);

    /**
     * Uploads role data with whatever keys the caller puts in the map, since no field names are
     * fixed here. The raw Result return leaves the payload type unbound. As with every method in
     * this interface, the upload happens only once the returned Call is executed or enqueued.
     */
    @FormUrlEncoded
    @POST("v9/user/uprole")
    Call<Result> upRole(@FieldMap Map<String, String> params);

    /**
     * 广告事件上报
     */
    @FormUrlEncoded
    @POST("/v9/action/adeventreport")
    Call<Result<String>> adeventreport(@FieldMap Map<String, String> params);

    /**
     * 获取下载游戏信息
     */
    @FormUrlEncoded
    @POST("v9/get/app/down")
    Call<Result<GetAppInfoBean>> getAppDown(@FieldMap Map<String, String> params);

    /**
     * 聊天基础信息
     */
    @FormUrlEncoded
    @POST("v9/chat/init")
    Call<Result<ChatConversationInfo>> chatInit(@FieldMap Map<String, String> params);

    /**
     * 事件上报
     */
    @FormUrlEncoded
    @POST("v9/app/event")
    Call<Result<Object>> event(@FieldMap Map<String, String> params);

    /**
     * 启动接口
     */
    @FormUrlEncoded
    @POST("v9/app/startup")
    Call<Result<ZenroTorStartUp>> startup(@FieldMap Map<String, String> params, @Field("open_cnt") int open_cnt);

    /**
     * 心跳接口
     */
    @FormUrlEncoded
    @POST("v9/app/heartbeat")
    Call<Result<HeartbeatResult>> onlineLog(@FieldMap Map<String, String> params);

    /**
     * 用户自动登录
     */
    @FormUrlEncoded
    @POST("v9/auto/token/login")
    Call<Result<User>> loginByToken(@FieldMap Map<String, String> params);

    /**
     * 手机号登录
     */
    @FormUrlEncoded
    @POST("sdk/oauth/mobile/login")
    Call<Result<User>> loginPhone(@FieldMap Map<String, String> params);

    /**
     * 上报错误日志
     */
    @FormUrlEncoded
    @POST("v9/app/crash")
    Call<Result<Object>> uploadErrorLog(@FieldMap Map<String, String> params);
}
