/*
 * Shows a full-screen dialog without a title; each call to show posts a task that, after the given
 * number of seconds, dismisses the dialog and then calls the listener if one is set.
 */
package com.galnolix.h5game;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.galnolix.h5game.utils.ResourceUtils;

/**
 * Full-screen splash (layout h5_splash_dialog) shown for the given seconds; then it closes and
 * tells the listener.
 */
public class SDKSplashDialog extends Dialog {

    public interface SplahListener {
        void afterSplash();
    }

    /**
     * Multiplied as a long when the task is posted, e.g. 3 gives a delay of 3000 ms; with zero the
     * task still runs only after show returns.
     */
    private final int seconds;
    private SplahListener splashListener;

    public SDKSplashDialog(Activity activity, int seconds) {
        super(activity);
        this.seconds = seconds;
        // Must come before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getLayoutId(activity, "h5_splash_dialog"));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public void setSplashListener(SplahListener listener) {
        this.splashListener = listener;
    }

    @Override
    public void show() {
        super.show();
        // The no-argument Handler uses the calling thread's looper. The listener is read when the
        // task runs, so it may be set after show.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
                if (splashListener != null) {
                    splashListener.afterSplash();
                }
            }
        }, seconds * 1000L);
    }
}
