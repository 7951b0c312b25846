/*
 * Small threading and display helpers: a lazily created two-thread pool for background work, a
 * lazily created main-looper Handler for posting to the UI thread, an SDK-initialized check, and
 * dp-to-pixel conversion.
 */
package com.taptap.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadUtils {
  private static Executor executor;
  private static Handler mainHandler;

  public static boolean isSdkInitialized() {
    return TapSdk.initialized;
  }

  /**
   * Synchronized so only one pool is created; at most two tasks run at once and later ones wait in
   * the queue.
   */
  private static synchronized Executor getExecutor() {
    if (executor == null) {
      executor = Executors.newFixedThreadPool(2);
    }
    return executor;
  }

  public static boolean runOnBackground(final Runnable runnable) {
    getExecutor().execute(runnable);
    return true;
  }

  public static boolean runOnMain(Runnable runnable) {
    // The check is repeated inside the lock so concurrent first calls build only one Handler.
    if (mainHandler == null) {
      synchronized (ThreadUtils.class) {
        if (mainHandler == null) {
          mainHandler = new Handler(Looper.getMainLooper());
        }
      }
    }
    mainHandler.post(runnable);
    return true;
  }

  public static int dp2px(Context context, float dpValue) {
    float scale = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
    // 0.5 = 28 px.
    return (int) (dpValue * scale + 0.5F);
  }
}
