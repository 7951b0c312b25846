/*
 * Drives YMWrapper and the static Api helpers as the Unity C# side would, inside a Robolectric
 * MainActivity that talks to a local QyServer, and reads the results from the UnitySendMessage
 * records collected in UnityPlayer.received. setUp starts the server, clears the stored user and
 * the received list, builds the activity and then a fresh YMWrapper; tearDown stops the server.
 * csharpCalls runs init, login, role report, pay, data info, logout and exit in that order, and
 * each step relies on the state the step before it left. deviceUtilities checks the version and OS
 * values, the intents the helpers start and the alarm that Reboot schedules.
 */
package com.sy.sdk.plugins;

import static cn.tellevel.qysdk.QyTestSupport.await;
import static cn.tellevel.qysdk.QyTestSupport.idle;
import static cn.tellevel.qysdk.QyTestSupport.page;
import static cn.tellevel.qysdk.QyTestSupport.startServer;
import static cn.tellevel.qysdk.QyTestSupport.stop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;

import cn.tellevel.qysdk.QuYouSdkConfig;

import com.sy.sdk.Api;
import com.sy.sdk.MainActivity;
import com.sy.sdk.MainApplication;
import com.unity3d.player.UnityPlayer;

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

import standin.ExitGuard;
import standin.server.QyServer;

/** The Unity host: what the C# side calls on YMWrapper and Api, and what UnitySendMessage gets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class YMWrapperTest {
    /**
     * Every value in this role JSON is a string. The report and pay calls both embed it raw under
     * "roleInfo".
     */
    private static final String ROLE = "{\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"u1\",\"roleName\":\"Hero\","
            + "\"roleLevel\":\"5\",\"roleVipLevel\":\"0\",\"rolePower\":\"100\",\"roleCreateTime\":\"1700000000\"}";
    private QyServer server;
    private MainActivity activity;
    private YMWrapper unity;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // The config is a singleton, so clearing its user keeps a login from an earlier test out
        // of this one.
        QuYouSdkConfig.getInstance().setUserBean(null);
        // received is a static list and survives between tests; without this clear, received()
        // could return a message from an earlier test.
        UnityPlayer.received.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        unity = new YMWrapper();
    }

    @After
    public void tearDown() {
        stop(server);
    }

    @Test
    public void csharpCalls() throws Exception {
        unity.init();
        // idle runs the main looper's queued work before the server page is driven.
        idle();
        page(server, "privacyAgree", null);
        // The init result arrives asynchronously, so await polls until the game object has an
        // OnInitSuccess message.
        await(() -> received("OnInitSuccess") != null);
        unity.login();
        idle();
        page(server, "login", "account=unity1");
        // received() returns the payload after the method name, which here is the user JSON; it
        // must carry uid 10001 and platform 1.
        JSONObject user = new JSONObject(received("OnLoginSuccess"));
        assertEquals("10001", user.getString("uid"));
        assertEquals(1, user.getInt("platform"));
        // Event type 1 with a role must reach the server as a POST to /role carrying
        // createRole=true, which the await waits for.
        unity.reportGameInfo("{\"eventType\":1,\"roleInfo\":" + ROLE + "}");
        await(() -> server.requests.stream().anyMatch(r -> r.startsWith("POST /role") && r.contains("createRole=true")));
        unity.pay("{\"billNo\":\"b1\",\"extend\":\"x\",\"productName\":\"gems\",\"productDesc\":\"60 gems\","
                + "\"productId\":\"101\",\"amount\":6,\"roleInfo\":" + ROLE + "}");
        // The pay page is driven only after PayDialog is the latest dialog. Answering it with an
        // empty query must lead to an OnPaymentFailed message.
        await(() -> ShadowDialog.getLatestDialog() instanceof cn.tellevel.qysdk.dialogs.PayDialog);
        page(server, "pay", "");
        assertTrue(received("OnPaymentFailed") != null);
        assertEquals("1001", new JSONObject(unity.getDataInfo()).getString("appId"));
        unity.logout();
        idle();
        // Logout shows an AlertDialog, and only its positive button completes the logout. Exit
        // below works the same way, but its message is checked after an idle instead of being
        // awaited.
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
        // The empty first argument and key k42 must still return true and start an activity whose
        // data URI ends with the encoded "&k=k42".
        assertTrue(Api.joinQQGroup("", "k42", false));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("%26k%3Dk42"));
        // With an empty argument, jumpMarket opens the Play Store page for the app's own package.
        Api.jumpMarket("");
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        // ExitGuard stays on only around Reboot(0); the finally turns it off even when the
        // assertion fails, so later tests are unaffected.
        ExitGuard.on();
        try {
            assertFalse(Api.Reboot(0));
        } finally {
            ExitGuard.off();
        }
        // Reboot returned false, but it must still have scheduled a restart alarm before that.
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertTrue("restart scheduled before the exit", shadowOf(alarms).getNextScheduledAlarm() != null);
    }

    /** The last message the game object got for this method, or null. */
    private static String received(String method) {
        // found is overwritten on each match, so the last matching message wins; the result is
        // null when nothing matches.
        String found = null;
        // The loop holds the list's own monitor while it iterates.
        synchronized (UnityPlayer.received) {
            for (String m : UnityPlayer.received) {
                // "YM_GameObject" is 13 characters, so its '|' sits at index 13, and searching
                // from 14 finds the '|' after the method name. For example,
                // "YM_GameObject|OnInitSuccess|{}" gives "{}".
                if (m.startsWith("YM_GameObject|" + method + "|")) found = m.substring(m.indexOf('|', 14) + 1);
            }
        }
        return found;
    }
}
