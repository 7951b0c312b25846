/*
 * Forwards the Cocos2d-x activity's creation, restart, new intent, activity result, permission
 * result and back key to the SDKWrapper singleton, which passes each one on to every loaded
 * plug-in.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/** The JS game's activity: starts SDKWrapper and hands it the activity's events. */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each creation, a recreated activity included, reloads the config and replaces the
        // plug-ins and listeners of an earlier instance.
        SDKWrapper.getInstance().init(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKWrapper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** The channel's exit flow decides; the game does not close at once. */
    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity here; with no plug-in loaded
        // the key does nothing.
        SDKWrapper.getInstance().onBackPressed();
    }
}
