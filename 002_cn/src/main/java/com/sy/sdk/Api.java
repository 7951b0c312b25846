/*
 * Static entry points that report device and app facts, open external links and restart the app.
 * Every system and package query delegates to one shared SystemInfo instance, so values it caches
 * are computed on the first call and reused by all later calls. The link and restart methods act
 * through UnityPlayer.currentActivity, so they need a live current activity when called. Launch
 * failures are either returned as false or logged as warnings under one tag.
 */
package com.sy.sdk;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class Api {

    private static final String TAG = "SY_SDK_API";
    /**
     * Main version reported by getVersion; a fixed constant, separate from the package version
     * name.
     */
    private static final int version = 1;
    /**
     * Single shared instance whose lazy caches mean answers such as network type reflect the state
     * at the first query, not at each call.
     */
    private static SystemInfo systemInfo = new SystemInfo();

    // 0. 版本相关
    // 0.1 获取当前主版本号
    public static int getVersion() {
        return version;
    }

    // 1. 系统相关
    // 1.1 是否在虚拟环境
    public static boolean isSimulator() {
        return systemInfo.isSimulator();
    }

    // 1.2 获取CPU类型
    public static String getCpuInfo() {
        return systemInfo.getCpuInfo();
    }

    // 1.3 获取当前的操作系统
    public static String getOsType() {
        return systemInfo.getOsType();
    }

    // 1.4 获取操作系统版本
    public static String getOsVersion() {
        return systemInfo.getOsVersion();
    }

    // 1.5 判断是否是鸿蒙
    public static boolean isHarmonyOS() {
        // Compares against the same literal that SystemInfo.getOsType stores, ignoring case, so it
        // is true only when the reflection probe there succeeded.
        return getOsType().equalsIgnoreCase("HarmonyOS");
    }

    // 1.6 获取当前的网络状态
    public static String getNetworkType() {
        return systemInfo.getNetworkType();
    }

    // 1.7 获取Mac地址
    public static String getMacAddress() {
        return systemInfo.getMacAddress();
    }

    // 2. App相关
    // 2.1 app是否是第一次安装
    public static boolean isFirstInstall() {
        return systemInfo.isFirstInstall();
    }

    // 2.2 最初安装时间
    public static long getFirstInstallTime() {
        return systemInfo.getFirstInstallTime();
    }

    // 2.3 最后更新时间
    public static long getLastUpdateTime() {
        return systemInfo.getLastUpdateTime();
    }

    // 2.4 获取包版本名称
    public static String getPackageVersionName() {
        return systemInfo.getVersionName();
    }

    // 2.5 发起加群申请
    // sPrefix: 加群链接前缀, 为空时使用默认的QQ加群链接前缀
    // key: 加群链接中的key值. 每个群生成的链接中都有一个key, 表示加入这个群的群卡片
    public static boolean joinQQGroup(String sPrefix, String key, boolean bNewTask) {
        // A null or empty key returns false at once, before any intent is built.
        if (TextUtils.isEmpty(key)) return false;
        // A null or empty prefix falls back to a default link prefix; the key is appended to the
        // prefix as-is.
        if (TextUtils.isEmpty(sPrefix)) sPrefix = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D";
        Intent intent = new Intent();
        intent.setData(Uri.parse(sPrefix + key));
        // FLAG_ACTIVITY_NEW_TASK makes the target open in its own task.
        if (bNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Any exception from startActivity, such as ActivityNotFoundException when no app handles
        // the URI, becomes a false return.
        try {
            UnityPlayer.currentActivity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // 2.6 跳转应用市场
    public static void jumpMarket(String sPackageName) {
        // Always opens the store page for this app's own package; sPackageName does not name the
        // app to show, but either a store app to target or, if it starts with "http", a web URL
        // used as a fallback.
        Activity activity = UnityPlayer.currentActivity;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id="+activity.getPackageName()));
        // A non-http value pins the intent to that store app; an http value leaves the intent open
        // to any handler of market URIs.
        if (!TextUtils.isEmpty(sPackageName) && !sPackageName.startsWith("http")) {
            intent.setPackage(sPackageName);
        }
        try {
            PackageManager packageManager = activity.getPackageManager();
            if(intent.resolveActivity(packageManager) != null) {
                activity.startActivity(intent);
            } else {
                // Fallback order: the caller's http URL if given; otherwise four fixed store
                // packages tried in turn; finally a web store page with no package set.
                if (!TextUtils.isEmpty(sPackageName) && sPackageName.startsWith("http")) {
                    intent.setData(Uri.parse(sPackageName));
                    activity.startActivity(intent);
                } else {
                    intent.setPackage("com.tencent.android.qqdownloader");
                    if (intent.resolveActivity(packageManager) != null) {
                        activity.startActivity(intent);
                    } else {
                        intent.setPackage("com.baidu.appsearch");
                        if (intent.resolveActivity(packageManager) != null) {
                            activity.startActivity(intent);
                        } else {
                            intent.setPackage("com.qihoo.appstore");
                            if(intent.resolveActivity(packageManager) != null) {
                                activity.startActivity(intent);
                            } else {
                                intent.setPackage("com.dragon.android.pandaspace");
                                if(intent.resolveActivity(packageManager) != null) {
                                    activity.startActivity(intent);
                                } else {
                                    // Clearing the package lets the web URL resolve to any app,
                                    // such as a browser; this last start is not checked with
                                    // resolveActivity, so a failure lands in the catch.
                                    intent.setPackage(null);
                                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+activity.getPackageName()));
                                    activity.startActivity(intent);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any launch failure is only logged; the caller gets no result from this method.
            logW(e.getMessage());
        }
    }

    // 4. 其他
    // 4.1 重启App机制
    // delayMillis: 毫秒后重新启动原来的Activity
    public static boolean Reboot(int delayMillis) {
        // Zero or negative delays become 200 ms, e.g. Reboot(0) schedules the relaunch 200 ms
        // after now.
        if (delayMillis <= 0) {
            delayMillis = 200;
        }
        Activity activity = UnityPlayer.currentActivity;
        try {
            PackageManager packageManager = activity.getPackageManager();
            if (packageManager == null) {
                return false;
            }
            String packageName = activity.getPackageName();
            // Launch intent of this package; null when it has no launcher activity, in which case
            // nothing is scheduled and false is returned.
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent == null) {
                return false;
            }
            // CLEAR_TOP keeps the relaunched activity from stacking on top of an existing
            // instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_CANCEL_CURRENT replaces any pending intent with the same request code from an
            // earlier call; recent Android versions require a mutability flag such as
            // FLAG_IMMUTABLE.
            PendingIntent pendingIntent = PendingIntent.getActivity(activity, 223344, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
            // The alarm must be set before exit, since the system alarm service, not this process,
            // starts the app again at now plus delayMillis.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis()+delayMillis, pendingIntent);
            // System.exit does not return normally, so callers do not see the true below; the
            // pending alarm performs the relaunch.
            System.exit(0);
            return true;
        } catch (Exception e) {
            logW(e.getMessage());
            return false;
        }
    }

    // 日志输出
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
}
