/*
 * Default IActivityCallback that only logs each lifecycle event under the tag from getTag. Each
 * log line appends the activity's simple class name, or "activity is null". Subclasses provide the
 * tag and override the events they actually handle. Every other argument, such as intents, request
 * codes, configurations and permission results, is ignored here.
 */
package com.n7277p.sdk.defaultSdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.n7277p.sdk.interfaces.IActivityCallback;
import com.n7277p.sdk.open.N7277Log;

public abstract class BaseActivityCallBack implements IActivityCallback {

    /**
     * Called again for every event, so one subclass instance logs all its events under whatever
     * this returns at that moment.
     */
    protected abstract String getTag();

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The null check keeps a null activity from throwing while the message is built. For
        // example, an activity of class MainActivity logs "onActivityResult();MainActivity".
        // Request and result codes are not logged.
        N7277Log.dLog(getTag(), "onActivityResult();" + (activity == null ? "activity is null" : activity.getClass().getSimpleName()));
    }

    @Override
    public void onCreate(Activity activity) {
        N7277Log.dLog(getTag(), "onCreate();" + (activity == null ? "activity is null" : activity.getClass().getSimpleName()));
    }

    @Override
    public void onStart(Activity activity) {
        N7277Log.dLog(getTag(), "onStart();" + (activity == null ? "activity is null" : activity.getClass().getSimpleName()));
    }

    @Override
    public void onPause(Activity activity) {
        N7277Log.dLog(getTag(), "onPause();" + (activity == null ? "activity is null" : activity.getClass().getSimpleName()));
    }

    @Override
    public void onResume(Activity activity) {
        N7277Log.dLog(getTag(), "onResume();" + (activity == null ? "activity is null" : activity.getClass().getSimpleName()));
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        // Only the activity is logged; the new intent's contents are not.
        N7277Log.dLog(getTag(), "onNewIntent();" + (activity == null ? "activity is null" : activity.getClass().getSimpleName()));
    }

    @Override
    public void onStop(Activity activity) {
        N7277Log.dLog(getTag(), "onStop();" + (activity == null ? "activity is null" : activity.getClass().getSimpleName()));
    }

    @Override
    public void onDestroy(Activity activity) {
        N7277Log.dLog(getTag(), "onDestroy();" + (activity == null ? "activity is null" : activity.getClass().getSimpleName()));
    }

    @Override
    public void onRestart(Activity activity) {
        N7277Log.dLog(getTag(), "onRestart();" + (activity == null ? "activity is null" : activity.getClass().getSimpleName()));
    }

    @Override
    public void onBackPressed(Activity activity) {
        N7277Log.dLog(getTag(), "onBackPressed();" + (activity == null ? "activity is null" : activity.getClass().getSimpleName()));
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        // The new configuration is not logged, only the fact that a change happened.
        N7277Log.dLog(getTag(), "onConfigurationChanged();" + (activity == null ? "activity is null" : activity.getClass().getSimpleName()));
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Request code, permissions and grant results are dropped; a subclass that needs them must
        // override this method.
        N7277Log.dLog(getTag(), "onRequestPermissionsResult();" + (activity == null ? "activity is null" : activity.getClass().getSimpleName()));
    }
}
