// Stand-in for the QuickSDK channel SDK (outside code, no registry serves it).
// The channel adapter the core forwards to: the app's meta-data QUICKSDK_CHANNEL names it, and
// the core loads com.quicksdk.apiadapter.<name>.SdkAdapter / UserAdapter. With no channel named,
// the stand-in answers as its own plain channel.
package com.quicksdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.apiadapter.IUserAdapter;

class Channel {
    private static ISdkAdapter sdkAdapter;
    private static IUserAdapter userAdapter;
    private static Bundle meta = new Bundle();

    static void load(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData != null ? info.metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            meta = new Bundle();
        }
        String name = meta.getString("QUICKSDK_CHANNEL");
        sdkAdapter = name == null ? null : (ISdkAdapter) instance("com.quicksdk.apiadapter." + name + ".SdkAdapter");
        userAdapter = name == null ? null : (IUserAdapter) instance("com.quicksdk.apiadapter." + name + ".UserAdapter");
    }

    private static Object instance(String className) {
        try {
            return Class.forName(className).getMethod("getInstance").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("channel adapter missing: " + className, e);
        }
    }

    static ISdkAdapter sdkAdapter() { return sdkAdapter; }

    static IUserAdapter userAdapter() { return userAdapter; }

    static int metaInt(String key) { return meta.getInt(key, 0); }
}
