package com.galnolix.lib.app;

import android.app.Activity;

import com.galnolix.lib.core.SDKCore;
import com.galnolix.lib.hezi.data.InItResult;
import com.galnolix.plugin.bridge.LaunchParameter;

/**
 * Starts the 7001 plug-in: hands it the launch parameters through the entry class's static
 * launch(Object), then lets the queued host events flow to it.
 */
public class PluginStart {

    /** Entry class of the plug-in. */
    private static final String PLUGIN_LAUNCHER = "com.galnolix.plugin.PluginLauncher";

    public interface LaunchListener {
        void onComplete();

        void onFail(int errorCode);
    }

    public static void starPlugin7(Activity activity, LaunchParameter lp, InItResult result, LaunchListener listener) {
        try {
            SDKCore.mAppId = result.getAppId();
            Class<?> launcher = Class.forName(PLUGIN_LAUNCHER, true, activity.getClassLoader());
            launcher.getMethod("launch", Object.class).invoke(null, lp);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFail(-1);
            return;
        }
        SDKCore.hasComplete = true;
        SDKCore.managerQueue();
        listener.onComplete();
    }
}
