// Stand-in for the ZenroTor game SDK (a channel sign-in SDK; outside code, no registry serves it).
// Init reads the app id from the app's meta-data HS_APPID and answers on the main thread. Login
// shows an account dialog: the account typed in becomes the member (mem_id and user_token made
// from it), a birthday typed in makes it a real-name member. Fast login (showLogin(true)) fills in
// the last account. A role report is kept when it is complete and a member is signed in.
package com.zenrotor.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenrotor.gamesdk.listener.OnInitSdkListener;
import com.zenrotor.gamesdk.listener.OnLoginListener;
import com.zenrotor.gamesdk.listener.OnLogoutListener;
import com.zenrotor.gamesdk.listener.SubmitRoleInfoCallBack;
import com.zenrotor.gamesdk.model.LoginErrorMsg;
import com.zenrotor.gamesdk.model.LogincallBack;
import com.zenrotor.gamesdk.model.RoleInfo;

public class ZenroTorManager {
    private static final ZenroTorManager INSTANCE = new ZenroTorManager();
    private Activity activity;
    private boolean inited;
    private OnLoginListener loginListener;
    private OnLogoutListener logoutListener;
    private LogincallBack member;
    private String lastAccount = "", lastBirthday = "";
    private RoleInfo role;

    public static ZenroTorManager getInstance() {
        return INSTANCE;
    }

    public void initSdk(Activity activity, final OnInitSdkListener listener) {
        this.activity = activity;
        Object appId = null;
        try {
            Bundle meta = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (meta != null) appId = meta.get("HS_APPID");
        } catch (PackageManager.NameNotFoundException e) {
            appId = null;
        }
        final boolean ok = appId != null && !TextUtils.isEmpty(appId.toString());
        new Handler(Looper.getMainLooper()).post(() -> {
            inited = ok;
            if (ok) listener.initSuccess("", "1.0");
            else listener.initError("-1", "HS_APPID missing");
        });
    }

    public void addLoginListener(OnLoginListener listener) {
        loginListener = listener;
    }

    public void addLogoutListener(OnLogoutListener listener) {
        logoutListener = listener;
    }

    public void showLogin(boolean fast) {
        if (!inited) {
            loginError("sdk not initialised");
            return;
        }
        final EditText account = edit("account", fast ? lastAccount : "");
        final EditText birthday = edit("birthday yyyy-MM-dd (real name)", fast ? lastBirthday : "");
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(account);
        form.addView(birthday);
        new AlertDialog.Builder(activity)
                .setTitle("Login")
                .setView(form)
                .setCancelable(false)
                .setPositiveButton("Login", (d, w) -> {
                    String name = account.getText().toString().trim();
                    if (name.isEmpty()) {
                        loginError("account empty");
                        return;
                    }
                    lastAccount = name;
                    lastBirthday = birthday.getText().toString().trim();
                    LogincallBack data = new LogincallBack();
                    data.mem_id = "zr_" + name;
                    data.user_token = "tk_" + Integer.toHexString(name.hashCode());
                    data.authInfo.isAuthentication = !lastBirthday.isEmpty();
                    data.authInfo.birthday = lastBirthday;
                    member = data;
                    if (loginListener != null) loginListener.loginSuccess(data);
                })
                .setNegativeButton("Cancel", (d, w) -> loginError("login canceled"))
                .show();
    }

    public void logout() {
        if (logoutListener == null) return;
        if (member == null) {
            logoutListener.logoutError(-1, "", "not logged in");
            return;
        }
        String memId = member.mem_id;
        member = null;
        logoutListener.logoutSuccess(1, memId, "logout");
    }

    public void setRole(RoleInfo roleInfo, SubmitRoleInfoCallBack callBack) {
        if (member == null) {
            callBack.submitFail("not logged in");
        } else if (TextUtils.isEmpty(roleInfo.getRole_id()) || TextUtils.isEmpty(roleInfo.getRole_name())
                || TextUtils.isEmpty(roleInfo.getServer_id()) || TextUtils.isEmpty(roleInfo.getServer_name())) {
            callBack.submitFail("role incomplete");
        } else {
            role = roleInfo;
            callBack.submitSuccess();
        }
    }

    /** The last role report kept. */
    public RoleInfo getRole() {
        return role;
    }

    private void loginError(String msg) {
        if (loginListener != null) loginListener.loginError(new LoginErrorMsg(msg));
    }

    private EditText edit(String hint, String text) {
        EditText e = new EditText(activity);
        e.setHint(hint);
        e.setText(text);
        return e;
    }
}
