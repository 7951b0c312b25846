package com.zenrotor.sdkjar.util;

import java.util.regex.Pattern;

/**
 * The rules for accounts and passwords: an account is 6 to 16 letters or digits; a password is 6
 * to 16 letters, digits or punctuation; a simple password is one character repeated or a run of
 * consecutive digits or letters (123456, abcdef, 654321).
 */
public class RegExpUtil {
    private static final Pattern ACCOUNT = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7e]{6,16}$");

    public static boolean isMatchAccount(String account) {
        return account != null && ACCOUNT.matcher(account).matches();
    }

    public static boolean isMatchPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isSimplePassword(String password) {
        if (password == null || password.length() < 2) return false;
        boolean same = true, up = true, down = true;
        for (int i = 1; i < password.length(); i++) {
            int d = password.charAt(i) - password.charAt(i - 1);
            same &= d == 0;
            up &= d == 1;
            down &= d == -1;
        }
        return same || up || down;
    }
}
