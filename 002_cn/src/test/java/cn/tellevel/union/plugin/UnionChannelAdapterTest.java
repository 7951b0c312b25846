package cn.tellevel.union.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.bean.GameRoleBean;
import cn.tellevel.qysdk.bean.OrderBean;
import cn.tellevel.qysdk.bean.UserBean;
import cn.tellevel.qysdk.dialogs.BaseDialog;
import cn.tellevel.qysdk.dialogs.PayDialog;
import cn.tellevel.qysdk.listener.ExitListener;
import cn.tellevel.qysdk.listener.GameRoleListener;
import cn.tellevel.qysdk.listener.InitListener;
import cn.tellevel.qysdk.listener.LoginListener;
import cn.tellevel.qysdk.listener.LogoutListener;
import cn.tellevel.qysdk.listener.PayListener;
import cn.tellevel.qysdk.listener.SwitchAccountListener;

import com.zenrotor.huounion.sdk.HuoUnionHelper;
import com.zenrotor.huounion.sdk.pay.HuoUnionPay;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.server.QyServer;

/**
 * The HuoUnion channel plug-in: the stand-in QY server answers init with 300 and plug-in
 * "union", so qy_plugin_union picks UnionChannelAdapter; the channel is the HuoUnion stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionChannelAdapterTest {
    private QyServer server;
    private Activity activity;
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = QyServer.start();
        server.union = true;
        QuYouSdkConfig.getInstance().setInitUrl(server.initUrl());
        QuYouSdkConfig.getInstance().setPrivacyUrl(server.baseUrl() + "/privacy");
        QuYouSdkConfig.getInstance().setUserBean(null);
        HuoUnionHelper.getInstance().calls.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuYouSdk sdk = QuYouSdk.getInstance();
        sdk.setInitListener(new InitListener() {
            public void onSuccess() { events.add("init"); }
            public void onFailed(String m) { events.add("init failed: " + m); }
        }).setLoginListener(new LoginListener() {
            public void onSuccess(UserBean u) { events.add("login " + u.getuID()); }
            public void onCancel() { events.add("login cancel"); }
            public void onFailed(String m) { events.add("login failed: " + m); }
        }).setLogoutListener(new LogoutListener() {
            public void onSuccess() { events.add("logout"); }
            public void onFailed(String m) { events.add("logout failed: " + m); }
        }).setSwitchAccountListener(new SwitchAccountListener() {
            public void onSuccess(UserBean u) { events.add("switch " + u.getuID()); }
            public void onCancel() { events.add("switch cancel"); }
            public void onFailed(String m) { events.add("switch failed: " + m); }
        }).setPayListener(new PayListener() {
            public void onSuccess(String sdkOrderId, String cpOrderId, String extras) { events.add("paid " + cpOrderId); }
            public void onCancel(String cpOrderId) { events.add("pay cancel " + cpOrderId); }
            public void onFailed(String cpOrderId, String m) { events.add("pay failed " + cpOrderId); }
        }).setExitListener(new ExitListener() {
            public void onSuccess() { events.add("exit"); }
            public void onFailed(String m) { events.add("exit failed: " + m); }
        });
        sdk.setGameRoleListener(new GameRoleListener() {
            public void onSuccess() { events.add("role"); }
            public void onFailed(String m) { events.add("role failed: " + m); }
        });
        sdk.setAdsListener(null);
        sdk.init(activity);
        idle();
        bridge("privacyAgree");
        await(() -> events.contains("init"));
    }

    @After
    public void tearDown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        QuYouSdk.getInstance().stopPolling();
        QuYouSdkConfig.getInstance().setPluginName("");
        HuoUnionPay.paid = false;
        server.stop();
    }

    @Test
    public void channelLoginRoleAndPay() throws Exception {
        assertTrue(HuoUnionHelper.getInstance().calls.contains("init"));
        channelLogin("amy");
        assertEquals("login 10001", last());
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST /checkUser") && r.contains("mem_id=huo_amy")));
        QuYouSdk.getInstance().setGameRole(activity, role());
        await(() -> last().equals("role"));
        assertTrue(HuoUnionHelper.getInstance().calls.stream().anyMatch(c -> c.startsWith("submitRoleEvent")));
        QuYouSdk.getInstance().pay(activity, order("o1"), role());
        await(() -> last().startsWith("pay"));
        assertEquals("pay failed o1", last());
        HuoUnionPay.paid = true;
        QuYouSdk.getInstance().pay(activity, order("o2"), role());
        await(() -> last().equals("paid o2"));
    }

    @Test
    public void payPageWhenServerAnswers300() throws Exception {
        server.unionPayPage = true;
        channelLogin("ben");
        QuYouSdk.getInstance().pay(activity, order("o3"), role());
        await(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        WebView web = ((BaseDialog) ShadowDialog.getLatestDialog()).getDialogWebView();
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.startsWith(server.baseUrl() + "/pay?"));
        JSONObject answer = new JSONObject(new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "/page/pay?" + url.substring(url.indexOf('?') + 1))
                .post(new FormBody.Builder().build()).build()).execute().body().string());
        bridge(answer.getString("call"), answer.getString("arg"));
        assertTrue(last().startsWith("pay failed"));
    }

    @Test
    public void channelLoginFailReachesGame() throws Exception {
        QuYouSdk.getInstance().login(activity);
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(last().startsWith("login failed: code: 0"));
    }

    @Test
    public void channelSwitchReportedAsSwitch() throws Exception {
        channelLogin("cid");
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
        assertTrue(ask == ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void lifecycleReachesHuoUnion() {
        QuYouSdk.getInstance().onRestart(activity);
        QuYouSdk.getInstance().onNewIntent(new Intent("game.open"));
        QuYouSdk.getInstance().onActivityResult(activity, 7, Activity.RESULT_OK, null);
        List<String> calls = HuoUnionHelper.getInstance().calls;
        assertTrue(calls.containsAll(List.of("onRestart", "onNewIntent:game.open", "onActivityResult:7,-1")));
    }

    private void channelLogin(String account) throws Exception {
        QuYouSdk.getInstance().login(activity);
        idle();
        typeAccount(account);
        await(() -> last().startsWith("login"));
    }

    private void typeAccount(String account) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        findEdit(dialog.getWindow().getDecorView()).setText(account);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    private static GameRoleBean role() {
        GameRoleBean role = new GameRoleBean();
        role.setServerID("1");
        role.setServerName("S1");
        role.setGameRoleName("Hero");
        role.setGameRoleID("r1");
        role.setLevel("12");
        return role;
    }

    private static OrderBean order(String id) {
        OrderBean order = new OrderBean();
        order.setGameOrderId(id);
        order.setGoodsID("101");
        order.setGoodsName("元宝");
        order.setGoodsDesc("60 元宝");
        order.setGoodsCount(1);
        order.setAmount(BigDecimal.valueOf(6));
        order.setExtrasParams("x");
        return order;
    }

    private String last() {
        return events.isEmpty() ? "" : events.get(events.size() - 1);
    }

    /** Calls a ws_android method of the shown page, as its script does. */
    private static void bridge(String method, String... args) throws Exception {
        Object bridge = shadowOf(((BaseDialog) ShadowDialog.getLatestDialog()).getDialogWebView()).getJavascriptInterface("ws_android");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        bridge.getClass().getMethod(method, types).invoke(bridge, (Object[]) args);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(10);
            idle();
        }
    }
}
