/*
 * Reports the active network as wifi, mobile or other, and as unavailable when there is no
 * connectivity service, no active network, or the network is not connected.
 */
package com.galnolix.h5game.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of the active network: "wifi", "mobile", "other", or "unavailable" when offline.
 */
public class NetWorkUtil {

    public static String getCurrentNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "unavailable";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        // Any other network type, such as ethernet, ends up here.
        return "other";
    }
}
