/*
 * Reads and writes the SDK's flags in the huo_sdk_local shared preferences, the same file
 * HuoPhoneUtil reads the oaid from, through one shared instance. Every write uses commit, so the
 * value is on disk before the setter returns. Strings read as empty and the hint switch as false
 * when never written.
 */
package com.zenrotor.sdkjar.util.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * What the SDK keeps on the device: privacy consent ("2" = agreed), the last init day, the
 * crash log waiting for upload, the real-name result and the float-hide hint switch.
 */
public class LocalApi {
    private static final String SP_NAME = "huo_sdk_local";
    private static final String KEY_PRIVACY = "privacy_policy";
    private static final String KEY_LAST_INIT_DAY = "last_init_day";
    private static final String KEY_EXCEPTION_LOG = "uncaught_exception_log";
    private static final String KEY_AUTH_IDENTIFY = "auth_identify";
    private static final String KEY_AUTH_IDENTIFY_URL = "auth_identify_url";
    private static final String KEY_ACTION_HINT_OFF = "action_hint_off";

    private static final LocalApi instance = new LocalApi();

    public static LocalApi getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        // The file is opened from the application context on each call, so these methods work
        // before any activity exists.
        return Utils.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static String today() {
        // An eight-digit year, month and day key in the device's default time zone, so the day
        // changes at local midnight.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public String getPrefZenroTorPrivacyPolicy() {
        return sp().getString(KEY_PRIVACY, "");
    }

    public void setPrefZenroTorPrivacyPolicy(String value) {
        sp().edit().putString(KEY_PRIVACY, value).commit();
    }

    public boolean isFirstInitToday() {
        // True on a new local day and also when no day was ever stored, so the very first run
        // counts as a first init.
        return !today().equals(sp().getString(KEY_LAST_INIT_DAY, ""));
    }

    public void updateLastInitTime() {
        sp().edit().putString(KEY_LAST_INIT_DAY, today()).commit();
    }

    /**
     * Synchronized with append and clear, so appending, which reads and then rewrites the whole
     * log, cannot interleave with them and lose an entry.
     */
    public synchronized String getUncaughtExceptionLog() {
        return sp().getString(KEY_EXCEPTION_LOG, "");
    }

    public synchronized void appendUncaughtExceptionLog(String log) {
        // Appends with no separator, so the caller's text must carry its own line breaks; the log
        // keeps growing until clearExceptionLog removes the key.
        sp().edit().putString(KEY_EXCEPTION_LOG, getUncaughtExceptionLog() + log).commit();
    }

    public synchronized void clearExceptionLog() {
        sp().edit().remove(KEY_EXCEPTION_LOG).commit();
    }

    public String getAuthIdentify() {
        return sp().getString(KEY_AUTH_IDENTIFY, "");
    }

    public void setAuthIdentify(String value) {
        sp().edit().putString(KEY_AUTH_IDENTIFY, value).commit();
    }

    public void setAuthIdentifyUrl(String url) {
        sp().edit().putString(KEY_AUTH_IDENTIFY_URL, url).commit();
    }

    public boolean isActionHintOff() {
        return sp().getBoolean(KEY_ACTION_HINT_OFF, false);
    }

    public void turnOffActionHint() {
        // Only turns the switch on; this class has no way to turn it back off.
        sp().edit().putBoolean(KEY_ACTION_HINT_OFF, true).commit();
    }
}
