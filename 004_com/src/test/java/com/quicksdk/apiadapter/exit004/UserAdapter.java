package com.quicksdk.apiadapter.exit004;

import android.app.Activity;

import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

/** The user part of the exit004 test channel; not used by the exit test. */
public class UserAdapter implements IUserAdapter {
    private static final UserAdapter INSTANCE = new UserAdapter();

    public static UserAdapter getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) { }
    public UserInfo getUserInfo(Activity activity) { return null; }
    public void logout(Activity activity) { }
    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) { }
}
