/*
 * Offers two static helpers to the Unity-hosted Android layer: a permission check and a shell
 * command runner. checkPermission reaches ContextCompat by reflection, so it compiles without
 * either androidx or the older support library and works with whichever one the app ships. exec
 * runs a process and returns its standard output. Both report problems only through the private
 * log helpers under one tag and never throw.
 */
package com.sy.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 工具类
 */
public class Utility {
    private final static String TAG = "SY_SDK_UTILITY";

    /**
     * 检查某一权限是否已经允许，未允许时输出提示日志
     */
    public static boolean checkPermission(String permission) {
        // Stays null if neither ContextCompat class can be loaded; the androidx class is tried
        // first and the support class only as a fallback.
        Class<?> clazz = null;
        try {
            // 直接引用androidx
            clazz = Class.forName("androidx.core.content.ContextCompat");
        } catch (Exception e) {
        }

        if (clazz == null) {
            try {
                clazz = Class.forName("android.support.v4.content.ContextCompat");
            } catch (Exception ignored) {
            }
        }

        // With no ContextCompat available the check cannot be made, so the permission is reported
        // as granted instead of blocking the caller.
        if (clazz == null) return true;

        try {
            // Checks against UnityPlayer.currentActivity, so the Unity activity must exist. A
            // reflection or invocation failure goes to the catch below, which also answers true.
            int permitted = (int) clazz.getMethod("checkSelfPermission", Context.class, String.class)
                    .invoke(null, UnityPlayer.currentActivity, permission);
            if (permitted != PackageManager.PERMISSION_GRANTED) {
                String message = "You can fix this by adding the following to your AndroidManifest.xml file:\n"
                        + "<uses-permission android:name=\"" + permission + "\" />";
                logW(message);
                return false;
            }
            return true;
        } catch (Exception e) {
            logW(e.toString());
            return true;
        }
    }

    public static String exec(String cmd) {
        InputStreamReader mInputRead = null;
        BufferedReader mBufferedReader = null;
        Process process = null;
        try {
            // Only standard output is read, and lines are joined with no separator, so output "a"
            // then "b" on two lines yields "ab".
            process = Runtime.getRuntime().exec(cmd);
            mInputRead = new InputStreamReader(process.getInputStream());
            mBufferedReader = new BufferedReader(mInputRead);
            StringBuilder msg = new StringBuilder();
            String msgTemp;
            while (null != (msgTemp = mBufferedReader.readLine())) {
                msg.append(msgTemp);
            }
            return msg.toString();
        } catch (Throwable e) {
            logI(e.getMessage());
        } finally {
            try {
                if (mBufferedReader != null) {
                    mBufferedReader.close();
                }
            } catch (Throwable e) {
                logI(e.getMessage());
            }
            try {
                if (mInputRead != null) {
                    mInputRead.close();
                }
            } catch (IOException e) {
                logI(e.getMessage());
            }
            if (process != null) {
                process.destroy();
            }
        }
        // Reached only after a caught failure, so callers get null rather than an empty string
        // when the command cannot run or be read.
        return null;
    }

    //region private log methods

    private static void logD(String message) {
        Log.d(TAG, message);
    }

    private static void logE(String message) {
        Log.e(TAG, message);
    }

    private static void logI(String message) {
        Log.i(TAG, message);
    }

    private static void logW(String message) {
        Log.w(TAG, message);
    }
    //endregion
}
