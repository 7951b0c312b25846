/*
 * Shows and hides the SDK's floating button and its drop area over the top activity, and toggles
 * the button when the device is turned face down and then face up. The constructor subscribes to
 * the accelerometer. onSensorChanged filters and throttles the readings, records face-down times,
 * and lets onFaceUp toggle the button through showFloatView or hideFloatView and vibrate.
 * WindowViewRecord builds the views lazily and keeps them until cleanUpBeforeDestroy, which also
 * unregisters the sensor listener.
 */
package com.zenrotor.sdkcore.ui.floatview.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.game.sdk.db.LoginControl;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.domain.NetworkApi;
import com.zenrotor.sdkcore.ui.activity.AuthTypeSelectActivity;
import com.zenrotor.sdkcore.ui.activity.FloatMenuActivity;
import com.zenrotor.sdkcore.ui.activity.RealNameAuthActivity;
import com.zenrotor.sdkcore.ui.activity.UserActivity;
import com.zenrotor.sdkcore.ui.floatview.util.DisplayUtil;
import com.zenrotor.sdkcore.ui.floatview.util.activity.ActivityDetector;
import com.zenrotor.sdkcore.ui.floatview.view.widget.DropAreaView;
import com.zenrotor.sdkcore.ui.floatview.view.widget.SdkFloatButton;
import com.zenrotor.sdkjar.util.AppContextHelper;

public class AttachViewController implements SensorEventListener {

    /**
     * The float button is constructed with this controller; both views are built on first access.
     */
    private WindowViewRecord record = new WindowViewRecord(this);

    /**
     * Set only by showFloatView and hideFloatView; isFloatShow() also checks the view's own
     * visibility.
     */
    private boolean isFloatShow = false;
    /**
     * Timestamp in nanoseconds of the last sampled sensor event, used to take at most one reading
     * per 100 ms.
     */
    private long lastCatchEventNanoTime;

    /**
     * Last orientation handled: 0 none yet, 1 face up, 2 face down. A handler runs only when this
     * changes, so a device lying still fires once.
     */
    private int eventOccurred;
    /**
     * Time of the latest face-down transition, compared with the next face-up to detect a flip.
     */
    private long lastFaceDownNanoTime;
    private Vibrator vibrator;

    public AttachViewController() {
        SensorManager sensorManager = AppContextHelper.sensorManager();
        // Registering here means each instance receives accelerometer events until
        // cleanUpBeforeDestroy unregisters it.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
        eventOccurred = 0;
    }

    public void showFloatView() {
        // Builds the drop area if needed and keeps it hidden; it appears only through
        // showDropArea.
        record.getDropArea().checkInit();
        record.getDropArea().hide();
        // Only a logged-in user gets the button; otherwise this behaves like hideFloatView and
        // clears the flag.
        if (LoginControl.isLogin()) {
            record.getFloatView().show();
            isFloatShow = true;
        } else {
            hideFloatView();
        }
    }

    public void hideFloatView() {
        record.getFloatView().hide();
        record.getDropArea().hide();
        isFloatShow = false;
    }

    public boolean isFloatShow() {
        // Needs both the flag and the view's visibility, so a view hidden by other code counts as
        // not shown.
        return isFloatShow && record.getFloatView().isVisible();
    }

    public void showDropArea() {
        record.getDropArea().show();
    }

    public void hideDropArea() {
        record.getDropArea().hide();
    }

    public boolean refreshDropAreaState(float rotX, float rotY) {
        // Returns whether the raw point lies inside the drop area, as decided by
        // DropAreaView.pointInView.
        return record.getDropArea().pointInView(rotX, rotY);
    }

    public void cleanUpBeforeDestroy() {
        // Stops any running vibration, stops sensor callbacks, then hides and releases whichever
        // views were built.
        if (vibrator != null) {
            vibrator.cancel();
        }
        AppContextHelper.sensorManager().unregisterListener(this);
        record.cleanUpBeforeDestroy();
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
        // Readings count only in foreground with the screen unlocked, at most one per 100 ms
        // (100,000,000 ns); filtered events do not advance lastCatchEventNanoTime.
        if (AppUtils.isAppForeground() && !DisplayUtil.isScreenLocked()) {
            if (event.timestamp - lastCatchEventNanoTime > 100_000_000) {
                // values[2] is z acceleration in m/s², about +9.8 with the screen facing up and
                // about -9.8 facing down, so the 8–11 bands pick out a device lying flat.
                float gz = event.values[2];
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
                // Updated for every sampled reading, including tilted ones that match neither
                // band.
                lastCatchEventNanoTime = event.timestamp;
            }
        }
    }

    private void onFaceUp(SensorEvent event) {
        // Face up must follow the last face down within 1.5 s. For example, face down at 10.0 s
        // and face up at 11.2 s gives 1.2e9 ns, which is under 1.5e9, so the button toggles; face
        // up at 11.6 s does nothing.
        if (event.timestamp - lastFaceDownNanoTime < 1_500_000_000) {
            //要在一个指定的时间段内完成正反面事件的触发
            if (isFloatShow()) {
                hideFloatView();
            } else {
                showFloatView();
            }
            // Pattern in ms: no delay, vibrate 10, pause 20, vibrate 30; -1 plays it once.
            long[] pattern = {0, 10, 20, 30};
            getVibrator().vibrate(pattern, -1);
        }
    }

    private void onFaceDown(SensorEvent event) {
        lastFaceDownNanoTime = event.timestamp;
    }

    private Vibrator getVibrator() {
        // Fetched on first use, so cleanUpBeforeDestroy skips cancel if no vibration ever ran.
        if (vibrator == null) {
            vibrator = (Vibrator) Utils.getApp()
                    .getSystemService(Context.VIBRATOR_SERVICE);
        }
        return vibrator;
    }

    /**
     * Each view is attached to the activity on top when it is first requested, then reused for
     * later calls.
     */
    private static class WindowViewRecord {
        private AttachViewController controller;
        private SdkFloatButton floatView;
        private DropAreaView dropArea;

        public WindowViewRecord(AttachViewController controller) {
            this.controller = controller;
        }

        public SdkFloatButton getFloatView() {
            if (floatView == null) {
                floatView = new SdkFloatButton(controller, ActivityDetector.getTopActivityByReflection());
                floatView.setAlwaysTopOnActivity(true);
            }
            return floatView;
        }

        public DropAreaView getDropArea() {
            if (dropArea == null) {
                dropArea = new DropAreaView(ActivityDetector.getTopActivityByReflection());
                dropArea.setAlwaysTopOnActivity(true);
            }
            return dropArea;
        }

        public void cleanUpBeforeDestroy() {
            if (floatView != null) {
                floatView.hide();
                floatView.cleanUpBeforeDestroy();
            }
            if (dropArea != null) {
                dropArea.hide();
                dropArea.cleanUpBeforeDestroy();
            }
        }
    }

    public void showFloatMenuActivity() {
        // Loads the float page URL from NetworkApi into the manager's float web view.
        String floatApi = NetworkApi.getInstance().getFloatApi();
        ZenroTorManager.getInstance().getFloatWebView().loadUrl(floatApi);
    }
}
