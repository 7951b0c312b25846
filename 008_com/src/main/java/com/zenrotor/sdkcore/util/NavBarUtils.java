/*
 * Puts an activity's window into sticky immersive full screen through system UI flags on its decor
 * view.
 */
package com.zenrotor.sdkcore.util;

import android.app.Activity;
import android.view.View;

/**
 * Hides the navigation and status bars of a screen (sticky immersive full screen).
 */
public class NavBarUtils {
    private static final NavBarUtils instance = new NavBarUtils();

    public static NavBarUtils getInstance() {
        return instance;
    }

    public void hideNavBar(Activity activity) {
        // The LAYOUT flags let content draw where the hidden bars were, and IMMERSIVE_STICKY lets
        // a swipe show the bars briefly before they hide again.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
