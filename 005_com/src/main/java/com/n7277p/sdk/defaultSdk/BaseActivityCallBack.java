package com.n7277p.sdk.defaultSdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.n7277p.sdk.interfaces.IActivityCallback;
import com.n7277p.sdk.open.N7277Log;

public abstract class BaseActivityCallBack implements IActivityCallback {

    protected abstract String getTag();

    @Override
    public void onActivityResult(Activity paramActivity, int paramInt1, int paramInt2, Intent paramIntent) {
        N7277Log.dLog(getTag(), "onActivityResult();" + (paramActivity == null ? "activity is null" : paramActivity.getClass().getSimpleName()));
    }

    @Override
    public void onCreate(Activity paramActivity) {
        N7277Log.dLog(getTag(), "onCreate();" + (paramActivity == null ? "activity is null" : paramActivity.getClass().getSimpleName()));
    }

    @Override
    public void onStart(Activity paramActivity) {
        N7277Log.dLog(getTag(), "onStart();" + (paramActivity == null ? "activity is null" : paramActivity.getClass().getSimpleName()));
    }

    @Override
    public void onPause(Activity paramActivity) {
        N7277Log.dLog(getTag(), "onPause();" + (paramActivity == null ? "activity is null" : paramActivity.getClass().getSimpleName()));
    }

    @Override
    public void onResume(Activity paramActivity) {
        N7277Log.dLog(getTag(), "onResume();" + (paramActivity == null ? "activity is null" : paramActivity.getClass().getSimpleName()));
    }

    @Override
    public void onNewIntent(Activity paramActivity, Intent paramIntent) {
        N7277Log.dLog(getTag(), "onNewIntent();" + (paramActivity == null ? "activity is null" : paramActivity.getClass().getSimpleName()));
    }

    @Override
    public void onStop(Activity paramActivity) {
        N7277Log.dLog(getTag(), "onStop();" + (paramActivity == null ? "activity is null" : paramActivity.getClass().getSimpleName()));
    }

    @Override
    public void onDestroy(Activity paramActivity) {
        N7277Log.dLog(getTag(), "onDestroy();" + (paramActivity == null ? "activity is null" : paramActivity.getClass().getSimpleName()));
    }

    @Override
    public void onRestart(Activity paramActivity) {
        N7277Log.dLog(getTag(), "onRestart();" + (paramActivity == null ? "activity is null" : paramActivity.getClass().getSimpleName()));
    }

    @Override
    public void onBackPressed(Activity paramActivity) {
        N7277Log.dLog(getTag(), "onBackPressed();" + (paramActivity == null ? "activity is null" : paramActivity.getClass().getSimpleName()));
    }

    @Override
    public void onConfigurationChanged(Activity paramActivity, Configuration paramConfiguration) {
        N7277Log.dLog(getTag(), "onConfigurationChanged();" + (paramActivity == null ? "activity is null" : paramActivity.getClass().getSimpleName()));
    }

    @Override
    public void onRequestPermissionsResult(Activity paramActivity, int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt) {
        N7277Log.dLog(getTag(), "onRequestPermissionsResult();" + (paramActivity == null ? "activity is null" : paramActivity.getClass().getSimpleName()));
    }
}
