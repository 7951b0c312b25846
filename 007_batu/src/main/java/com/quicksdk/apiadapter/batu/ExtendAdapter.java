/*
 * Keeps one shared adult flag and age for the logged-in user behind plain setters and getters, and
 * turns a yyyy-MM-dd birthday into whole years, with 0 for a missing, unparseable or future
 * birthday.
 */
package com.quicksdk.apiadapter.batu;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Holds the channel's real-name (adult) flag and the user's age, set on each login from the
 * channel's auth info.
 */
public class ExtendAdapter {

    /**
     * Both stay false and 0 until a setter runs, and they live on the single instance, so every
     * caller reads whatever the latest setter call wrote.
     */
    private boolean adultChannel = false;
    private int ageChannel = 0;

    public static ExtendAdapter getInstance() {
        return AdapterHolder.instance;
    }

    /**
     * The holder's static field is built when getInstance first touches this class, so the
     * instance is created lazily and exactly once by class initialization.
     */
    static class AdapterHolder {
        static ExtendAdapter instance = new ExtendAdapter();

        private AdapterHolder() {}
    }

    public void setAdultChannel(boolean adult) {
        adultChannel = adult;
    }

    public boolean isAdultChannel() {
        return adultChannel;
    }

    public void setAgeChannel(int age) {
        ageChannel = age;
    }

    public int getAgeChannel() {
        return ageChannel;
    }

    /**
     * Full years from the birthday (yyyy-MM-dd) to today; 0 when there is no readable birthday.
     */
    public int getAge(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // Strict parsing rejects impossible days such as a 30th of February instead of rolling
            // them into March, so they reach the catch and give 0.
            format.setLenient(false);
            birth.setTime(format.parse(birthday));
        } catch (ParseException e) {
            Log.d(ActivityAdapter.logTag, "unreadable birthday: " + birthday);
            return 0;
        }
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off while this year's birthday is still ahead: born in 2000 and
        // checked in 2020 one day before the birthday, 20 becomes 19; on the birthday itself it
        // stays 20.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future yields a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }
}
