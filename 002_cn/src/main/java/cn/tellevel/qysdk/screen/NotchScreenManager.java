/*
 * Eagerly created singleton that lets an activity's window content extend into the display cutout
 * on the short edges of the screen, from API 28 on; on older versions or with a null activity it
 * does nothing.
 */
package cn.tellevel.qysdk.screen;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Lets the game draw into the display cutout (notch) area.
 */
public class NotchScreenManager {
    private static final NotchScreenManager instance = new NotchScreenManager();

    private NotchScreenManager() {
    }

    public static NotchScreenManager getInstance() {
        return instance;
    }

    public void setDisplayInNotch(Activity activity) {
        // layoutInDisplayCutoutMode exists only from API 28, so the version check must come before
        // the field is touched.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        // The attributes object is changed in place and then set back, which makes the window
        // apply the new mode.
        activity.getWindow().setAttributes(lp);
    }
}
