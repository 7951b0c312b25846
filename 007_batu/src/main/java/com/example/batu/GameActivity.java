/*
 * Builds a single-column page in code with five buttons that call QuickSDK's init, login, role
 * report, logout and exit, plus a TextView for output. In onCreate, one chained call registers a
 * notifier for init, login, logout and exit, and each notifier appends a line to that TextView. A
 * successful exit also finishes the activity. The roleCreated flag makes only the first Role press
 * a creation report.
 */
package com.example.batu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;

/**
 * The game's part over the batu channel: calls the QuickSDK entry points (init, login, role,
 * logout, exit) and prints what the notifiers receive.
 */
public class GameActivity extends Activity {

    /**
     * Assigned before the notifiers are registered, so any notifier can write to it.
     */
    private TextView out;
    private boolean roleCreated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        // Init receives the product code and key strings exactly as written here.
        page.addView(button("Init", v -> Sdk.getInstance().init(this, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY")));
        page.addView(button("Login", v -> User.getInstance().login(this)));
        page.addView(button("Role", v -> submitRole()));
        page.addView(button("Logout", v -> User.getInstance().logout(this)));
        page.addView(button("Exit", v -> Sdk.getInstance().exit(this)));
        out = new TextView(this);
        page.addView(out);
        setContentView(page);

        // The setters are chained, with each call registering one notifier on the same QuickSDK
        // instance.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                print("init: success");
            }

            @Override
            public void onFailed(String code, String msg) {
                print("init: failed " + code + " " + msg);
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Login success prints the uid, user name and token from the UserInfo.
                print("login: uid=" + userInfo.getUID() + " name=" + userInfo.getUserName()
                        + " token=" + userInfo.getToken());
            }

            @Override
            public void onCancel() {
                print("login: canceled");
            }

            @Override
            public void onFailed(String code, String msg) {
                print("login: failed " + code + " " + msg);
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                print("logout: success");
            }

            @Override
            public void onFailed(String code, String msg) {
                print("logout: failed " + code + " " + msg);
            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                print("exit: success");
                // Only exit success closes the activity; an exit failure just prints and leaves it
                // open.
                finish();
            }

            @Override
            public void onFailed(String code, String msg) {
                print("exit: failed " + code + " " + msg);
            }
        });
    }

    /** Reports the role: created on the first report, entering the game on later ones. */
    private void submitRole() {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("1");
        role.setServerName("Server 1");
        role.setGameRoleID("r1");
        role.setGameRoleName("Hero");
        role.setGameUserLevel("1");
        role.setVipLevel("0");
        // The flag is true on the first call and false after it. Nothing resets it, not even
        // logout, so only the first Role press in this activity sends a creation report.
        User.getInstance().setGameRoleInfo(this, role, !roleCreated);
        print("role: sent, create=" + !roleCreated);
        roleCreated = true;
    }

    private Button button(String text, View.OnClickListener onClick) {
        Button b = new Button(this);
        b.setText(text);
        b.setOnClickListener(onClick);
        return b;
    }

    private void print(String line) {
        // Each event becomes one line appended to the output, in arrival order.
        out.append(line + "\n");
    }
}
