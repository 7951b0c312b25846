/*
 * Small string checks built on TextUtils and regular expressions, plus a converter from
 * millisecond to second timestamps.
 */
package com.gateway.sdk;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringChecker {
    public String errorMsg = "";

    public StringChecker() {
    }

    /**
     * The whole value must match the pattern, and an empty value or pattern gives false. The
     * pattern is compiled on every call.
     */
    public boolean isValidate(String value, String pattern) {
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(pattern)) {
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(value);
            return m.matches();
        } else {
            return false;
        }
    }

    public String formatTime(String src) {
        // A 10-character value is returned unchanged. Anything else is parsed as milliseconds and
        // divided by 1000, so "1234567890123" becomes "1234567890". Non-numeric input throws
        // NumberFormatException.
        return src.length() == 10 ? src : String.valueOf(Long.parseLong(src) / 1000L);
    }

    public boolean isTimeStamp(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            String pattern = "^\\d{10}$|^\\d{13}$";
            return str.matches(pattern);
        }
    }

    public boolean isNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            String pattern = "\\d+";
            return str.matches(pattern);
        }
    }

    public boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }
}
