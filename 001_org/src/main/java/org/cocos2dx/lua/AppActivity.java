/*
 * Entry activity for the Lua game. On creation it records the package name, reads the pay id from
 * the application meta-data and hands the activity and that id to SDKHelper.initSDKHelper. Each
 * later lifecycle, result, permission and back-press callback is passed to the matching SDKHelper
 * static method. Most do this after the superclass has handled the call, but onBackPressed and
 * onDestroy tell SDKHelper first.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: picks the channel SDK by the pay id in the manifest meta-data "pay_id"
 * and forwards every lifecycle call to SDKHelper, which Lua drives.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Holds the package name set in onCreate. It is null until the first activity has been
     * created, and every instance shares it.
     */
    public static String bundleID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass runs first, so the activity is fully created before SDKHelper receives
        // it.
        super.onCreate(savedInstanceState);
        bundleID = getPackageName();
        SDKHelper.initSDKHelper(this, savedInstanceState, payId());
    }

    /**
     * Manifest meta-data stores a value such as android:value="3" as an Integer, and
     * String.valueOf turns it into "3". A missing meta-data bundle, a missing pay_id key or a
     * failed package lookup each give "normal".
     */
    private String payId() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Object payId = info.metaData == null ? null : info.metaData.get("pay_id");
            return payId == null ? "normal" : String.valueOf(payId);
        } catch (PackageManager.NameNotFoundException e) {
            return "normal";
        }
    }

    /** Called once privacy consent is given; the device sensors may be used from then on. */
    public void initSensor() {
        Log.i("AppActivity", "initSensor");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // SDKHelper sees the back press before the superclass's default handling, which finishes
        // the activity.
        SDKHelper.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKHelper.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // SDKHelper is told before the activity's own teardown runs, while the activity is still
        // intact.
        SDKHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKHelper.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKHelper.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKHelper.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKHelper.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SDKHelper.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKHelper.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKHelper.onStop();
    }
}
