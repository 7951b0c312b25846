/*
 * Shows short or long toasts, from a string or from a string resource, on the given context.
 */
package com.zenrotor.sdkcore.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts on a given context.
 */
public class HSToastUtil {
    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, int resId) {
        // The text comes from context.getString, so an unknown id throws
        // Resources.NotFoundException before any toast is made.
        Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
