/*
 * Builds identifiers and descriptive strings for the running device from system settings, the
 * telephony service and build constants. getDeviceId tries a source that depends on the OS version
 * first, then falls back to the Android ID. As a last resort it calls writeDeviceID, which keeps
 * one random ID in the default shared preferences so the ID survives restarts. The telephony reads
 * check the phone-state permission on API 23 and later. getIMEI and getOperator give up with a
 * fixed label when both the app's target SDK and the running OS are above API 28.
 */
package com.galnolix.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

import static android.Manifest.permission.READ_PHONE_STATE;

public class DeviceUtils {

    /**
     * Last ID returned by writeDeviceID; each call to writeDeviceID reassigns it from the stored
     * preference or a new value.
     */
    protected static String uuid;
    /**
     * Key in the default shared preferences under which the generated fallback ID is stored.
     */
    protected static final String PREFS_DEVICE_ID = "sdk007_device_id";

    /**
     * Reads the secure Android ID setting; a null result is treated like an empty one by
     * getDeviceId.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取设备唯一标识
     *
     * @param context 上下文
     * @return 设备唯一标识
     */
    public static String getDeviceId(Context context) {
        String uniqueDeviceId = "";

        // On API 29 and later the telephony ID is never asked for; the Android ID is used
        // directly.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            uniqueDeviceId = getAndroidId(context);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int perm = context.checkSelfPermission(READ_PHONE_STATE);
            // Without the grant the ID stays empty and the fallbacks below take over.
            if (perm == PackageManager.PERMISSION_GRANTED) {
                uniqueDeviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            }
        } else {
            // Below API 23 permissions are granted at install time, so no runtime check is made
            // before reading the telephony ID.
            uniqueDeviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }

        // Covers the API 23 to 28 case without permission or with a null telephony ID; on API 29
        // and later this repeats the same read.
        if (TextUtils.isEmpty(uniqueDeviceId)) {
            try {
                uniqueDeviceId = getAndroidId(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The fixed value compared here is rejected as if it were empty, so devices reporting it
        // also get the stored random ID.
        if (TextUtils.isEmpty(uniqueDeviceId) || "9774d56d682e549c".equals(uniqueDeviceId)) {
            uniqueDeviceId = writeDeviceID(context);
        }
        return uniqueDeviceId;
    }

    /**
     * Gives "unknown" when the app both targets and runs above API 28 (e.g. target 30 on API 31),
     * or when the phone-state permission is denied on API 23 and later; target 28 on API 31 still
     * goes on to the permission check.
     */
    public static String getIMEI(Context context) {
        int target = context.getApplicationInfo().targetSdkVersion;
        if(target>Build.VERSION_CODES.P && android.os.Build.VERSION.SDK_INT>Build.VERSION_CODES.P ){
            return "unknown";
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int perm = context.checkSelfPermission(READ_PHONE_STATE);
            if(perm == PackageManager.PERMISSION_GRANTED) {
                return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            }else{
                return "unknown";
            }
        }else{
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
    }

    /**
     * Joins the manufacturer and model with an underscore, giving "<manufacturer>_<model>".
     */
    public static String getSystemModel() {
        return android.os.Build.MANUFACTURER + "_" + android.os.Build.MODEL;
    }

    /***
     * 获得当前运营商信息
     */
    public static String getOperator(Context context){
        // The permission is checked before the SDK rule, so a denied permission yields "unknown
        // permission" even where "unknown_001" would also apply.
        int perm=0;
        if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            perm = context.checkSelfPermission(READ_PHONE_STATE);
            if(perm == PackageManager.PERMISSION_DENIED) {
                return "unknown permission";
            }
        }
        int target = context.getApplicationInfo().targetSdkVersion;
        if(target>Build.VERSION_CODES.P && android.os.Build.VERSION.SDK_INT>Build.VERSION_CODES.P ){
            return "unknown_001";
        }

        TelephonyManager manager= (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The first five digits of the subscriber ID are matched against fixed prefixes to pick
        // one of three carrier labels. Any other prefix gives the unknown-carrier label, and a
        // null ID gives the no-SIM label.
        String operator=manager.getSubscriberId();
        if(operator!=null){
            if (operator.startsWith("46000") || operator.startsWith("46002")
                    || operator.startsWith("46007")) {
                return "中国移动";
            } else if (operator.startsWith("46001") || operator.startsWith("46006")) {
                return "中国联通";
            } else if (operator.startsWith("46003")) {
                return "中国电信";
            } else {
                return "未知运营商";
            }
        }
        return "没有获取到sim卡信息";
    }

    private static String writeDeviceID(Context context) {
        //同一设备永远只用一个deviceID
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The stored preference is read first, so once an ID has been saved every later call
        // returns it, even across process restarts; only the first call generates one.
        String id = sharedPreferences.getString(PREFS_DEVICE_ID, null);
        if (id != null) {
            // Use the ids previously computed and stored in the prefs file
            uuid = id;
        } else {
            // Generate a deviceId
            uuid = UUID.randomUUID().toString().replace("-", "");
            //写入preferences中
            sharedPreferences.edit().putString(PREFS_DEVICE_ID, uuid).apply();
        }
        // A generated ID is a random UUID with its four dashes removed, 32 hex characters. apply()
        // writes asynchronously, so the value is returned before it is guaranteed to be on disk.
        return uuid;
    }

    /**
     * Returns the user-visible release string of the OS, not the numeric API level.
     */
    public static String getOSVersion(){
        return android.os.Build.VERSION.RELEASE;
    }
}
