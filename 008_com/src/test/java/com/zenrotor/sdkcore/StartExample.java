package com.zenrotor.sdkcore;

import android.view.View;
import android.widget.TextView;

import com.zenrotor.sdkcore.test.MainActivity;
import com.zenrotor.sdkcore.ui.activity.PrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.server.SdkServer;

/**
 * The start of part 008: the test host MainActivity under Robolectric against the SDK server
 * stand-in: init, the privacy consent page, agree, startup; then the Login button: the login
 * screen, a user-name register, role, logout; prints what the host heard and what the server
 * received, and writes PNGs of the privacy page, the host screen, the login and register screens,
 * the float button after login and the user centre it opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        SdkServer server = SdkTestHost.prepare();
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();

        PrivacyPolicyActivity privacy = SdkTestHost.awaitNext(PrivacyPolicyActivity.class);
        standin.Screens.write(privacy.getWindow().getDecorView(), "privacy");
        TextView title = privacy.findViewById(R.id.huo_sdk_privacy_tv_title);
        System.out.println("privacy page: " + title.getText());
        privacy.findViewById(R.id.huo_sdk_privacy_tv_confirm).performClick();

        SdkTestHost.await(() -> "初始化成功".equals(ShadowToast.getTextOfLatestToast()));
        System.out.println("host <- " + ShadowToast.getTextOfLatestToast());
        for (String request : server.requests) {
            System.out.println("server <- " + request.substring(0, Math.min(160, request.length())));
        }
        standin.Screens.write(host.getWindow().getDecorView(), "test_host");
        int requestsBefore = server.requests.size();

        // Login: the login screen, then a new account from its user-name register page
        com.zenrotor.sdkcore.ui.activity.UserActivity login = SdkTestHost.openLogin(host);
        standin.Screens.write(login.getWindow().getDecorView(), "login");
        SdkTestHost.click(login.findViewById(R.id.huo_sdk_login_view), R.id.huo_sdk_tv_username_register);
        View register = login.findViewById(R.id.huo_sdk_register_view);
        SdkTestHost.type(register, R.id.et_account, "player01");
        SdkTestHost.type(register, R.id.et_pwd, "Start2024");
        SdkTestHost.type(register, R.id.et_pwd_again, "Start2024");
        SdkTestHost.tick(register, R.id.cb_agreement);
        standin.Screens.write(login.getWindow().getDecorView(), "register");
        SdkTestHost.click(register, R.id.huo_sdk_btn_confirm);
        SdkTestHost.await(() -> SdkTestHost.heard("登录成功") != null);
        System.out.println("host <- " + SdkTestHost.heard("登录成功"));

        // the float button the core shows after login, and the user centre it opens
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        View button = FloatMenuTest.button().getContentView();
        withWindows(host, "float_button", button);
        ((android.view.ViewGroup) button).getChildAt(0).performClick();
        System.out.println("float button -> " + org.robolectric.Shadows.shadowOf(FloatMenuTest.floatPage()).getLastLoadedUrl());
        withWindows(host, "float_menu", button, ZenroTorManager.getInstance().getFloatWebView().getContentView());
        ZenroTorManager.getInstance().getFloatWebView().hide();

        SdkTestHost.press(host.findViewById(R.id.btn_send_role_info));
        SdkTestHost.await(() -> SdkTestHost.heard("角色提交") != null);
        System.out.println("host <- " + SdkTestHost.heard("角色提交"));

        // Recharge with the price typed: the pay screen; pay with its first pay type (the pay plug-in, unpaid)
        SdkTestHost.type(host.getWindow().getDecorView(), R.id.et_price, "6");
        SdkTestHost.press(host.findViewById(R.id.btn_recharge));
        com.zenrotor.sdkcore.ui.activity.HuoPayActivity pay = null;
        for (int i = 0; i < 500 && pay == null; i++) {
            SdkTestHost.await(() -> true);
            Thread.sleep(20);
            pay = SdkTestHost.startNext(com.zenrotor.sdkcore.ui.activity.HuoPayActivity.class);
        }
        standin.Screens.write(pay.getWindow().getDecorView(), "pay");
        System.out.println("pay screen: " + ((TextView) pay.findViewById(R.id.huo_tv_product_name)).getText()
                + " " + ((TextView) pay.findViewById(R.id.huo_tv_price)).getText() + " " + ((TextView) pay.findViewById(R.id.huo_btn_pay)).getText());
        SdkTestHost.click(pay.getWindow().getDecorView(), R.id.huo_btn_pay);
        SdkTestHost.await(() -> SdkTestHost.heard("支付") != null);
        System.out.println("host <- " + SdkTestHost.heard("支付"));
        SdkTestHost.press(host.findViewById(R.id.btn_exit));
        SdkTestHost.await(() -> SdkTestHost.heard("退出") != null);
        System.out.println("host <- " + SdkTestHost.heard("退出"));
        for (String request : server.requests.subList(requestsBefore, server.requests.size())) {
            System.out.println("server <- " + request.substring(0, Math.min(160, request.length())));
        }
    }

    /** The host screen with the core's window views drawn where their window layout puts them. */
    private static void withWindows(android.app.Activity host, String name, View... windows) throws Exception {
        View screen = host.getWindow().getDecorView();
        View all = new View(host) {
            @Override
            public void draw(android.graphics.Canvas canvas) {
                screen.draw(canvas);
                for (View window : windows) {
                    android.view.WindowManager.LayoutParams at = (android.view.WindowManager.LayoutParams) window.getLayoutParams();
                    boolean centred = (at.gravity & android.view.Gravity.CENTER) == android.view.Gravity.CENTER;
                    int save = canvas.save();
                    float left = centred ? (screen.getWidth() - window.getWidth()) / 2f + at.x : at.x;
                    float top = centred ? (screen.getHeight() - window.getHeight()) / 2f + at.y : at.y;
                    // as the window manager does, a window stays inside the screen
                    canvas.translate(Math.max(0, Math.min(left, screen.getWidth() - window.getWidth())),
                            Math.max(0, Math.min(top, screen.getHeight() - window.getHeight())));
                    window.draw(canvas);
                    canvas.restoreToCount(save);
                }
            }
        };
        all.layout(0, 0, screen.getWidth(), screen.getHeight());
        standin.Screens.write(all, name);
    }
}
