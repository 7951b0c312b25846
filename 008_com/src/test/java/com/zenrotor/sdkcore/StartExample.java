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
 * received, and writes PNGs of the privacy page, the host screen, the login and register screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        SdkServer server = SdkTestHost.prepare();
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();

        SdkTestHost.await(() -> server.requests.size() >= 1);
        PrivacyPolicyActivity privacy = SdkTestHost.startNext(PrivacyPolicyActivity.class);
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

        SdkTestHost.press(host.findViewById(R.id.btn_send_role_info));
        SdkTestHost.await(() -> SdkTestHost.heard("角色提交") != null);
        System.out.println("host <- " + SdkTestHost.heard("角色提交"));
        SdkTestHost.press(host.findViewById(R.id.btn_exit));
        SdkTestHost.await(() -> SdkTestHost.heard("退出") != null);
        System.out.println("host <- " + SdkTestHost.heard("退出"));
        for (String request : server.requests.subList(requestsBefore, server.requests.size())) {
            System.out.println("server <- " + request.substring(0, Math.min(160, request.length())));
        }
    }
}
