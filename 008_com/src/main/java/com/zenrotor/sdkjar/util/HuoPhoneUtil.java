/*
 * Collects the device facts the SDK reports: ids, network, screen, OS, disk space, app version and
 * a few checks. They are read mostly from the application context given by Utils.getApp. Each
 * getter reads fresh values except the open time, which is fixed when the class loads. Most
 * lookups that fail or find nothing give an empty string rather than null, and the IMSI always
 * reads as empty.
 */
package com.zenrotor.sdkjar.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device facts sent with every request. What needs a permission the app lacks is empty.
 */
public class HuoPhoneUtil {
    /**
     * Set once, when the class is first loaded, so it marks the first use of this class rather
     * than each call.
     */
    private static final long OPEN_TIME = System.currentTimeMillis();

    private static Context app() {
        return Utils.getApp();
    }

    /**
     * Both device-id getters return the ANDROID_ID, so they always give the same value.
     */
    public static String getDeviceId() {
        return getAndroidID();
    }

    public static String getOriginalDeviceId() {
        return getAndroidID();
    }

    public static String getAndroidID() {
        String id = Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Null becomes an empty string so callers can send it directly.
        return id == null ? "" : id;
    }

    public static String getLocalMac(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the wlan0 interface is read; a device without it, or a listing error,
                // yields an empty string.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) continue;
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) return "";
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // Each byte becomes two lowercase hex digits, joined by colons. %02x formats a
                    // byte by its eight bits, so 0xAB gives ab, not ffffffab.
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getHostIP() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // Returns the first IPv4 address that is not loopback, in the order the
                    // interfaces are listed; a device with only IPv6 gets an empty string.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOS() {
        return "android";
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getResolution() {
        DisplayMetrics dm = app().getResources().getDisplayMetrics();
        // Width and height in pixels for the current orientation, joined by an asterisk, e.g.
        // 1080*2340.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing manager, no active network and an unconnected one all count as none; any
        // connected type other than Wi-Fi is reported as mobile, Ethernet included.
        if (info == null || !info.isConnected()) return "none";
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String getIMSI() {
        return "";
    }

    public static String getUserUa(Context context) {
        try {
            // getDefaultUserAgent can throw where no WebView is available; the http.agent system
            // property is then used, or an empty string if that is unset.
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            String ua = System.getProperty("http.agent");
            return ua == null ? "" : ua;
        }
    }

    public static String getSpOaid() {
        // Reads the oaid from the same huo_sdk_local preferences file that LocalApi uses, empty
        // when not stored.
        return app().getSharedPreferences("huo_sdk_local", Context.MODE_PRIVATE).getString("oaid", "");
    }

    public static String getDiskState() {
        File dir = app().getFilesDir();
        StatFs stat = new StatFs(dir.getPath());
        // Free bytes available to the app on the volume holding its files directory, as a decimal
        // string.
        return String.valueOf(stat.getAvailableBytes());
    }

    public static String getGameVersion() {
        try {
            PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static long getOpenTime() {
        return OPEN_TIME;
    }

    public static int getBrightness() {
        // The system brightness setting, or 0 when unset, returned on its own scale without
        // conversion.
        return Settings.System.getInt(app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    public static boolean ishasSimCard() {
        TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // True only when the SIM reports READY; locked or absent cards count as false.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean isDeviceRooted() {
        // Checks only these three fixed su locations.
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
            if (new File(path).exists()) return true;
        }
        return false;
    }
}
