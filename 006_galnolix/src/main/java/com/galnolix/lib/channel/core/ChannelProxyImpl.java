/*
 * Forwards game calls (role info, login, logout, pay, exit) and activity lifecycle events to the
 * platform field, which a subclass's init assigns. Each method checks platform for null first, so
 * calls made before init are silently dropped rather than failing.
 */
package com.galnolix.lib.channel.core;

import android.app.Activity;
import android.content.Intent;

import com.galnolix.lib.channel.bean.CchOrder;
import com.galnolix.plugin.bridge.SDKInterface;

import java.util.Map;

public abstract  class ChannelProxyImpl {

    private static ChannelProxy proxy = null;
    private Activity mActivity;
    /**
     * Public, so code holding the proxy can also reach the platform directly; it stays null until
     * init.
     */
    public Platform platform;

    /**
     * Implementations must assign platform here; until then, every forwarding method does nothing.
     */
    public abstract void init(Activity activity, SDKInterface callback);

    //角色信息
    public void setRoleInfo(Map<String, String> roleInfo) {
        if(platform != null) {
            platform.setRoleInfo(roleInfo);
        }
    }

    public void login(){
        if (platform != null) {
            platform.login();
        }
    }

    public void logout() {
        if(platform != null) {
            platform.logout();
        }
    }

    /**
     * The name differs from the target: this forwards to Platform.pay with the same order object.
     */
    public void doPay(CchOrder order) {
        if(platform != null) {
            platform.pay(order);
        }
    }

    public void exit() {
        if(platform != null) {
            platform.exit();
        }
    }


    // ----------------- 生命周期回调 ---------------- //

    public void onResume() {
        // Only these seven lifecycle callbacks are forwarded; Platform's onNewIntent and onRestart
        // have no forwarding method in this class.
        if(platform != null) {
            platform.onResume();
        }
    }

    public void onPause() {
        if(platform != null) {
            platform.onPause();
        }
    }

    public void onDestroy() {
        if(platform != null) {
            platform.onDestroy();
        }
    }
    /**
     * Codes and the Intent pass through unchanged, so the platform sees exactly what the Activity
     * received.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(platform != null) {
            platform.onActivityResult(requestCode, resultCode, data);
        }
    }
    public void onStart() {
        if(platform != null) {
            platform.onStart();
        }
    }
    public void onStop() {
        if(platform != null) {
            platform.onStop();
        }
    }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(platform != null) {
            platform.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
