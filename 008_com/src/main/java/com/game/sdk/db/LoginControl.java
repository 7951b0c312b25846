package com.game.sdk.db;

import android.text.TextUtils;

/**
 * The logged-in user's token: logged in while it is set.
 */
public class LoginControl {
    private static String userToken;

    public static boolean isLogin() {
        return !TextUtils.isEmpty(userToken);
    }

    public static void saveUserToken(String token) {
        userToken = token;
    }

    public static String getUserToken() {
        return userToken;
    }

    public static void clearLogin() {
        userToken = null;
    }
}
