package com.game.sdk.so;

import android.content.Context;

import com.zenrotor.sdkcore.SdkConstant;

/**
 * The install's open count, sent with the startup call.
 */
public class SdkNative {
    private static final String SP_NAME = "huo_sdk_native";

    /** Counts this open and returns the count, 1 on the first open of the install. */
    public static int addInstallOpenCnt(Context context) {
        android.content.SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        int count = sp.getInt(SdkConstant.SP_OPEN_CNT, 0) + 1;
        sp.edit().putInt(SdkConstant.SP_OPEN_CNT, count).commit();
        return count;
    }

    /** Starts the install over (for a second channel match): the next open counts as the first. */
    public static void resetInstall(Context context) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().remove(SdkConstant.SP_OPEN_CNT).commit();
    }
}
