/*
 * Stand-in for the plug-in manager of the dynamic-load plug-in framework (com.zenrotor.dl).
 * In-process: the plug-ins named in the app meta-data "dl_plugins" (comma separated, default
 * "com.zenrotor.sdkcore") are this app's own code and resources; every other package is not loaded.
 * Plug-in activities and services are started as this app's own, so the manifest declares them.
 */
package com.zenrotor.dl.dl.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DLPluginManager {
    private static DLPluginManager instance;

    private final Context context;
    private final Map<String, DLPluginPackage> packages = new HashMap<>();

    private DLPluginManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        for (String name : pluginNames(this.context)) {
            packages.put(name, new DLPluginPackage(name, this.context.getResources(), DLPluginManager.class.getClassLoader()));
        }
    }

    public static synchronized DLPluginManager getInstance(Context context) {
        if (instance == null || instance.context != (context.getApplicationContext() != null ? context.getApplicationContext() : context)) {
            instance = new DLPluginManager(context);
        }
        return instance;
    }

    private static List<String> pluginNames(Context context) {
        String names = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) names = meta.getString("dl_plugins");
        } catch (Exception ignored) {
        }
        return Arrays.asList((names == null ? "com.zenrotor.sdkcore" : names).split(","));
    }

    public Context getContext() {
        return context;
    }

    public DLPluginPackage getPackage(String packageName) {
        return packages.get(packageName);
    }

    private Intent toIntent(Context from, DLIntent dlIntent) {
        Intent intent = new Intent(dlIntent);
        intent.setClass(from, dlIntent.getPluginClass());
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public int startPluginActivity(Context context, DLIntent dlIntent) {
        context.startActivity(toIntent(context, dlIntent));
        return 0;
    }

    public int startPluginActivityForResult(Context context, DLIntent dlIntent, int requestCode) {
        Intent intent = toIntent(context, dlIntent);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
        return 0;
    }

    public int startPluginService(Context context, DLIntent dlIntent) {
        Intent intent = new Intent(dlIntent);
        intent.setClass(context, dlIntent.getPluginClass());
        context.startService(intent);
        return 0;
    }
}
