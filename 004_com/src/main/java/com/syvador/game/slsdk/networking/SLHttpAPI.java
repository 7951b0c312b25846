/*
 * Declares the SDK's HTTP operations: initialization and configuration, own-account and
 * per-channel logins, order creation, payment URL and status lookup, and token refresh. It also
 * covers event reporting, registration, password change, SMS codes, child accounts and real-name
 * checks. Every method returns void and takes an SLResponseCallback as its last parameter, so
 * results arrive through that callback rather than a return value. Callers must not expect a
 * result when the call returns. SLHttpParamUtil in this package has helpers that wrap a message in
 * JSON under the code and message keys and deliver it to a callback on the main thread.
 */
package com.syvador.game.slsdk.networking;

import com.syvador.game.slsdk.callback.SLResponseCallback;
import com.syvador.game.slsdk.model.SLOrder;
import com.syvador.game.slsdk.model.SLRoleData;

/**
 * 描述: http api 接口
 */
public interface SLHttpAPI {

    /**
     * Like infoConfig and getUserPolicy, it takes nothing but the callback. Whatever request data
     * it sends must therefore come from the implementing class's own state rather than from the
     * caller.
     */
    void sdkInit(SLResponseCallback responseCallback);

    /**
     * infoConfig SDK初始化
     */
    void infoConfig(SLResponseCallback responseCallback);
    /**
     * loginWithDY 抖音登录
     */
    void loginWithDY(String code, SLResponseCallback responseCallback);

    /**
     * loginWithLD 雷电登录
     */
    void loginWithLD(String openId, String extra, SLResponseCallback responseCallback);

    /**
     * loginWithViVo vivo登录
     */
    void loginWithViVo(String code, SLResponseCallback responseCallback);
    /**
     * loginWithOppo oppo登录
     */
    void loginWithOppo(String userId, String extra, SLResponseCallback responseCallback);
    /**
     * loginWithXiaoMi 小米登录
     */
    void loginWithXiaoMi(String uid, String session, SLResponseCallback responseCallback);
    /**
     * loginWithHuaWei 华为登录
     */
    void loginWithHuaWei(String openId, String openSession, SLResponseCallback responseCallback);
    /**
     * loginWithMZ 魅族登录
     */
    void loginWithMZ(String uid, String token, SLResponseCallback responseCallback);
    /**
     * loginWithBili bili登录
     */
    void loginWithBili(String access_key, String mid, SLResponseCallback responseCallback);
    /**
     * loginWithXian 闲玩登录
     */
    void loginWithXian(String unionId, String unionToken, SLResponseCallback responseCallback);
    /**
     * loginWith233 233登录
     */
    void loginWith233(String access_token, String ptusertype, SLResponseCallback responseCallback);
    /**
     * loginWith4399 4399登录
     */
    void loginWith4399(String openId, String accessToken, SLResponseCallback responseCallback);
    /**
     * loginWithWK 玩咖登录
     */
    void loginWithWK(String uid, String token, SLResponseCallback responseCallback);

    /**
     * loginWithQG QG登录
     */
    void loginWithQG(String username, String token, String qChannel, SLResponseCallback responseCallback);

    /**
     * loginWithHornor 荣耀登录
     */
    void loginWithHornor(String serverAuthCode, SLResponseCallback responseCallback);
    /**
     * loginWithYS 应用宝登录
     */
    void loginWithYS(String openId, String openKey, String pf, SLResponseCallback responseCallback);

    /**
     * loginWithQingCheng 青橙登录
     */
    void loginWithQingCheng(String code, SLResponseCallback responseCallback);

    /**
     * loginWithIceFire 冰炬登录
     */
    void loginWithIceFire(String uid, String sign, SLResponseCallback responseCallback);

    /**
     * loginWithJY 酒验登录
     */
    void loginWithJY(String code, SLResponseCallback responseCallback);

    /**
     * loginWithXiaoQi 小七登录
     */
    void loginWithXiaoQi(String code, SLResponseCallback responseCallback);

    /**
     * loginWithYiYuan 依元登录
     */
    void loginWithYiYuan(String code, String thirduin, SLResponseCallback responseCallback);

    /**
     * thirdwechat 微信登录
     */
    void thirdwechat(String code, SLResponseCallback responseCallback);

    /**
     * orderStatus 订单状态
     */
    void orderStatus(String order_id, SLResponseCallback responseCallback);

    /**
     * orderGetUrl 支付地址
     */
    void orderGetUrl(SLOrder order, SLResponseCallback responseCallback);

    /**
     * createOrder 创建订单
     */
    void createOrder(SLOrder order, SLResponseCallback responseCallback);

    /**
     * refreshTokenWithAccess_token 获取accessToken
     */
    void refreshTokenWithAccess_token(SLResponseCallback responseCallback);

    /**
     * loginWithUsername 游客登录
     */
    void loginWithUsername( String username, String access_token,SLResponseCallback responseCallback);

    /**
     * customEventWithName 自定义事件，进游戏事件
     */
    void customEventWithName(String eventName, SLRoleData roleData, SLResponseCallback responseCallback);

    /**
     * quickReg 账号注册
     */
    void quickReg(String username, String password, SLResponseCallback responseCallback);

    /**
     * getUserPolicy 获取隐私协议
     */
    void getUserPolicy(SLResponseCallback responseCallback);

    /**
     * getUserInfoWithUsername 获取用户信息
     */
    void getUserInfoWithUsername(String username, SLResponseCallback responseCallback);

    /**
     * registerWithPhoneNumber 绑定手机号码
     */
    void registerWithPhoneNumber(String mobile, String sign, SLResponseCallback responseCallback);

    /**
     * findPwdWithPhoneNumber 修改密码
     */
    void findPwdWithPhoneNumber(String mobile, String sign, String password, SLResponseCallback responseCallback);

    /**
     * getChildListWithUsername 获取小号列表
     */
    void getChildListWithUsername(String username, String access_token, SLResponseCallback responseCallback);

    /**
     * childAccountLoginWithChildUserid 绑定小号登录
     */
    void childAccountLoginWithChildUserid(String childUserid, String mobile, String sign, SLResponseCallback responseCallback);

    /**
     * quickRegisterAccountWith 快速注册
     */
    void quickRegisterAccountWith(SLResponseCallback responseCallback);


    /**
     * sendSmsCodeWithType 发送手机短信验证码
     */
    void sendSmsCodeWithType(String type,String mobile ,String scene,String device,SLResponseCallback responseCallback);

    /**
     * qingChengGetSign 获取青橙sign
     */
    void qingChengGetSign(String visitorId,SLResponseCallback responseCallback);

    /**
     * 实名认证
     * @param name
     * @param idCard
     * @param mobile
     */
    void realname(String name, String idCard,String mobile, SLResponseCallback responseCallback);
}
