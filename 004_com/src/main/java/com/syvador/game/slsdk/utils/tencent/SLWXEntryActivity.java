/*
 * Static hooks, one taking an app id, callable without an instance.
 */
package com.syvador.game.slsdk.utils.tencent;

public class SLWXEntryActivity {
    public static void regToWx(String appid) {
    }

    public static void loginWithWX() {
    }
}
