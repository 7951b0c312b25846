// Stand-in for the QuickSDK channel SDK (outside code, no registry serves it).
// The QuickSDK server's check of a channel login: the user the adapter hands in is the user
// the game is told about.
package com.quicksdk.net;

import android.app.Activity;

import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

public class Connect {
    private static final Connect INSTANCE = new Connect();

    public static Connect getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity, UserInfo userInfo, LoginNotifier notifier) {
        if (notifier == null) return;
        if (checked(userInfo)) notifier.onSuccess(userInfo);
        else notifier.onFailed("-1", "no channel user");
    }

    public void login(Activity activity, UserInfo userInfo, SwitchAccountNotifier notifier) {
        if (notifier == null) return;
        if (checked(userInfo)) notifier.onSuccess(userInfo);
        else notifier.onFailed("-1", "no channel user");
    }

    private static boolean checked(UserInfo userInfo) {
        if (userInfo == null || userInfo.getUID() == null || userInfo.getToken() == null) return false;
        User.getInstance().setUserInfo(userInfo);
        return true;
    }
}
