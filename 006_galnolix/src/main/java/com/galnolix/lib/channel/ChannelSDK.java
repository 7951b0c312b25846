/*
 * Non-7001 channel path: init fetches channel configuration from the server, stores its URLs in
 * ChannelConstants and then initializes ChannelProxy with the activity and the SDKInterface taken
 * from the launch parameter. Later calls for login, logout, exit, role, payment and lifecycle
 * events are forwarded to ChannelProxy or PayManager. The static sdkInterface is shared between
 * init and doPay.
 */
package com.galnolix.lib.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galnolix.lib.channel.bean.ActivityLife;
import com.galnolix.lib.channel.bean.ChannelInitResult;
import com.galnolix.lib.channel.core.ChannelManager;
import com.galnolix.lib.channel.core.ChannelProxy;
import com.galnolix.lib.channel.net.ChannelHttpUtils;
import com.galnolix.lib.channel.pay.PayManager;
import com.galnolix.lib.listener.OnInitListener;
import com.galnolix.lib.net.JsonCallback;
import com.galnolix.plugin.bridge.LaunchParameter;
import com.galnolix.plugin.bridge.SDKInterface;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChannelSDK {
    private static SDKInterface sdkInterface;

    public static SDKInterface getSdkInterface() {
        return sdkInterface;
    }

    public static void init(final Activity mainActivity, LaunchParameter lp, OnInitListener listener) {
        // Stored before the network request, so getSdkInterface returns it even if channel init
        // later fails.
        sdkInterface = lp.getSdkInterface();
        ChannelHttpUtils.channelInit(new JsonCallback<ChannelInitResult>() {
            @Override
            public void onResponse(ChannelInitResult result) {
                // A null result reports failure and stops here, so ChannelConstants keeps its
                // previous values and the proxy is not initialized.
                if (result == null) {
                    listener.onFail("初始化失败");
                    return;
                }
                ChannelConstants.initNet(result);
                ChannelProxy.getInstance().init(mainActivity, sdkInterface);
            }

            @Override
            public void onError(Exception e) {
                listener.onFail(e.getMessage());
            }
        });
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        ChannelProxy.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ChannelProxy.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void setRoleInfo(final Map<String, String> roleMap) {
        // The role is first posted to the channel server; ChannelProxy only receives the map once
        // that request answers, and an error leaves the proxy untouched.
        ChannelHttpUtils.channelRole(ChannelManager.getRoleJson(roleMap), new JsonCallback<String>() {
            @Override
            public void onResponse(String response) {
                ChannelProxy.getInstance().setRoleInfo(roleMap);
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    public static void doPay(final Map<String, String> payMap) {
        // Uses the sdkInterface captured by init, so it is null if init has not run.
        PayManager.cchOrder(payMap, sdkInterface);
    }

    public static void login() {
        ChannelProxy.getInstance().login();
    }

    public static void logout() {
        ChannelProxy.getInstance().logout();
    }

    public static void exit() {
        ChannelProxy.getInstance().exit();
    }

    public static void onStart(Context mainActivity) {
        ChannelProxy.getInstance().onStart();
    }

    public static void onResume(Context mainActivity) {

        // Posts an ActivityLife event with code 3 on the default EventBus before the proxy's own
        // onResume.
        EventBus.getDefault().post(new ActivityLife(3));
        ChannelProxy.getInstance().onResume();
    }

    public static void onPause(Context mainActivity) {
        ChannelProxy.getInstance().onPause();
    }

    public static void onStop(Context mainActivity) {
        ChannelProxy.getInstance().onStop();
    }

    public static void onDestroy(Context mainActivity) {
        ChannelProxy.getInstance().onDestroy();
    }
}
