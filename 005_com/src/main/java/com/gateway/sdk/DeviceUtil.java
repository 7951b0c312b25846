/*
 * Static helpers for a device id kept in the n7277p_device preferences under the key imei, plus
 * two sources for a new one: Settings.Secure ANDROID_ID and a UUID derived from build fields.
 */
package com.gateway.sdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * The device id sent as imei: saved once, taken from ANDROID_ID or else made from the build.
 */
public final class DeviceUtil {
    private static final String PREFS = "n7277p_device";

    public static String getImei(Context context) {
        // Returns an empty string when no id has been saved yet.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("imei", "");
    }

    public static void saveImei(Context context, String imei) {
        // apply writes to disk in the background, but the in-memory preferences see the value at
        // once, so a following getImei returns it.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("imei", imei).apply();
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getUniquePseudoId() {
        String build = "35" + Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT;
        // Both halves are int hashCodes widened to long, so one build always yields the same UUID.
        // The "35" prefix only changes the string that is hashed.
        return new UUID(build.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }
}
