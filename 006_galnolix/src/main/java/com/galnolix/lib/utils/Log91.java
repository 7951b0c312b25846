/*
 * Wraps android.util.Log behind one static switch, DEBUG, which is true by default and gates every
 * d, e, i, v and w call; when it is off, all messages are dropped. Single-argument overloads log
 * under the fixed tag "sdk007_host".
 */
package com.galnolix.lib.utils;

import android.util.Log;

public class Log91 {
    private static boolean DEBUG = true;
    /**
     * Stored and returned only through isHttpLog and setHttpLog; no logging method here checks it.
     */
    private static boolean HTTP_LOG = false;
    private final static String TAG = "sdk007_host";

    public static void d(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log91.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void i(String msg) {
        Log91.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static boolean isDEBUG() {
        return DEBUG;
    }

    public static boolean isHttpLog() {
        return HTTP_LOG;
    }

    /**
     * Changes the switch for the whole process, since DEBUG is static and shared by all callers.
     */
    public static void setDEBUG(boolean dEBUG) {
        DEBUG = dEBUG;
    }

    public static void setHttpLog(boolean httpLog) {
        HTTP_LOG = httpLog;
    }

    public static void v(String msg) {
        if (DEBUG) {
            Log.v(TAG, msg);
        }
    }

    public static void w(String msg) {
        Log91.w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            Log.w(tag, msg);
        }
    }
}
