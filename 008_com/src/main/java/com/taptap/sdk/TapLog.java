/*
 * Writes error messages to the Android log under the TAPTAP_SDK tag; logError always returns true.
 */
package com.taptap.sdk;

import android.util.Log;

/**
 * 日志输出类
 */
public final class TapLog {
    private static final String TAG = "TAPTAP_SDK";

    public static boolean logError(String msg) {
        Log.e(TAG, msg);

        return true;
    }
}
