/*
 * Builds a separate Resources object whose AssetManager holds both the host app's own APK and an
 * external resource file, and keeps it in a lazily created singleton. All the work happens once,
 * in the constructor through init; callers then read the result through getResources and
 * getAssetManager, which stay null if init failed. Only the Context passed on the first
 * getInstance call decides the paths; later contexts are ignored.
 */
package com.galnolix.lib.core.res;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.galnolix.lib.app.HeZiPluginPath;
import com.galnolix.lib.utils.Log91;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class ResHelper {



    private Resources mResources;
    private AssetManager mAssetManager;
    /**
     * Created on the first getInstance call; the check-then-create is not synchronized.
     */
    private static ResHelper instance;

    private ResHelper(Context context) {
        init(context);

    }

    public static ResHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ResHelper(context);
        }
        return instance;
    }



    private void init(Context context) {
        try {
            // An empty AssetManager is created by reflection and filled through the reflected
            // addAssetPath. The host APK is added before the external file so that host resources
            // stay resolvable next to the external ones.
            AssetManager assetManager = AssetManager.class.newInstance();
            Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
            String resFilePath = HeZiPluginPath.getApkPluginRes(context).getAbsolutePath();
            File resPath = new File(context.getFilesDir(), "/sdk007/res");
            Log91.i("res的路径--->" + resFilePath);
            //重新设置原生资源
            String base = baseApkPath(context);

            if (!TextUtils.isEmpty(base)) {
                Log91.i("重设原生资源--->" + base);
                addAssetPath.invoke(assetManager, base);
            }
            //第一次加载，其实是加载的宿主的资源，如果第二次才加载的是插件的资源
            Log91.i("设置外置资源resFilePath--->" + resFilePath);
            addAssetPath.invoke(assetManager, resFilePath);
            // Display metrics and configuration are taken from the host context so lookups match
            // the current screen and locale.
            Resources resources = new Resources(assetManager, context.getResources().getDisplayMetrics(), context.getResources().getConfiguration());
            mResources = resources;
            mAssetManager = resources.getAssets();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String baseApkPath(Context context) {
        try {
            // If the package resource path is null, this falls back to running "pm path <package>"
            // and reading only the first line of its output.
            String apk = context.getApplicationContext().getPackageResourcePath();
            if (apk == null) {
                Process p;
                BufferedReader stdInput = null;
                String command = "pm path " + context.getPackageName();
                p = Runtime.getRuntime().exec(command);
                stdInput = new BufferedReader(new InputStreamReader(p.getInputStream()));
                apk = stdInput.readLine();
            }
            // Drops everything before the first slash, e.g. "package:/data/app/x/base.apk" becomes
            // "/data/app/x/base.apk".
            apk = apk.substring(apk.indexOf("/"));
            return apk;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    public AssetManager getAssetManager() {
        return mAssetManager;
    }

    public Resources getResources() {
        return mResources;
    }


}
