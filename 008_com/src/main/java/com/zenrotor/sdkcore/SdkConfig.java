package com.zenrotor.sdkcore;

/**
 * Switches set by the web pages: an account change or a sub-account switch is under way.
 */
public class SdkConfig {
    public static boolean HAS_CHANGE_ACCOUNT = false;
    public static boolean HAS_SWITCH_LITTLE_ACCOUNT = false;
}
