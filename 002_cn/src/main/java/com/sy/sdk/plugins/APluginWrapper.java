/*
 * Base for platform plugins: every lifecycle hook is an empty default, so a subclass overrides
 * only the hooks it needs, and send2Unity forwards named events to a Unity GameObject. TAG and
 * UNITY_OBJECT start null and are left to subclasses to assign. send2Unity refuses to send until
 * UNITY_OBJECT is set.
 */
package com.sy.sdk.plugins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * 插件基类
 */
public abstract class APluginWrapper {
    protected String TAG;
    protected String UNITY_OBJECT;

    protected void logD(String message) {
        Log.d(TAG, message);
    }

    protected void logE(String message) {
        Log.e(TAG, message);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed(Activity activity) {
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onPause(Activity activity) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    protected void send2Unity(String function) {
        // The short form sends an empty string as the payload, because UnitySendMessage always
        // takes three arguments.
        send2Unity(function, "");
    }

    protected void send2Unity(String function, String jsonParams) {
        // A missing object name or function name drops the message after logging it, so no call
        // reaches Unity.
        if (TextUtils.isEmpty(UNITY_OBJECT)) {
            logE("send2Unity with empty UNITY_OBJECT");
            return;
        }
        if (TextUtils.isEmpty(function)) {
            logE("send2Unity with empty function");
            return;
        }
        logD("send2Unity: gameObject: " + UNITY_OBJECT + ", function: " + function + ", jsonParams: " + jsonParams);
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, function, jsonParams);
    }
}
