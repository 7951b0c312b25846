/*
 * Holds the server base address and the init endpoint, which initAPI joins into a full URL.
 */
package com.galnolix.lib.hezi;

import android.text.TextUtils;

public class ApiConstant {

    public static String SDK007_HOST_BASE = "https://api.gamehost.example";
    public static String SDK007_init = "appInit";

    public static void initAPI() {
        if (TextUtils.isEmpty(SDK007_HOST_BASE)) return;
        if (!SDK007_HOST_BASE.endsWith("/")) SDK007_HOST_BASE += "/";
        if (!SDK007_init.contains(SDK007_HOST_BASE)) SDK007_init = SDK007_HOST_BASE + SDK007_init;
    }
}
