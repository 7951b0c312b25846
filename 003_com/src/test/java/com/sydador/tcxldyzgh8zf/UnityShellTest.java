/*
 * Drives MainActivity the way the Unity C# side does and checks the SDK.SDKManager messages that
 * UnityPlayer.received collects. start() clears the received list and the SPluginWrapper call log,
 * resets SYSDKPlatform.paid, and builds a fresh activity. The tests cover init, login, logout,
 * pay, role submission by type, the back key and the lifecycle forwarding. The pay, submit and
 * last helpers fix the arguments and read the newest message.
 */
package com.sydador.tcxldyzgh8zf;

import static com.sydador.tcxldyzgh8zf.UnityTestSupport.idle;
import static com.sydador.tcxldyzgh8zf.UnityTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.sy.framework.SPluginWrapper;
import com.sy.framework.SYSDK;
import com.sy.framework.platform.SYSDKPlatform;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The game shell's jobs, driven as the Unity C# side drives MainActivity over the SY SDK. */
@RunWith(RobolectricTestRunner.class)
public class UnityShellTest {
    /**
     * Every expected record begins with the game object name and '|', then the method name,
     * another '|' and the payload.
     */
    private static final String TO = "SDK.SDKManager|";
    /**
     * This is the same static list UnityPlayer appends to, so clearing it in start() clears it for
     * the shell too.
     */
    private final List<String> unity = UnityPlayer.received;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        unity.clear();
        SPluginWrapper.calls.clear();
        // paid is static, so it is reset here; otherwise a paid run in one test would make another
        // test's pay succeed.
        SYSDKPlatform.paid = false;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void initAnswersUnityAndAFailedInitSendsZero() {
        // setup() alone must already have sent a single InitCallback|1. Calling init again with an
        // empty map then sends InitCallback|0.
        assertEquals(List.of(TO + "InitCallback|1"), unity);
        SYSDK.getInstance().init(activity, new HashMap<>());
        assertEquals(TO + "InitCallback|0", last());
    }

    @Test
    public void loginSendsTheAccountsUidAndToken() {
        login(activity, "p1", true);
        // The expected token is "token_" plus the hex of the account's hashCode. "p1" gives
        // 112*31+49 = 3521 = 0xdc1, so the token is "token_dc1".
        String token = "token_" + Integer.toHexString("p1".hashCode());
        // The payload is '#'-separated: result 1, uid sy_p1, an empty field, the token, GOHU and
        // three empty fields.
        assertEquals(TO + "LoginCallback|1#sy_p1##" + token + "#GOHU###", last());
        assertEquals("sy_p1", activity.uid);
    }

    @Test
    public void loginFailureSendsZero101() {
        activity.Login();
        idle();
        // The negative button cancels the login, which must answer 0 with code 101.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(TO + "LoginCallback|0#101", last());
    }

    @Test
    public void unverifiedRealNameForcesLogout() {
        // An account that is not real-name verified first gets a successful login message and then
        // a forced LogoutCallback|1 as the last message.
        login(activity, "kid", false);
        assertEquals(TO + "LogoutCallback|1", last());
        assertTrue(unity.get(unity.size() - 2).startsWith(TO + "LoginCallback|1#sy_kid#"));
    }

    @Test
    public void logoutSwitchesAccountAndFailsWhenNobodyIsLoggedIn() {
        login(activity, "p1", true);
        activity.Logout();
        assertEquals(TO + "LogoutCallback|1", last());
        // A second logout with nobody logged in answers 0 with the message map as its payload.
        activity.Logout();
        assertEquals(TO + "LogoutCallback|0#{msg=not logged in}", last());
    }

    @Test
    public void paySendsTheCpOrderAndAnswersPaidOnlyWhenPaid() {
        login(activity, "p1", true);
        pay();
        // An unpaid result answers 0, and its payload carries msg=unpaid and a cpOrderId that
        // contains the server id s1 and the product id g60 passed by pay().
        assertTrue(last(), last().startsWith(TO + "PayCallback|0#"));
        assertTrue(last(), last().contains("msg=unpaid") && last().contains("cpOrderId=1001s1g60"));
        SYSDKPlatform.paid = true;
        pay();
        assertEquals(TO + "PayCallback|1", last());
    }

    @Test
    public void payBeforeLoginFails() {
        pay();
        assertTrue(last(), last().startsWith(TO + "PayCallback|0#") && last().contains("msg=not logged in"));
    }

    @Test
    public void submittedRoleReachesTheSdkByType() {
        login(activity, "p1", true);
        submit(1, "Hero", "5");
        // Type 1 leaves the SDK without any role; type 2 sets one marked isNewRole 1, and type 3
        // clears that mark.
        assertNull(SYSDKPlatform.getInstance().getRoleInfo());
        submit(2, "Hero", "5");
        Map<String, String> role = SYSDKPlatform.getInstance().getRoleInfo();
        assertEquals("1", role.get("isNewRole"));
        assertEquals("5", role.get("roleLevel"));
        submit(3, "Hero", "6");
        assertEquals("0", SYSDKPlatform.getInstance().getRoleInfo().get("isNewRole"));
        submit(4, "Hero", "7");
        assertEquals("7", SYSDKPlatform.getInstance().getRoleInfo().get("roleLevel"));
        submit(9, "Hero2", "7");
        assertEquals("Hero2", SYSDKPlatform.getInstance().getRoleInfo().get("roleName"));
    }

    @Test
    public void backKeyExitsThroughTheSdk() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The back key finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleIsForwardedToThePluginWrapper() {
        // Each controller step fires the matching lifecycle callback. containsAll checks only that
        // every callback was forwarded, not their order or count.
        controller.saveInstanceState(new Bundle()).pause().stop().restart().start().resume()
                .newIntent(new Intent()).destroy();
        assertTrue(SPluginWrapper.calls.toString(), SPluginWrapper.calls.containsAll(List.of("onSaveInstanceState",
                "onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent", "onDestroy")));
    }

    private void pay() {
        // Product g60 costs 6, server s1, role 1001_2 at level 5; pay() always sends these same
        // values.
        activity.Pay("g60", "Gems", "60 gems", 6, 0, 0, 10, "", "s1", "S1", "", "1001_2", "Hero", 5, "1", "p",
                "", "ext");
    }

    private void submit(int type, String name, String level) {
        activity.SubmitExtraData(type, 1, "S1", level, "900", "1001", name, "warrior", "p", "1", 10, "1700000000",
                "1700000100");
    }

    /**
     * last() fails with an index error if nothing has been received yet.
     */
    private String last() {
        return unity.get(unity.size() - 1);
    }
}
