/*
 * Collects the keys, codes and identifiers the SDK's networking code shares. These are JSON
 * response keys and result codes, local storage keys, device parameter names, user-center page
 * types, SMS scenes, channel pay-type codes, pay methods, channel names and report platform names.
 * The nested classes only group constants. SLHttpParamUtil reads Common's response keys and codes
 * to build callback JSON, and its device keys to fill the extra-data map.
 */
package com.syvador.game.slsdk.networking;

/**
 * 描述: 通用常量
 */
public class SLConstant {

    /**
     * Declared as a non-static inner class. Java still allows static final fields here because
     * each one is a compile-time constant of String or int, and they are read as
     * SLConstant.Common.X without any instance.
     */
    public class Common {
        /**
         * SLHttpParamUtil writes its result JSON under this key and the message key below, so any
         * reader of callback JSON must look up these exact names.
         */
        public static final String SL_RESPONSE_CODE_KEY = "code";                                       //返回值CODE key
        public static final String SL_RESPONSE_MESSAGE_KEY = "message";                                     //返回值描述 key
        public static final String LOGIN_USER_DATA = "LOGIN_USER_DATA";                                     //登录用户model的本地储存key
        public static final String USER_REG_INFO = "USER_REG_INFO";                                     //本地储存的注册信息用于标识识别
        public static final String ACCOUNT_LIST_USERNAME = "ACCOUNT_LIST_USERNAME";                                     //账号列表用户名
        public static final String ACCOUNT_LIST_PASSWORD = "ACCOUNT_LIST_PASSWORD";                                     //账号列表密码
        public static final String ACCOUNT_LIST_DATA = "ACCOUNT_LIST_DATA";                                     //账号列表缓存历史

        public static final String EXTRA_DATA = "extra_data";                                                 //额外数据描述
        public static final String ACCESS_TOKEN = "ACCESS_TOKEN";                                                 //AccessToken
        public static final String EXPIRE_TIME = "EXPIRE_TIME";                                                 //隐私政策更新时间
        public static final String FIRST_AGREE_USER_POLICY = "FIRST_AGREE_USER_POLICY";                                                 //第一次同意用户协议
        public static final String BINDING_PHONE = "BINDING_PHONE";                                                 //绑定手机

        public static final String FIRST_APPLY_PHONE_STATE = "FIRST_APPLY_PHONE_STATE";                                                 //第一次请求READ_PHONE_STATE
        /**
         * Result codes are strings, not ints: SLHttpParamUtil puts "0" for success and "-1" for
         * failure. Comparisons must therefore use these string values.
         */
        public static final String SUCCESS_CODE = "0";                                                 //成功状态
        public static final String FAILURE_CODE = "-1";                                                 //失败状态

        /**
         * These are the parameter names that getExtraData fills with device and environment
         * values. There, SYSTEM_VERSION and OS_VERSION both receive the same Android version
         * value.
         */
        public static final String DEVICE_ID = "deviceid";
        public static final String DEVICE_NAME = "devicename";
        public static final String DEVICE_MODEL = "devicemodel";
        public static final String SYSTEM_VERSION = "systemversion";
        public static final String SYSTEM_NAME = "systemname";
        public static final String IMEI = "imei";
        public static final String OAID = "oaid";
        public static final String OS = "os";
        public static final String SCREEN_WIDTH = "screen_width";
        public static final String SCREEN_HEIGHT = "screen_height";
        public static final String SDK_VERSION = "sdkversion";
        public static final String SDK_CHANNEL = "channel";
        public static final String CHANNEL_ID = "channelid";
        public static final String UA = "ua";
        public static final String NET_TYPE = "nettype";
        public static final String OS_VERSION = "osversion";
        public static final String SIGN = "sign";
        public static final String START_TIME = "time";


        /**
         * Values 1, 2 and 4 are taken, so a new page type needs a value distinct from these.
         */
        public static final int USER_CENTER_PAGE_TYPE_DEFAULT = 1;           //用户中心类型
        public static final int USER_CENTER_PAGE_TYPE_BINDING_MOBILE = 2;           //用户中心类型

        public static final int USER_CENTER_PAGE_TYPE_CONVERSION_SERVICE = 4;           //用户中心绑定服务

        /**
         * 发送验证码的scene
         */
        public static final String SEND_CODE_Smslogin2 = "smslogin2";           //验证码登录流程

        public static final String SEND_CODE_reset = "reset";           //重置密码流程




        /**
         * 支付类型
         */
        public static final String PAYTYPE_MG = "9";                                                                //SL支付类型
        /**
         * Shares the value "9" with PAYTYPE_MG, so a pay-type string alone cannot distinguish
         * these two. Any branch on the value treats them as the same type.
         */
        public static final String PAYTYPE_DOUYIN = "9";                                                            //抖音
        public static final String PAYTYPE_VIVO = "1001";                                                           //vivo支付类型
        public static final String PAYTYPE_OPPO = "1002";                                                           //OPPO支付类型
        public static final String PAYTYPE_HUAWEI = "1007";                                                         //华为支付类型
        public static final String PAYTYPE_BILIBILI ="1009";                                                        //B站支付类型
        public static final String PAYTYPE_XIAN ="1008";                                                            //闲玩支付类型
        public static final String PAYTYPE_MZ ="1013";                                                              //魅族支付类型
        /**
         * Most channel codes are four-digit numbers from 1001 upward. This one instead equals the
         * channel's own name, and PAYTYPE_YS below has two digits. The codes are not a contiguous
         * range and must be matched by exact value.
         */
        public static final String PAYTYPE_4399 ="4399";                                                            //4399支付类型
        public static final String PAYTYPE_233 ="1021";                                                             //233支付类型
        public static final String PAYTYPE_LD ="1011";                                                              //雷电支付类型
        public static final String PAYTYPE_QG ="1012";                                                              //Quick 支付类型
        public static final String PAYTYPE_HORNOR ="1031";                                                          //荣耀类型
        public static final String PAYTYPE_QC ="1034";                                                              //青橙类型
        public static final String PAYTYPE_YS ="16";                                                                //应用宝支付类型
        public static final String PAYTYPE_ICE_FIRE ="1030";                                                        //冰炬支付类型
        public static final String PAYTYPE_WAN_KA ="1022";                                                          //玩咖类型
        public static final String PAYTYPE_XIAOMI ="1006";                                                          //小米支付类型
        public static final String PAYTYPE_XIAOQI ="1035";                                                          //小七支付类型
        /**
         * The list is not ordered by value (1009 appears before 1008), so a new code must be
         * checked against every entry for clashes.
         */
        public static final String PAYTYPE_YIYUAN ="1036";                                                          //依元支付类型




        /**
         * 支付方式
         */
        public static final int PAY_TYPE_WECHAT = 1;                                                        //微信支付
        /**
         * These int pay methods are a separate scale from the string PAYTYPE codes above: 1 and 2
         * select the payment method, not the channel.
         */
        public static final int PAY_TYPE_ALIPAY = 2;                                                        //支付宝支付


    }

    /**
     * Two channel names: the SDK's own channel, and one generic value shared by all third-party
     * channels.
     */
    public class CHANNEL_SDK {
        public static final String CHANNEL_SDK_NAME_SL = "mg";               //SDK自有渠道名
        public static final String CHANNEL_SDK_THIRD_CHANNEL = "other";       //第三方渠道名

    }

    /**
     * 上报平台
     */
    public class REPORT_PLATFORM {

        /**
         * Lowercase identifiers for the report platforms; code that matches them must use these
         * exact spellings.
         */
        public static final String REPORT_NAME_GDT = "gdt";                       //广点通
        public static final String REPORT_NAME_KS = "ks";                           //快手
        public static final String REPORT_NAME_TOU_TIAO = "toutiao";               //头条
        public static final String REPORT_NAME_BAI_DU = "baidu";              //百度


    }
}
