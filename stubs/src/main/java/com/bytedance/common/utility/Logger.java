/*
 * Stand-in for the ByteDance common log utility: writes to the Android log.
 */
package com.bytedance.common.utility;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String msg) {
        Log.d("Logger", msg);
    }
}
