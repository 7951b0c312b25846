package com.game.sdk.so;

/**
 * The keys under which the change-server screen stores its config (read when NEED_CHANGE_URL is
 * set).
 */
public class SdkNativeConfig {
    public static final String BASE_URL = "sdk_base_url";
    public static final String RSA_PUBLIC_KEY = "sdk_rsa_public_key";
    public static final String HS_APPID = "sdk_hs_appid";
    public static final String HS_CLIENTID = "sdk_hs_clientid";
    public static final String HS_CLIENTKEY = "sdk_hs_clientkey";
}
