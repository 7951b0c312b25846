/*
 * Routes SDK entry points to SdkHelper when the configured channel id is 7001 and to ChannelSDK
 * otherwise. The choice is re-evaluated on each call from GameConfig007.channelId, which initSDK
 * loads before either backend is initialized. Lifecycle calls that take a Context return early
 * when it is null.
 */
package com.galnolix.lib.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galnolix.lib.hezi.ApiConstant;
import com.galnolix.lib.hezi.GameConfig007;
import com.galnolix.lib.hezi.SdkHelper;
import com.galnolix.lib.listener.OnInitListener;
import com.galnolix.lib.net.OkHttpInit;
import com.galnolix.plugin.bridge.LaunchParameter;

import java.util.Map;

public class ChannelSDKUtil {

    /**
     * TextUtils.equals treats null as unequal to 7001, so an unset channel id selects the
     * ChannelSDK path.
     */
    public static boolean get7Channel() {
        if (TextUtils.equals(GameConfig007.channelId, "7001")) {
            return true;
        } else {
            return false;
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (get7Channel()) {
            SdkHelper.onActivityResult(requestCode, resultCode, data);
        } else {
            ChannelSDK.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void initSDK(final Activity mainActivity, final LaunchParameter lp, final OnInitListener listener) {
        GameConfig007.initGameConfig(mainActivity, new OnInitListener() {
            @Override
            public void onSuccess() {
                // OkHttp is set up only after the game config loads, and before either backend
                // issues requests.
                OkHttpInit.initOkhttp3();
                if (get7Channel()) {
                    // Launch parameters for 7001: appId, agentId, channelId, the SDK007 host, then
                    // the literal 1.
                    String[] paramsArr = {
                            GameConfig007.appId,
                            GameConfig007.agentId,
                            GameConfig007.channelId,
                            ApiConstant.SDK007_HOST_BASE, "1"
                    };
                    lp.setParams(paramsArr);
                    SDK007.init(mainActivity, lp, listener);
                } else {
                    ChannelSDK.init(mainActivity, lp, listener);
                }
            }

            @Override
            public void onFail(String msg) {
                // A config load failure is passed straight to the caller, and neither backend is
                // initialized.
                listener.onFail(msg);
            }
        });
    }

    public static void login() {
        if (get7Channel()) {
            SdkHelper.doLogin();
        } else {
            ChannelSDK.login();
        }
    }

    public static void setRoleInfo(Map<String, String> roleMap) {
        if (get7Channel()) {
            SdkHelper.setGameAccount(roleMap);
        } else {
            ChannelSDK.setRoleInfo(roleMap);
        }
    }

    public static void pluginMessage(Object obj) {
        // Other channels have no plugin message handler, so the object is dropped.
        if (get7Channel()) {
            SdkHelper.pluginMessage(obj);
        }
    }

    /**
     * The map goes unchanged to SdkHelper.doPay or ChannelSDK.doPay; on the latter path it becomes
     * the order request handled by PayManager.
     */
    public static void pay(Map<String, String> roleMap) {
        if (get7Channel()) {
            SdkHelper.doPay(roleMap);
        } else {
            ChannelSDK.doPay(roleMap);
        }
    }

    public static void onResume(Context context) {
        // A null context returns before routing, so neither backend sees the event.
        if (context == null) {
            return;
        }
        if (get7Channel()) {
            SdkHelper.onResume(context);
        } else {
            ChannelSDK.onResume(context);
        }
    }

    public static void onPause(Context context) {
        if (context == null) {
            return;
        }
        if (get7Channel()) {
            SdkHelper.onPause(context);
        } else {
            ChannelSDK.onPause(context);
        }
    }

    public static void onStop(Context context) {
        if (context == null) {
            return;
        }
        if (get7Channel()) {
            SdkHelper.onStop(context);
        } else {
            ChannelSDK.onStop(context);
        }
    }

    public static void onDestroy(Context context) {
        if (context == null) {
            return;
        }
        if (get7Channel()) {
            SdkHelper.onDestroy(context);
        } else {
            ChannelSDK.onDestroy(context);
        }
    }

    /**
     * exit and logout carry no context, so they route without any null check.
     */
    public static void exit() {
        if (get7Channel()) {
            SdkHelper.exit();
        } else {
            ChannelSDK.exit();
        }
    }

    public static void logout() {
        if (get7Channel()) {
            SdkHelper.logout();
        } else {
            ChannelSDK.logout();
        }
    }


    public static void onStart(Context context) {
        if (context == null) {
            return;
        }
        if (get7Channel()) {
            SdkHelper.onStart(context);
        } else {
            ChannelSDK.onStart(context);
        }
    }


    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (get7Channel()) {
            SdkHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            ChannelSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
