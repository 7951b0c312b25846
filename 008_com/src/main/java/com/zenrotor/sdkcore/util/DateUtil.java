/*
 * Turns a Unix timestamp in seconds into a yyyy.MM.dd string in the default time zone.
 */
package com.zenrotor.sdkcore.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String timeToDate(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        String date = sdf.format(new Date(time * 1000));
        return date;
    }
}
