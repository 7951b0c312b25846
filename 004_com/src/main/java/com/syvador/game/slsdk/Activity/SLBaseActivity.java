/*
 * Base for the SDK screens: before the content is set, it asks for a window with no title bar and
 * fullscreen flags.
 */
package com.syvador.game.slsdk.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * SDK 页面基类: full screen, no title, over the game.
 */
public class SLBaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before any content is added, so it runs before
        // super.onCreate and before the subclass's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }
}
