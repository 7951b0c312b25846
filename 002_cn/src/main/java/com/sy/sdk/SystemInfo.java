/*
 * Collects device and app facts on demand and caches each in a field, so most values are computed
 * once per instance and later calls return the stored result. Device queries read /proc/cpuinfo
 * through a child process, system properties and a vendor build class through reflection, network
 * interfaces, and the connectivity and telephony services. App queries read this package's
 * PackageInfo in one pass shared by four getters. Several paths need UnityPlayer.currentActivity
 * to be set, and caught failures become fallback values such as an empty string, "unknow" or
 * false.
 */
package com.sy.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

public class SystemInfo {

    /**
     * Cached results; null means not yet computed, which is what each getter tests before filling
     * its field.
     */
    private String systemLanguage;
    private String osType;
    private String osVersion;
    private String cpuInfo;
    private String networkType;
    private String macAddress;
    private String versionName;
    /**
     * Set together with versionName by initializePackage; they stay 0 until it runs or if its read
     * fails.
     */
    private long firstInstallTime;
    private long lastUpdateTime;
    /**
     * Guards the one-time package read; it is set true before the read, so a failed read is not
     * retried.
     */
    private boolean isPackageInitialized;

    private static final String TAG = "SY_SDK_SYSTEMINFO";

    // 日志
    private static void logD(String message) {
        Log.d(TAG, message);
    }

    private static void logE(String message) {
        Log.e(TAG, message);
    }

    private static void logI(String message) {
        Log.i(TAG, message);
    }

    private static void logW(String message) {
        Log.w(TAG, message);
    }

    // 是否在模拟器中
    public boolean isSimulator() {
        // True when the cached Hardware value contains "intel" or "amd" as lowercase substrings;
        // an empty value, as when no Hardware line is found, gives false.
        String hardware = getCpuInfo();
        return (hardware.contains("intel") || hardware.contains("amd"));
    }

    // 获取cpu型号
    public String getCpuInfo() {
        if (cpuInfo == null) {
            // Read once; an empty result is cached too, so a failed read is not retried.
            cpuInfo = readCpuInfo();
        }
        return cpuInfo;
    }

    // 获取系统类别
    public String getOsType() {
        if (osType == null) {
            // The probe result is cached as one of two strings, which getOsVersion and
            // Api.isHarmonyOS both compare against.
            boolean harmony = isHarmonyOS();
            osType = harmony ? "HarmonyOS" : "Android";
        }
        return osType;
    }

    // 获取系统版本号
    public String getOsVersion() {
        if (osVersion == null) {
            // Fallback chain: reflected system property, then the getprop shell command, then
            // Build.VERSION.RELEASE, each used only if the previous step gave an empty value.
            if (getOsType().equalsIgnoreCase("HarmonyOS")) {
                // 获取platform.version
                String version = getProp("hw_sc.build.platform.version", "");
                if (TextUtils.isEmpty(version)) {
                    // getProp未取到时通过getprop命令获取
                    version = Utility.exec("getprop hw_sc.build.platform.version");
                    if (TextUtils.isEmpty(version)) {
                        // 获取核心版本号
                        version = Build.VERSION.RELEASE;
                    }
                }
                osVersion = version;
            } else {
                // 系统版本号
                osVersion = Build.VERSION.RELEASE;
            }
        }
        return osVersion;
    }

    public String getSystemLanguage() {
        if (systemLanguage == null) {
            Locale locale;
            // LocaleList needs API 24 (N); its first entry is the top preferred locale, while
            // older versions use Locale.getDefault.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = LocaleList.getDefault().get(0);
            } else {
                locale = Locale.getDefault();
            }
            // Only the language code is kept, e.g. "zh" for a zh-CN locale.
            systemLanguage = locale.getLanguage();
        }
        return systemLanguage;
    }

    // 获取网络状态
    @SuppressLint("MissingPermission")
    public String getNetworkType() {
        if (networkType == null) {
            String result = null;
            // Without ACCESS_NETWORK_STATE no service is queried and the result becomes "unknow".
            boolean grant = Utility.checkPermission("android.permission.ACCESS_NETWORK_STATE");
            if (grant) {
                // 有权限
                Activity activity = UnityPlayer.currentActivity;
                try {
                    ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connMgr != null) {
                        NetworkInfo wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        // Wi-Fi wins when connected or connecting; otherwise the cellular
                        // generation is looked up.
                        if (wifiInfo != null && wifiInfo.isConnectedOrConnecting()) {
                            result = "WIFI";
                        }
                    }
                    if (result == null) {
                        TelephonyManager telephonyMgr = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                        result = getMobileNetworkType(activity, telephonyMgr, connMgr);
                    }
                } catch (Exception e) {
                    // An exception, e.g. from a null current activity, leaves result null so it
                    // falls through to "unknow".
                    e.printStackTrace();
                }
            }
            if (result == null) {
                result = "unknow";
            }
            // Cached on first call, so a later switch between Wi-Fi and mobile data is not seen by
            // this instance.
            networkType = result;
        }
        return networkType;
    }

    // 获取Mac地址
    public String getMacAddress() {
        if (macAddress == null) {
            String result = "";
            try {
                // Only the interface named wlan0 is used; if it is absent or has no hardware
                // address, the empty string is cached.
                Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
                while (all.hasMoreElements()) {
                    NetworkInterface nif = all.nextElement();
                    if (nif.getName().equalsIgnoreCase("wlan0")) {
                        byte[] macBytes = nif.getHardwareAddress();
                        if (macBytes != null) {
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < macBytes.length; i++) {
                                if (i != 0) sb.append(':');
                                // Each byte becomes two uppercase hex digits joined by colons,
                                // e.g. bytes 0x0A and 0xFF give "0A:FF".
                                final String hex = String.format("%02X", macBytes[i]);
                                sb.append(hex);
                            }
                            result = sb.toString();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            macAddress = result;
        }
        return macAddress;
    }

    // 获取app版本号
    public String getVersionName() {
        // All four package getters share initializePackage, so whichever is called first reads
        // PackageInfo and the rest reuse it.
        if (!isPackageInitialized) {
            initializePackage();
        }
        return versionName;
    }

    // 获取app首次安装时间
    public long getFirstInstallTime() {
        if (!isPackageInitialized) {
            initializePackage();
        }
        return firstInstallTime;
    }

    // 获取app最后更新时间
    public long getLastUpdateTime() {
        if (!isPackageInitialized) {
            initializePackage();
        }
        return lastUpdateTime;
    }

    // 是否首次安装
    public boolean isFirstInstall() {
        if (!isPackageInitialized) {
            initializePackage();
        }
        // Equal install and update times mean no update since install; a failed read leaves both
        // at 0, which also yields true.
        return (lastUpdateTime == firstInstallTime);
    }

    private static String readCpuInfo() {
        String hardware = "";
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            // Runs cat as a child process and reads its output as UTF-8 until the first line
            // starting with "Hardware".
            String command[] = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder cmd = new ProcessBuilder(command);
            process = cmd.start();
            InputStream inputStream = process.getInputStream();
            InputStreamReader ir = new InputStreamReader(inputStream, "utf-8");
            bufferedReader = new BufferedReader(ir);
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                if (!TextUtils.isEmpty(line) && line.startsWith("Hardware")) {
                    String[] strs = line.split(":");
                    // Keeps the text after the first colon with its leading space, e.g.
                    // "Hardware\t: abc" gives " abc".
                    hardware = strs[1];
                    break;
                }
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return hardware;
    }

    private static String getMobileNetworkType(Context context, TelephonyManager telephonyMgr, ConnectivityManager connMgr) {
        // Zero is TelephonyManager.NETWORK_TYPE_UNKNOWN and marks "not found yet" through the
        // fallbacks below.
        int subtype = 0;
        if (telephonyMgr != null) {
            try {
                // On API 30 and later getDataNetworkType is used when READ_PHONE_STATE is held,
                // otherwise the older getNetworkType; any exception resets the subtype to unknown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Utility.checkPermission("android.permission.READ_PHONE_STATE")) {
                    subtype = telephonyMgr.getDataNetworkType();
                } else {
                    subtype = telephonyMgr.getNetworkType();
                }
            } catch (Exception e) {
                subtype = 0;
            }
        }
        // Only when telephony gave nothing is the active network's subtype tried.
        if (subtype == 0) {
            // TelephonyManager未获取到数据
            if (connMgr != null) {
                NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
                if (activeNetInfo != null) {
                    subtype = activeNetInfo.getSubtype();
                }
            }
        }

        // Maps the subtype to a generation label, e.g. NETWORK_TYPE_LTE (13) gives "4G", while any
        // unlisted code, including 0, gives "NULL".
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case /* NETWORK_TYPE_LTE_CA */ 19:
                return "4G";
            case /* NETWORK_TYPE_NR */ 20:
                return "5G";
        }
        return "NULL";
    }

    private void initializePackage() {
        // Set first, so a failed read is not retried and the fields keep their defaults apart from
        // versionName.
        isPackageInitialized = true;
        Activity activity = UnityPlayer.currentActivity;
        try {
            PackageManager packageManager = activity.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            // 最初安装时间
            firstInstallTime = packageInfo.firstInstallTime;
            // 最后更新时间
            lastUpdateTime = packageInfo.lastUpdateTime;
            // 包版本名称
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            // Only versionName gets a fallback; the two times stay 0.
            versionName = "";
            e.printStackTrace();
        }
    }

    private static String getProp(String propName, String defValue) {
        String value = null;
        try {
            // Calls SystemProperties.get(String) by reflection; invoke passes the class as
            // receiver, which a static method ignores, and both an empty result and any Throwable
            // return defValue.
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getDeclaredMethod("get", String.class);
            value = (String) method.invoke(spClz, propName);
            if (TextUtils.isEmpty(value)) {
                value = defValue;
            }
        } catch (Throwable e) {
            logI(e.getMessage());
            value = defValue;
        }
        return value;
    }

    private static boolean isHarmonyOS() {
        try {
            // Probes a vendor build class by reflection; where it is absent Class.forName throws
            // and the answer is false, and only an OS brand equal to "harmony", ignoring case,
            // gives true.
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return osBrand != null ? "harmony".equalsIgnoreCase(osBrand.toString()) : false;
        } catch (Throwable e) {
            logI(e.getMessage());
            return false;
        }
    }
}
