/*
 * Callback contract that mirrors an Activity's lifecycle, result and permission-result hooks, so
 * an implementer can receive them forwarded.
 */
package com.galnolix.lib.application;

import android.content.Intent;

public interface ActivityLifecycle {
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
