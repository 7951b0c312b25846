/*
 * Returns system services and resources of the application context from Utils.getApp, so callers
 * need no context of their own. Each call looks the service up again.
 */
package com.zenrotor.sdkjar.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.view.WindowManager;

import com.blankj.utilcode.util.Utils;

/**
 * The application context's services.
 */
public class AppContextHelper {
    /**
     * Every getter goes through here, so all of them depend on Utils.getApp returning the
     * application, and none of them holds on to an activity.
     */
    private static Context app() {
        return Utils.getApp();
    }

    public static ActivityManager activityManager() {
        return (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static KeyguardManager keyguardManager() {
        return (KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE);
    }

    public static ContentResolver contentResolver() {
        return app().getContentResolver();
    }

    public static Resources resources() {
        return app().getResources();
    }

    public static SensorManager sensorManager() {
        return (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
    }

    public static WindowManager windowManager() {
        return (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
    }
}
