/*
 * Exercises the JSCommonApi object a page reaches as "huo", on the user-centre float page and on
 * FloatMenuWebActivity. setUp resets the float views and both account-change flags, then logs in,
 * so every test starts signed in with both flags false. Tests call bridge methods directly in
 * Java. They then check the host's message, whether the float web view is attached, the flags and
 * the server's tokens.
 */
package com.zenrotor.sdkcore;

import static com.zenrotor.sdkcore.SdkTestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zenrotor.sdkcore.test.MainActivity;
import com.zenrotor.sdkcore.ui.activity.FloatMenuWebActivity;
import com.zenrotor.sdkweb.js.JSCommonApi;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.SdkServer;

/** The "huo" object the SDK's web pages call (J10), on the user centre over the game and in a page screen. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private SdkServer server;
    private MainActivity host;

    @Before
    public void setUp() throws Exception {
        server = SdkTestHost.prepare();
        FloatMenuTest.freshViews();
        // Both flags start false so the tests can see changeAccount and switchLittleAccount set
        // them.
        SdkConfig.HAS_CHANGE_ACCOUNT = false;
        SdkConfig.HAS_SWITCH_LITTLE_ACCOUNT = false;
        host = FloatMenuTest.loggedIn(server, "player01");
    }

    /** The user centre's "huo"; the core ignores an SDK call within a second of the last one. */
    private JSCommonApi userCentre() throws InterruptedException {
        Thread.sleep(1100);
        SdkCoreApi.openUcenter();
        // The bridge is taken from the float page's WebView after openUcenter, and each test makes
        // all its calls on that one object.
        return (JSCommonApi) shadowOf(FloatMenuTest.floatPage()).getJavascriptInterface("huo");
    }

    @Test
    public void pageReadsTheSessionAndTheRole() throws Exception {
        JSCommonApi huo = userCentre();
        // The token the page reads must be one the server maps to player01. The ids and keys must
        // equal the host's configured values.
        assertEquals("player01", server.tokens.get(huo.getToken()));
        assertEquals("1001", huo.getAppId());
        assertEquals("2001", huo.getClientId());
        assertEquals("test-client-key", huo.getClientKey());
        assertEquals("test-rsa-public-key", huo.getRsaKey());
        press(host.findViewById(R.id.btn_send_role_info));
        await(() -> heard("角色提交成功") != null);
        // getRoleInfo is read only after the role submit has been confirmed, and its role_id must
        // be the submitted "1111".
        assertEquals("1111", new JSONObject(huo.getRoleInfo()).getString("role_id"));
    }

    @Test
    public void logoutFromThePageClosesItAndTellsTheHost() throws Exception {
        JSCommonApi huo = userCentre();
        // logout closes the float page, reports type 1 to the host, and the server drops the
        // token.
        huo.logout();
        await(() -> heard("退出成功 1") != null);
        assertFalse(ZenroTorManager.getInstance().getFloatWebView().isAttached());
        assertFalse(server.tokens.containsKey(SdkConstant.userToken));
    }

    @Test
    public void changeAccountLogsOutForANewLogin() throws Exception {
        // changeAccount and switchLittleAccount below both log out with type 2. They differ in
        // which flag they set.
        userCentre().changeAccount();
        await(() -> heard("退出成功 2") != null);
        assertTrue(SdkConfig.HAS_CHANGE_ACCOUNT);
        assertFalse(ZenroTorManager.getInstance().getFloatWebView().isAttached());
    }

    @Test
    public void subAccountSwitchLogsOutForTheSubAccountLogin() throws Exception {
        userCentre().switchLittleAccount();
        await(() -> heard("退出成功 2") != null);
        assertTrue(SdkConfig.HAS_SWITCH_LITTLE_ACCOUNT);
    }

    @Test
    public void switchFloatCloseWebAndWeChatBind() throws Exception {
        JSCommonApi huo = userCentre();
        // 0 hides the float button and 1 shows it again; closeWeb then detaches the float page.
        huo.switchFloat(0);
        assertFalse(ZenroTorManager.getInstance().getAttachViewController().isFloatShow());
        huo.switchFloat(1);
        assertTrue(ZenroTorManager.getInstance().getAttachViewController().isFloatShow());
        huo.closeWeb();
        assertFalse(ZenroTorManager.getInstance().getFloatWebView().isAttached());

        // initPlatform runs first, then both the JSON form and the no-argument form of bindWeChat.
        huo.initPlatform();
        huo.bindWeChat("{\"code\":\"REG-1\"}");
        huo.bindWeChat();
        // no WeChat login in the start-up's list: nothing asks the host
        assertEquals(null, heard("三方登录"));
    }

    @Test
    public void brokenRealNameResultIsToldAndTheGameStillPlays() throws Exception {
        JSCommonApi huo = userCentre();
        // Text that is not JSON produces the "Authentication failed" toast, and the float page
        // ends up detached.
        huo.authIdentify("not json");
        assertEquals("Authentication failed", ShadowToast.getTextOfLatestToast());
        assertFalse(ZenroTorManager.getInstance().getFloatWebView().isAttached());
    }

    @Test
    public void pageScreenClosesItselfOnLogout() throws Exception {
        Intent intent = new Intent().putExtra("url", server.baseUrl() + "float/home/index");
        // FloatMenuWebActivity reads its page URL from the "url" extra. completeAuth from its
        // bridge finishes the screen.
        FloatMenuWebActivity page = Robolectric.buildActivity(FloatMenuWebActivity.class, intent).setup().get();
        JSCommonApi huo = (JSCommonApi) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("huo");
        huo.completeAuth();
        assertTrue(page.isFinishing());

        // A second screen is built for logout, and the sleep keeps the call past the one-second
        // gap. logout finishes the screen, and the host then hears exit success with type 1.
        page = Robolectric.buildActivity(FloatMenuWebActivity.class, intent).setup().get();
        Thread.sleep(1100);
        huo = (JSCommonApi) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("huo");
        huo.logout();
        assertTrue(page.isFinishing());
        await(() -> heard("退出成功 1") != null);
    }
}
