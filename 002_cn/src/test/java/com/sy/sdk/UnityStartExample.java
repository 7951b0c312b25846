/*
 * Walks the Unity host through the SDK as a printed example with no assertions. MainApplication
 * and MainActivity start under Robolectric, YMWrapper is called as the game's C# would call it,
 * and QyTestSupport.page answers each SDK dialog. After each step print lists the UnitySendMessage
 * calls recorded in UnityPlayer.received since the step before. The steps must stay in order: init
 * and privacy first, login before reportGameInfo and pay, logout before exit.
 */
package com.sy.sdk;

import static cn.tellevel.qysdk.QyTestSupport.await;
import static cn.tellevel.qysdk.QyTestSupport.idle;
import static cn.tellevel.qysdk.QyTestSupport.page;
import static cn.tellevel.qysdk.QyTestSupport.startServer;

import android.app.AlertDialog;

import com.sy.sdk.plugins.YMWrapper;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.QyServer;

/**
 * The Unity host of part 002: MainApplication and com.sy.sdk.MainActivity against the stand-in
 * QY server. Does what the game's C# does (YMWrapper init, login, reportGameInfo, pay, getDataInfo,
 * logout, exit; the Api utilities), plays the SDK's pages through ws_android, prints what
 * UnitySendMessage received and writes PNGs of the game screen and the exit dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnityStartExample {
    /**
     * Role JSON shared by reportGameInfo and pay, with level, VIP level, power and creation time
     * under role-prefixed names.
     */
    private static final String ROLE = "{\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"u1\",\"roleName\":\"Hero\","
            + "\"roleLevel\":\"5\",\"roleVipLevel\":\"0\",\"rolePower\":\"100\",\"roleCreateTime\":\"1700000000\"}";
    private QyServer server;
    /**
     * Index of the first entry in UnityPlayer.received not yet printed, so each step prints only
     * its own messages.
     */
    private int printed;

    @Test
    public void start() throws Exception {
        server = startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        YMWrapper unity = YMWrapper.getInstance();
        unity.init();
        idle();
        // Agreeing on the privacy page lets init go on; await gives its network answer time to
        // arrive.
        page(server, "privacyAgree", null);
        await();
        print("C# init()");
        unity.login();
        idle();
        page(server, "login", "account=unity_player");
        print("C# login()");
        // eventType 1 with the role; await lets the role report's answer come back before paying.
        unity.reportGameInfo("{\"eventType\":1,\"roleInfo\":" + ROLE + "}");
        await();
        unity.pay("{\"billNo\":\"b1\",\"extend\":\"x\",\"productName\":\"gems\",\"productDesc\":\"60 gems\","
                + "\"productId\":\"101\",\"amount\":6,\"roleInfo\":" + ROLE + "}");
        await();
        // The pay page's empty form lets the server answer, and it settles the order as unpaid.
        page(server, "pay", "");
        print("C# reportGameInfo(eventType 1), pay() (server: unpaid)");
        System.out.println("C# getDataInfo() -> " + unity.getDataInfo());
        System.out.println("Api: version=" + Api.getVersion() + " os=" + Api.getOsType() + " " + Api.getOsVersion()
                + " harmony=" + Api.isHarmonyOS() + " simulator=" + Api.isSimulator() + " network=" + Api.getNetworkType()
                + " versionName=" + Api.getPackageVersionName() + " firstInstall=" + Api.isFirstInstall()
                + " joinQQGroup=" + Api.joinQQGroup("", "k42", false));
        standin.Screens.write(activity.getWindow().getDecorView(), "unity_game");
        unity.logout();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await();
        print("C# logout()");
        // The login page shown after logout is cancelled, so the next AlertDialog looked up is the
        // one from exit.
        page(server, "loginCancel", null);
        unity.exit();
        idle();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        standin.Screens.write(exit.getWindow().getDecorView(), "unity_exit_dialog");
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        print("C# exit()");
        // The server is stopped directly, without QyTestSupport.stop, so dialogs and SDK polling
        // are left as they are.
        server.stop();
    }

    private void print(String step) {
        System.out.println("[" + step + "]");
        // The shared list is read while holding its lock, and printed continues where the last
        // step stopped: if 3 entries were printed and 2 more arrived, only entries 3 and 4 are
        // printed.
        synchronized (UnityPlayer.received) {
            for (; printed < UnityPlayer.received.size(); printed++) {
                System.out.println("  UnitySendMessage " + UnityPlayer.received.get(printed));
            }
        }
    }
}
