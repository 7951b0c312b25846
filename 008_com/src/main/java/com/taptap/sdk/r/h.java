/*
 * Scans this app's manifest meta-data for keys containing com.tds.login.config and loads each
 * class whose name is stored under them. Each class that fails is printed and skipped. A failure
 * to read the meta-data is logged with only the exception's class name.
 */
package com.taptap.sdk.r;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Set;

public class h {


    public static void a(Context context) {
        try {
            ApplicationInfo appInfo =
                    context.getPackageManager()
                            .getApplicationInfo(
                                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                Set<String> keys = metaData.keySet();
                ArrayList<String> arrayList = new ArrayList<>();
                for (String key : keys) {
                    // The test is contains, not equals, so any key holding that substring matches.
                    if (key.contains("com.tds.login.config")) {
                        // getString returns null for a non-string value, and Class.forName(null)
                        // then throws and is caught below.
                        arrayList.add(metaData.getString(key));
                    }
                }
                for (String cls : arrayList) {
                    try {
                        // The one-argument forName also initializes the class, which runs its
                        // static blocks.
                        Class.forName(cls);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }

        } catch (Throwable ex) {
            Log.d("loginConfig", "tapLogin " + " getMetaData error:" + ex.getClass().getSimpleName());
        }

    }
}
