/*
 * Drives MainActivity under Robolectric through start, login, page calls, pay, role reports,
 * session expiry, logout, the back key and lifecycle forwarding. Each test checks up to three
 * sides: what the local channel server recorded in calls, what the HuoUnion helper recorded, and
 * the visible state of the web view, dialogs and toasts. Network answers come on real threads, so
 * waits use waitFor, while timers move only through the shared TestScheduler clock.
 */
package com.galnolix.h5game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import com.galnolix.lib.SDK007Manager;
import com.galnolix.lib.channel.bean.ActivityLife;
import com.galnolix.lib.listener.PayCallback;
import com.zenrotor.huounion.sdk.HuoUnionHelper;
import com.zenrotor.huounion.sdk.pay.HuoUnionPay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import java.util.concurrent.TimeUnit;

import standin.ExitGuard;

/**
 * The H5 shell's jobs through MainActivity, the androidUtils page calls and SDK007Manager,
 * against the channel server stand-in and the HuoUnion stand-in.
 */
public class H5GameTest extends H5GameRun {

    @Test
    public void startLoadsTheGamePageOfTheChannelUser() throws Exception {
        // The flags are read before start, so the last assertion can show the web view setup left
        // them as they were.
        int flags = RuntimeEnvironment.getApplication().getApplicationInfo().flags;
        startAndLogin();
        // The name player1 typed at login comes back from the server as uid huo_player1 in the
        // game page URL.
        assertTrue(web.getUrl().startsWith(server.base() + "game/index.html?uid=huo_player1&auth="));
        assertEquals(View.INVISIBLE, activity.findViewById(id("mir_loading_text")).getVisibility());
        assertTrue(HuoUnionHelper.getInstance().isFloatShown());
        assertTrue(server.calls.contains("appInit:1001"));
        // the X5 cache folders sit inside the app's files folder
        assertEquals(activity.getFilesDir().getAbsolutePath() + "/cache/", web.getSettings().getAppCachePath());
        // the web view only reads the debuggable flag, it leaves the app's flags as they were
        assertEquals(flags, activity.getApplicationInfo().flags);
    }

    @Test
    public void offlineStartAsksToCheckTheNetworkInsteadOfSplash() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, start must show the connection dialog instead of the splash.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络连接失败", shadowOf(dialog).getMessage().toString());
        // The same dialog is also the newest dialog of any kind, so nothing opened on top of it.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming must open the wireless settings screen for a result.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void initFailureLeavesTheLoadingScreen() throws Exception {
        // With the server down, every init request fails to connect.
        server.stop();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        List<String> failures = new ArrayList<>();
        // A second init through SDK007Manager gives the test a listener to catch the failure.
        SDK007Manager.getInstance().initSDK(activity, new com.galnolix.lib.listener.OnInitListener() {
            @Override
            public void onSuccess() {
                failures.add("success");
            }

            @Override
            public void onFail(String msg) {
                failures.add(msg);
            }
        });
        waitFor(() -> !failures.isEmpty());
        assertFalse(failures.contains("success"));
        // After a failed init the loading text stays visible and the HuoUnion init is never
        // called.
        assertEquals(View.VISIBLE, activity.findViewById(id("mir_loading_text")).getVisibility());
        assertFalse(huoCalled("init"));
    }

    @Test
    public void cancelledChannelLoginShowsTheFailure() throws Exception {
        AlertDialog dialog = startToLoginDialog();
        // The negative button cancels the channel login.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());
        // The page stays blank and no login call reaches the server.
        assertEquals("about:blank", web.getUrl());
        assertFalse(server.calls.stream().anyMatch(c -> c.startsWith("login:")));
    }

    @Test
    public void expiredSessionLogsOutOnceAndAsksForLoginAgain() throws Exception {
        startAndLogin();
        // The first 15 seconds of clock time cause one auth check while the session is still
        // valid, and the game page stays loaded.
        clock.advanceTimeBy(15, TimeUnit.SECONDS);
        waitFor(() -> server.calls.contains("check_auth:huo_player1"));
        idle();
        assertTrue(web.getUrl().contains("/game/"));

        // Dialogs are counted before the expiry so exactly one new dialog can be checked for.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // After this call the next auth check is expected to fail for that uid.
        server.expire("huo_player1");
        clock.advanceTimeBy(15, TimeUnit.SECONDS);
        waitFor(() -> "about:blank".equals(web.getUrl()));
        // The short sleep lets late work from other threads land before counting.
        Thread.sleep(100);
        idle();
        // Only one dialog is added, the login shown again, not one for each failed check.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertFalse(HuoUnionHelper.getInstance().isFloatShown());
        // Once logged out, the checks must stop: 30 more seconds bring no new server calls.
        int checks = server.calls.size();
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        Thread.sleep(100);
        assertEquals(checks, server.calls.size());
    }

    @Test
    public void pageLogoutShowsTheChannelLoginAgain() throws Exception {
        startAndLogin();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        js().logout();
        waitFor(() -> "about:blank".equals(web.getUrl()));
        idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Logout must bring up a new login dialog, not leave the first one in place.
        assertNotSame(first, again);
        assertTrue(again.isShowing());
        login(again);
    }

    @Test
    public void pagePayGoesThroughTheChannelAndAnswersUnpaidUntilPaid() throws Exception {
        startAndLogin();
        // amount is in the smallest unit: "648" reaches the server order as 648 and the HuoUnion
        // pay as productPrice=6.48.
        js().pay("{\"cp_order_sn\":\"cp-1\",\"product_id\":\"p60\",\"props_name\":\"60 gems\",\"amount\":\"648\"}");
        waitFor(() -> huoCalled("pay:"));
        assertTrue(server.calls.contains("order:cp-1:648"));
        String order = HuoUnionHelper.getInstance().calls.stream().filter(c -> c.startsWith("pay:")).findFirst().get();
        assertTrue(order, order.contains("productPrice=6.48") && order.contains("cpOrderId=cp-1")
                && order.contains("productId=p60"));

        List<String> results = new ArrayList<>();
        PayCallback callback = record(results);
        Map<String, String> pay = new HashMap<>();
        pay.put("cpOrderId", "cp-2");
        pay.put("productId", "p60");
        pay.put("productName", "60 gems");
        pay.put("productDesc", "60 gems");
        pay.put("money", "600");
        // HuoUnionPay.paid is still false, so the first pay ends in onFailure with code -1.
        SDK007Manager.getInstance().pay(pay, callback);
        waitFor(() -> results.size() == 1);
        assertEquals("-1 支付失败", results.get(0));
        // With paid set, the same order now ends in onSuccess.
        HuoUnionPay.paid = true;
        SDK007Manager.getInstance().pay(pay, callback);
        waitFor(() -> results.size() == 2);
        assertEquals("paid", results.get(1));
        // A money value that is not a number fails at ordering, with a different message from the
        // unpaid case.
        pay.put("money", "six");
        SDK007Manager.getInstance().pay(pay, callback);
        waitFor(() -> results.size() == 3);
        assertEquals("-1 下单失败", results.get(2));
    }

    @Test
    public void pageRoleReportReachesServerAndChannel() throws Exception {
        startAndLogin();
        // role_level is a JSON number here; it still reaches the channel as roleLevel=5.
        js().uploadUserData("{\"role_id\":\"r1\",\"role_name\":\"Hero\",\"role_level\":5,\"server_id\":\"s1\","
                + "\"server_name\":\"S1\",\"combat_number\":\"1200\",\"role_action\":\"create\"}");
        waitFor(() -> huoCalled("submitRoleEvent"));
        js().uploadUserData("{\"role_id\":\"r1\",\"role_name\":\"Hero\",\"role_level\":6,\"server_id\":\"s1\","
                + "\"server_name\":\"S1\",\"combat_number\":\"1300\",\"role_action\":\"up_level\"}");
        // The second report is waited for by count, because the first already matches the prefix.
        waitFor(() -> HuoUnionHelper.getInstance().calls.stream().filter(c -> c.startsWith("submitRoleEvent")).count() == 2);
        // The server records create as action 1 and up_level as 3, while HuoUnion receives events
        // 2 and 3 for the same reports.
        assertTrue(server.calls.contains("role:r1:1"));
        assertTrue(server.calls.contains("role:r1:3"));
        List<String> events = new ArrayList<>();
        HuoUnionHelper.getInstance().calls.stream().filter(c -> c.startsWith("submitRoleEvent")).forEach(events::add);
        assertTrue(events.get(0), events.get(0).contains("event=2") && events.get(0).contains("roleLevel=5"));
        assertTrue(events.get(1), events.get(1).contains("event=3") && events.get(1).contains("roleLevel=6"));
    }

    @Test
    public void backAsksTheChannelAndExitsOnlyWhenConfirmed() throws Exception {
        startAndLogin();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back is consumed and opens the channel's exit dialog instead of finishing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        idle();
        // The negative button keeps the game running.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        idle();
        // Confirming should exit; the exit is expected to come out as ExitGuard.Exited, and
        // getting past the click without it fails the test.
        ExitGuard.on();
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            throw new AssertionError("no exit");
        } catch (ExitGuard.Exited e) {
            assertEquals(0, e.status);
        } finally {
            ExitGuard.off();
        }
        // Besides exiting with status 0, the exit calls the channel's killGame and finishes the
        // activity.
        assertTrue(huoCalled("killGame"));
        assertTrue(activity.isFinishing());
    }

    /**
     * EventBus subscriber that records the type of each ActivityLife posted.
     */
    public static class LifeEvents {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void onEvent(ActivityLife life) {
            types.add(life.type);
        }
    }

    @Test
    public void lifecycleReachesTheChannelAndPostsActivityLife() throws Exception {
        startAndLogin();
        LifeEvents events = new LifeEvents();
        EventBus.getDefault().register(events);
        try {
            // A pause followed by a resume must post exactly one ActivityLife, of type 3.
            controller.pause().resume();
            assertEquals(List.of(3), events.types);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        // The request codes must reach the HuoUnion helper; empty arrays are enough for the
        // permission path.
        activity.onActivityResult(5, 0, null);
        activity.onRequestPermissionsResult(7, new String[0], new int[0]);
        assertTrue(huoCalled("onActivityResult:5,0"));
        assertTrue(huoCalled("onRequestPermissionsResult:7"));
    }
}
