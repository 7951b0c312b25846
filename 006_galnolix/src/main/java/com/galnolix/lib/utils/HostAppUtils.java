/*
 * Reports whether each of two pay apps is installed by asking the PackageManager for the package's
 * info; a NameNotFoundException counts as not installed.
 */
package com.galnolix.lib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the pay apps are installed.
 */
public class HostAppUtils {

    public static boolean isAliPayInstalled(Context context) {
        return isInstallApp(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isWxInstalled(Context context) {
        return isInstallApp(context, "com.tencent.mm");
    }

    /**
     * Flag 0 asks for no extra details, since only presence matters. From Android 11 the package
     * must be visible to this app, or the answer is false.
     */
    public static boolean isInstallApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
