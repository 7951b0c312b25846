package com.quicksdk.apiadapter.batu;

import android.text.TextUtils;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Holds the role the game reported last and hands out its fields; an empty level or VIP level
 * is handed out as "0".
 */
public class CheckGameRoleInfo {

    private static GameRoleInfo gameRoleInfo;

    public static void setGameRoleInfo(GameRoleInfo info) {
        gameRoleInfo = info;
    }

    public static String getGameRoleID() {
        return gameRoleInfo.getGameRoleID();
    }

    public static String getGameRoleName() {
        return gameRoleInfo.getGameRoleName();
    }

    public static String getGameRoleLevel() {
        return orZero(gameRoleInfo.getGameRoleLevel());
    }

    public static String getVipLevel() {
        return orZero(gameRoleInfo.getVipLevel());
    }

    public static String getServerID() {
        return gameRoleInfo.getServerID();
    }

    public static String getServerName() {
        return gameRoleInfo.getServerName();
    }

    private static String orZero(String value) {
        return TextUtils.isEmpty(value) ? "0" : value;
    }
}
