/*
 * Starts the test host's MainActivity under Robolectric against SdkServer, then checks startup,
 * privacy consent, the agreement page, crash capture and upload, and the init event log. Results
 * are read from what the server recorded, from the toasts shown and from the activities started.
 * Tests that set server.privacyStatus to 1 go straight to startup, while the two tests that leave
 * it at its default get PrivacyPolicyActivity first. Every startHost call builds a new activity,
 * so calling it again acts as the next start of the app.
 */
package com.zenrotor.sdkcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zenrotor.sdkcore.test.MainActivity;
import com.zenrotor.sdkcore.ui.activity.PrivacyPolicyActivity;
import com.zenrotor.sdkcore.ui.activity.WebViewActivity;
import com.zenrotor.sdkjar.util.local.LocalApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.server.SdkServer;

import static org.robolectric.Shadows.shadowOf;

/** Init (J1), privacy consent (J2), crash upload (J12) and event log (J13) from the test host. */
@RunWith(RobolectricTestRunner.class)
public class InitTest {
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkTestHost.prepare();
    }

    private MainActivity startHost() {
        // setup() carries the new activity through create, start and resume, so any startup work
        // it triggers has begun by the time this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private boolean received(String path) {
        // Matches the request line's exact path: the trailing space stops a longer path with the
        // same beginning from counting.
        for (String r : server.requests) if (r.startsWith("POST /" + path + " ")) return true;
        return false;
    }

    @Test
    public void initReportsSuccessToTheHost() throws Exception {
        server.privacyStatus = 1;
        startHost();
        SdkTestHost.await(() -> "初始化成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(received("v9/app/startup"));
        // On the first start the startup request reports an open count of 1.
        assertTrue(server.requests.toString().contains("open_cnt=1"));
    }

    @Test
    public void startupErrorCodeReachesTheHost() throws Exception {
        server.privacyStatus = 1;
        // The error code 5001 and the server's message both appear in the toast the host shows.
        server.failNext("v9/app/startup", 5001, "server down");
        startHost();
        SdkTestHost.await(() -> "初始化错误 5001 server down".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void privacyAgreedStartsUpAndIsKept() throws Exception {
        startHost();
        PrivacyPolicyActivity page = SdkTestHost.awaitNext(PrivacyPolicyActivity.class);
        assertNotNull(page);
        page.findViewById(R.id.huo_sdk_privacy_tv_confirm).performClick();
        SdkTestHost.await(() -> "初始化成功".equals(ShadowToast.getTextOfLatestToast()));
        // Agreeing stores "2" as the privacy preference. On the next start no protocol request is
        // made, because consent is already kept.
        assertEquals("2", LocalApi.getInstance().getPrefZenroTorPrivacyPolicy());

        server.requests.clear();
        startHost();
        SdkTestHost.await(() -> received("v9/app/startup"));
        assertFalse(received("get/user/protocol"));
    }

    @Test
    public void privacyRefusedShowsTheSecondPageAndDoesNotStartUp() throws Exception {
        startHost();
        PrivacyPolicyActivity page = SdkTestHost.awaitNext(PrivacyPolicyActivity.class);
        page.findViewById(R.id.huo_sdk_privacy_tv_cancel).performClick();
        // Cancelling does not close the page; it swaps the title to the Tips string, which is the
        // second page.
        assertEquals(page.getString(R.string.Tips), ((TextView) page.findViewById(R.id.huo_sdk_privacy_tv_title)).getText().toString());
        Thread.sleep(200);
        // The sleep and the idle give any startup a chance to run. None does, and the preference
        // stays empty.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(received("v9/app/startup"));
        assertEquals("", LocalApi.getInstance().getPrefZenroTorPrivacyPolicy());
    }

    @Test
    public void agreementLinkOpensTheServersText() throws Exception {
        server.privacyStatus = 1;
        MainActivity host = startHost();
        SdkTestHost.await(() -> received("v9/app/startup"));
        // Index 0 opens the agreement, which the test identifies by its "User Agreement" title and
        // the server's text.
        ZenroTorManager.getInstance().gotoWebViewDialog(host, 0);
        SdkTestHost.await(() -> {
            // The peek leaves the intent queued, so the condition can be polled again.
            // getNextStartedActivity afterwards takes it off the queue.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && WebViewActivity.class.getName().equals(next.getComponent().getClassName());
        });
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("User Agreement", intent.getStringExtra("title"));
        assertTrue(intent.getStringExtra("htmlText").contains("terms of using"));
    }

    @Test
    public void crashIsKeptAndUploadedOnTheFirstStartOfTheDay() throws Exception {
        server.privacyStatus = 1;
        // A one-slot array lets the lambda below record the exception it is passed.
        final Throwable[] passedOn = new Throwable[1];
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // A recording handler is installed first. After init, the SDK's handler must be the
        // default and must pass the crash on to this one, as the assertSame on passedOn checks.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn[0] = e);
        try {
            startHost();
            SdkTestHost.await(() -> received("v9/app/startup"));
            HuoUnionApplicationExceptionHandler.getInstance().init();
            assertSame(HuoUnionApplicationExceptionHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
            IllegalStateException crash = new IllegalStateException("boom in game");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, passedOn[0]);
            assertTrue(LocalApi.getInstance().getUncaughtExceptionLog().contains("boom in game"));
            // The crash is only written to the local log; nothing is uploaded before the next
            // start.
            assertTrue(server.crashes.isEmpty());

            // next start: a new day
            RuntimeEnvironment.getApplication().getSharedPreferences("huo_sdk_local", 0).edit().remove("last_init_day").commit();
            startHost();
            // The upload is done when the server holds a crash and the local log has been emptied.
            SdkTestHost.await(() -> !server.crashes.isEmpty() && LocalApi.getInstance().getUncaughtExceptionLog().isEmpty());
            assertTrue(server.crashes.get(0).get("msg").contains("boom in game"));

            // a later start the same day sends nothing
            LocalApi.getInstance().appendUncaughtExceptionLog("second crash");
            server.crashes.clear();
            startHost();
            // The event request shows this start has gone through. The 200 ms after it gives a
            // crash upload time to appear if one were sent.
            SdkTestHost.await(() -> received("v9/app/event"));
            Thread.sleep(200);
            assertTrue(server.crashes.isEmpty());
        } finally {
            // Restores the JVM's default handler even if an assertion fails, so later tests are
            // not affected.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void initEventIsLoggedWithItsOutcome() throws Exception {
        server.privacyStatus = 1;
        startHost();
        // The first event is "init" with status "2" after a successful startup. A failed startup
        // logs status "1", with the server's message in its context.
        SdkTestHost.await(() -> !server.events.isEmpty());
        Map<String, String> ok = server.events.get(0);
        assertEquals("init", ok.get("event"));
        assertEquals("2", ok.get("status"));

        server.events.clear();
        server.failNext("v9/app/startup", 5002, "busy");
        startHost();
        // the first start's own events may still come in: look for the failed one
        SdkTestHost.await(() -> server.events.stream().anyMatch(e -> "1".equals(e.get("status"))));
        assertTrue(server.events.stream().filter(e -> "1".equals(e.get("status"))).findFirst().get()
                .get("context").contains("busy"));
    }
}
