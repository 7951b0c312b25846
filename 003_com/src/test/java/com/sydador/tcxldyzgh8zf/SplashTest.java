/*
 * Checks the privacy splash along its three paths: grant leading to MainActivity, refusal followed
 * by back keeping the prompt, and refusal followed by exit ending the process. Each test gets a
 * fresh SplashActivity controller from the field initializer. The child screens are built from the
 * intents the splash started, and their outcomes are fed back through pause/resume or
 * receiveResult. The @After method turns ExitGuard off, so a test that switched it on cannot
 * affect the others.
 */
package com.sydador.tcxldyzgh8zf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.widget.TextView;

import com.quanovo.androidutils.R;
import com.quanovo.splash.UserExitActivity;
import com.quanovo.splash.UserGrantActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;

import standin.ExitGuard;

/** The privacy splash: grant leads to the game, refusal to the exit confirmation and the exit. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * JUnit makes a new test instance per method, so each test starts with a newly created,
     * started and resumed splash.
     */
    private final ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

    @After
    public void guardOff() {
        ExitGuard.off();
    }

    @Test
    public void grantStoresTheFlagAndStartsTheGame() {
        // The title text shows that the privacy prompt layout is on screen.
        assertEquals("隐私保护提示", ((TextView) splash.get().findViewById(R.id.text_title)).getText().toString());
        splash.get().findViewById(R.id.button_confirm).performClick();
        Intent grant = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(UserGrantActivity.class.getName(), grant.getComponent().getClassName());
        UserGrantActivity grantScreen = Robolectric.buildActivity(UserGrantActivity.class, grant).setup().get();
        grantScreen.findViewById(R.id.button_agree).performClick();
        assertTrue(grantScreen.isFinishing());

        // The pause and resume make the splash run onResume, which reads the stored flag, starts
        // MainActivity and finishes itself.
        splash.pause().resume();
        Intent game = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void refusalAsksAndBackKeepsThePrompt() {
        splash.get().findViewById(R.id.button_cancel).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(splash.get()).getNextStartedActivityForResult();
        assertEquals(UserExitActivity.class.getName(), ask.intent.getComponent().getClassName());
        // The exit prompt must be started for a result with request code 1.
        assertEquals(1, ask.requestCode);
        UserExitActivity exit = Robolectric.buildActivity(UserExitActivity.class, ask.intent).setup().get();
        exit.findViewById(R.id.button_back).performClick();
        assertEquals(0, shadowOf(exit).getResultCode());
        // receiveResult delivers result 0 to the splash as an activity result; after a resume, the
        // splash must still not be finishing.
        shadowOf(splash.get()).receiveResult(ask.intent, shadowOf(exit).getResultCode(), null);
        splash.pause().resume();
        assertFalse(splash.get().isFinishing());
    }

    @Test
    public void confirmedExitEndsTheProcess() {
        splash.get().findViewById(R.id.button_cancel).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(splash.get()).getNextStartedActivityForResult();
        UserExitActivity exit = Robolectric.buildActivity(UserExitActivity.class, ask.intent).setup().get();
        exit.findViewById(R.id.button_exit).performClick();
        assertEquals(1, shadowOf(exit).getResultCode());
        // With ExitGuard on, delivering result 1 ends in an Exited exception instead of a real
        // exit. The exception carries status 0, the process is also marked killed, and the splash
        // is finishing.
        ExitGuard.on();
        ExitGuard.Exited exited = assertThrows(ExitGuard.Exited.class,
                () -> shadowOf(splash.get()).receiveResult(ask.intent, shadowOf(exit).getResultCode(), null));
        assertEquals(0, exited.status);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(splash.get().isFinishing());
    }
}
