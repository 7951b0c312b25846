// Stand-in for the HuoUnion channel SDK (outside code, no registry serves it).
// Answers through the IHuoUnionSDKCallback handed to init, posted to the main thread as the
// SDK's screens would. Login is a plain account dialog: the account typed in becomes the channel
// user (cp_mem_id and cp_user_token made from it); cancel answers onLoginFail(0), an empty
// account onLoginFail(-2). Pay is billing: it answers unpaid (onPayFail(-1)) unless a test sets
// HuoUnionPay.paid. The channel has no exit screen of its own: exitGame answers -1 and
// showDefaultExitUI asks in a dialog (exit 1, stay 0).
package com.zenrotor.huounion.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.pay.HuoUnionPay;
import com.zenrotor.huounion.sdk.pay.Order;
import com.zenrotor.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.zenrotor.huounion.sdk.user.HuoUnionUserInfo;

import java.util.ArrayList;
import java.util.List;

public class HuoUnionHelper {
    private static final HuoUnionHelper INSTANCE = new HuoUnionHelper();
    /** What the game handed the SDK, in order (role events, orders, lifecycle calls). */
    public final List<String> calls = new ArrayList<>();
    private Activity activity;
    private IHuoUnionSDKCallback callback;
    private UserToken user;
    private boolean floatShown;

    public static HuoUnionHelper getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, IHuoUnionSDKCallback callback, boolean isLandscape) {
        this.activity = activity;
        this.callback = callback;
        calls.add("init");
        if (activity == null) {
            answer(() -> callback.onInitResult(-1, "no activity"));
        } else {
            answer(() -> callback.onInitResult(1, "init success"));
        }
    }

    public void login() {
        if (activity == null) {
            answer(() -> callback.onLoginFail(-1, "not initialised"));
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
                        answer(() -> callback.onLoginFail(-2, "account empty"));
                        return;
                    }
                    UserToken token = new UserToken();
                    token.cp_mem_id = "huo_" + name;
                    token.cp_user_token = "token_" + Integer.toHexString(name.hashCode());
                    user = token;
                    answer(() -> callback.onLoginSuccess(token));
                })
                .setNegativeButton("Cancel", (d, w) -> answer(() -> callback.onLoginFail(0, "login cancelled")))
                .show();
    }

    /** Logs the user out to switch account (onLogoutFinished(0)), then shows the login again. */
    public void switchLogin() {
        if (user != null) {
            user = null;
            answer(() -> callback.onLogoutFinished(0));
        }
        login();
    }

    public void logout() {
        if (user == null) {
            answer(() -> callback.onLogoutFinished(-1));
            return;
        }
        user = null;
        floatShown = false;
        answer(() -> callback.onLogoutFinished(1));
    }

    public void submitRoleEvent(HuoUnionUserInfo info) {
        calls.add("submitRoleEvent:" + info);
        if (user == null) {
            answer(() -> callback.submitRoleEventResult(-1, "not logged in"));
        } else if (info.getRoleId() == null || info.getRoleId().isEmpty() || info.getEvent() == null) {
            answer(() -> callback.submitRoleEventResult(-1, "role id or event missing"));
        } else {
            answer(() -> callback.submitRoleEventResult(1, "role " + info.getRoleId() + " event " + info.getEvent()));
        }
    }

    public void pay(Order order) {
        calls.add("pay:" + order);
        if (user == null) {
            answer(() -> callback.onPayFail(-1, "not logged in"));
        } else if (order.getProductPrice() <= 0 || order.getProductCnt() <= 0) {
            answer(() -> callback.onPayFail(-1, "price and count must be above 0"));
        } else if (!HuoUnionPay.paid) {
            answer(() -> callback.onPayFail(-1, "order " + order.getCpOrderId() + " was not paid"));
        } else {
            answer(() -> callback.onPaySuccess());
        }
    }

    public void exitGame() {
        answer(() -> callback.onExitGameResult(-1));
    }

    public void showDefaultExitUI() {
        new AlertDialog.Builder(activity)
                .setTitle("Exit")
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (d, w) -> answer(() -> callback.onExitGameResult(1)))
                .setNegativeButton("Stay", (d, w) -> answer(() -> callback.onExitGameResult(0)))
                .show();
    }

    /** Ends the SDK's part of the game: the user, the float button, the activity. */
    public void killGame(Activity activity) {
        calls.add("killGame");
        user = null;
        floatShown = false;
        if (activity != null) activity.finish();
    }

    public void showFloatButton() {
        floatShown = user != null;
    }

    public void hideFloatButton() {
        floatShown = false;
    }

    public boolean isFloatShown() {
        return floatShown;
    }

    public void onRestart() {
        calls.add("onRestart");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        calls.add("onRequestPermissionsResult:" + requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult:" + requestCode + "," + resultCode);
    }

    public void onNewIntent(Intent intent) {
        calls.add("onNewIntent:" + (intent == null ? null : intent.getAction()));
    }

    private void answer(Runnable r) {
        if (callback != null) new Handler(Looper.getMainLooper()).post(r);
    }
}
