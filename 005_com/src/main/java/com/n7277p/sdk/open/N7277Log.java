/*
 * Wrappers over android.util.Log that print nothing unless the public logcat flag is set to true.
 * Tagged variants join the fixed base tag and the caller's tag with an underscore.
 */
package com.n7277p.sdk.open;

import android.util.Log;

public class N7277Log {
    private static String TAG = "New 7277 Platform";
    /**
     * This flag is false until someone sets it, so every method here returns before logging by
     * default.
     */
    public static boolean logcat = false;


    public static void log(String msg){
        if (!logcat) return;
        Log.i(TAG, msg);
    }

    public static void log(String tag, String msg){
        if (!logcat) return;
        Log.i(TAG + "_"+tag, msg);
    }

    public static void dLog(String msg)
    {
        if (!logcat) return;
        Log.d(TAG, msg);
    }

    public static void dLog(String tag, String msg){
        if (!logcat) return;
        // For example, dLog("N7277Game", "init") logs under the base tag followed by "_N7277Game".
        Log.d(TAG+"_"+tag, msg);
    }

    public static void wLog(String tag, String msg){
        if (!logcat) return;
        Log.w(TAG+"_" + tag, msg);
    }

    public static void eLog(String msg){
        if (!logcat) return;
        Log.e(TAG, msg);
    }

    public static void eLog(String tag, String msg){
        if (!logcat) return;
        Log.e(TAG+"_"+tag, msg);
    }
}
