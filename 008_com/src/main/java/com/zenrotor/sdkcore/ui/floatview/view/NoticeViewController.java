/*
 * Shows a notice float view with a stored message and link to logged-in users, and lets the user
 * hide it and bring it back by turning the device face down and then face up. Accelerometer
 * handling matches AttachViewController: filtered, throttled readings record a face-down time, and
 * a face-up within 1.5 s acts. A flip only reshows a notice that a flip hid, which is tracked
 * through hiddenByFlip. The stored url is what showFloatMenuActivity opens.
 */
package com.zenrotor.sdkcore.ui.floatview.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.game.sdk.db.LoginControl;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.ui.activity.AuthTypeSelectActivity;
import com.zenrotor.sdkcore.ui.activity.FloatMenuActivity;
import com.zenrotor.sdkcore.ui.activity.FloatMenuWebActivity;
import com.zenrotor.sdkcore.ui.activity.RealNameAuthActivity;
import com.zenrotor.sdkcore.ui.activity.UserActivity;
import com.zenrotor.sdkcore.ui.floatview.util.DisplayUtil;
import com.zenrotor.sdkcore.ui.floatview.util.activity.ActivityDetector;
import com.zenrotor.sdkcore.ui.floatview.view.widget.NoticeFloatView;
import com.zenrotor.sdkjar.util.AppContextHelper;

import java.util.HashMap;
import java.util.Map;

public class NoticeViewController implements SensorEventListener {
    /**
     * Kept from the last showFloatView call, so a flip can reshow the same notice and
     * showFloatMenuActivity can open its link.
     */
    private String url;
    private String msg;
    /**
     * Set when the flip gesture hid the notice, so the next flip may show it again; any other hide
     * clears it.
     */
    private boolean hiddenByFlip;

    private WindowViewRecord record = new WindowViewRecord(this);

    private boolean isFloatShow = false;
    private long lastCatchEventNanoTime;

    /**
     * 0 none yet, 1 face up, 2 face down; a handler fires only when this changes.
     */
    private int eventOccurred;
    private long lastFaceDownNanoTime;
    private Vibrator vibrator;

    public NoticeViewController() {
        SensorManager sensorManager = AppContextHelper.sensorManager();
        // Listens from construction until cleanUpBeforeDestroy unregisters it.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
        eventOccurred = 0;
    }

    public void showFloatView(String url,String msg) {
        this.url = url;
        this.msg = msg;
        LogUtils.e("showFloatView");
        // When not logged in, this hides the notice instead, which also clears hiddenByFlip, so a
        // later flip cannot show it.
        if (LoginControl.isLogin()) {
            record.getFloatView().show(msg);
            isFloatShow = true;
        } else {
            hideFloatView();
        }
    }

    public void hideFloatView() {
        LogUtils.e("hideFloatView");
        record.getFloatView().hide();
        isFloatShow = false;
        // Any hide resets this; onFaceUp sets it again right after calling here.
        hiddenByFlip = false;
    }

    public boolean isFloatShow() {
        // Both the flag and the view's own visibility must hold.
        return isFloatShow && record.getFloatView().isVisible();
    }

    /**
     * Cancels vibration and stops sensor callbacks; the notice view itself is left as it is.
     */
    public void cleanUpBeforeDestroy() {
        if (vibrator != null) {
            vibrator.cancel();
        }
        AppContextHelper.sensorManager().unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        //过滤activity展示情况
        if (UserActivity.isShowing || AuthTypeSelectActivity.isShowing || FloatMenuActivity.isShowing
                || RealNameAuthActivity.isShowing) {
            return;
        }
        if (AppUtils.isAppForeground() && !DisplayUtil.isScreenLocked()) {
            // At most one sampled reading per 100 ms, taken only in foreground with the screen
            // unlocked.
            if (event.timestamp - lastCatchEventNanoTime > 100_000_000) {
                float gz = event.values[2];
                // z acceleration near +9.8 m/s² means face up and near -9.8 means face down;
                // readings in neither band change nothing.
                if (gz > 8 && gz < 11) {
                    if (eventOccurred != 1) {
                        eventOccurred = 1;
                        onFaceUp(event);
                    }
                } else if (gz > -11 && gz < -8) {
                    if (eventOccurred != 2) {
                        eventOccurred = 2;
                        onFaceDown(event);
                    }
                }
                lastCatchEventNanoTime = event.timestamp;
            }
        }
    }

    private void onFaceUp(SensorEvent event) {
        // Example: face down at 3.0 s and face up at 4.0 s gives 1.0e9 ns, under the 1.5e9 limit,
        // so the notice toggles.
        if (event.timestamp - lastFaceDownNanoTime < 1_500_000_000) {
            //要在一个指定的时间段内完成正反面事件的触发
            if (isFloatShow()) {
                hideFloatView();
                // Must come after hideFloatView, which clears this flag.
                hiddenByFlip = true;
            } else if (hiddenByFlip) {
                showFloatView(url, msg);
            }
            // Vibrates on every detected flip, even when neither branch changed the notice.
            long[] pattern = {0, 10, 20, 30};
            getVibrator().vibrate(pattern, -1);
        }
    }

    private void onFaceDown(SensorEvent event) {
        lastFaceDownNanoTime = event.timestamp;
    }

    private Vibrator getVibrator() {
        if (vibrator == null) {
            vibrator = (Vibrator) Utils.getApp()
                    .getSystemService(Context.VIBRATOR_SERVICE);
        }
        return vibrator;
    }

    private static class WindowViewRecord {
        private NoticeViewController controller;
        private NoticeFloatView floatView;

        public WindowViewRecord(NoticeViewController controller) {
            this.controller = controller;
        }

        public NoticeFloatView getFloatView() {
            if (floatView == null) {
                // Built once, against the activity on top at first access.
                floatView = new NoticeFloatView(controller, ActivityDetector.getTopActivityByReflection());
            }
            return floatView;
        }
    }

    public void showFloatMenuActivity() {
        // Starts FloatMenuWebActivity through the manager, passing the stored url as the "url"
        // parameter; url is null if no notice was shown yet.
        Map<String,String> params =new HashMap<>();
        params.put("url",url);
        ZenroTorManager.getInstance().startPluginActivity(FloatMenuWebActivity.class, params);

    }
}
