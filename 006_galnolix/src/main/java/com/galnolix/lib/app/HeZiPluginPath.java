package com.galnolix.lib.app;

import android.content.Context;

import java.io.File;

/**
 * Where the plug-in's files live in the app's files folder.
 */
public class HeZiPluginPath {

    public static File getApkPluginRes(Context context) {
        return new File(context.getFilesDir(), "sdk007/res/plugin.apk");
    }
}
