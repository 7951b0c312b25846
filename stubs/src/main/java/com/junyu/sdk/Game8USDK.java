// Stands in for the 8U channel SDK's entry point (com.junyu.sdk): a channel sign-in and pay SDK.
// Answers through the ISdkResultListener set on it, posted to the main looper. Init needs an app
// id; login is an account dialog (uid and token made from the account; cancel → onLoginCancel,
// empty → onLoginFailed); switchAccount is the float window's switch entry (the same dialog,
// answered as a switch); a role needs role and server ids; exit answers onExitSuccess. Pay is
// billing: it answers unpaid (onPayFailed) unless a test sets paid; it needs a signed-in uid and a
// price above 0. calls records what the SDK was handed.
package com.junyu.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.junyu.sdk.beans.OrderInfo;
import com.junyu.sdk.beans.RoleInfo;
import com.junyu.sdk.beans.UserInfo;
import com.junyu.sdk.interfaces.ISdkResultListener;

import java.util.ArrayList;
import java.util.List;

public class Game8USDK {
    private static Game8USDK instance;
    public static volatile boolean paid;

    public final List<String> calls = new ArrayList<>();
    public final List<RoleInfo> roles = new ArrayList<>();
    public final List<OrderInfo> orders = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ISdkResultListener listener;
    private String appId;
    private String uid;

    public static Game8USDK getInstance() {
        if (instance == null) {
            instance = new Game8USDK();
        }
        return instance;
    }

    public void setSDKListener(ISdkResultListener listener) {
        this.listener = listener;
    }

    public void init(final String appId, Activity activity) {
        calls.add("init " + appId);
        this.appId = appId;
        handler.post(() -> {
            if (appId == null || appId.isEmpty()) {
                listener.onInitFailed("appId is empty");
            } else {
                listener.onInitSuccess();
            }
        });
    }

    public void login(Activity activity) {
        calls.add("login");
        accountDialog(activity, false);
    }

    /** The float window's "switch account" entry, as the player taps it. */
    public void switchAccount(Activity activity) {
        calls.add("switchAccount");
        accountDialog(activity, true);
    }

    private void accountDialog(Activity activity, final boolean isSwitch) {
        final EditText account = new EditText(activity);
        account.setHint("8U 账号");
        new AlertDialog.Builder(activity).setTitle(isSwitch ? "8U 切换账号" : "8U 登录").setView(account)
                .setPositiveButton("登录", (dialog, which) -> {
                    String name = account.getText().toString().trim();
                    if (name.isEmpty()) {
                        if (isSwitch) listener.onSwitchAccountFailed("account is empty");
                        else listener.onLoginFailed("account is empty");
                        return;
                    }
                    uid = "8u_" + name;
                    UserInfo user = new UserInfo(uid, Integer.toHexString((appId + ":" + uid).hashCode()));
                    if (isSwitch) listener.onSwitchAccountSuccess(user);
                    else listener.onLoginSuccess(user);
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    if (isSwitch) listener.onSwitchAccountCancel();
                    else listener.onLoginCancel();
                }).show();
    }

    public void logout(Activity activity) {
        calls.add("logout");
        final boolean signedIn = uid != null;
        uid = null;
        handler.post(() -> {
            if (signedIn) listener.onLogoutSuccess();
            else listener.onLogoutFailed("not logged in");
        });
    }

    public void setRoleInfo(final RoleInfo roleInfo, int type, Activity activity) {
        calls.add("setRoleInfo " + type);
        roles.add(roleInfo);
        handler.post(() -> {
            if (empty(roleInfo.getRoleId()) || empty(roleInfo.getServerId())) {
                listener.onSetRoleInfoFailed("role id and server id are needed");
            } else {
                listener.onSetRoleInfoSuccess();
            }
        });
    }

    public void pay(final OrderInfo order, Activity activity) {
        calls.add("pay " + order.getCpOrderId());
        orders.add(order);
        handler.post(() -> {
            if (empty(order.getUid()) || !order.getUid().equals(uid)) {
                listener.onPayFailed(order.getCpOrderId(), "not logged in");
            } else if (empty(order.getMoney()) || !(Double.parseDouble(order.getMoney()) > 0)) {
                listener.onPayFailed(order.getCpOrderId(), "bad money");
            } else if (!paid) {
                listener.onPayFailed(order.getCpOrderId(), "unpaid");
            } else {
                listener.onPaySuccess("8u" + order.getCpOrderId(), order.getCpOrderId(), order.getExtString());
            }
        });
    }

    public void exit(Activity activity) {
        calls.add("exit");
        handler.post(() -> listener.onExitSuccess());
    }

    public void showFloatWindow(Activity activity) { calls.add("showFloatWindow"); }
    public void onCreate(Activity activity) { calls.add("onCreate"); }
    public void onStart(Activity activity) { calls.add("onStart"); }
    public void onPause(Activity activity) { calls.add("onPause"); }
    public void onResume(Activity activity) { calls.add("onResume"); }
    public void onStop(Activity activity) { calls.add("onStop"); }
    public void onDestroy(Activity activity) { calls.add("onDestroy"); }
    public void onRestart(Activity activity) { calls.add("onRestart"); }
    public void onNewIntent(Intent intent) { calls.add("onNewIntent"); }
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult " + requestCode);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
