/*
 * Robolectric tests for the notice screens. Each test starts from a new test server via
 * SdkTestHost.prepare, tells the server what to hand out, then either drives the SDK or builds a
 * screen directly. It then checks which URL a web view loaded, which screen started next, or what
 * was stored in preferences. The start-up notice and the login bulletin are both read off the
 * float web view reached through the ZenroTorManager singleton. The consent test ends by catching
 * the exit that refusing triggers.
 */
package com.zenrotor.sdkcore;

import static com.zenrotor.sdkcore.SdkTestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenrotor.sdkcore.ui.activity.AnnouncementWebActivity;
import com.zenrotor.sdkcore.ui.activity.DialogActivity;
import com.zenrotor.sdkcore.ui.activity.FloatMenuWebActivity;
import com.zenrotor.sdkcore.ui.activity.ShowMsgActivity;
import com.zenrotor.sdkcore.ui.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ExitGuard;
import standin.server.SdkServer;

/** The notice pages: the start-up notice and the bulletin after login, and the notice screens. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    /**
     * Replaced before every test by prepare; its public fields decide what the server answers, so
     * tests set them before the SDK asks.
     */
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkTestHost.prepare();
        // FloatMenuTest.freshViews also runs before each test, since the float page checked below
        // is reached through the ZenroTorManager singleton rather than through anything this test
        // builds.
        FloatMenuTest.freshViews();
    }

    @Test
    public void startupNoticeAndBulletinAfterLoginOpenOverTheGame() throws Exception {
        // Both URLs are set before initedHost, so the notice is there when init asks for it; the
        // bulletin is only expected after the login below.
        server.noticeUrl = server.baseUrl() + "notice/1";
        server.bulletinUrl = server.baseUrl() + "bulletin/7";
        initedHost();
        assertEquals(server.noticeUrl, shadowOf(FloatMenuTest.floatPage()).getLastLoadedUrl());
        // The notice is hidden before logging in; the bulletin is then checked as the float page's
        // newest loaded URL.
        ZenroTorManager.getInstance().getFloatWebView().hide();

        FloatMenuTest.loggedIn(server, "player01");
        assertEquals(server.bulletinUrl, shadowOf(FloatMenuTest.floatPage()).getLastLoadedUrl());
        // The bulletin page must also carry the "huo" JavaScript interface, as the announcement
        // screen below does.
        assertNotNull(shadowOf(FloatMenuTest.floatPage()).getJavascriptInterface("huo"));
    }

    @Test
    public void noBulletinWhenTheServerHasNone() throws Exception {
        // No bulletinUrl is set here, so after login the float web view must stay detached.
        FloatMenuTest.loggedIn(server, "player01");
        assertFalse(ZenroTorManager.getInstance().getFloatWebView().isAttached());
    }

    @Test
    public void announcementPageShowsItsUrlAndMayKeepTheBackKey() {
        // forbid_back_close true is the case under test: the back key must leave the page open
        // instead of finishing it.
        Intent intent = new Intent().putExtra("url", server.baseUrl() + "bulletin/7").putExtra("forbid_back_close", true);
        AnnouncementWebActivity page = Robolectric.buildActivity(AnnouncementWebActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals(server.baseUrl() + "bulletin/7", shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getJavascriptInterface("huo"));
        page.onBackPressed();
        assertFalse(page.isFinishing());
    }

    @Test
    public void showMsgConfirmOpensItsPageAndCancelOnlyCloses() throws Exception {
        initedHost();
        Intent intent = new Intent().putExtra("url", server.baseUrl() + "wap/identify/index");
        ShowMsgActivity ask = Robolectric.buildActivity(ShowMsgActivity.class, intent).setup().get();
        click(ask.getWindow().getDecorView(), R.id.huo_sdk_btn_cancel);
        assertTrue(ask.isFinishing());
        // Cancel only closes the prompt: no FloatMenuWebActivity may follow it.
        assertNull(startNext(FloatMenuWebActivity.class));

        ask = Robolectric.buildActivity(ShowMsgActivity.class, intent).setup().get();
        click(ask.getWindow().getDecorView(), R.id.huo_sdk_btn_confirm);
        assertTrue(ask.isFinishing());
        FloatMenuWebActivity page = startNext(FloatMenuWebActivity.class);
        // Confirm passes the prompt's own url extra on to the page it opens.
        assertEquals(server.baseUrl() + "wap/identify/index", page.getIntent().getStringExtra("url"));
    }

    @Test
    public void consentDialogLinksAgreeAndRefuse() throws Exception {
        initedHost();
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class).setup().get();
        TextView text = dialog.findViewById(R.id.tv_diaglog_1);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        // The consent text holds six links; index 1 is the privacy guide, checked by cutting that
        // span's text out of the Spanned.
        assertEquals(6, links.length);
        String privacy = text.getText().subSequence(((Spanned) text.getText()).getSpanStart(links[1]), ((Spanned) text.getText()).getSpanEnd(links[1])).toString();
        assertEquals("《星辰阁游戏隐私保护指引》", privacy);
        links[1].onClick(text);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        // The link opens a WebViewActivity at the server's v9/user/userprivacy path.
        assertEquals(server.baseUrl() + "v9/user/userprivacy", opened.getStringExtra("url"));

        click(dialog.getWindow().getDecorView(), R.id.tv_diaglog_agree);
        assertTrue(dialog.isFinishing());
        // Agreeing finishes the dialog and writes granted=true to the "granted" preferences.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("granted", 0).getBoolean("granted", false));

        DialogActivity again = Robolectric.buildActivity(DialogActivity.class).setup().get();
        // ExitGuard turns the exit into an ExitGuard.Exited carrying the status; if the click
        // returns instead, the AssertionError fails the test, and off() in finally restores normal
        // exits either way.
        ExitGuard.on();
        try {
            again.findViewById(R.id.tv_diaglog_cancel).performClick();
            throw new AssertionError("no exit");
        } catch (ExitGuard.Exited exited) {
            assertEquals(0, exited.status);
        } finally {
            ExitGuard.off();
        }
        // The default of true means this passes only if refusing stored false, not merely if the
        // flag is absent.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("granted", 0).getBoolean("granted", true));
    }
}
