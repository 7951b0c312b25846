/*
 * Lifecycle callbacks an adapter receives: application-level hooks through attachBaseContext and
 * onInitApplication, an init with free-form arguments, and the activity lifecycle plus new intents
 * and activity results.
 */
package cn.tellevel.qysdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Lifecycle hooks QuYouSdkManager forwards to the default adapter and to each plug-in's
 * lifecycle_c_name class.
 */
public interface IQYActivityAdapter {
    void attachBaseContext(Context base);

    void onInitApplication(Context application);

    void init(Activity activity, Object... objects);

    void onCreate(Activity activity, boolean systemRecreated);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    /**
     * Unlike the other activity hooks, this one receives no Activity.
     */
    void onNewIntent(Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
