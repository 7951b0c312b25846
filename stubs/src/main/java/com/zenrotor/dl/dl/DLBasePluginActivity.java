/*
 * Stand-in for the base plug-in activity of the dynamic-load plug-in framework (com.zenrotor.dl).
 * Plug-ins here run in-process: a plug-in activity is a plain activity of this app, declared in its
 * manifest, and "that" is the activity itself.
 */
package com.zenrotor.dl.dl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public class DLBasePluginActivity extends Activity {
    protected Activity that = this;

    /** Called from a plug-in's onBackPressed: true closes the activity, false keeps it. */
    public void setBackFinish(boolean backFinish) {
        if (backFinish) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
