/*
 * Drives account features end to end under Robolectric. Each test gets an SdkServer from
 * SdkTestHost.prepare, initialises the host activity and logs in through the SDK's own screens. It
 * then checks what the server recorded and what the host was told. Results arrive asynchronously,
 * so steps poll with await on the server's request log or on a heard message. Some tests reach the
 * float web view's WebView and its "huo" bridge by reflection. Third-party auth results are fed
 * straight in through SdkCoreApi.callbackThirdAuthResult.
 */
package com.zenrotor.sdkcore;

import static com.zenrotor.sdkcore.SdkTestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrotor.sdkcore.domain.BaseServerCallback;
import com.zenrotor.sdkcore.domain.pojo.CustomerServiceInfo;
import com.zenrotor.sdkcore.test.MainActivity;
import com.zenrotor.sdkcore.ui.activity.HuoSelectAccountActivity;
import com.zenrotor.sdkcore.ui.activity.UserActivity;
import com.zenrotor.sdkcore.ui.activity.WebViewActivity;
import com.zenrotor.sdkcore.ui.view.HuoHelpCenterView;
import com.zenrotor.sdkcore.ui.view.ViewStackManager;
import com.zenrotor.sdkcore.util.ThirdLoginHandler;
import com.zenrotor.sdkweb.js.JSCommonApi;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicInteger;

import standin.server.SdkServer;

/** Sub-accounts, real name, third-party login, role, logout and the side pages, from the test host. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Fresh from prepare() before each test; tests set its fields (accounts, accountShow,
     * oauthList, realNameUrl, failNext) before acting so the SDK sees them.
     */
    private SdkServer server;
    /**
     * Set by loggedIn or by a test from initedHost; later presses look up the host's buttons on
     * it.
     */
    private MainActivity host;

    @Before
    public void setUp() throws Exception {
        server = SdkTestHost.prepare();
    }

    /** Init, then the Login button and an account + password login. */
    private UserActivity loggedIn(String account) throws Exception {
        host = initedHost();
        // Registers the account on the server with the same password that submitLogin types below.
        server.accounts.put(account, "Secret99");
        UserActivity screen = openLogin(host);
        submitLogin(screen, account, "Secret99");
        // Waits only until the login request reaches the server, not for the login result. Tests
        // that need the result await heard("登录成功") themselves. The sub-account and real-name tests
        // depend on the result not having arrived yet.
        await(() -> server.requests.toString().contains("/v9/user/login "));
        return screen;
    }

    @Test
    public void subAccountsAreListedAddedAndSwitchedTo() throws Exception {
        // With accountShow set to "3" before login, the checks below expect login to lead to the
        // sub-account page and not to an immediate result.
        server.accountShow = "3";
        loggedIn("player01");
        HuoSelectAccountActivity page = null;
        // The sub-account page starts asynchronously, so this tries startNext up to 50 times, each
        // after one await pass, and stops as soon as the page comes back.
        for (int i = 0; i < 50 && page == null; i++) {
            await(() -> true);
            page = startNext(HuoSelectAccountActivity.class);
        }
        RecyclerView list = page.findViewById(R.id.huo_sdk_rv_select_account);
        // One row is expected for the freshly logged-in account. No login result has been heard
        // yet because the pick is still pending.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertNull(heard("登录成功"));

        // Adding opens a dialog; the name typed into its field is sent on confirm, and the list
        // then grows to two rows.
        click(page.getWindow().getDecorView(), R.id.huo_sdk_ll_add_account);
        Dialog add = ShadowDialog.getLatestDialog();
        type(add.getWindow().getDecorView(), R.id.huo_sdk_et_xiao_hao, "second");
        click(add.getWindow().getDecorView(), R.id.huo_sdk_tv_confirm);
        await(() -> list.getAdapter().getItemCount() == 2);

        // A RecyclerView creates no child views until it is measured and laid out, so the list
        // gets an exact 800 by 1200 size before row 1 is fetched with getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
        list.getChildAt(1).findViewById(R.id.huo_sdk_ll_select_account).performClick();
        await(() -> heard("登录成功") != null);
        // Row index 1 is the added sub-account, the second entry the server holds for player01.
        // The reported mem_id must equal its mg_mem_id, and picking it closes the page.
        String second = server.subAccounts.get("player01").get(1).getString("mg_mem_id");
        assertEquals(second, loginHeard().getString("mem_id"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void realNamePageComesBeforeTheLoginResult() throws Exception {
        // Giving the server a real-name URL makes login open that page in the float web view
        // before any login result is reported.
        server.realNameUrl = server.baseUrl() + "wap/identify/index";
        loggedIn("player01");
        // floatWeb is read once. If it is null the await passes at once; otherwise it waits until
        // the inner webView exists. The next line reads both fields afresh.
        Object floatWeb = ReflectionHelpers.getField(ZenroTorManager.getInstance().getFloatWebView(), "floatWeb");
        await(() -> floatWeb == null || ReflectionHelpers.getField(floatWeb, "webView") != null);
        WebView page = ReflectionHelpers.getField(ReflectionHelpers.getField(ZenroTorManager.getInstance().getFloatWebView(), "floatWeb"), "webView");
        assertEquals(server.realNameUrl, shadowOf(page).getLastLoadedUrl());
        assertNull(heard("登录成功"));

        // the page's script reports the verified identity through the "huo" bridge
        JSCommonApi bridge = (JSCommonApi) shadowOf(page).getJavascriptInterface("huo");
        // The JSON carries is_auth and status of 2 and a birthday. The login result heard
        // afterwards must carry authInfo with isAuthentication true and the same birthday.
        bridge.authIdentify("{\"is_auth\":2,\"status\":2,\"real_name\":\"Li Lei\",\"id_card\":\"110101199001010011\",\"birthday\":\"1990-01-01\"}");
        await(() -> heard("登录成功") != null);
        JSONObject auth = loginHeard().getJSONObject("authInfo");
        assertTrue(auth.getBoolean("isAuthentication"));
        assertEquals("1990-01-01", auth.getString("birthday"));
    }

    /**
     * Registers a package with Robolectric's package manager, so code that asks whether that app
     * is installed finds it.
     */
    private void installed(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void thirdPartyLoginThroughTheHost() throws Exception {
        // One oauth entry of type 2 with show 2. With the matching package installed, the login
        // view's icon for it must be visible.
        server.oauthList = new JSONArray().put(new JSONObject().put("type", 2).put("app_id", "qq-app").put("app_secret", "qq-secret").put("show", 2));
        installed("com.tencent.mobileqq");
        host = initedHost();
        UserActivity screen = openLogin(host);
        View login = screen.findViewById(R.id.huo_sdk_login_view);
        assertEquals(View.VISIBLE, login.findViewById(R.id.huo_sdk_iv_login_qq).getVisibility());
        click(login, R.id.huo_sdk_iv_login_qq);
        // the test host has no QQ SDK: it says so; its SDK would answer like this
        assertEquals("三方登录不可用 2", heard("三方登录"));
        // Feeds the result the host would relay: code 1 and a type 2 body. The mem_id then
        // reported must be the one the server keeps under "oauth2_" plus the openid.
        SdkCoreApi.callbackThirdAuthResult(1, "ok", "{\"type\":2,\"openid\":\"qq-open-7\",\"access_token\":\"qq-at\",\"nickname\":\"Q\",\"expires_date\":\"7200\"}");
        await(() -> heard("登录成功") != null);
        assertEquals(server.memIdOf("oauth2_qq-open-7"), loginHeard().getString("mem_id"));
    }

    @Test
    public void weChatBindFromTheWebBridge() throws Exception {
        // Only a type 3 entry is listed. The host reports type 3 as unavailable, so the auth
        // result is again fed in by hand.
        server.oauthList = new JSONArray().put(new JSONObject().put("type", 3).put("app_id", "wx-app").put("app_secret", "wx-secret"));
        installed("com.tencent.mm");
        loggedIn("player01");
        await(() -> heard("登录成功") != null);
        // A ThirdLoginHandler is built directly on the host activity. initPlatform is called
        // before bindWeChat, the same order the bridge test uses.
        ThirdLoginHandler handler = new ThirdLoginHandler(host);
        handler.initPlatform();
        handler.bindWeChat("{\"code\":\"REG-42\"}");
        assertEquals("三方登录不可用 3", heard("三方登录"));
        // After the type 3 result, the bind request must carry the openid, the reg_code taken from
        // the JSON passed to bindWeChat, and the app id from the oauth entry.
        SdkCoreApi.callbackThirdAuthResult(1, "ok", "{\"type\":3,\"openid\":\"wx-open-9\",\"access_token\":\"wx-at\",\"nickname\":\"W\",\"head_img\":\"http://img.example/w.png\",\"expires_date\":\"7200\"}");
        await(() -> !server.wxBinds.isEmpty());
        assertEquals("wx-open-9", server.wxBinds.get(0).get("openid"));
        assertEquals("REG-42", server.wxBinds.get(0).get("reg_code"));
        assertEquals("wx-app", server.wxBinds.get(0).get("wx_app_id"));
    }

    @Test
    public void roleIsSubmittedForTheSignedInUser() throws Exception {
        loggedIn("player01");
        await(() -> heard("登录成功") != null);
        // The host's role button submits role_id "1111" and server_name "serverName", which the
        // server records.
        press(host.findViewById(R.id.btn_send_role_info));
        await(() -> heard("角色提交成功") != null);
        assertEquals("1111", server.roles.get(0).get("role_id"));
        assertEquals("serverName", server.roles.get(0).get("server_name"));

        // failNext arms the server to fail the uprole path with code 5003. The host must then hear
        // the failure with the server's message appended.
        server.failNext("v9/user/uprole", 5003, "role server busy");
        press(host.findViewById(R.id.btn_send_role_info));
        await(() -> heard("角色提交失败") != null);
        assertEquals("角色提交失败 role server busy", heard("角色提交失败"));
    }

    @Test
    public void logoutAndSwitchAccountAreReportedWithTheirCodes() throws Exception {
        loggedIn("player01");
        await(() -> heard("登录成功") != null);
        // The failure report reads prefix, type, code and message. The type is 1 for exit here and
        // 2 for switch below, as the assertions show.
        server.failNext("v9/user/logout", 5004, "logout refused");
        press(host.findViewById(R.id.btn_exit));
        await(() -> heard("退出失败") != null);
        assertEquals("退出失败 1 5004 logout refused", heard("退出失败"));

        // The token is kept before the switch so the test can check afterwards that the server no
        // longer holds it.
        String token = SdkConstant.userToken;
        press(host.findViewById(R.id.btn_switch));
        await(() -> heard("退出成功") != null);
        assertTrue(heard("退出成功").startsWith("退出成功 2 "));
        assertFalse(server.tokens.containsKey(token));

        // With no user signed in after the switch, a second exit is reported as a failure with
        // code -1000.
        press(host.findViewById(R.id.btn_exit));
        await(() -> heard("退出失败 1 -1000") != null);
    }

    @Test
    public void errorHandlerRunsOnceWhenTheSuccessHandlerThrows() throws Exception {
        host = initedHost();
        AtomicInteger errors = new AtomicInteger();
        // The success handler throws, and the callback must route that into onError exactly once.
        ZenroTorManager.getInstance().customerService(new BaseServerCallback<CustomerServiceInfo>() {
            @Override
            public void onSuccess(CustomerServiceInfo data, String msg) {
                throw new IllegalStateException("handler fault");
            }

            @Override
            protected void onError(int code, String msg) {
                errors.incrementAndGet();
            }
        });
        // After the first error, a 200 ms sleep and one more await pass give any second delivery
        // time to arrive before the count is checked.
        await(() -> errors.get() > 0);
        Thread.sleep(200);
        await(() -> true);
        assertEquals(1, errors.get());
    }

    @Test
    public void changeServerUrlPageKeepsTheNewSettings() throws Exception {
        host = initedHost();
        UserActivity screen = openLogin(host);
        // Confirming the change-URL view with its fields empty must produce the can-not-empty
        // message.
        click(screen.findViewById(R.id.huo_sdk_login_view), R.id.huo_sdk_tv_change_url);
        View change = screen.findViewById(R.id.huo_sdk_change_url_view);
        assertEquals(View.VISIBLE, change.getVisibility());
        click(change, R.id.huo_sdk_btn_confirm);
        assertEquals(screen.getString(R.string.huo_sdk_toast_can_not_empty), heard(screen.getString(R.string.huo_sdk_toast_can_not_empty)));
        // Once all five fields are filled, confirm stores the app id in SPUtils under HS_APPID and
        // shows the login view again.
        type(change, R.id.huo_sdk_et_base_url, server.baseUrl());
        type(change, R.id.huo_sdk_et_rsa_key, "test-rsa-public-key");
        type(change, R.id.huo_sdk_et_app_id, "1002");
        type(change, R.id.huo_sdk_et_client_id, "2001");
        type(change, R.id.huo_sdk_et_client_key, "test-client-key");
        click(change, R.id.huo_sdk_btn_confirm);
        assertEquals("1002", com.blankj.utilcode.util.SPUtils.getInstance().getString(com.game.sdk.so.SdkNativeConfig.HS_APPID));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.huo_sdk_login_view).getVisibility());
    }

    @Test
    public void helpCentreOpensTheAgreementText() throws Exception {
        host = initedHost();
        UserActivity screen = openLogin(host);
        // The help view is built by hand and added to both the login root and ViewStackManager;
        // help_back then hides it.
        HuoHelpCenterView help = new HuoHelpCenterView(screen);
        ((android.view.ViewGroup) screen.findViewById(R.id.huo_login_root)).addView(help);
        ViewStackManager.getInstance().addView(help);
        click(help, R.id.help_user_agreement_icon);
        // The agreement page starts asynchronously, so the wait only peeks at the next intent.
        // getNextStartedActivity then takes that intent, and its htmlText is checked.
        await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && WebViewActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("htmlText").contains("terms of using"));
        click(help, R.id.help_back);
        assertEquals(View.GONE, help.getVisibility());
    }

    @Test
    public void closingTheOneKeyLoginReportsALoginCancel() throws Exception {
        // With mobileAuthLogin set to 2 and the token cleared, Login starts UserActivity, which
        // then asks another activity for a result.
        server.mobileAuthLogin = 2;
        host = initedHost();
        SdkConstant.userToken = "";
        press(host.findViewById(R.id.btn_login));
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Other intents may have been started first, so the loop takes intents until it reaches
        // UserActivity's.
        while (!UserActivity.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        ActivityController<UserActivity> login = Robolectric.buildActivity(UserActivity.class, start).setup();
        UserActivity screen = login.get();
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Answers that request with RESULT_OK and code 300. The screen finishes, and once it is
        // destroyed the host hears a login failure with code -2.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("code", 300));
        assertTrue(screen.isFinishing());
        login.pause().stop().destroy();
        assertEquals("登录失败 -2 取消登陆", heard("登录失败"));
    }
}
