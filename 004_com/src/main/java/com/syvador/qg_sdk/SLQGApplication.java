/*
 * Application subclass that loads manifest-derived configuration once the parent's onCreate has
 * completed.
 */
package com.syvador.qg_sdk;

import com.quicksdk.QuickSdkApplication;
import com.syvador.game.slsdk.utils.SLConfigManager;

public class SLQGApplication extends QuickSdkApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        SLConfigManager.initManifestData(this);
    }
}
