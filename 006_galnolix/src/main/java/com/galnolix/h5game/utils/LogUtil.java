/*
 * Thin wrapper over android.util.Log with one fixed tag. The methods w, i, d and e print only
 * while isShowLog is true.
 */
package com.galnolix.h5game.utils;

import android.util.Log;

public class LogUtil {
    private static String TAG = "zzs_sdk_h5";

    public static boolean isShowLog = true;

    public static void w(String message) {
        if (isShowLog)
            Log.w(TAG, message);
    }

    public static void i(String message) {
        if (isShowLog)
            Log.i(TAG, message);
    }

    public static void d(String message) {
        if (isShowLog)
            Log.d(TAG, message);
    }

    public static void e(String message) {
        if (isShowLog)
            Log.e(TAG, message);
    }

    /**
     * Ignores isShowLog and always logs.
     */
    public static void noDebug(String message) {
        Log.w(TAG, message);
    }

    /**
     * Also ignores isShowLog, and uses a separate tag so event lines can be filtered apart.
     */
    public static void eventLog(String message) {
        Log.w("eventLog", message);
    }
}
