package com.game.sdk;

/**
 * The product config: server address, app and client ids and keys, RSA key, channel codes.
 * Filled by SdkNativeApi.init.
 */
public class SdkNativeConstant {
    public static String BASE_URL = "";
    public static String BASE_SUFFIX_URL = "";
    public static String HS_AGENT = "";
    public static String HS_APPID = "";
    public static String HS_CLIENTID = "";
    public static String HS_CLIENTKEY = "";
    public static String PROJECT_CODE = "";
    public static String RSA_PUBLIC_KEY = "";
    public static String APP_PACKAGENAME = "";
}
