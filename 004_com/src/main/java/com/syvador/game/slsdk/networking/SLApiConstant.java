/*
 * Holds the full request URLs for the SDK's HTTP API as string constants, each built by appending
 * a fixed path to one shared base domain. The class is final and has only static fields, so
 * callers read the URLs directly and there is no instance or mutable state.
 */
package com.syvador.game.slsdk.networking;

/**
 * 描述: API接口
 */
public final class SLApiConstant {

    /**
     * Every URL below is built on this base. Each is a static final String made only from
     * constants, so the compiler folds it and inlines the value into any class that references it.
     * Changing the domain therefore also needs those classes recompiled.
     */
    public static final String SL_URL_DOMIAN                   = "https://sdk.gamehost.example";


    public static final String SL_URL_INFO_CONFIG           = SL_URL_DOMIAN+"/info/config";                             //sdk初始化

    public static final String SL_URL_INFO_USER_POLICY           = SL_URL_DOMIAN+"/info/userpolicy";                  //隐私政策


    public static final String SL_URL_USER_CENTER                   = SL_URL_DOMIAN+"/center/android";        //用户中心
    /**
     * This constant and the next one resolve to the same path, so code that compares a URL against
     * either of them cannot tell the two user-center variants apart by value.
     */
    public static final String SL_URL_USER_CENTER_RED_PACKAGE                   = SL_URL_DOMIAN+"/reduser/index.html";        //用户中心(红包)
    public static final String SL_URL_USER_CENTER_GJQWL                   = SL_URL_DOMIAN+"/reduser/index.html";          //用户中心

    public static final String SL_URL_LOGIN_WECHAT         = SL_URL_DOMIAN+"/apiv3/app/login/thirdwechat";         //微信登录


    /**
     * Unlike the per-channel URLs below, this base ends with a slash. Appending a channel segment
     * such as "oppo" to it gives exactly the value of the matching constant.
     */
    public static final String SL_URL_LOGIN_CHANNEL_USER         = SL_URL_DOMIAN+"/apiv3/app/login/channeluser/";         //渠道用户登录

    /**
     * Each channel login URL shares the prefix above and differs only in its final segment. Adding
     * a channel means adding one more constant with a new segment here.
     */
    public static final String SL_URL_LOGIN_CHANNEL_USER_OPPO         = SL_URL_DOMIAN+"/apiv3/app/login/channeluser/oppo";  //OPPO
    public static final String SL_URL_LOGIN_CHANNEL_USER_MZ         = SL_URL_DOMIAN+"/apiv3/app/login/channeluser/meizu";  //魅族
    public static final String SL_URL_LOGIN_CHANNEL_USER_MI         = SL_URL_DOMIAN+"/apiv3/app/login/channeluser/xiaomi";  //小米
    public static final String SL_URL_LOGIN_CHANNEL_USER_HUAWEI         = SL_URL_DOMIAN+"/apiv3/app/login/channeluser/huawei";  //华为
    public static final String SL_URL_LOGIN_CHANNEL_USER_VIVO         = SL_URL_DOMIAN+"/apiv3/app/login/channeluser/vivo";  //vivo
    public static final String SL_URL_LOGIN_CHANNEL_USER_BILIBILI         = SL_URL_DOMIAN+"/apiv3/app/login/channeluser/bilibili";  //B站
    public static final String SL_URL_LOGIN_CHANNEL_USER_XIAN         = SL_URL_DOMIAN+"/apiv3/app/login/channeluser/xianxian";  //闲玩
    public static final String SL_URL_LOGIN_CHANNEL_USER_4399         = SL_URL_DOMIAN+"/apiv3/app/login/channeluser/4399";  //4399
    public static final String SL_URL_LOGIN_CHANNEL_USER_233         = SL_URL_DOMIAN+"/apiv3/app/login/channeluser/leyuan233";  //乐园233
    public static final String SL_URL_LOGIN_CHANNEL_USER_WAN_KA         = SL_URL_DOMIAN+"/apiv3/app/login/channeluser/wanka";  //玩咖
    public static final String SL_URL_LOGIN_CHANNEL_DY         = SL_URL_DOMIAN+"/apiv3/app/login/channeluser/dy";  //抖音
    public static final String SL_URL_LOGIN_CHANNEL_LD         = SL_URL_DOMIAN+"/apiv3/app/login/channeluser/ldmnq";  //雷电
    public static final String SL_URL_LOGIN_CHANNEL_USER_QG         = SL_URL_DOMIAN+"/apiv3/app/login/channeluser/quickgame";  //QuickGame
    public static final String SL_URL_LOGIN_CHANNEL_USER_HORNOR         = SL_URL_DOMIAN+"/apiv3/app/login/channeluser/honor";  //荣耀
    public static final String SL_URL_LOGIN_CHANNEL_USER_QINGCHENG         = SL_URL_DOMIAN+"/apiv3/app/login/channeluser/qingcheng";  //青橙
    public static final String SL_URL_LOGIN_CHANNEL_USER_YS         = SL_URL_DOMIAN+"/apiv3/app/login/channeluser/ysdk";  //应用宝
    public static final String SL_URL_LOGIN_CHANNEL_USER_ICE_FIRE         = SL_URL_DOMIAN+"/apiv3/app/login/channeluser/icefire";  //九一冰炬
    public static final String SL_URL_LOGIN_CHANNEL_USER_JY         = SL_URL_DOMIAN+"/apiv3/app/login/channeluser/ninegame";  //酒验
    public static final String SL_URL_LOGIN_CHANNEL_USER_XIAOQI         = SL_URL_DOMIAN+"/apiv3/app/login/channeluser/xiao7";  //小七
    public static final String SL_URL_LOGIN_CHANNEL_USER_YIYUAN         = SL_URL_DOMIAN+"/apiv3/app/login/channeluser/yiyuan";  //依元


    /**
     * Like several other paths in this class, this one has no /apiv3 prefix. Each endpoint's
     * prefix must be kept as written rather than derived from one versioned base.
     */
    public static final String SL_URL_LOGIN_SMALL_TOKEN         = SL_URL_DOMIAN+"/login/smallToken";                    // 小号登录

    public static final String SL_URL_LOGIN_PWD_TOKEN         = SL_URL_DOMIAN+"/apiv3/app/login/pwdtoken";            //账密登录


    public static final String SL_URL_USER_QUICK_REG              = SL_URL_DOMIAN+"/user/quickReg";                       //快速注册

    public static final String SL_URL_ORDER_GET_URL             = SL_URL_DOMIAN+"/apiv3/app/order/getUrl";           //获取支付地址

    public static final String SL_URL_ORDER_CREATE             = SL_URL_DOMIAN+"/apiv3/app/order/create";        //创建订单

    public static final String SL_URL_ORDER_STATUS             = SL_URL_DOMIAN+"/apiv3/app/order/status";        //订单状态

    public static final String SL_URL_USER_TEL_CHG_PWD             = SL_URL_DOMIAN+"/user/telChgPwd";                //通过手机号修改密码

    public static final String SL_URL_USER_INFO                     = SL_URL_DOMIAN+"/user/info";                     //获取用户信息

    /**
     * The path keeps its capital R. URL paths are case-sensitive under the URI standard, so this
     * spelling is part of the address.
     */
    public static final String SL_URL_USER_REG                      = SL_URL_DOMIAN+"/user/Reg";                      //用户注册

    public static final String SL_URL_USER_SEND_CODE                      = SL_URL_DOMIAN+"/apiv3/app/user/sendCode";                      //发送验证码

    public static final String SL_URL_LOGIN_AUTO_TOKEN             = SL_URL_DOMIAN+"/login/autoToken";               //游客登录

    public static final String SL_URL_LOGIN_SMS_AUTO_TOKEN             = SL_URL_DOMIAN+"/login/smsAutoToken";               //验证码登录

    public static final String SL_URL_USER_SMALL_LIST              = SL_URL_DOMIAN+"/user/smallList";                     //小号登录，小号列表

    public static final String SL_URL_REPORT_EVENT                      = SL_URL_DOMIAN+"/apiv3/app/report/event";           //事件上报

    /**
     * The activation report adds one segment to the event report path, so it is a separate
     * endpoint rather than a parameter of the general event URL.
     */
    public static final String SL_URL_EVENT_START                     = SL_URL_DOMIAN+"/apiv3/app/report/event/start";           //激活事件上报

    /**
     * Unlike the app endpoints, this one sits under the merchant path. Its trailing segment names
     * the channel the signature is fetched for.
     */
    public static final String SL_URL_QINGCHENG_SIGN                     = SL_URL_DOMIAN+"/apiv3/merchant/client_get_sign/qingcheng";           //获取青橙sign

    public static final String SL_URL_REAL_NAME                     = SL_URL_DOMIAN+"/user/realname";           //实名认证


}
