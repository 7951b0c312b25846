/*
 * Debounces taps through one static timestamp shared by every caller. A call within milliSecond of
 * the last accepted one returns true; otherwise the current time is recorded and false is
 * returned.
 */
package com.zenrotor.sdkcore.util;

import com.blankj.utilcode.util.LogUtils;

/**
 * 过滤多次点击
 */

public class IsFastClickUtils {
    private static long lastClickTime;

    public static boolean isFastClick(long milliSecond) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < milliSecond) {
            LogUtils.e(milliSecond+"毫秒内多次点击，返回...................");
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
