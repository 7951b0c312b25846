/*
 * Static helpers that read facts about the running app: its version code, resource ids by name,
 * connectivity, channel values taken from entry names inside the installed APK, manifest
 * meta-data, and properties files from assets. Failed lookups return 0, "0", false or null instead
 * of throwing, so callers must check for these fallbacks.
 */
package com.gateway.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class NetworkUtil {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 means the package info could not be found.
            return 0;
        }
    }

    public static int getStyleId(Context context, String name) {
        return getResourceId(context, "style", name);
    }

    public static int getResourceId(Context context, String type, String name) {
        // getIdentifier returns 0 when the app's own package has no resource of that type and
        // name.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and the absence of any active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The channel a packing tool wrote into the APK as an empty entry META-INF/<prefix><value>;
     * "0" when there is none.
     */
    public static String getChannelValue(Context context, String prefix) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // The first matching entry in archive order wins: with prefix chan, the entry
                // META-INF/chan12 yields 12.
                if (name.startsWith("META-INF/" + prefix)) {
                    return name.substring(("META-INF/" + prefix).length());
                }
            }
        } catch (Exception e) {
            // An APK that cannot be opened or read falls through to the default below.
            e.printStackTrace();
        }
        return "0";
    }

    public static String getAdChannelValue(Context context, String prefix) {
        String value = getChannelValue(context, prefix);
        // Only all-digit values are kept: 12 stays 12, while 12a becomes 0.
        return value.matches("\\d+") ? value : "0";
    }

    /**
     * A value from the application's manifest meta-data, null when absent.
     */
    public static String getConfigValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Meta-data of any type comes back as text, so an integer value 5 is returned as 5.
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * An assets properties file as a map, null when it cannot be read.
     */
    public static Map<String, String> getConfigMap(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            Properties properties = new Properties();
            properties.load(in);
            Map<String, String> map = new HashMap<>();
            for (String name : properties.stringPropertyNames()) {
                // Trailing spaces are trimmed from values, so a line key = v followed by spaces
                // yields v.
                map.put(name, properties.getProperty(name).trim());
            }
            return map;
        } catch (Exception e) {
            // A missing asset and unreadable content both give null, so the map must be checked
            // before use.
            return null;
        }
    }
}
