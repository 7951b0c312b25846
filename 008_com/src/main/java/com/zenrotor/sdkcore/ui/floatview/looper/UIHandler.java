package com.zenrotor.sdkcore.ui.floatview.looper;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread for the float-view and login code, like AsyncHandler does on its
 * background thread. Destroy drops the work still queued, and after it these methods do nothing
 * until initialize.
 */
public class UIHandler {
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized void initialize() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public static synchronized void destroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    public static void postDelayed(Runnable runnable, int delayMillis) {
        Handler h = handler;
        if (h != null) {
            h.postDelayed(runnable, delayMillis);
        }
    }

    public static void postDelayed(Runnable runnable, int delayMillis, boolean ignored) {
        postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        Handler h = handler;
        if (h != null) {
            h.removeCallbacks(runnable);
        }
    }
}
