package com.syvador.game.slsdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具: unixTimeString is in seconds (request "time", token expiry); unixTime is in
 * milliseconds, the unit of the server's user "time" and of java.util.Date.
 */
public class SLTimeUtil {
    public static String unixTimeString() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static long unixTime() {
        return System.currentTimeMillis();
    }

    public static String nowYYDDMM() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static boolean isToday(String day) {
        return nowYYDDMM().equals(day);
    }

    /** Whole minutes between two millisecond times, either order. */
    public static long dateTimeDifferenceMinuteWithStartTime(long startTime, long endTime) {
        return Math.abs(endTime - startTime) / 60000;
    }
}
