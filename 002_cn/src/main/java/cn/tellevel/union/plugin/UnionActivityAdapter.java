/*
 * Implements the SDK's activity-adapter interface for the HuoUnion SDK. The Application reaches
 * HuoUnionSDK from onInitApplication, or else lazily from init through ensureZenroTorBootstrapped.
 * Of the lifecycle events, only onRestart, onNewIntent and onActivityResult are forwarded to
 * HuoUnionHelper; the other callbacks are empty.
 */
package cn.tellevel.union.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.tellevel.qysdk.adapter.IQYActivityAdapter;
import cn.tellevel.qysdk.utils.FLogUtils;

import com.zenrotor.huounion.sdk.HuoUnionHelper;
import com.zenrotor.huounion.sdk.HuoUnionSDK;

/**
 * Lifecycle side of the HuoUnion plug-in (lifecycle_c_name of qy_plugin_union): hands the
 * Application to the HuoUnion SDK and forwards the activity events it takes.
 */
public class UnionActivityAdapter implements IQYActivityAdapter {

    /**
     * Hands the Application to the HuoUnion SDK once, if the app start has not done so already.
     */
    public static synchronized void ensureZenroTorBootstrapped(Activity activity) {
        // A null application from HuoUnionSDK means onAppCreate has not run yet. Because the
        // method is synchronized, two callers cannot both pass this check and call onAppCreate
        // twice.
        if (activity != null && HuoUnionSDK.getInstance().getApplication() == null) {
            FLogUtils.getInstance().d("UnionActivityAdapter: bootstrap HuoUnion SDK");
            HuoUnionSDK.getInstance().onAppCreate(activity.getApplication());
        }
    }

    @Override
    public void attachBaseContext(Context base) {
    }

    @Override
    public void onInitApplication(Context application) {
        // The parameter is typed Context, so any other kind of context is ignored here and the
        // bootstrap is left to init.
        if (application instanceof Application) {
            HuoUnionSDK.getInstance().onAppCreate((Application) application);
        }
    }

    @Override
    public void init(Activity activity, Object... objects) {
        // Calling init after onInitApplication has already run does nothing more, because the
        // helper sees that the application is set.
        ensureZenroTorBootstrapped(activity);
    }

    @Override
    public void onCreate(Activity activity, boolean systemRecreated) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
        HuoUnionHelper.getInstance().onRestart();
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onNewIntent(Intent intent) {
        HuoUnionHelper.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The activity argument is dropped; HuoUnionHelper receives only the request code, the
        // result code and the data.
        HuoUnionHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
