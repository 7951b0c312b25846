/*
 * Drives the consent splash under Robolectric: each launch builds and resumes the activity and
 * drains the main looper so its consent dialog is up, then the tests press that dialog's buttons
 * or hand the activity permission results. Consent lives in the "base" preferences under
 * isFirstStart, and the launches inside one test share that store, so their order decides what
 * each launch does.
 */
package com.ex.shanpin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.qk.jw.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The privacy splash: consent once, then straight to the game. */
@RunWith(RobolectricTestRunner.class)
public class ExSplashActivityTest {

    /**
     * setup runs create, start and resume; the idle then runs work posted to the main looper, so
     * the dialog exists before a test looks it up.
     */
    private static ExSplashActivity launch() {
        ExSplashActivity splash = Robolectric.buildActivity(ExSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private static void click(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Three launches in order: refusing starts nothing and leaves isFirstStart true, agreeing
     * restarts the splash itself and finishes it, and a launch after consent goes to MainActivity.
     */
    @Test
    public void consentIsAskedUntilAgreedThenTheGameStarts() {
        ExSplashActivity splash = launch();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.getSharedPreferences("base", Context.MODE_PRIVATE).getBoolean("isFirstStart", true));

        splash = launch();
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(ExSplashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        splash = launch();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backLeavesTheConsentDialogUp() {
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
    }

    /**
     * Each entry of the result gets its own toast: one granted and one denied give two toasts, the
     * latest being the failure text.
     */
    @Test
    public void eachPermissionResultIsToldByItsOwnGrant() {
        ExSplashActivity splash = launch();
        splash.onRequestPermissionsResult(1, new String[]{"a", "b"},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("权限开启失败", ShadowToast.getTextOfLatestToast());
    }
}
