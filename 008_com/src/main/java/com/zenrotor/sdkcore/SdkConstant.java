/*
 * Holds process-wide settings as public static fields, mostly mutable, plus a few final constants.
 * These cover login-option switches, floating-view position and images, customer-service contacts,
 * the user token, screen orientation, and string key names prefixed SP_. No field is synchronized
 * or validated here, so any code can read or overwrite them at any time, and values stay as set
 * until reassigned.
 */
package com.zenrotor.sdkcore;

import com.zenrotor.sdkcore.domain.pojo.OauthInfo;
import com.zenrotor.sdkjar.util.NotProguard;

import java.util.List;

@NotProguard
public class SdkConstant {

    public static int fastLoginTime = 2;

    public static boolean thirdAuthTokenNoUse = true; //第三方登录token是否失効

    public static boolean callThirdAuthTokenApi = false;

    /**
     * This starts as null rather than an empty list, so readers must handle null until it is
     * assigned.
     */
    public static List<OauthInfo> thirdLoginInfoList; //第三方登录列表信息

    public static int mobileAuthLoginShow = 1; //手机认证登录是否显示

    public static int wxLoginShow = 1; //微信登录是否显示

    public static int qqLoginShow = 1; //qq登录是否显示

    public static int floatStatus;
    public static String ptbName = "";

    public static int touristShow = 0;//游客登录是否显示


    /**
     * Declared as Integer so null can mean not set, unlike the int screen_orientation below.
     */
    public static Integer customer_screen_orientation = null;//设置界面展示风格

    public static boolean isShowFloat = true;


    public static final boolean READ_APP_AGENT = false;

    /**
     * RESULT_NO and RESULT_YES use 1 and 2, so 0 is neither.
     */
    public static final int RESULT_NO = 1;

    public static final int RESULT_YES = 2;

    /**
     * Response codes are held as strings, so they must be compared with equals rather than ==.
     */
    public static final String CODE_SUCCESS = "200";

    public static final String CODE_NOLOGIN = "-1000";

    public static final String SP_VERSION_CODE = "versionCode";

    public static String userToken = "";

    public static String packageName = "";

    public static final String SP_OPEN_CNT = "sp_openCnt";

    public static String logo = "";


    public static int screen_orientation = 1;

    public static String FROM = "3";

    public static String SDK_VER = "8.0";

    public static int auto_login = 1;

    public static final String DEVICE_TYPE = "andsdk";

    /**
     * Defaults to 0 until assigned.
     */
    public static long SERVER_TIME_INTERVAL;


    /**
     * Unlike the other SP_ key names, this one is not final and can be reassigned.
     */
    public static String SP_RSA_PUBLIC_KEY = "sp_rsa_public_key";


    public static final String SP_THIRD_AUTH_TOKEN = "third_auth_token";
    //第三方登录类型
    public static final String SP_THIRD_AUTH_TYPE = "third_auth_type";

    // 悬浮窗初始位置
    public static int floatInitX = 0;
    public static int floatInitY = 0;

    public static String floatBg = "";
    public static String floatHalfLeft = "";
    public static String floatHalfRight = "";
    /**
     * This has no initializer, so it is null, while the neighbouring strings start as empty.
     */
    public static String bind_mobile_url;

    public static String GAME_ROLE_INFO_JSON = "";

    public static String QQ_NUMBER = "";//客服QQ
    public static String WECHAT_NUMBER = "";//客服微信
    public static String WX_APPID = "";//微信支付 appId
    public static String activity_icon = "";//活动悬浮球图标
    public static String h5_url = "";//活动悬浮球页面
    public static int is_mobile_reg = 0;//手机号注册是否开启（1 开启）
    public static int isYunGame = 0;//云游戏（1 不上报，2 网页版）
}
