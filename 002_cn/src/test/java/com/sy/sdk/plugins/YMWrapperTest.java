package com.sy.sdk.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.dialogs.BaseDialog;

import com.sy.sdk.Api;
import com.sy.sdk.MainActivity;
import com.sy.sdk.MainApplication;
import com.unity3d.player.UnityPlayer;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.ExitGuard;
import standin.server.QyServer;

/** The Unity host: what the C# side calls on YMWrapper and Api, and what UnitySendMessage gets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class YMWrapperTest {
    private static final String ROLE = "{\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"u1\",\"roleName\":\"Hero\","
            + "\"roleLevel\":\"5\",\"roleVipLevel\":\"0\",\"rolePower\":\"100\",\"roleCreateTime\":\"1700000000\"}";
    private QyServer server;
    private MainActivity activity;
    private YMWrapper unity;

    @Before
    public void setUp() throws Exception {
        server = QyServer.start();
        QuYouSdkConfig.getInstance().setInitUrl(server.initUrl());
        QuYouSdkConfig.getInstance().setPrivacyUrl(server.baseUrl() + "/privacy");
        QuYouSdkConfig.getInstance().setUserBean(null);
        UnityPlayer.received.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        unity = new YMWrapper();
    }

    @After
    public void tearDown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        QuYouSdk.getInstance().stopPolling();
        server.stop();
    }

    @Test
    public void csharpCalls() throws Exception {
        unity.init();
        idle();
        page("privacyAgree", null);
        await(() -> received("OnInitSuccess") != null);
        unity.login();
        idle();
        page("login", "account=unity1");
        JSONObject user = new JSONObject(received("OnLoginSuccess"));
        assertEquals("10001", user.getString("uid"));
        assertEquals(1, user.getInt("platform"));
        unity.reportGameInfo("{\"eventType\":1,\"roleInfo\":" + ROLE + "}");
        await(() -> server.requests.stream().anyMatch(r -> r.startsWith("POST /role") && r.contains("createRole=true")));
        unity.pay("{\"billNo\":\"b1\",\"extend\":\"x\",\"productName\":\"gems\",\"productDesc\":\"60 gems\","
                + "\"productId\":\"101\",\"amount\":6,\"roleInfo\":" + ROLE + "}");
        await(() -> ShadowDialog.getLatestDialog() instanceof cn.tellevel.qysdk.dialogs.PayDialog);
        page("pay", "");
        assertTrue(received("OnPaymentFailed") != null);
        assertEquals("1001", new JSONObject(unity.getDataInfo()).getString("appId"));
        unity.logout();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> received("OnLogoutSuccess") != null);
        unity.exit();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(received("OnExitSuccess") != null);
    }

    @Test
    public void deviceUtilities() {
        assertEquals(1, Api.getVersion());
        assertEquals("Android", Api.getOsType());
        assertFalse(Api.isHarmonyOS());
        assertTrue(Api.getLastUpdateTime() >= Api.getFirstInstallTime());
        assertTrue(Api.joinQQGroup("", "k42", false));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("%26k%3Dk42"));
        Api.jumpMarket("");
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        ExitGuard.on();
        try {
            assertFalse(Api.Reboot(0));
        } finally {
            ExitGuard.off();
        }
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertTrue("restart scheduled before the exit", shadowOf(alarms).getNextScheduledAlarm() != null);
    }

    /** The last message the game object got for this method, or null. */
    private static String received(String method) {
        String found = null;
        synchronized (UnityPlayer.received) {
            for (String m : UnityPlayer.received) {
                if (m.startsWith("YM_GameObject|" + method + "|")) found = m.substring(m.indexOf('|', 14) + 1);
            }
        }
        return found;
    }

    /** What the SDK's shown page does: post its form to the server, call the ws_android method named. */
    private void page(String method, String form) throws Exception {
        WebView webView = ((BaseDialog) ShadowDialog.getLatestDialog()).getDialogWebView();
        Object bridge = shadowOf(webView).getJavascriptInterface("ws_android");
        if (form == null) {
            bridge.getClass().getMethod(method).invoke(bridge);
        } else {
            String pageUrl = shadowOf(webView).getLastLoadedUrl();
            FormBody.Builder body = new FormBody.Builder();
            for (String kv : form.split("&")) {
                if (!kv.isEmpty()) body.add(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
            }
            JSONObject a = new JSONObject(new OkHttpClient().newCall(new Request.Builder()
                    .url(server.baseUrl() + "/page/" + method + "?" + pageUrl.substring(pageUrl.indexOf('?') + 1))
                    .post(body.build()).build()).execute().body().string());
            bridge.getClass().getMethod(a.getString("call"), String.class).invoke(bridge, a.getString("arg"));
        }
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
