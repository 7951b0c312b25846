/*
 * Tests the SDK's HuoUnion channel path: once server.union is set, login, logout, switch, pay,
 * exit and lifecycle calls go through HuoUnionHelper and HuoUnionPay. setUp starts QuYouSdk on a
 * bare Activity, agrees to privacy and waits for the "init" event. tearDown resets the plug-in
 * name and HuoUnionPay.paid, so the next test starts without a plug-in and unpaid. Channel logins
 * go through an AlertDialog where an account is typed, and each outcome is read from events, where
 * the newest entry is last.
 */
package cn.tellevel.union.plugin;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.bean.OrderBean;
import cn.tellevel.qysdk.dialogs.BaseDialog;
import cn.tellevel.qysdk.dialogs.PayDialog;

import com.zenrotor.huounion.sdk.HuoUnionHelper;
import com.zenrotor.huounion.sdk.pay.HuoUnionPay;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.server.QyServer;

/**
 * The HuoUnion channel plug-in: the stand-in QY server answers init with 300 and plug-in
 * "union", so qy_plugin_union picks UnionChannelAdapter; the channel is the HuoUnion stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionChannelAdapterTest {
    private QyServer server;
    private Activity activity;
    /**
     * A CopyOnWriteArrayList, so last and contains can read it from the test thread while
     * callbacks add to it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // Set before init, because the init answer decides which plug-in the SDK uses.
        server.union = true;
        QuYouSdkConfig.getInstance().setUserBean(null);
        // calls records what the SDK asked of HuoUnionHelper; it is cleared so that checks such as
        // contains("init") see only this test's calls.
        HuoUnionHelper.getInstance().calls.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        listen(events);
        QuYouSdk sdk = QuYouSdk.getInstance();
        sdk.setAdsListener(null);
        sdk.init(activity);
        idle();
        page(server, "privacyAgree", null);
        await(() -> events.contains("init"));
    }

    @After
    public void tearDown() {
        stop(server);
        // The plug-in name and the paid flag outlive the test, so they are reset here or they
        // would leak into the next one.
        QuYouSdkConfig.getInstance().setPluginName("");
        HuoUnionPay.paid = false;
    }

    @Test
    public void channelLoginRoleAndPay() throws Exception {
        assertTrue(HuoUnionHelper.getInstance().calls.contains("init"));
        channelLogin("amy");
        assertEquals("login 10001", last());
        // The typed account reaches checkUser as mem_id with a "huo_" prefix, e.g. "amy" gives
        // mem_id=huo_amy.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST /checkUser") && r.contains("mem_id=huo_amy")));
        QuYouSdk.getInstance().setGameRole(activity, role("r1"));
        await(() -> last().equals("role"));
        assertTrue(HuoUnionHelper.getInstance().calls.stream().anyMatch(c -> c.startsWith("submitRoleEvent")));
        QuYouSdk.getInstance().pay(activity, order("o1"), role("r1"));
        // While HuoUnionPay.paid is false the channel pay fails as "pay failed o1: ..."; once it
        // is true the same flow ends in "paid o2".
        await(() -> last().startsWith("pay"));
        assertTrue(last().startsWith("pay failed o1: "));
        HuoUnionPay.paid = true;
        QuYouSdk.getInstance().pay(activity, order("o2"), role("r1"));
        await(() -> last().equals("paid o2"));
    }

    @Test
    public void refusedOrderReachesPayListener() throws Exception {
        channelLogin("abe");
        OrderBean order = order("o0");
        // The server refuses a zero amount with state 400, and that text reaches PayListener
        // together with the game order ID o0.
        order.setAmount(BigDecimal.ZERO);
        QuYouSdk.getInstance().pay(activity, order, role("r1"));
        await(() -> last().startsWith("pay"));
        assertTrue(last().startsWith("pay failed o0: 请求失败,state=400"));
    }

    @Test
    public void channelLogoutEndsUserAndPolling() throws Exception {
        channelLogin("eve");
        QuYouSdk.getInstance().startPolling();
        // A heartbeat must be seen first to show that polling runs before the channel logs out.
        await(() -> server.requests.stream().anyMatch(r -> r.startsWith("POST /heartbeat")));
        HuoUnionHelper.getInstance().logout();
        await(() -> last().equals("logout"));
        assertNull(QuYouSdkConfig.getInstance().getUserBean());
        channelLogin("fay");
        String token = QuYouSdkConfig.getInstance().getUserBean().getToken();
        QuYouSdk.getInstance().startPolling(); // a fresh polling thread beats at once for the new user
        await(() -> server.requests.stream().anyMatch(r -> r.startsWith("POST /heartbeat") && r.contains(token)));
    }

    @Test
    public void payPageWhenServerAnswers300() throws Exception {
        // With unionPayPage the server answers 300, so the SDK opens its own PayDialog on /pay
        // instead of paying through the channel.
        server.unionPayPage = true;
        channelLogin("ben");
        QuYouSdk.getInstance().pay(activity, order("o3"), role("r1"));
        await(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        WebView web = ((BaseDialog) ShadowDialog.getLatestDialog()).getDialogWebView();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.baseUrl() + "/pay?"));
        page(server, "pay", "");
        assertTrue(last().startsWith("pay failed"));
    }

    @Test
    public void channelLoginFailReachesGame() throws Exception {
        QuYouSdk.getInstance().login(activity);
        idle();
        // Cancelling the channel login dialog reaches the game as a login failure with code 0, not
        // as a cancel.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(last().startsWith("login failed: code: 0"));
    }

    @Test
    public void channelSwitchReportedAsSwitch() throws Exception {
        channelLogin("cid");
        // A switch started by the channel: the game hears a logout for the old user and then a
        // switch, and the second account gets uid 10002.
        HuoUnionHelper.getInstance().switchLogin();
        idle();
        typeAccount("dan");
        await(() -> last().startsWith("switch"));
        assertEquals("switch 10002", last());
        assertTrue(events.contains("logout"));
    }

    @Test
    public void exitAsksOnceAndTellsGame() throws Exception {
        QuYouSdk.getInstance().exit(activity);
        idle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("exit", last());
        // The same AlertDialog is still the newest one, so confirming exit did not open a second
        // question.
        assertTrue(ask == ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void lifecycleReachesHuoUnion() {
        // HuoUnionHelper records each forwarded call; onActivityResult appears as "7,-1" because
        // RESULT_OK is -1.
        QuYouSdk.getInstance().onRestart(activity);
        QuYouSdk.getInstance().onNewIntent(new Intent("game.open"));
        QuYouSdk.getInstance().onActivityResult(activity, 7, Activity.RESULT_OK, null);
        List<String> calls = HuoUnionHelper.getInstance().calls;
        assertTrue(calls.containsAll(List.of("onRestart", "onNewIntent:game.open", "onActivityResult:7,-1")));
    }

    /**
     * Waits for any event starting with "login", whether success or failure, so callers check
     * last() themselves.
     */
    private void channelLogin(String account) throws Exception {
        QuYouSdk.getInstance().login(activity);
        idle();
        typeAccount(account);
        await(() -> last().startsWith("login"));
    }

    /**
     * Fills the first EditText found in the newest AlertDialog and confirms it, so the dialog must
     * already be showing.
     */
    private void typeAccount(String account) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), v -> v instanceof EditText)).setText(account);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Gives "" when nothing has been heard yet, so the startsWith and equals checks in await loops
     * never throw.
     */
    private String last() {
        return events.isEmpty() ? "" : events.get(events.size() - 1);
    }
}
