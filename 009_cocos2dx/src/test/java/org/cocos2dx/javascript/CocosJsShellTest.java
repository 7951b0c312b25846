/*
 * Drives AppActivity and the SDKWrapper singleton under Robolectric and checks what reaches three
 * places. These are the game's listeners (collected in answers and inits), the funnel reports
 * DataReport posts to a local ReportServer, and the calls recorded by HuoUnionHelper and
 * TalkingDataGA. Each test starts from a freshly built activity and a fresh initSDK, after
 * clearing the recorded lists and TdWrapper's static account, since those outlive a test. Channel
 * dialogs are driven through JsTestSupport, and each step that posts to the main looper is
 * followed by idle() so its work has run before the checks.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.JsTestSupport.clickDialog;
import static org.cocos2dx.javascript.JsTestSupport.findEdit;
import static org.cocos2dx.javascript.JsTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.content.Intent;

import com.tendcloud.tenddata.TalkingDataGA;
import com.zenrotor.huounion.sdk.HuoUnionHelper;
import com.zenrotor.huounion.sdk.pay.HuoUnionPay;

import org.cocos2dx.javascript.libs.data.DataReport;
import org.cocos2dx.javascript.service.Resp;
import org.cocos2dx.javascript.service.login.LoginReq;
import org.cocos2dx.javascript.service.pay.PayReq;
import org.cocos2dx.javascript.service.roleInfo.RoleInfo;
import org.cocos2dx.javascript.warp.TdWrapper;
import org.cocos2dx.javascript.warp.TianShengSdkWrapper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import standin.ExitGuard;
import standin.server.ReportServer;

/** The JS shell's jobs: AppActivity, SDKWrapper and the three plug-ins over the stand-in SDKs. */
@RunWith(RobolectricTestRunner.class)
public class CocosJsShellTest {
    /**
     * Every Resp the tests' listeners receive, in arrival order.
     */
    private final List<Resp> answers = new ArrayList<>();
    /**
     * Each init result handed to initSDK's listener.
     */
    private final List<Boolean> inits = new ArrayList<>();
    /**
     * Receives DataReport's posts; next(timeout) gives the next form as a map, or null when none
     * arrives in time.
     */
    private ReportServer server;
    private AppActivity activity;
    private SDKWrapper sdk;

    @Before
    public void start() throws Exception {
        server = new ReportServer();
        // DataReport swaps the report URL's scheme, host and port for this server's URL.
        DataReport.host = server.url();
        // These lists are static or singleton state, so entries left by an earlier test would
        // shift the indexes checked below.
        TalkingDataGA.sent.clear();
        HuoUnionHelper.getInstance().calls.clear();
        // TdWrapper keeps the last account in a private static field; clearing it by reflection
        // makes each test start with no account, which
        // tdCallsWithoutAccountOrWithBadJsonAreDropped relies on.
        java.lang.reflect.Field account = TdWrapper.class.getDeclaredField("account");
        account.setAccessible(true);
        account.set(null, null);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        sdk = SDKWrapper.getInstance();
        // Together with the activity build, this records the channel's first call and
        // TalkingData's init line, which later checks skip at index 0.
        sdk.initSDK(inits::add);
        // Runs the main-looper tasks so init has answered before any test body starts.
        idle();
    }

    @After
    public void stop() {
        // The flag is static and would otherwise carry a paid state into the next test.
        HuoUnionPay.paid = false;
        // Cleared so DataReport uses each URL as given again.
        DataReport.host = null;
        server.close();
    }

    /**
     * The two init reports come from separate threads, so their order is not fixed; they are
     * compared as the set of stages "0" and "1".
     */
    @Test
    public void initAnswersTheGameAndReportsStartAndSuccess() throws Exception {
        assertEquals(Arrays.asList(true), inits);
        assertEquals(new HashSet<>(Arrays.asList("0", "1")),
                new HashSet<>(Arrays.asList(server.next(5000).get("stage"), server.next(5000).get("stage"))));
    }

    /**
     * The test expects userId "huo_" plus the name, a token of "token_" plus the hex of the name's
     * hashCode, and a report with stage "2" and channelId "1001".
     */
    @Test
    public void loginAnswersTheChannelUserAndReportsIt() throws Exception {
        // Consumes the two init reports so the next one read is the login's.
        skipInitReports();
        login("alice");
        Resp resp = answers.get(0);
        assertEquals(0, resp.getStatus());
        assertEquals("huo_alice", resp.getData().getString("userId"));
        assertEquals("token_" + Integer.toHexString("alice".hashCode()), resp.getData().getString("token"));
        assertEquals("YOUR_SDK_APP_ID", resp.getData().getString("appId"));
        Map<String, String> report = server.next(5000);
        assertEquals("2", report.get("stage"));
        assertEquals("1001", report.get("channelId"));
    }

    /**
     * A cancel and an empty account each answer the game, the empty one with status 1 and code -2.
     * Neither sends a report, which the 300 wait returning null confirms.
     */
    @Test
    public void loginCancelledOrRefusedAnswersStatus1WithoutReport() throws Exception {
        skipInitReports();
        login(null);
        login("");
        assertEquals(2, answers.size());
        assertEquals("取消登录", answers.get(0).getMsg());
        assertEquals(1, answers.get(1).getStatus());
        assertEquals(-2, answers.get(1).getData().getInt("code"));
        assertNull(server.next(300));
    }

    @Test
    public void loginBeforeASuccessfulInitAnswersStatus4() {
        // This wrapper is made by the test, not by SDKWrapper; the test expects its login to
        // answer status 4.
        TianShengSdkWrapper wrapper = new TianShengSdkWrapper();
        wrapper.init(activity);
        idle();
        wrapper.login(new LoginReq(), answers::add);
        assertEquals(4, answers.get(0).getStatus());
    }

    @Test
    public void logoutAnswersTheListenerItCameWith() {
        login("bob");
        // Cleared after the login so only the logout's answer is counted; exactly one must arrive.
        answers.clear();
        sdk.logout(answers::add);
        idle();
        assertEquals(1, answers.size());
        assertEquals(0, answers.get(0).getStatus());
    }

    /**
     * With HuoUnionPay.paid false, order o1 answers status 1 and its message names the order. Once
     * paid is true, o2 answers 0 and the last channel call shows the text price "6" as
     * productPrice=6.0.
     */
    @Test
    public void payAnswersUnpaidAsFailureAndPaidAsSuccess() throws Exception {
        login("carol");
        answers.clear();
        sdk.pay(new PayReq("o1", "6", "p1", "Gems", "60 gems", "x"), answers::add);
        idle();
        HuoUnionPay.paid = true;
        sdk.pay(new PayReq("o2", "6", "p1", "Gems", "60 gems", "x"), answers::add);
        idle();
        assertEquals(1, answers.get(0).getStatus());
        assertTrue(answers.get(0).getData().getString("msg").contains("o1"));
        assertEquals(0, answers.get(1).getStatus());
        assertTrue(last().contains("cpOrderId=o2, productPrice=6.0"));
    }

    /**
     * Index 0 holds a call recorded during setup, so the first commit sits at index 1. The test
     * expects event type "0" to reach the channel as event=2 and "2" as event=3.
     */
    @Test
    public void roleCommitMapsTheEventType() {
        sdk.commitRoleInfo(new RoleInfo("r1", "Hero", "5", "s1", "S1", "2", "0"));
        sdk.commitRoleInfo(new RoleInfo("r1", "Hero", "6", "s1", "S1", "2", "2"));
        assertTrue(HuoUnionHelper.getInstance().calls.get(1).contains("event=2, serverId=s1"));
        assertTrue(last().contains("event=3,") && last().contains("roleLevel=6, roleVip=2"));
    }

    /**
     * The first back press is refused with the negative button and must not finish the activity.
     * The second is accepted, and with ExitGuard on the exit surfaces as ExitGuard.Exited with
     * status 1. fail() marks the path where no exit happened.
     */
    @Test
    public void backKeyExitsThroughTheDefaultExitScreen() {
        activity.onBackPressed();
        idle();
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        idle();
        ExitGuard.on();
        try {
            clickDialog(AlertDialog.BUTTON_POSITIVE);
            fail("no exit");
        } catch (ExitGuard.Exited e) {
            assertEquals(1, e.status);
        } finally {
            // Turned off in finally so a failed check still leaves later tests with normal exits.
            ExitGuard.off();
        }
        // After the exit the activity must be finishing and the channel must have recorded
        // killGame.
        assertTrue(activity.isFinishing());
        assertTrue(HuoUnionHelper.getInstance().calls.contains("killGame"));
    }

    /**
     * subList(1, 5) skips the setup call; the four events must arrive in order, passing on the
     * intent's action and the request codes.
     */
    @Test
    public void activityEventsReachTheChannel() {
        activity.onRestart();
        activity.onNewIntent(new Intent("open"));
        activity.onActivityResult(7, 1, null);
        activity.onRequestPermissionsResult(9, new String[0], new int[0]);
        assertEquals(Arrays.asList("onRestart", "onNewIntent:open", "onActivityResult:7,1",
                "onRequestPermissionsResult:9"), HuoUnionHelper.getInstance().calls.subList(1, 5));
    }

    /**
     * The first line is TalkingData's init from setup. One account JSON gives one line per field,
     * and the amounts 6 and 60 come out as 6.0 and 60.0.
     */
    @Test
    public void tdHandlersReportToTalkingData() {
        sdk.tdAccount("{\"accountId\":\"a1\",\"level\":3,\"gameServer\":\"12\",\"accountName\":\"Ann\"}");
        sdk.tdAccountLevelUp("{\"level\":4}");
        sdk.tdChargeRequest("{\"orderId\":\"o1\",\"iapId\":\"gems\",\"currencyAmount\":6,\"currencyType\":\"CNY\","
                + "\"virtualCurrencyAmount\":60,\"paymentType\":\"channel\"}");
        sdk.tdChargeSuccess("{\"orderId\":\"o1\"}");
        sdk.tdUse("{\"item\":\"potion\",\"itemNumber\":2}");
        sdk.tdEvent("{\"eventId\":\"open_shop\",\"eventData\":{\"from\":\"menu\"}}");
        sdk.tdEvent("{\"eventId\":\"quit\"}");
        assertEquals(Arrays.asList("init:YOUR_TD_APP_ID,td_1001_native", "account:a1", "account:a1,level=3",
                "account:a1,gameServer=12", "account:a1,accountName=Ann", "account:a1,level=4",
                "chargeRequest:o1,gems,6.0 CNY,60.0,channel", "chargeSuccess:o1", "use:potionx2",
                "event:open_shop{from=menu}", "event:quit"), TalkingDataGA.sent.subList(0, 11));
    }

    /**
     * sent is cleared again to drop the init line. A level-up before any account, a use without
     * itemNumber and a non-object eventData are each dropped. The account with the bad level
     * "high" records only the account itself.
     */
    @Test
    public void tdCallsWithoutAccountOrWithBadJsonAreDropped() {
        TalkingDataGA.sent.clear();
        sdk.tdAccountLevelUp("{\"level\":4}");
        sdk.tdAccount("{\"accountId\":\"a1\",\"level\":\"high\"}");
        sdk.tdUse("{\"item\":\"potion\"}");
        sdk.tdEvent("{\"eventId\":\"e\",\"eventData\":\"x\"}");
        assertEquals(Arrays.asList("account:a1"), TalkingDataGA.sent);
    }

    /** A login through the channel's dialog: null cancels, else the account is typed in. */
    private void login(String account) {
        // idle lets the channel's login dialog appear before the latest dialog is read.
        sdk.login(new LoginReq(), answers::add);
        idle();
        // null means cancel through the negative button; any other text, even "", is typed into
        // the dialog's field and confirmed.
        if (account == null) {
            clickDialog(AlertDialog.BUTTON_NEGATIVE);
            return;
        }
        findEdit(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).setText(account);
        clickDialog(AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * Reads and discards the two init reports, so the next call to next() gives a later report.
     */
    private void skipInitReports() throws InterruptedException {
        server.next(5000);
        server.next(5000);
    }

    /**
     * The channel's most recent recorded call; it throws if none has been recorded.
     */
    private static String last() {
        List<String> calls = HuoUnionHelper.getInstance().calls;
        return calls.get(calls.size() - 1);
    }
}
