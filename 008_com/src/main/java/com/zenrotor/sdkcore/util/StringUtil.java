/*
 * Formats Unix times given in seconds into five fixed date patterns, using shared static
 * SimpleDateFormat instances in the default locale and time zone.
 */
package com.zenrotor.sdkcore.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtil {
    private static SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm");
    private static SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat format4 = new SimpleDateFormat("MM月dd日 HH:mm");
    private static SimpleDateFormat format5 = new SimpleDateFormat("MM-dd HH:mm");


    /**
     * time is in seconds and is multiplied by 1000 to get milliseconds. For example, 86400 is one
     * day after the epoch and formats as 01/02 00:00 when the default time zone is UTC.
     */
    public static String formatTime(long time) {
        return format.format(new Date(time * 1000L));
    }

    public static String formatTime2(long time) {
        return format2.format(new Date(time * 1000L));
    }

    public static String formatTime3(long time) {
        return format3.format(new Date(time * 1000L));
    }

    public static String formatTime4(long time) {
        return format4.format(new Date(time * 1000L));
    }

    public static String formatTime5(long time) {
        return format5.format(new Date(time * 1000L));
    }

}
