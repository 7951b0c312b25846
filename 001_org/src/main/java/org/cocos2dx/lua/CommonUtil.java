/*
 * Static helpers that read device identifiers through system services: the Android ID, the IMEI
 * and the Wi-Fi MAC address, each replaced by "0" when it is missing or refused. A fourth helper
 * gives the display size in pixels.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Device identifiers for the Lua device info table. Each falls back to "0" when the system
 * refuses it.
 */
public class CommonUtil {

    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "0" : id;
    }

    public static String getIMEI(Context context) {
        try {
            // Without the phone-state permission, getImei throws SecurityException, which gives
            // "0" just as a missing service or a null IMEI does.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "0" : imei;
        } catch (SecurityException e) {
            return "0";
        }
    }

    public static String getMacID(Context context) {
        // Going through the application context keeps the WifiManager from holding a reference to
        // an activity.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "0" : info.getMacAddress();
    }

    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // A display 1080 pixels wide and 1920 high gives "1080x1920"; this helper has no "0"
        // fallback.
        return dm.widthPixels + "x" + dm.heightPixels;
    }
}
