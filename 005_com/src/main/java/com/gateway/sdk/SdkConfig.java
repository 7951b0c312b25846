package com.gateway.sdk;

import com.n7277p.sdk.open.N7277Params;

/**
 * Process-wide settings: the config read at startup (read under both names), the device id to
 * start from, and the server clock offset in seconds taken at init.
 */
public final class SdkConfig {
    public static N7277Params params;
    public static N7277Params config;
    public static String defaultImei = "";
    public static long timeOffset = 0;
    public static String basePackage = "";
}
