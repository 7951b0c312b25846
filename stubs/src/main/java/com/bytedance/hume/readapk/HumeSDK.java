// Stand-in for the ByteDance Hume channel reader (outside code, no registry serves it). The real
// one reads the channel written into the APK signing block; this one reads the app's meta-data
// "hume_channel" (null when absent, as for an APK without a channel).
package com.bytedance.hume.readapk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class HumeSDK {
    public static String getChannel(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? null : meta.getString("hume_channel");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
