/*
 * A single Robolectric run of the game's start-up path, in order. It builds AppActivity, registers
 * the Lua callback ids, accepts the privacy dialog and grants storage, then inits the channel and
 * logs in as player1. Next it submits a role, pays, reads phone info and currency, and logs out.
 * It then prints the bundle id, the init status and every message that reached Lua, and writes a
 * PNG of the activity's window.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.LuaTestSupport.click;
import static org.cocos2dx.lua.LuaTestSupport.find;
import static org.cocos2dx.lua.LuaTestSupport.idle;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start of part 001: AppActivity under Robolectric, then the calls the Lua game makes,
 * printing what comes back to Lua and writing a PNG of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The ids are registered first, so every later answer has a Lua function to go to.
        SDKHelper.addSDKNotifiers(4, 41, 42);
        SDKHelper.addSDKNotifiers(1, 11, 12);
        SDKHelper.addSDKNotifiers(2, 21, 22);
        SDKHelper.addSDKNotifiers(3, 31, 32);
        SDKHelper.showPermission();
        idle();
        click(AlertDialog.BUTTON_POSITIVE);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission result is delivered by hand with request code 1, after the permission
        // itself has been granted.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // initSDK comes after the consent and permission steps, in the order the game makes them.
        SDKHelper.initSDK("{}");
        idle();
        SDKHelper.login("{}");
        idle();
        find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).setText("player1");
        click(AlertDialog.BUTTON_POSITIVE);
        SDKHelper.submmitData("{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLv\":\"5\",\"serverId\":\"s1\","
                + "\"serverName\":\"S1\",\"vipLv\":\"0\",\"creatTime\":\"1700000000\",\"partyName\":\"p\","
                + "\"partyId\":\"1\",\"isCreate\":true,\"balance\":\"0\",\"power\":\"10\"}");
        SDKHelper.pay("{\"goodsId\":\"g1\",\"goodsName\":\"Gems\",\"goodsDes\":\"60 gems\",\"cpOrderId\":\"cp1\","
                + "\"money\":6.0,\"object\":\"x\"}");
        LuaHelper.loadPhoneInfo(51);
        SDKHelper.getLocaleCurrency("{\"userId\":\"u\"}", 52);
        SDKHelper.logout("{}");
        // One idle after logout also runs anything the earlier calls left posted.
        idle();
        System.out.println("bundle id: " + SDKHelper.getBundleID() + ", init: " + SDKHelper.getLoginStatue());
        for (String call : Cocos2dxLuaJavaBridge.received) {
            System.out.println("Lua <- " + call);
        }
        // Saves the window's view tree as a PNG named app_activity.
        standin.Screens.write(activity.getWindow().getDecorView(), "app_activity");
    }
}
