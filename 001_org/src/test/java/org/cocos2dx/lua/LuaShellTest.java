/*
 * Robolectric tests that build AppActivity, register Lua callback ids with SDKHelper, make the
 * calls the Lua game makes and check what reaches Lua. Each message sent to Lua is appended to the
 * static Cocos2dxLuaJavaBridge.received list as "fn<id>:<payload>". The payload is often Lua table
 * text such as {userid='qk_player1',...}. Channel dialogs are answered through LuaTestSupport, and
 * the main looper is idled after each call so posted callbacks have run before the asserts. The
 * bridge list, Sdk.calls and Payment.paid are static, so they are reset before each test, and
 * ExitGuard is switched off after each one.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.LuaTestSupport.click;
import static org.cocos2dx.lua.LuaTestSupport.find;
import static org.cocos2dx.lua.LuaTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Environment;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import standin.ExitGuard;

/** The Lua shell's jobs, driven as the Lua game drives them through SDKHelper and LuaHelper. */
@RunWith(RobolectricTestRunner.class)
public class LuaShellTest {
    private ActivityController<AppActivity> controller;
    private AppActivity activity;
    /**
     * This is the bridge's own static list, so it keeps entries across tests unless it is cleared.
     */
    private final List<String> lua = Cocos2dxLuaJavaBridge.received;

    @Before
    public void start() {
        // The list is cleared before the activity is built, so this test's init message starts at
        // index 0.
        lua.clear();
        Sdk.calls.clear();
        Payment.paid = false;
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // Each call registers a success and a failure function id for one group. As the asserts
        // use them, 4 is init (41/42), 1 is login (11/12), 2 is logout (21/22) and 3 is pay
        // (31/32).
        SDKHelper.addSDKNotifiers(4, 41, 42);
        SDKHelper.addSDKNotifiers(1, 11, 12);
        SDKHelper.addSDKNotifiers(2, 21, 22);
        SDKHelper.addSDKNotifiers(3, 31, 32);
        // The ids are registered before initSDK, so its answer "fn41:" is the first entry in lua.
        SDKHelper.initSDK("{}");
        idle();
    }

    @After
    public void guardOff() {
        ExitGuard.off();
    }

    @Test
    public void payIdPicksTheProductCodeAndLifecycleIsForwarded() {
        // The init call that Sdk recorded carries the product code selected by the manifest's pay
        // id.
        assertTrue(Sdk.calls.contains("init:YOUR_PRODUCT_CODE_3"));
        // Drives each lifecycle step so that AppActivity forwards it through SDKHelper to Sdk's
        // call list.
        controller.pause().stop().restart().start().resume();
        assertTrue(Sdk.calls.containsAll(List.of("onPause", "onStop", "onRestart", "onStart", "onResume")));
    }

    @Test
    public void privacyConsentThenPermissionRequestThenLuaHelperInit() {
        SDKHelper.showPermission();
        idle();
        // Agreeing stores "agree" under key_Privace. The default "1" in the read would show if
        // nothing had been stored.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("agree", Cocos2dxHelper.getStringForKey("key_Privace", "1"));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is delivered by hand with request code 1, because Robolectric does not answer
        // permission requests itself.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // permissionchecked is set whether the grant succeeds or, as the next test shows, is
        // refused.
        assertTrue(Cocos2dxHelper.getBoolForKey("permissionchecked", false));
        LuaHelper.loadPhoneInfo(51);
        idle();
        // loadPhoneInfo answers function 51 with a table that includes os='Android'.
        assertTrue(last().startsWith("fn51:{") && last().contains("os='Android'"));
        // with the permission held, the next check reports the permission to Lua's global
        SDKHelper.showPermission();
        idle();
        assertTrue(lua.contains("loadStorangeGet:" + Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Test
    public void storageRefusedForGoodStillStartsTheGame() {
        SDKHelper.showPermission();
        idle();
        click(AlertDialog.BUTTON_POSITIVE);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(Cocos2dxHelper.getBoolForKey("permissionchecked", false));
    }

    @Test
    public void refusingPrivacyEndsTheProcess() {
        // Stores "1", the value key_Privace reads as before consent, so the privacy dialog is
        // shown.
        Cocos2dxHelper.setStringForKey("key_Privace", "1");
        SDKHelper.showPermission();
        idle();
        // With the guard on, the process exit that follows a refusal surfaces as ExitGuard.Exited,
        // which assertThrows catches.
        ExitGuard.on();
        assertThrows(ExitGuard.Exited.class, () -> click(AlertDialog.BUTTON_NEGATIVE));
    }

    @Test
    public void initReportsToLuaAndFailureGoesToTheFailFunction() {
        assertEquals("fn41:", lua.get(0));
        // getLoginStatue reads "1" after a successful init and "0" once the init notifier reports
        // failure.
        assertEquals("1", SDKHelper.getLoginStatue());
        // Fires the channel's init failure directly, so Lua receives fail id 42 with an empty
        // payload.
        QuickSDK.getInstance().getInitNotifier().onFailed("2", "network");
        idle();
        assertEquals("fn42:", last());
        assertEquals("0", SDKHelper.getLoginStatue());
    }

    @Test
    public void loginTwiceLogoutAndSwitchReachLuaEachTime() {
        login("player1");
        // The expected token is "token_" plus the account's hashCode in hex. The channel number
        // comes back as the double 0.0.
        assertEquals("fn11:{userid='qk_player1',token='token_" + Integer.toHexString("player1".hashCode())
                + "',channel=0.0,}", last());
        login("player2");
        assertTrue(last().startsWith("fn11:{userid='qk_player2'"));
        SDKHelper.logout("{}");
        idle();
        assertEquals("fn21:success", last());
        UserInfo user = new UserInfo();
        user.setUID("u9");
        user.setToken("t9");
        // An account switch reaches Lua as the logout success fn21, followed by a login success
        // that carries the new UserID.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(user);
        idle();
        assertEquals("fn21:success", lua.get(lua.size() - 2));
        assertTrue(last().startsWith("fn11:{") && last().contains("UserID='u9'"));
    }

    @Test
    public void cancelledLoginSendsNothingAndFailedLoginGoesToTheFailFunction() {
        SDKHelper.login("{}");
        idle();
        // Cancelling the login dialog sends nothing, so only the init message remains.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, lua.size());
        SDKHelper.login("{}");
        idle();
        // Confirming with no account typed is reported to function 12 with message '-2'.
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(last().startsWith("fn12:{") && last().contains("message='-2'"));
    }

    @Test
    public void payAnswersUnpaidUnlessPaid() {
        login("player1");
        // With Payment.paid false, the order goes to function 32 as 'unpaid'. Once paid, function
        // 31 gets "qk" plus cpOrderId as the sdk order id and the order's object as extrasParams.
        pay();
        assertTrue(last().startsWith("fn32:{") && last().contains("cpOrderID='cp1'") && last().contains("message='unpaid'"));
        Payment.paid = true;
        pay();
        assertTrue(last().startsWith("fn31:{") && last().contains("sdkOrderID='qkcp1'") && last().contains("extrasParams='x'"));
    }

    @Test
    public void submitRoleHandsTheRoleToTheChannel() {
        // The role JSON's roleLv and vipLv should reach User's game role info as "5" and "2".
        SDKHelper.submmitData("{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLv\":\"5\",\"serverId\":\"s1\","
                + "\"serverName\":\"S1\",\"vipLv\":\"2\",\"creatTime\":\"1700000000\",\"partyName\":\"p\","
                + "\"partyId\":\"1\",\"isCreate\":true,\"balance\":\"0\",\"power\":\"10\"}");
        assertEquals("5", User.getInstance().getGameRoleInfo().getGameRoleLevel());
        assertEquals("2", User.getInstance().getGameRoleInfo().getVipLevel());
    }

    @Test
    public void exitEndsTheProcessOnTheChannelsAnswer() {
        ExitGuard.on();
        assertThrows(ExitGuard.Exited.class, () -> SDKHelper.exitGame("{}"));
    }

    @Test
    public void smallQueries() {
        assertEquals(activity.getPackageName(), SDKHelper.getBundleID());
        // getPubChannel returns "" in this setup.
        assertEquals("", SDKHelper.getPubChannel());
        SDKHelper.getLocaleCurrency("{\"userId\":\"u\"}", 52);
        SDKHelper.realNameRegistration("{\"userId\":\"u\"}", 53);
        SDKHelper.starDownloadExpansionFile(54);
        idle();
        String all = String.join("\n", lua);
        assertTrue(all, all.contains("fn52:{currency='￥',code=0.0,}"));
        assertTrue(all, all.contains("fn53:{msg='',code=0.0,}"));
        // (?s) lets .* span the earlier messages joined by newlines, while [^\n]* keeps
        // progress=100.0 inside the fn54 message itself.
        assertTrue(all, all.matches("(?s).*fn54:\\{[^\n]*progress=100.0,[^\n]*"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenshotIsCopiedToPicturesAndTheSourceRemoved() throws Exception {
        File shot = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // Encoding a real 4x4 PNG needs the native graphics mode set on this test.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // screenShotted should leave a file of the same name in public Pictures and delete the
        // source.
        SDKHelper.screenShotted(shot.getPath());
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shot.png");
        assertTrue(copy.exists());
        assertFalse(shot.exists());
    }

    @Test
    public void deviceInfoPathsAndSignature() {
        LuaHelper.init(activity);
        // For main file version "1", the expected name is main.1.<package>.obb under the save
        // path.
        assertEquals(LuaHelper.getSaveFilePath() + File.separator + "main.1." + activity.getPackageName() + ".obb",
                LuaHelper.generateSaveFileName(LuaHelper.getExpansionAPKFileName(true, "1")));
        LuaHelper.getExpansionPath("{}", 61);
        idle();
        // The answer to function 61 includes the app's versionCode, which is 1 here.
        assertTrue(last().startsWith("fn61:{") && last().contains("versionCode='1'"));
        // Gives the installed package a signature so that getSandglass has one to read.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .signatures = new Signature[]{new Signature("0a0b0c")};
        LuaHelper.getSandglass("{}", 62);
        idle();
        assertTrue(last().startsWith("fn62:{"));
        assertNotNull(LuaHelper.getDeviceId());
    }

    @Test
    public void checkSignatureOfAPackageNotInstalledDoesNotCrash() {
        // Passes as long as CheckSignature lets no exception escape for a package that is not
        // installed.
        LuaHelper.CheckSignature("com.example.not.installed");
    }

    @Test
    public void voiceClipRecordsAndPlays() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        org.cocos2dx.lib.Cocos2dxVoice voice = new org.cocos2dx.lib.Cocos2dxVoice(activity);
        String clip = new File(Cocos2dxHelper.getCocos2dxWritablePath(), "clip.amr").getPath();
        // Registers the clip with a 2500 ms duration so the shadow player can prepare it;
        // stopRecord is expected to report 2.0 for it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(2500, 0));
        voice.startRecord(clip);
        assertEquals(2.0, voice.stopRecord(), 0.0);
        voice.playRecord(clip);
    }

    private void login(String account) {
        SDKHelper.login("{}");
        idle();
        // Types the account into the first EditText found in the latest dialog, then confirms.
        find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).setText(account);
        click(AlertDialog.BUTTON_POSITIVE);
    }

    private void pay() {
        // money is a JSON number, 6.0, while every other field is a string.
        SDKHelper.pay("{\"goodsId\":\"g1\",\"goodsName\":\"Gems\",\"goodsDes\":\"60 gems\",\"cpOrderId\":\"cp1\","
                + "\"money\":6.0,\"object\":\"x\"}");
        idle();
    }

    private String last() {
        return lua.get(lua.size() - 1);
    }
}
