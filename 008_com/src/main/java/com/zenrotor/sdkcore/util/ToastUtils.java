/*
 * Static helpers that show a centered Toast using the application context from utilcode's
 * Utils.getApp(), so callers pass no Context. Every overload ends in showToast(String, int); the
 * resource-id overloads resolve their string first.
 */
package com.zenrotor.sdkcore.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public class ToastUtils extends Toast {
    public ToastUtils(Context context) {
        super(context);
    }

    /**
     * 展示短时间的Toast
     */
    public static void showShort(@NonNull String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    /**
     * 展示长时间的Toast
     */
    public static void showLong(@NonNull String message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    /**
     * 展示短时间的Toast
     */
    public static void showShort(@StringRes int message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    /**
     * 展示长时间的Toast
     */
    public static void showLong(@StringRes int message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    public static void showToast(@StringRes int message, int duration) {
        // An unknown resource id makes getString throw Resources.NotFoundException.
        showToast(Utils.getApp().getString(message), duration);
    }

    /**
     * 展示Toast
     */
    public static void showToast(@NonNull String message, int duration) {
        final Toast toast = Toast.makeText(Utils.getApp(), message, duration);
        // Centers the toast with zero x and y offsets instead of the default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setText(message);
        toast.show();
    }

}
