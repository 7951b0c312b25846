/*
 * Checks MainActivity's Unity-facing calls as the game scripts make them, reading the answers from
 * the messages UnityPlayer records as "GO|method|json", which Game004.await returns without the
 * "GO|" prefix. A new Game004 before each test resets the SDK statics and starts the account
 * server, whose flags such as down and childOnRegister decide how it answers. Inside a test the
 * order counts: init comes before login, and login before pay and the role report.
 */
package com.qk.jw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;
import com.syvador.game.slsdk.R;
import com.syvador.game.slsdk.sdk.SLSDKConfig;
import com.syvador.qg_sdk.SLQGSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The Unity bridge's jobs, through MainActivity as the Unity scripts call it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Rebuilt before each test and stopped after it, so one test's server and static state do not
     * carry into the next.
     */
    private Game004 game;

    @Before
    public void setUp() throws Exception {
        game = new Game004();
    }

    @After
    public void tearDown() {
        game.stop();
    }

    /**
     * Cuts at the first '|': "onLoginFailed|{"message":"x"}" gives {"message":"x"}.
     */
    private static JSONObject json(String answer) throws Exception {
        return new JSONObject(answer.substring(answer.indexOf('|') + 1));
    }

    /**
     * Init records "start" on the server and passes the manifest's app id to the channel's init;
     * after login the answer's userid and access_token become the config's child account and small
     * token.
     */
    @Test
    public void initThenLoginGivesTheChildAccountSession() throws Exception {
        game.start();
        assertTrue(game.server.events.contains("start"));
        assertTrue(Sdk.calls.contains("init:48207211"));
        String answer = game.login("player1");
        assertTrue(answer, answer.startsWith("onLoginSuccess|"));
        JSONObject data = json(answer).getJSONObject("data");
        assertEquals("1", json(answer).getString("isLogin"));
        assertEquals(data.getString("userid"), SLSDKConfig.getInstance().getChildAccount());
        assertEquals(data.getString("access_token"), SLSDKConfig.getInstance().getSmallToken());
    }

    @Test
    public void initFailsOnServerErrorOrMissingChannelParameters() throws Exception {
        // Two failures on one activity: a down config path makes init answer onInitFailed, then,
        // with the server back, removing QG_P_KEY from the app's meta-data makes the next init
        // fail for the missing channel parameter.
        game.server.down.add("/info/config");
        game.activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        game.activity.setUnityGameObjectName("GO");
        game.activity.init();
        assertEquals("初始化失败", json(game.await("onInitSuccess", "onInitFailed")).getString("message"));

        game.server.down.clear();
        Bundle meta = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
        meta.remove("QG_P_KEY");
        game.activity.init();
        assertEquals("quick sdk渠道参数缺失", json(game.await("onInitSuccess", "onInitFailed")).getString("message"));
    }

    @Test
    public void loginFailsWhenTheAccountHasNoChildAccountOrTheChannelCancels() throws Exception {
        // With childOnRegister off the server makes accounts without a child account, so login
        // answers onLoginFailed and leaves none; a second login cancelled with the dialog's
        // negative button answers the cancel message.
        game.server.childOnRegister = false;
        game.start();
        assertTrue(game.login("player2").startsWith("onLoginFailed|"));
        assertEquals("", com.syvador.game.slsdk.utils.SLCommonUtils.text(SLSDKConfig.getInstance().getChildAccount()));

        game.activity.login();
        Game004.idle();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
                .getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("quick sdk登录取消", json(game.await("onLoginFailed")).getString("message"));
    }

    @Test
    public void switchAccountLogsOutThenLogsTheNewUserIn() throws Exception {
        game.start();
        game.login("player1");
        String first = SLSDKConfig.getInstance().getChildAccount();
        UserInfo other = new UserInfo();
        other.setUID("qk_player9");
        other.setToken("token9");
        // Firing the switch-account notifier by hand must answer logout first, then a login
        // flagged isLogin "0" with a different child account.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(other);
        game.await("onLogoutSuccess");
        JSONObject login = json(game.await("onLoginSuccess", "onLoginFailed"));
        assertEquals("0", login.getString("isLogin"));
        assertTrue(!first.equals(SLSDKConfig.getInstance().getChildAccount()));
    }

    @Test
    public void switchAccountKeepsTheNewChannelUid() throws Exception {
        game.start();
        game.login("player1");
        UserInfo other = new UserInfo();
        other.setUID("qk_player9");
        other.setToken("token9");
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(other);
        game.await("onLoginSuccess", "onLoginFailed");
        // The uid SLQGSDK keeps follows the switched channel user.
        assertEquals("qk_player9", SLQGSDK.instance.getUid());
    }

    @Test
    public void logoutClearsTheSession() throws Exception {
        game.start();
        game.login("player1");
        // Logout answers success and empties both the child account and the small token.
        game.activity.loginOut();
        assertEquals("sdk退出成功", json(game.await("onLogoutSuccess", "onLogoutFail")).getString("message"));
        assertEquals("", SLSDKConfig.getInstance().getChildAccount());
        assertEquals("", SLSDKConfig.getInstance().getSmallToken());
    }

    @Test
    public void payAnswersUnpaidThenPaidAndAFastRepeatIsRefused() throws Exception {
        game.start();
        game.pay("cp0", "6");
        assertEquals("quick下单失败", json(game.await("onPaySuccess", "onPayFailed")).getString("message"));
        game.login("player1");
        Thread.sleep(510);
        game.pay("cp1", "6");
        assertEquals("quick game支付失败：unpaid", json(game.await("onPaySuccess", "onPayFailed")).getString("message"));
        game.pay("cp2", "6");
        assertEquals("quick下单失败", json(game.await("onPaySuccess", "onPayFailed")).getString("message"));
        assertEquals(1, game.server.orderNumbers().size());
        Payment.paid = true;
        Thread.sleep(510);
        game.pay("cp3", "12");
        assertTrue(game.await("onPaySuccess", "onPayFailed").startsWith("onPaySuccess|"));
        assertEquals(2, game.server.orderNumbers().size());
    }

    @Test
    public void payFailsWhenThePayUrlAnswersAnError() throws Exception {
        game.start();
        game.login("player1");
        // With the order path answering an error, the pay answers onPayFailed.
        game.server.down.add("/apiv3/app/order/quickgame/");
        Thread.sleep(510);
        game.pay("cp1", "6");
        assertEquals("quick下单失败", json(game.await("onPaySuccess", "onPayFailed")).getString("message"));
    }

    @Test
    public void roleReportNeedsTheChildAccountAndReachesChannelAndServer() throws Exception {
        game.start();
        game.role("createrole");
        assertEquals("小号未登录", json(game.await("OnSubmitSucces", "OnSubmitFailure")).getString("message"));
        game.login("player1");
        game.role("roleup");
        assertTrue(game.await("OnSubmitSucces", "OnSubmitFailure").startsWith("OnSubmitSucces|"));
        assertEquals("roleup:" + SLSDKConfig.getInstance().getChildAccount() + ":r1", game.server.events.get(1));
        assertEquals("10", User.getInstance().getGameRoleInfo().getGameRoleLevel());
    }

    @Test
    public void backAsksBeforeLeavingWithoutTheChannelExitDialog() throws Exception {
        game.start();
        game.activity.onBackPressed();
        assertTrue(!game.activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_cancel).performClick();
        assertTrue(!game.activity.isFinishing());
        game.activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_done).performClick();
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void backUsesTheChannelExitDialogWhenTheChannelHasOne() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString("QUICKSDK_CHANNEL", "exit004");
        game.start();
        game.activity.onBackPressed();
        assertEquals("exit", com.quicksdk.apiadapter.exit004.SdkAdapter.last);
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheChannelSdk() throws Exception {
        Sdk.calls.clear();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().stop().restart().resume().pause().stop().destroy();
        assertEquals("[onCreate, onStart, onResume, onPause, onStop, onRestart, onStart, onResume, onPause, onStop, onDestroy]",
                Sdk.calls.toString());
        assertNotNull(controller.get());
    }
}
