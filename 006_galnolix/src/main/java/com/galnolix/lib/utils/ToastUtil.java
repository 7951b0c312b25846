/*
 * Shows short toasts, dropping any message that arrives within 1.5 seconds of the last one shown.
 */
package com.galnolix.lib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

    static long lastToastTime = 0;

    public static void makeText(Context mContext, String msg) {
        // lastToastTime is static, so the limit is shared by all callers. After a toast at 0 ms, a
        // call at 1200 ms is dropped and one at 1600 ms is shown. Empty messages are ignored and
        // do not reset the timer.
        if (!TextUtils.isEmpty(msg) && System.currentTimeMillis() - lastToastTime > 1500) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            lastToastTime = System.currentTimeMillis();
        }
    }

}
