/*
 * Posts each toast to the main looper, so callers on any thread may use it. The SDK activity is
 * read when the post runs, and the message is dropped if none is set then.
 */
package com.syvador.game.slsdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.syvador.game.slsdk.custom.Toasty;
import com.syvador.game.slsdk.sdk.SLGameSDK;

/**
 * 提示: shown on the main thread over the SDK's activity.
 */
public class SLToast {
    public static void showToast(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (SLGameSDK.context != null) {
                    Toasty.normal(SLGameSDK.context, message).show();
                }
            }
        });
    }
}
