/*
 * Static getters for device and environment values, none of them cached. Each call reads
 * SLGameSDK.context afresh. Without a context, the screen sizes fall back to 0, the network type
 * to "none", and the user agent to the Java http.agent property. Brand, model and OS version come
 * straight from Build constants.
 */
package com.syvador.game.slsdk.model;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import com.syvador.game.slsdk.sdk.SLGameSDK;

/**
 * 设备信息 for the requests' extra_data. Read from SLGameSDK.context; before sdkInit sets it the
 * context-bound values are empty.
 */
public class SLDeviceInfo {
    public static final String SDK_VERSION = "1.0.0";

    public static String getDeviceId() {
        Activity context = SLGameSDK.context;
        if (context == null) {
            return "";
        }
        // ANDROID_ID may come back null, and the empty-string fallback keeps callers from
        // receiving null.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceName() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAndroidSDKLevel() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /** Needs READ_PHONE_STATE; "" without it (and on Android 10 and later, where it is refused). */
    public static String getImei() {
        Activity context = SLGameSDK.context;
        if (context == null || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            // Any exception from the telephony call, such as a SecurityException, returns an empty
            // string instead of reaching the caller.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMySDKVersion() {
        return SDK_VERSION;
    }

    /**
     * Width in pixels from the activity's display metrics; 0 when no activity is set.
     */
    public static int getScreenWidth() {
        Activity context = SLGameSDK.context;
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        Activity context = SLGameSDK.context;
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getUserAgent() {
        Activity context = SLGameSDK.context;
        // An exception from getDefaultUserAgent is swallowed and falls through to the http.agent
        // property, as does a null context; a missing property gives an empty string.
        try {
            if (context != null) {
                return WebSettings.getDefaultUserAgent(context);
            }
        } catch (Exception e) {
        }
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    /** "wifi", "mobile", "other" or "none". */
    public static String getNetType() {
        Activity context = SLGameSDK.context;
        if (context == null) {
            return "none";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network is treated like a disconnected one.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Any connected type other than wifi or mobile, ethernet for example, gives "other".
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other";
    }
}
