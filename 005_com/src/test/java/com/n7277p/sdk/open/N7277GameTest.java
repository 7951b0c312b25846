/*
 * Drives the default channel, channel 1 from the asset config, through N7277Game as a game would.
 * It checks what the listener hears, what the gateway server recorded, and the toasts, dialogs and
 * activities the SDK shows. Login and pay open H5 pages hosted in GameActivity; the tests build
 * that activity from the intent the SDK started and call its page methods, such as login, close
 * and pay, directly. Most tests first call init and log in, because role and pay calls are refused
 * without a login.
 */
package com.n7277p.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.webkit.WebView;

import com.gateway.sdk.ApiUrls;
import com.gateway.sdk.CallbackManager;
import com.gateway.sdk.ErrorLog;
import com.gateway.sdk.LifecycleTracker;
import com.gateway.sdk.NetworkUtil;
import com.gateway.sdk.SdkConfig;
import com.n7277p.channel.SplashActivity;
import com.n7277p.sdk.defaultSdk.BaseActivityCallBack;
import com.n7277p.sdk.defaultSdk.GameActivity;
import com.n7277p.sample.ExampleGameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The jobs of the default (H5) channel, each through N7277Game as a game calls it. */
public class N7277GameTest extends GatewayRun {

    /**
     * N7277Game.login starts GameActivity with the login page URL as an extra; building an
     * activity from that same intent gives the page the test then talks to.
     */
    private GameActivity loginPage() {
        N7277Game.login();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("file:///android_asset/fdsdk/html/login.html", intent.getStringExtra("url"));
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    private void login(String user, String password) throws InterruptedException {
        // The JSON is built by plain concatenation, e.g. player1 and secret give
        // {"username":"player1","password":"secret"}.
        loginPage().login("{\"username\":\"" + user + "\",\"password\":\"" + password + "\"}");
        awaitHeard("onAuthResult true");
    }

    @Test
    public void appHooksLoadTheAssetConfig() {
        // These hold before any test code runs, so the application's hooks have already loaded the
        // asset config, with channel 1, game id 1001 and logcat logging on.
        assertSame(RuntimeEnvironment.getApplication(), N7277SDK.getInstance().getApplication());
        assertSame(SdkConfig.params, SdkConfig.config);
        assertEquals("1", SdkConfig.params.getCurrChannel());
        assertEquals(1001, SdkConfig.params.getGame_id());
        assertTrue(N7277Log.logcat);
    }

    @Test
    public void initFindsTheApiHostAndReportsTheDefaultChannel() throws Exception {
        init();
        // Init asks the server's root, then /api/test, then /unite/InitGame, and afterwards uses
        // the server URL as its API base.
        assertEquals(List.of("/", "/api/test", "/unite/InitGame"), server.calls);
        assertEquals(server.url(), ApiUrls.baseUrl);
        assertTrue(heard.contains("onResult 1 AcmeKit Default Sdk init success !"));
    }

    @Test
    public void initReportsAFailedDomainOrGameStep() throws Exception {
        // With the server down the domain step fails: the game hears code 2 and never
        // onInitResult.
        server.stop();
        N7277Game.init(activity);
        await(() -> heard.stream().anyMatch(h -> h.startsWith("onResult 2 ")));
        assertFalse(heard.contains("onInitResult"));
        heard.clear();

        // A server with a different key answers, but the game step fails with code 2 and the
        // server's message; reset later stops this new server.
        server = new standin.server.GatewayServer("another-key");
        ApiUrls.initUrl = server.url();
        N7277Game.init(activity);
        awaitHeard("onResult 2 签名错误");
        assertFalse(heard.contains("onInitResult"));
    }

    @Test
    public void h5LoginSignsInThroughTheGateway() throws Exception {
        init();
        GameActivity page = loginPage();
        page.login("{\"username\":\"player1\",\"password\":\"secret\"}");
        awaitHeard("onAuthResult true");
        assertTrue(heard.contains("onResult 3 SeptemSdk login success"));
        // A successful login also finishes the login page.
        assertTrue(page.isFinishing());
        LoginResult result = N7277SDK.getInstance().getLoginResult();
        assertEquals("player1", result.getClient_uid());
        assertTrue(N7277SDK.getInstance().isLogin());
    }

    @Test
    public void aLinkOffTheSdkPagesOpensOutsideTheBridgedPage() throws Exception {
        init();
        GameActivity page = loginPage();
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        // A URL outside the SDK's pages is not loaded into the bridged WebView, which stays on
        // login.html; the URL is instead the data of a newly started activity.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/x.html");
        assertEquals("file:///android_asset/fdsdk/html/login.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("https://other.example/x.html", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void h5LoginWithBracketsInThePasswordSignsIn() throws Exception {
        init();
        login("player1", "p[1]");
        assertEquals("player1", N7277SDK.getInstance().getLoginResult().getClient_uid());
    }

    @Test
    public void h5LoginFailuresReachTheGame() throws Exception {
        init();
        login("player1", "secret");
        // Clearing the stored result lets the later assertNull show that a failed login stores
        // nothing.
        N7277SDK.getInstance().mLoginResult = null;
        heard.clear();
        loginPage().login("{\"username\":\"player1\",\"password\":\"wrong\"}");
        awaitHeard("onResult 4 密码错误");
        assertNull(N7277SDK.getInstance().getLoginResult());

        // Closing the page reaches the game as code 4.
        loginPage().close();
        assertTrue(heard.contains("onResult 4 用户关闭登陆界面"));
    }

    @Test
    public void logoutAsksAndConfirmLogsOut() throws Exception {
        init();
        login("player1", "secret");
        N7277Game.logout();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Cancel leaves the session alone; only confirm logs out, reports code 5 and onLogout, and
        // clears the login result.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(heard.contains("onLogout"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(heard.contains("onResult 5 CODE_LOGOUT_SUCCESS!"));
        assertTrue(heard.contains("onLogout"));
        assertNull(N7277SDK.getInstance().getLoginResult());
    }

    @Test
    public void submitRoleReportsTheRoleWithoutAnExtension() throws Exception {
        init();
        login("player1", "secret");
        N7277Game.submitRoleInfo(role());
        awaitHeard("onSubmitRole 9 角色上报成功");
        assertEquals(1, server.roles.size());
        Map<String, String> sent = server.roles.get(0);
        assertEquals("r1", sent.get("role_id"));
        assertEquals("1700000000", sent.get("add_time"));
        // add_time takes the role's create time, and extension is sent as an empty string.
        assertEquals("", sent.get("extension"));
    }

    @Test
    public void submitRoleRefusesAnInvalidRoleOrNoLogin() throws Exception {
        init();
        // Without a login the role is refused with a toast; after login, a non-numeric serverID
        // such as s1 fails validation, and neither call reaches /unite/RoleLogUp.
        N7277Game.submitRoleInfo(role());
        idle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        login("player1", "secret");
        N7277RoleInfo bad = role();
        bad.setServerID("s1");
        N7277Game.submitRoleInfo(bad);
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("serverID必须为纯数字的字符串"));
        assertFalse(server.calls.contains("/unite/RoleLogUp"));
    }

    @Test
    public void payOnTheH5CashierAnswersUnpaidUntilPaid() throws Exception {
        init();
        login("player1", "secret");
        N7277OrderInfo order = order("6.00");
        N7277Game.orderAndPay(order);
        // The cashier starts only after the order is submitted off the main thread, so the test
        // polls for it instead of idling once.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("file:///android_asset/fdsdk/html/payCenter.html", intent.getStringExtra("url"));
        // The price 6.00 reaches the cashier as 6.0. The order gets the gateway's id N1001_1,
        // while the server keeps the game's cp1 as out_trade_no.
        assertEquals("6.0", intent.getStringExtra("price"));
        assertEquals("N1001_1", order.getOrderID());
        assertEquals("cp1", server.orders.get("N1001_1").get("out_trade_no"));
        GameActivity cashier = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        WebView web = find(cashier.getWindow().getDecorView(), WebView.class);
        // Finishing the page load makes the SDK inject the order JSON through
        // javascript:initOrderInfor.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/fdsdk/html/payCenter.html");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:initOrderInfor('{"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"out_trade_no\":\"cp1\""));
        // server.paid decides the answer: first unpaid, then success after it is set, which also
        // loads the check-order page.
        cashier.pay("alipay");
        awaitHeard("onPayResult false 订单未支付");

        server.paid = true;
        cashier.pay("alipay");
        awaitHeard("onPayResult true 支付成功");
        assertEquals("file:///android_asset/fdsdk/html/checkOrder.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void payRefusesABadPriceOrNoLogin() throws Exception {
        init();
        N7277Game.orderAndPay(order("6.00"));
        idle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        login("player1", "secret");
        // 12x50 is not a valid price, so an alert about the price field appears and no order is
        // submitted.
        N7277Game.orderAndPay(order("12x50"));
        idle();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("price字段"));
        assertFalse(server.calls.contains("/unite/SubmitOrder"));
    }

    @Test
    public void exitDialogConfirmTellsTheGame() throws Exception {
        init();
        N7277Game.exit();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The confirm button is found by its resource name; clicking it tells the game, closes the
        // dialog and finishes the host activity.
        dialog.findViewById(NetworkUtil.getResourceId(activity, "id", "btn_confirm")).performClick();
        assertTrue(heard.contains("onExitResult"));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitInTestModeIsBlockedUntilEveryApiWasCalled() throws Exception {
        init();
        Map<String, String> config = new HashMap<>();
        config.put("n7277p_check", "1");
        // After init, a config holding only n7277p_check set to 1 replaces both fields; exit then
        // shows an alert whose message starts with API, and the game hears no exit result.
        SdkConfig.params = SdkConfig.config = new N7277Params(config);
        N7277Game.exit();
        idle();
        AlertDialog blocked = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(blocked).getMessage().toString().startsWith("API错误提示"));
        assertFalse(heard.contains("onExitResult"));
    }

    @Test
    public void lifecycleEventsReachTheChannelCallbackWithTheGameActivity() throws Exception {
        init();
        final List<String> seen = new ArrayList<>();
        // The callback goes straight into the callback list, so events forwarded from N7277Game
        // reach it along with the activity passed to init.
        CallbackManager.getInstance().callbacks.add(new BaseActivityCallBack() {
            protected String getTag() {
                return "test";
            }

            public void onPause(Activity a) {
                seen.add("onPause " + (a == activity));
            }

            public void onConfigurationChanged(Activity a, Configuration c) {
                seen.add("onConfigurationChanged " + (a == activity));
            }
        });
        N7277Game.onPause();
        N7277Game.onConfigurationChanged(new Configuration());
        assertEquals(List.of("onPause true", "onConfigurationChanged true"), seen);
        assertTrue(LifecycleTracker.getInstance().calledApis.contains("onPause"));
    }

    @Test
    public void noticeOpensAfterInitAndItsBridgeOpensWeCom() throws Exception {
        // A notice type of 1 with a URL as its content makes init show a notice dialog whose
        // WebView loads that URL.
        server.noticeType = "1";
        server.noticeContent = "https://notice.example/n.html";
        init();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView web = dialog.findViewById(NetworkUtil.getResourceId(activity, "id", "webview"));
        assertEquals("https://notice.example/n.html", shadowOf(web).getLastLoadedUrl());
        com.gateway.sdk.NoticeDialog notice = (com.gateway.sdk.NoticeDialog) dialog;
        notice.openUrl("https://work.weixin.qq.com/kfid/kf01");
        idle();
        assertEquals("weixin://biz/ww/kefu/https://work.weixin.qq.com/kfid/kf01?schema=1&refkey=",
                shadowOf(activity).getNextStartedActivity().getDataString());
        notice.close();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void splashStartsTheConfiguredGameActivity() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash waits on the main looper, so one second of looper time is advanced before it
        // starts the next activity.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ExampleGameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchActivityCheckRunsForItsChannels() {
        Map<String, String> config = new HashMap<>();
        config.put("n7277p_channel", "0");
        // Only SdkConfig.config is replaced, with channel 0; the launch check on a plain Activity
        // then logs an error ending with the expected text.
        SdkConfig.config = new N7277Params(config);
        LifecycleTracker.checkLaunchActivity(activity);
        assertTrue(ErrorLog.records.get(0).endsWith("该Activity没按文档设置"));
    }
}
