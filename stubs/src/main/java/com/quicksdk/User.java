// Stand-in for the QuickSDK channel SDK (outside code, no registry serves it).
// Login goes to the channel adapter, or, with none, to the stand-in's own account dialog: the
// account typed in becomes the channel user (uid and token made from it).
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.net.Connect;

public class User {
    private static final User INSTANCE = new User();
    private UserInfo userInfo;
    private GameRoleInfo roleInfo;

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        if (Channel.userAdapter() != null) {
            Channel.userAdapter().login(activity);
            return;
        }
        final EditText account = new EditText(activity);
        account.setHint("account");
        new AlertDialog.Builder(activity)
                .setTitle("Channel login")
                .setView(account)
                .setCancelable(false)
                .setPositiveButton("Login", (d, w) -> {
                    String name = account.getText().toString().trim();
                    if (name.isEmpty()) {
                        if (QuickSDK.getInstance().getLoginNotifier() != null)
                            QuickSDK.getInstance().getLoginNotifier().onFailed("-2", "account empty");
                        return;
                    }
                    // The uid and token are made here from the typed name, while under QuickSDK
                    // they come from the channel's own login.
                    UserInfo user = new UserInfo();
                    user.setUID("qk_" + name);
                    user.setUserName(name);
                    user.setToken("token_" + Integer.toHexString(name.hashCode()));
                    Connect.getInstance().login(activity, user, QuickSDK.getInstance().getLoginNotifier());
                })
                .setNegativeButton("Cancel", (d, w) -> {
                    if (QuickSDK.getInstance().getLoginNotifier() != null)
                        QuickSDK.getInstance().getLoginNotifier().onCancel();
                })
                .show();
    }

    public void logout(Activity activity) {
        if (Channel.userAdapter() != null) {
            Channel.userAdapter().logout(activity);
            return;
        }
        if (QuickSDK.getInstance().getLogoutNotifier() == null) return;
        if (userInfo == null) {
            QuickSDK.getInstance().getLogoutNotifier().onFailed("-1", "not logged in");
            return;
        }
        userInfo = null;
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean isCreate) {
        roleInfo = info;
        if (Channel.userAdapter() != null) Channel.userAdapter().setGameRoleInfo(activity, info, isCreate);
    }

    public UserInfo getUserInfo(Activity activity) {
        return Channel.userAdapter() != null ? Channel.userAdapter().getUserInfo(activity) : userInfo;
    }

    public GameRoleInfo getGameRoleInfo() {
        return roleInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
