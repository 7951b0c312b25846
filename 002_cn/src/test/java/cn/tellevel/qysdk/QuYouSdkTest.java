/*
 * Robolectric tests that call QuYouSdk as a game would: init, login, logout, switch account, role
 * upload, pay, exit, polling, web cache, crash logs, the JavaScript bridge and lifecycle. They run
 * against a local QyServer whose flags (isNotice, offerUpdate, isStrong, paid, isPopup) shape its
 * answers. listen turns each SDK callback into a short string in events. Most assertions compare
 * the last event, the server's request log or the URL the latest dialog's WebView loaded. initSdk
 * and login bring the SDK into the state a test starts from.
 */
package cn.tellevel.qysdk;

import static cn.tellevel.qysdk.QyTestSupport.await;
import static cn.tellevel.qysdk.QyTestSupport.find;
import static cn.tellevel.qysdk.QyTestSupport.idle;
import static cn.tellevel.qysdk.QyTestSupport.listen;
import static cn.tellevel.qysdk.QyTestSupport.order;
import static cn.tellevel.qysdk.QyTestSupport.page;
import static cn.tellevel.qysdk.QyTestSupport.role;
import static cn.tellevel.qysdk.QyTestSupport.startServer;
import static cn.tellevel.qysdk.QyTestSupport.stop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import cn.tellevel.qysdk.bean.UserBean;
import cn.tellevel.qysdk.dialogs.BaseDialog;
import cn.tellevel.qysdk.dialogs.KefuDialog;
import cn.tellevel.qysdk.dialogs.PrivacyDialog;
import cn.tellevel.qysdk.dialogs.bridge.AndroidJavascriptBridge;
import cn.tellevel.qysdk.http.HttpRespListener;
import cn.tellevel.qysdk.http.HttpUtils;
import cn.tellevel.qysdk.storage.QyStorage;
import cn.tellevel.qysdk.utils.CrashLogger;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.server.QyServer;

/**
 * The QY SDK's jobs as a game calls them, against the stand-in QY server. The server's pages are
 * played by {@link QyTestSupport#page}: it posts the page's form as the page's script does and calls the
 * ws_android method the answer names.
 */
@RunWith(RobolectricTestRunner.class)
public class QuYouSdkTest {
    private QyServer server;
    private Activity activity;
    /**
     * A copy-on-write list lets the test thread read the events while SDK callbacks append to
     * them.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // QuYouSdkConfig outlives each test, so the previous test's user is cleared before
        // anything runs.
        QuYouSdkConfig.getInstance().setUserBean(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        listen(events);
    }

    @After
    public void tearDown() {
        stop(server);
    }

    @Test
    public void initShowsPrivacyThenInitsAfterConsent() throws Exception {
        QuYouSdk.getInstance().init(activity);
        idle();
        // Before consent, only the privacy page is loaded, and its URL carries gid=1001 and a cid.
        assertTrue(lastUrl().startsWith(server.baseUrl() + "/privacy?gid=1001&cid="));
        page(server, "privacyAgree", null);
        await(() -> events.contains("init"));
        // After consent, the first request the server saw must carry pid=1. The login and role
        // URLs checked next come from what the init answer configured.
        assertTrue(server.requests.get(0).contains("pid=1"));
        assertTrue(QuYouSdkConfig.getInstance().getLoginUrl().startsWith(server.baseUrl() + "/login?"));
        assertEquals(server.baseUrl() + "/role", QuYouSdkConfig.getInstance().getRoleUrl());
    }

    @Test
    public void initFailsWhenServerUnreachable() throws Exception {
        QuYouSdk.getInstance().init(activity);
        idle();
        // The server is stopped after the privacy page is shown but before consent, so the init
        // request itself fails. The listener then reports the exception's simple class name.
        server.stop();
        page(server, "privacyAgree", null);
        await(() -> !events.isEmpty());
        assertEquals("init failed: IOException", events.get(0));
    }

    @Test
    public void httpGetSendsItsParametersAndAFailedPostAnswersOnTheMainThread() throws Exception {
        // GET sends its map as query parameters, which the server logs as GET /ws_get {pid=1}.
        HttpUtils.getInstance().get(server.baseUrl() + "/ws_get", Collections.singletonMap("pid", "1"));
        await(() -> server.requests.contains("GET /ws_get {pid=1}"));
        server.stop();
        // The one-element array lets the anonymous listener hand its thread back to the test.
        Thread[] failedOn = new Thread[1];
        HttpUtils.getInstance().post(server.baseUrl() + "/role", new HashMap<>(), new HttpRespListener() {
            public boolean onSuccess(String result) { return false; }
            public void onFail(String e) { failedOn[0] = Thread.currentThread(); }
        });
        await(() -> failedOn[0] != null);
        // A failed POST must report on the main looper's thread, not on the thread that made the
        // request.
        assertEquals(Looper.getMainLooper().getThread(), failedOn[0]);
    }

    @Test
    public void noticeAndUpdatePages() throws Exception {
        server.isNotice = 1;
        server.offerUpdate = true;
        // With a notice and an update both offered, init shows the notice page and then the update
        // page.
        initSdk();
        assertEquals(List.of("/notice", "/update"), shownPages());
        // With isStrong set, only the update page is shown.
        server.isStrong = 1;
        // The recorded dialogs are reset and a fresh activity is built, so shownPages sees only
        // the second init's dialogs.
        ShadowDialog.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        initSdk();
        assertEquals(List.of("/update"), shownPages());
        // Playing the update page with a download URL must start an activity whose data is that
        // URL.
        page(server, "update", null, server.baseUrl() + "/game.apk");
        assertEquals(server.baseUrl() + "/game.apk", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void loginThroughLoginPage() throws Exception {
        initSdk();
        QuYouSdk.getInstance().login(activity);
        idle();
        assertTrue(lastUrl().startsWith(server.baseUrl() + "/login?"));
        page(server, "login", "account=alice&password=pw");
        assertEquals("login 10001", last());
        UserBean user = QuYouSdkConfig.getInstance().getUserBean();
        // Tokens from the server start with U. The logged-in user must also be stored in QyStorage
        // with the same id.
        assertTrue(user.getToken().startsWith("U"));
        assertEquals(user.getuID(), QyStorage.restoreUserBean().getuID());
    }

    @Test
    public void loginFailAndCancel() throws Exception {
        initSdk();
        QuYouSdk.getInstance().login(activity);
        idle();
        // An empty account is rejected, and the listener receives the failure text as its reason.
        page(server, "login", "account=");
        assertEquals("login failed: 登录失败!", last());
        QuYouSdk.getInstance().login(activity);
        idle();
        // Cancelling the login page reports a cancel and leaves no user set.
        page(server, "loginCancel", null);
        assertEquals("login cancel", last());
        assertEquals(null, QuYouSdkConfig.getInstance().getUserBean());
    }

    @Test
    public void logoutRefreshesSessionAndReopensLogin() throws Exception {
        login("bob");
        String session = QuYouSdkConfig.getInstance().getSessionToken();
        QuYouSdk.getInstance().logout(activity);
        idle();
        // Logout first asks for confirmation; only the positive button goes ahead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> events.contains("logout"));
        // Logout must refresh the session with status=1, replace the session token, clear the user
        // and open the login page again.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST /refresh {status=1}")));
        assertNotEquals(session, QuYouSdkConfig.getInstance().getSessionToken());
        assertEquals(null, QuYouSdkConfig.getInstance().getUserBean());
        assertTrue(lastUrl().startsWith(server.baseUrl() + "/login?"));
    }

    @Test
    public void switchAccountFromMenu() throws Exception {
        login("carol");
        QuYouSdkConfig.getInstance().getLwFloatMenu().showMenu();
        idle();
        assertTrue(lastUrl().startsWith(server.baseUrl() + "/menu?"));
        // The menu page's switch answer carries a new login URL. The SDK must keep that URL,
        // refresh the session with status=2 and report switch with the user id.
        page(server, "switchAccount", null, server.baseUrl() + "/login?sub=2");
        await(() -> last().startsWith("switch"));
        assertEquals("switch 10001", last());
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST /refresh {status=2}")));
        assertEquals(server.baseUrl() + "/login?sub=2", QuYouSdkConfig.getInstance().getLoginUrl());
    }

    @Test
    public void roleThenPayUnpaidThenPaid() throws Exception {
        login("dave");
        QuYouSdk.getInstance().setGameRole(activity, role("r1"));
        // setGameRole finishes asynchronously, and the role event marks that the upload succeeded.
        await(() -> last().equals("role"));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST /role") && r.contains("gameRoleID=r1")));
        QuYouSdk.getInstance().pay(activity, order("o1"), role("r1"));
        idle();
        assertTrue(lastUrl().startsWith(server.baseUrl() + "/pay?"));
        page(server, "pay", "");
        // With paid off, the pay page's answer is reported as a failure whose message is the JSON
        // with pullState and the game order id.
        assertEquals("pay failed : {\"pullState\":true,\"gameOrderId\":\"o1\"}", last());
        // Setting paid makes the same empty form succeed for the next order.
        server.paid = true;
        QuYouSdk.getInstance().pay(activity, order("o2"), role("r1"));
        idle();
        page(server, "pay", "");
        assertEquals("paid o2", last());
    }

    @Test
    public void payUploadsMissingRoleAndRejectsOtherRole() throws Exception {
        login("erin");
        // A role that was not uploaded yet is uploaded first, shown by the role event, and only
        // then does the pay page open. Cancelling the page passes the JSON as its answer.
        QuYouSdk.getInstance().pay(activity, order("o3"), role("r7"));
        await(() -> events.contains("role"));
        idle();
        assertTrue(lastUrl().startsWith(server.baseUrl() + "/pay?"));
        page(server, "payCancel", null, "{\"pullState\":false,\"gameOrderId\":\"o3\"}");
        // An order for a role id other than the one uploaded fails with a role mismatch and opens
        // no pay page.
        QuYouSdk.getInstance().pay(activity, order("o4"), role("r8"));
        idle();
        assertEquals("pay failed o4: 角色ID不匹配", last());
    }

    @Test
    public void payBeforeLoginFailsPay() throws Exception {
        initSdk();
        QuYouSdk.getInstance().pay(activity, order("o5"), role("r9"));
        idle();
        // Before login, the automatic role upload cannot succeed, so pay fails for that reason.
        assertEquals("pay failed o5: 未调用角色上报接口，自动补上报失败", last());
    }

    @Test
    public void exitAfterConfirm() throws Exception {
        login("fay");
        QuYouSdk.getInstance().exit(activity);
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming exit must also clear the logged-in user.
        assertEquals("exit", last());
        assertEquals(null, QuYouSdkConfig.getInstance().getUserBean());
    }

    @Test
    public void heartbeatWhileLoggedInAnd500RefreshesSession() throws Exception {
        login("gus");
        await(() -> server.requests.stream().anyMatch(r -> r.startsWith("POST /heartbeat")));
        String session = QuYouSdkConfig.getInstance().getSessionToken();
        // After the server drops its users, polling is restarted so that a heartbeat goes out at
        // once. The failure must lead to a refresh with status=0 that replaces the session token.
        server.dropUsers();
        QuYouSdk.getInstance().stopPolling();
        QuYouSdk.getInstance().startPolling();
        await(() -> !session.equals(QuYouSdkConfig.getInstance().getSessionToken()));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST /refresh {status=0}")));
    }

    @Test
    public void expiredSessionRefreshesThenRequiresRelogin() throws Exception {
        login("hal");
        // Polling is stopped so that the role upload is the request that meets the expired
        // session. After the refresh with status=0, the SDK logs the user out and never reports
        // the role.
        QuYouSdk.getInstance().stopPolling();
        server.expireSessions();
        QuYouSdk.getInstance().setGameRole(activity, role("r2"));
        await(() -> events.contains("logout"));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST /refresh {status=0}")));
        assertEquals(null, QuYouSdkConfig.getInstance().getUserBean());
        assertFalse(events.contains("role"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the starts draw natively, where the decode needs java.io opened
    public void kefuPopupAfterFirstRoleUpload() throws Exception {
        server.isPopup = 1;
        login("ian");
        QuYouSdk.getInstance().setGameRole(activity, role("r3"));
        // With isPopup set, the first role upload opens a KefuDialog. Its image arrives later, so
        // the test waits until some ImageView holds a BitmapDrawable.
        await(() -> ShadowDialog.getLatestDialog() instanceof KefuDialog);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Predicate<View> showsImage = v -> v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable;
        await(() -> find(root, showsImage) != null);
        Bitmap image = ((BitmapDrawable) ((ImageView) find(root, showsImage)).getDrawable()).getBitmap();
        // The top-left pixel of the decoded bitmap must equal this exact ARGB value.
        assertEquals(0xFF07C160, image.getPixel(0, 0));
    }

    @Test
    public void webCacheInvalidatedOnNextPage() throws Exception {
        initSdk();
        // invalidateWebCache only sets the flag. The next dialog WebView applies the cache policy,
        // which clears the cache, resets the flag and stores the timestamp.
        QuYouSdk.getInstance().invalidateWebCache();
        assertTrue(QyStorage.isWebCacheForceInvalidate());
        QuYouSdk.getInstance().login(activity);
        idle();
        assertFalse(QyStorage.isWebCacheForceInvalidate());
        assertTrue(QyStorage.getWebCacheLastInvalidatedAt() > 0);
    }

    @Test
    public void crashLogUploadedGzipped() throws Exception {
        initSdk();
        // Saving a custom exception log triggers an upload, and the server keeps the decoded body
        // in crashLogs.
        CrashLogger.getInstance(activity.getApplicationContext()).saveCustomExceptionLog("boom at level 3", "net/timeout");
        await(() -> !server.crashLogs.isEmpty());
        assertTrue(server.crashLogs.get(0).contains("boom at level 3"));
    }

    @Test
    public void dialogJsHelpers() throws Exception {
        initSdk();
        QuYouSdk.getInstance().login(activity);
        idle();
        // The bridge is read from the shadow WebView under the name ws_android, the name the pages
        // call.
        AndroidJavascriptBridge bridge = (AndroidJavascriptBridge) shadowOf(latestDialog().getDialogWebView()).getJavascriptInterface("ws_android");
        // saveData, getData and removeData work on a named store and key. After removal, getData
        // returns the caller's default.
        assertTrue(bridge.saveData("game", "k", "v"));
        assertEquals("v", bridge.getData("game", "k", ""));
        assertTrue(bridge.removeData("game", "k"));
        assertEquals("-", bridge.getData("game", "k", "-"));
        assertTrue(bridge.isLandScape());
        // The width reported by getWindow must equal the dialog's own width.
        assertEquals(new JSONObject(bridge.getWindow()).getInt("width"), latestDialog().getDialogWidth());
        bridge.copy("QQ123");
        // The clipboard is read only after the main looper is idled.
        idle();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("QQ123", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void lifecycleRestoresUserAndStartsPolling() throws Exception {
        initSdk();
        QuYouSdk.getInstance().onCreate(activity, false);
        View decor = activity.getWindow().getDecorView();
        // onCreate must set the fullscreen flag on the decor view's system UI visibility.
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        UserBean saved = new UserBean();
        saved.setuID("42");
        saved.setToken("U-saved");
        // A user saved in storage before onResume must be restored into the config, and polling
        // must then send heartbeats with its token.
        QyStorage.saveUserBean(saved);
        QuYouSdk.getInstance().onResume(activity);
        assertEquals("42", QuYouSdkConfig.getInstance().getUserBean().getuID());
        await(() -> server.requests.stream().anyMatch(r -> r.startsWith("POST /heartbeat") && r.contains("token=U-saved")));
        QuYouSdk.getInstance().onPause(activity);
    }

    // --- the page side -------------------------------------------------------------------------

    private void initSdk() throws Exception {
        // Events are cleared so that the await below sees only this init's callback.
        events.clear();
        QuYouSdk.getInstance().init(activity);
        idle();
        // The privacy dialog does not appear on every init, so it is agreed to only when it is the
        // latest dialog.
        if (ShadowDialog.getLatestDialog() instanceof PrivacyDialog) {
            page(server, "privacyAgree", null);
        }
        await(() -> events.contains("init"));
    }

    private void login(String account) throws Exception {
        initSdk();
        QuYouSdk.getInstance().login(activity);
        idle();
        page(server, "login", "account=" + account);
        // Account ids from the server begin with 1, as in login 10001.
        assertTrue(last().startsWith("login 1"));
    }

    private String last() {
        // Returns an empty string rather than failing when no callback has arrived yet, so await
        // predicates can call it safely from the start.
        return events.isEmpty() ? "" : events.get(events.size() - 1);
    }

    private String lastUrl() {
        return shadowOf(latestDialog().getDialogWebView()).getLastLoadedUrl();
    }

    /**
     * Lists the URL path of every shown BaseDialog that has a WebView, leaving out the privacy
     * dialog.
     */
    private List<String> shownPages() {
        List<String> pages = new java.util.ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof BaseDialog && !(d instanceof PrivacyDialog) && ((BaseDialog) d).getDialogWebView() != null) {
                String url = shadowOf(((BaseDialog) d).getDialogWebView()).getLastLoadedUrl();
                pages.add(android.net.Uri.parse(url).getPath());
            }
        }
        return pages;
    }

    private BaseDialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The cast fails when the latest dialog is not a BaseDialog.
        return (BaseDialog) d;
    }
}
