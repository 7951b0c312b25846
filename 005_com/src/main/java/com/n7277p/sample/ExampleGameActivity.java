/*
 * A sample host activity: a vertical layout of four buttons calling N7277Game login, logout,
 * orderAndPay and exit, plus a text view that gets one appended line per SDK callback. onCreate
 * sets the listener before init, so results produced during init already reach it, and then
 * forwards onCreate itself. Every other lifecycle override forwards to the N7277Game call of the
 * same name. A successful login triggers submitRoleInfo with a fixed sample role.
 */
package com.n7277p.sample;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.n7277p.sdk.open.InitResult;
import com.n7277p.sdk.open.LoginResult;
import com.n7277p.sdk.open.N7277Game;
import com.n7277p.sdk.open.N7277OrderInfo;
import com.n7277p.sdk.open.N7277RoleInfo;
import com.n7277p.sdk.open.PayResult;
import com.n7277p.sdk.open.SDKListener;

/**
 * The game's part, as the integration asks for it: the listener and init in onCreate, every
 * lifecycle event forwarded, buttons for login, switch account, pay and exit, and the role reported
 * once logged in. What the SDK answers is listed on the screen.
 */
public class ExampleGameActivity extends Activity {
    /**
     * StartExample reads this text and reaches the buttons through its parent layout, so the order
     * in which views are added matters.
     */
    public TextView results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFF263238);
        // The buttons are added in this order, giving child indexes 0 login, 1 switch account, 2
        // pay and 3 exit, which StartExample's constants rely on.
        addButton(layout, "登录", new View.OnClickListener() {
            public void onClick(View v) {
                N7277Game.login();
            }
        });
        addButton(layout, "切换帐号", new View.OnClickListener() {
            public void onClick(View v) {
                N7277Game.logout();
            }
        });
        addButton(layout, "支付", new View.OnClickListener() {
            public void onClick(View v) {
                N7277Game.orderAndPay(order());
            }
        });
        addButton(layout, "退出", new View.OnClickListener() {
            public void onClick(View v) {
                N7277Game.exit();
            }
        });
        // Added after the buttons, so it becomes child 4 and leaves their indexes unchanged.
        results = new TextView(this);
        results.setTextColor(0xFFFFFFFF);
        layout.addView(results);
        setContentView(layout);

        // Each override calls the SDKListener default first and then appends a line, so the screen
        // lists results in the order they arrive.
        N7277Game.setSDKListener(new SDKListener() {
            public void onResult(int code, String msg) {
                super.onResult(code, msg);
                show("onResult " + code + " " + msg);
            }

            public void onInitResult(InitResult initResult) {
                super.onInitResult(initResult);
                show("onInitResult " + initResult);
            }

            public void onAuthResult(LoginResult loginResult) {
                super.onAuthResult(loginResult);
                show("onAuthResult " + loginResult);
                // The role is only submitted after a successful login; a failed login is just
                // listed.
                if (loginResult.isSuc()) {
                    N7277Game.submitRoleInfo(role());
                }
            }

            public void onSubmitRole(int code, String msg) {
                super.onSubmitRole(code, msg);
                show("onSubmitRole " + code + " " + msg);
            }

            public void onLogout() {
                super.onLogout();
                show("onLogout");
            }

            public void onPayResult(PayResult payResult) {
                super.onPayResult(payResult);
                show("onPayResult " + payResult);
            }

            public void onExitResult() {
                super.onExitResult();
                show("onExitResult");
            }
        });
        // init follows setSDKListener so its outcome reaches the listener, and onCreate is
        // forwarded only after init.
        N7277Game.init(this);
        N7277Game.onCreate();
    }

    private void addButton(LinearLayout layout, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button);
    }

    private void show(String line) {
        // Appends rather than replaces, so the view keeps the whole history that the tests search
        // through.
        results.append(line + "\n");
    }

    static N7277RoleInfo role() {
        N7277RoleInfo role = new N7277RoleInfo();
        // Seconds since the epoch, used for both the creation time and the update time.
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        role.setDataType(N7277RoleInfo.TYPE_ROLE_ENTER_GAME);
        role.setServerID("1");
        role.setServerName("一区");
        role.setRoleID("r1001");
        role.setRoleName("勇者");
        role.setRoleLevel("10");
        role.setVipLv("0");
        role.setBalance("100");
        role.setCreateTime(now);
        role.setUpdateTime(now);
        return role;
    }

    static N7277OrderInfo order() {
        N7277OrderInfo order = new N7277OrderInfo();
        // The millisecond suffix gives each click its own cpOrderId, unless two clicks fall in the
        // same millisecond.
        order.setCpOrderId("cp" + System.currentTimeMillis());
        order.setProductId("gem60");
        order.setProductName("60钻石");
        order.setProductDesc("60颗钻石");
        order.setPrice("6.00");
        order.setRatio("10");
        order.setBuyNum("1");
        order.setCoinNum("100");
        order.setCurrencyName("钻石");
        order.setServerId("1");
        order.setServerName("一区");
        order.setRoleId("r1001");
        order.setRoleName("勇者");
        order.setRoleLevel("10");
        order.setVip("0");
        // In seconds, unlike the millisecond value in the order id above.
        order.setAddTime(String.valueOf(System.currentTimeMillis() / 1000));
        order.setCallBack("example");
        return order;
    }

    @Override
    protected void onStart() {
        super.onStart();
        N7277Game.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        N7277Game.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        N7277Game.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        N7277Game.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        N7277Game.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        N7277Game.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        N7277Game.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        N7277Game.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        N7277Game.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // The SDK sees the back press before the activity's default handling, which finishes the
        // activity.
        N7277Game.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        N7277Game.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
