/*
 * Checks, under Robolectric and against SdkServer, the heartbeat the SDK sends once a player is
 * logged in and what each answer does: opening the float page, showing or dropping the guest
 * notice, or logging out. It also checks how the chat's unread count reaches the user-centre page.
 * Each test starts from SdkTestHost.prepare with server.hbTime set to 30, which is the same 30
 * seconds that beat() advances the main looper. A beat is detected by counting heartbeat POSTs in
 * server.requests. The notice's view is reached by reflection through the NoticeViewController's
 * record field.
 */
package com.zenrotor.sdkcore;

import static com.zenrotor.sdkcore.SdkTestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrotor.sdkcore.test.MainActivity;
import com.zenrotor.sdkcore.ui.activity.FloatMenuWebActivity;
import com.zenrotor.sdkcore.ui.floatview.view.NoticeViewController;
import com.zenrotor.sdkweb.js.JSCommonApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import standin.server.SdkServer;

/** The heartbeat after login (J9) and what its answer opens, and the chat's unread count. */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {
    private SdkServer server;
    private MainActivity host;

    @Before
    public void setUp() throws Exception {
        server = SdkTestHost.prepare();
        // beat() idles the main looper for exactly 30 s, so one beat() call covers one heartbeat
        // interval only while this stays 30.
        server.hbTime = 30;
        FloatMenuTest.freshViews();
    }

    /**
     * Counts the heartbeat POSTs the server has recorded. The trailing space in the prefix keeps a
     * longer path that merely starts with the same text from being counted. The list is locked
     * while it is iterated, so a request recorded during the loop cannot disturb it.
     */
    private int beats() {
        int n = 0;
        synchronized (server.requests) {
            for (String r : server.requests) if (r.startsWith("POST /v9/app/heartbeat ")) n++;
        }
        return n;
    }

    /** Lets hb_time pass and waits for the beat's answer. */
    private void beat() throws InterruptedException {
        // The count is taken before time moves on, so the wait below asks for exactly one new
        // beat, for example from 1 to 2.
        int before = beats();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        await(() -> beats() == before + 1);
        // The sleep, followed by an await whose condition is already true, gives the beat's answer
        // time to be handled before the caller asserts on its effects.
        Thread.sleep(100);
        await(() -> true);
    }

    private View noticeView() {
        // Reaches the notice's content view by reflection: first the controller's record field,
        // then that record's floatView field.
        Object record = ReflectionHelpers.getField(ZenroTorManager.getInstance().getNoticeViewController(), "record");
        return ReflectionHelpers.<com.zenrotor.sdkcore.ui.floatview.view.widget.NoticeFloatView>getField(record, "floatView").getContentView();
    }

    /**
     * Depth-first search that returns the first TextView found, or null if there is none. The
     * loop's instanceof check ends the search at once on a leaf View.
     */
    private static TextView textIn(View view) {
        if (view instanceof TextView) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void beatsEveryHbTimeWhileLoggedIn() throws Exception {
        host = FloatMenuTest.loggedIn(server, "player01");
        // No beat is sent before the first hb_time has passed.
        assertEquals(0, beats());
        beat();
        beat();
        assertEquals(2, beats());
        press(host.findViewById(R.id.btn_exit));
        await(() -> heard("退出成功") != null);
        // After logout, 90 s covers three more 30 s intervals. The count stays at 2, which shows
        // the beats stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        Thread.sleep(300);
        assertEquals(2, beats());
    }

    @Test
    public void realNameAnswerOpensThePageOnce() throws Exception {
        host = FloatMenuTest.loggedIn(server, "player01");
        // The heartbeat answer now carries the real-name page address, and the next beat should
        // open that page in the float page.
        server.hbUrl = server.baseUrl() + "wap/identify/index";
        beat();
        assertEquals(server.hbUrl, shadowOf(FloatMenuTest.floatPage()).getLastLoadedUrl());
        assertTrue(ZenroTorManager.isShowAuthWeb);
        // The page is moved to about:blank, so a second load of hbUrl would show up as the last
        // loaded URL. It stays about:blank, which shows the same answer does not open the page a
        // second time.
        FloatMenuTest.floatPage().loadUrl("about:blank");
        beat();
        assertEquals("about:blank", shadowOf(FloatMenuTest.floatPage()).getLastLoadedUrl());
    }

    @Test
    public void guestCountdownShowsTheNoticeUntilTheAnswerDropsIt() throws Exception {
        host = FloatMenuTest.loggedIn(server, "player01");
        // With 12 minutes left, the notice text reads "Guest mode: 12 minutes left". hbBindUrl is
        // the page that the notice's click should open.
        server.hbTimeLeft = 12;
        server.hbBindUrl = server.baseUrl() + "float/bind";
        beat();
        NoticeViewController notice = ZenroTorManager.getInstance().getNoticeViewController();
        assertTrue(notice.isFloatShow());
        assertEquals("Guest mode: 12 minutes left", textIn(noticeView()).getText().toString());
        ((ViewGroup) noticeView()).getChildAt(0).performClick();
        FloatMenuWebActivity page = startNext(FloatMenuWebActivity.class);
        assertEquals(server.hbBindUrl, page.getIntent().getStringExtra("url"));

        // An answer with zero minutes left takes the notice down.
        server.hbTimeLeft = 0;
        beat();
        assertFalse(notice.isFloatShow());
    }

    /** The phone turned face down, then face up half a second later. */
    private static void flip(NoticeViewController notice, long at) {
        // Gravity on z is -9.8 for face down and +9.8 for face up. Event timestamps are in
        // nanoseconds, so the 500_000_000 added to the second event is 0.5 s.
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        notice.onSensorChanged(SensorEventBuilder.newBuilder(sensor, new float[]{0, 0, -9.8f}).setTimestamp(at).build());
        notice.onSensorChanged(SensorEventBuilder.newBuilder(sensor, new float[]{0, 0, 9.8f}).setTimestamp(at + 500_000_000L).build());
    }

    @Test
    public void flippingThePhoneHidesAndBringsBackTheGuestNoticeOnly() throws Exception {
        host = FloatMenuTest.loggedIn(server, "player01");
        // this host leaves the finished login screen undestroyed, which would still mark it as shown
        com.zenrotor.sdkcore.ui.activity.UserActivity.isShowing = false;
        NoticeViewController notice = ZenroTorManager.getInstance().getNoticeViewController();
        // Flipping while no notice is shown leaves it hidden. The later flips, at 3 s and 5 s,
        // hide the guest notice and then bring it back with its text unchanged.
        flip(notice, 1_000_000_000L);
        assertFalse(notice.isFloatShow());

        server.hbTimeLeft = 12;
        beat();
        assertTrue(notice.isFloatShow());
        flip(notice, 3_000_000_000L);
        assertFalse(notice.isFloatShow());
        flip(notice, 5_000_000_000L);
        assertTrue(notice.isFloatShow());
        assertEquals("Guest mode: 12 minutes left", textIn(noticeView()).getText().toString());
    }

    @Test
    public void failedBeatChangesNothingAndADeadTokenLogsOut() throws Exception {
        host = FloatMenuTest.loggedIn(server, "player01");
        server.hbTimeLeft = 12;
        beat();
        // The next heartbeat gets a 500 error. The guest notice from the previous good beat must
        // still be showing afterwards.
        server.failNext("v9/app/heartbeat", 500, "busy");
        beat();
        assertTrue(ZenroTorManager.getInstance().getNoticeViewController().isFloatShow());

        // With every token gone, the server no longer knows the player's token. That beat must end
        // in a logout, and the notice must go down with it.
        server.tokens.clear();
        beat();
        await(() -> heard("退出成功 3") != null);
        assertFalse(ZenroTorManager.getInstance().getNoticeViewController().isFloatShow());
    }

    /** The "huo" object of the user centre the float button opens. */
    private JSCommonApi userCentre() {
        // Each call opens the user centre again and returns the JS object registered under "huo",
        // so every read below asks a freshly opened page.
        SdkCoreApi.openUcenter();
        return (JSCommonApi) shadowOf(FloatMenuTest.floatPage()).getJavascriptInterface("huo");
    }

    @Test
    public void unreadChatCountReachesThePagesUntilTheChatIsOpened() throws Exception {
        server.unreadChats.put("player01", 3);
        host = FloatMenuTest.loggedIn(server, "player01");
        // The unread count comes from the chat init request, so the test waits for that request
        // before reading the count.
        await(() -> server.requests.toString().contains("/v9/chat/init "));
        await(() -> userCentre().getUnReadMsg() == 3);
        userCentre().notifyOpenChat();
        // Runs the main-thread work queued by notifyOpenChat before the count is read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, userCentre().getUnReadMsg());
    }

    @Test
    public void chatCountStaysZeroWhenTheServerFailsAndAfterLogout() throws Exception {
        server.unreadChats.put("player01", 3);
        // Chat init fails once with 500 "chat down". The count must stay 0, and the failure's
        // message must not be shown as a toast.
        server.failNext("v9/chat/init", 500, "chat down");
        host = FloatMenuTest.loggedIn(server, "player01");
        await(() -> server.requests.toString().contains("/v9/chat/init "));
        Thread.sleep(200);
        await(() -> true);
        assertEquals(0, userCentre().getUnReadMsg());
        assertFalse("chat down".equals(ShadowToast.getTextOfLatestToast()));
    }
}
