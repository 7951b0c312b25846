// Stand-in for the VasDolly channel reader (outside code, not on Maven Central). The real one reads
// the channel written into the APK signing block; this one reads the app's meta-data
// "vasdolly_channel" (null when absent, as for an APK without a channel).
package com.tencent.vasdolly.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ChannelReaderUtil {
    public static String getChannel(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? null : meta.getString("vasdolly_channel");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
