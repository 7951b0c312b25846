/*
 * Checks the H5 shell's QyAndroid bridge against QyServer: each page call must end in a
 * window.*Result(...) script evaluated in the game web view, and its JSON argument carries
 * isSuccess, msg or uid. setUp opens the shell on /h5game, agrees to privacy and logs in as
 * h5player, so every test starts with user 10001. tearDown dismisses dialogs and stops polling and
 * the server. result and answer read only the newest evaluated script, so each check must come
 * right after the call it belongs to, with no other script evaluated in between.
 */
package cn.tellevel.qysdk.h5;

import static cn.tellevel.qysdk.QyTestSupport.await;
import static cn.tellevel.qysdk.QyTestSupport.idle;
import static cn.tellevel.qysdk.QyTestSupport.page;
import static cn.tellevel.qysdk.QyTestSupport.startServer;
import static cn.tellevel.qysdk.QyTestSupport.stop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.utils.LwCommonUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.QyServer;

/**
 * The H5 game shell: the page's QyAndroid calls and the window.*Result scripts that come back,
 * against the stand-in QY server; the SDK's own pages are played through ws_android.
 */
@RunWith(RobolectricTestRunner.class)
public class QyH5GameActivityTest {
    private QyServer server;
    private QyH5GameActivity activity;
    private WebView game;
    private QyJavascriptBridge page;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // Drops any user left in the config singleton by an earlier test, so the login below
        // starts fresh.
        QuYouSdkConfig.getInstance().setUserBean(null);
        Intent start = new Intent(Intent.ACTION_VIEW, Uri.parse(server.baseUrl() + "/h5game"));
        activity = Robolectric.buildActivity(QyH5GameActivity.class, start).setup().get();
        game = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        page = (QyJavascriptBridge) shadowOf(game).getJavascriptInterface("QyAndroid");
        // The shell must load exactly the URL given as the intent's data.
        assertEquals(server.baseUrl() + "/h5game", shadowOf(game).getLastLoadedUrl());
        page.init();
        idle();
        page(server, "privacyAgree", null);
        // The init result arrives after a network answer, so this polls instead of idling once.
        await(() -> result().startsWith("window.initResult("));
        assertEquals(1, answer().getInt("isSuccess"));
        // page posts the form, calls the bridge and idles, so loginResult is checked right away
        // without an await.
        page(server, "login", "account=h5player");
        assertTrue(result().startsWith("window.loginResult("));
        assertEquals("10001", answer().getString("uid"));
    }

    @After
    public void tearDown() {
        stop(server);
    }

    @Test
    public void roleAndPayFromPage() throws Exception {
        page.updateGameRole("{\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"h5r1\",\"roleName\":\"Hero\",\"level\":\"3\"}");
        await(() -> result().startsWith("window.updateGameRoleResult("));
        assertEquals(1, answer().getInt("isSuccess"));
        // The role request must carry vipLevel=0 even though the page's JSON has no VIP field.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST /role") && r.contains("vipLevel=0")));
        page.pay("{\"orderId\":\"h5o1\",\"amount\":\"6\",\"productName\":\"60 gems\",\"roleId\":\"h5r1\",\"serverId\":\"1\"}");
        idle();
        // The pay page's empty form lets the server answer, and it answers unpaid, so payResult
        // has isSuccess 0.
        page(server, "pay", "");
        assertTrue(result().startsWith("window.payResult("));
        assertEquals(0, answer().getInt("isSuccess"));
    }

    @Test
    public void invalidJsonFromPageFailsPay() throws Exception {
        // Broken JSON fails before any pay page opens, and msg starts with "pay failed".
        page.pay("{amount:");
        idle();
        assertTrue(result().startsWith("window.payResult("));
        assertEquals(0, answer().getInt("isSuccess"));
        assertTrue(answer().getString("msg").startsWith("pay failed"));
    }

    @Test
    public void logoutThenExitFromPage() throws Exception {
        page.logOut();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> result().startsWith("window.logOutResult("));
        assertEquals(1, answer().getInt("isSuccess"));
        page.exit();
        idle();
        // Exit also asks first; confirming it evaluates ExitResult and finishes the shell.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(result().startsWith("window.ExitResult("));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitFromRecreatedActivityFinishesIt() throws Exception {
        // A second shell on the same SDK must get its own ExitResult and finish itself.
        Intent start = new Intent(Intent.ACTION_VIEW, Uri.parse(server.baseUrl() + "/h5game"));
        QyH5GameActivity again = Robolectric.buildActivity(QyH5GameActivity.class, start).setup().get();
        WebView game2 = (WebView) ((ViewGroup) again.findViewById(android.R.id.content)).getChildAt(0);
        ((QyJavascriptBridge) shadowOf(game2).getJavascriptInterface("QyAndroid")).exit();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(String.valueOf(shadowOf(game2).getLastEvaluatedJavascript()).startsWith("window.ExitResult("));
        assertTrue(again.isFinishing());
    }

    @Test
    public void pageDataCalls() {
        assertTrue(page.saveData("h5", "level", "7"));
        assertEquals("7", page.getData("h5", "level", ""));
        assertTrue(page.removeData("h5", "level"));
        assertEquals("-", page.getData("h5", "level", "-"));
        page.saveData("h5", "a", "1");
        assertTrue(page.clearData("h5"));
        assertEquals("-", page.getData("h5", "a", "-"));

        // A value written to the "data" store outside the page is not returned by getData and is
        // not removed by clearData, so that store is out of the page's reach.
        LwCommonUtils.putString("data", "password", "secret");
        assertEquals("-", page.getData("data", "password", "-"));
        page.clearData("data");
        assertEquals("secret", LwCommonUtils.getString("data", "password", "-"));
    }

    /**
     * Gives "" instead of null, so startsWith checks inside await fail instead of throwing.
     */
    private String result() {
        String js = shadowOf(game).getLastEvaluatedJavascript();
        return js == null ? "" : js;
    }

    /**
     * Parses the text between the first '(' and the last ')' of the newest script as JSON, e.g.
     * window.payResult({"isSuccess":0}) gives {"isSuccess":0}.
     */
    private JSONObject answer() throws Exception {
        String js = result();
        return new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
    }
}
