/*
 * Static helpers that look up the named preferences file in private mode on every call and read or
 * write one typed value. Getters return the caller's default when the key is absent, and setters
 * save with apply().
 */
package cn.tellevel.qysdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed reads and writes on a named SharedPreferences file.
 */
public class SharedPreUtil {

    /**
     * Context.getSharedPreferences returns the same instance for a given name within a process, so
     * looking it up on every call does not create a second copy of the file's data.
     */
    private static SharedPreferences sp(Context context, String spName) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanData(Context context, String spName, String key, boolean defValue) {
        return sp(context, spName).getBoolean(key, defValue);
    }

    public static void setBooleanData(Context context, String spName, String key, boolean value) {
        // apply() updates the in-memory map at once, so an immediate get sees the new value. The
        // disk write happens later and reports no error to the caller.
        sp(context, spName).edit().putBoolean(key, value).apply();
    }

    public static int getIntData(Context context, String spName, String key, int defValue) {
        // Reading a key that was stored with a different type throws ClassCastException instead of
        // returning the default.
        return sp(context, spName).getInt(key, defValue);
    }

    public static void setIntData(Context context, String spName, String key, int value) {
        sp(context, spName).edit().putInt(key, value).apply();
    }

    public static long getLongData(Context context, String spName, String key, long defValue) {
        return sp(context, spName).getLong(key, defValue);
    }

    public static void setLongData(Context context, String spName, String key, long value) {
        sp(context, spName).edit().putLong(key, value).apply();
    }

    public static String getStringData(Context context, String spName, String key, String defValue) {
        return sp(context, spName).getString(key, defValue);
    }

    public static void setStringData(Context context, String spName, String key, String value) {
        sp(context, spName).edit().putString(key, value).apply();
    }
}
