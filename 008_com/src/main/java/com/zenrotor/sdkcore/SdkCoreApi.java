/*
 * Static entry points for the host, whose calls reach ZenroTorManager in whatever order the host
 * makes them. This class holds no state used by the calls and performs no checks, so any needed
 * call order is left to the manager. Two methods stand apart: weChatLoginResult has an empty body,
 * and callStartUpApi supplies a fixed false instead of taking an argument.
 */
package com.zenrotor.sdkcore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenrotor.sdkcore.ui.floatview.view.AttachViewController;
import com.zenrotor.sdkjar.util.NotProguard;

/**
 * Static entry points. Each forwards its arguments unchanged to the ZenroTorManager singleton and
 * adds no logic of its own.
 */
public class SdkCoreApi {

    /**
     * This string equals the package name declared for this class.
     */
    public static final String PACKAGE_NAME = "com.zenrotor.sdkcore";

    @NotProguard
    public static void init(Context context, Class obj, boolean isDebug) {
        // Passes the context, the Class argument and the debug flag through as given.
        ZenroTorManager.getInstance().init(context, obj, isDebug);
    }


    @NotProguard
    public static void showLogin(Context context, boolean isExchange) {
        // The isExchange flag is forwarded as given; its meaning is set by the manager.
        ZenroTorManager.getInstance().showLogin(context, isExchange);
    }

    @NotProguard
    public static void showFloatView() {
        ZenroTorManager.getInstance().showFloatView();
    }

    @NotProguard
    public static void removeFloatView() {
        ZenroTorManager.getInstance().removeFloatView();
    }

    @NotProguard
    public static void openUcenter() {
        ZenroTorManager.getInstance().openUcenter();
    }

    @NotProguard
    public static void logout() {
        ZenroTorManager.getInstance().logout();
    }

    @NotProguard
    public static void switchAccount() {
        ZenroTorManager.getInstance().switchAccount();
    }

    @NotProguard
    public static void setFloatInitXY(int x, int y) {
        // Coordinates are forwarded without range checks.
        ZenroTorManager.getInstance().setFloatInitXY(x, y);

    }

    @NotProguard
    public static void exitGame() {
        ZenroTorManager.getInstance().exitGame();
    }

    @NotProguard
    public static void recycle() {
        ZenroTorManager.getInstance().recycle();
    }

    @NotProguard
    public static void showPay(Activity activity, String payinfo) {
        ZenroTorManager.getInstance().showPay(activity, payinfo);
    }


    /**
     * The body is empty, so the intent is ignored and nothing reaches the manager.
     */
    @NotProguard
    public static void weChatLoginResult(Intent intent) {
    }

    @NotProguard
    public static void setRole(String role) {
        ZenroTorManager.getInstance().setRole(role);
    }

    @NotProguard
    public static void setScreenOrientation(int orientation) {
        ZenroTorManager.getInstance().setScreenOrientation(orientation);
    }


    /**
     * 第三方认证
     */
    @NotProguard
    public static void callbackThirdAuthResult(int type, String token, String errorMsg) {
        // Type, token and error message are forwarded as received, including null values.
        ZenroTorManager.getInstance().callbackThirdAuthResult(type, token, errorMsg);
    }

    @NotProguard
    public static void callStartUpApi(){
        // Always passes false, so host callers cannot choose the other mode.
        ZenroTorManager.getInstance().callStartUpApi(false);
    }

    private static AttachViewController attachViewController;

}
