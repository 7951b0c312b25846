/*
 * Application subclass that logs its creation, then runs the inherited SDK application startup in
 * onCreate.
 */
package com.qk.jw;

import android.util.Log;

import com.syvador.qg_sdk.SLQGApplication;

public class GameApplication extends SLQGApplication {

    public GameApplication() {

    }

    @Override
    public void onCreate() {
        Log.d("GameApplication", "GameApplication_onCreate");
        super.onCreate();
    }
}
