/*
 * Manages a floating button and a drop area shown over the top activity, and toggles the button
 * when the device is turned face down and then face up again soon after. The constructor registers
 * this object as an accelerometer listener. onSensorChanged samples z-axis gravity at most every
 * 100 ms: a face-down sample records its time, and a face-up sample within 1.5 s of it shows or
 * hides the button and vibrates. The two views are created lazily by WindowViewRecord and bound to
 * the activity that is on top at that moment. cleanUpBeforeDestroy unregisters the listener and
 * releases the views, and two further methods open web pages through the plugin activity launcher.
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
import com.zenrotor.sdkcore.SdkConstant;
import com.zenrotor.sdkcore.domain.NetworkApi;
import com.zenrotor.sdkcore.ui.activity.AuthTypeSelectActivity;
import com.zenrotor.sdkcore.ui.activity.FloatMenuActivity;
import com.zenrotor.sdkcore.ui.activity.FloatMenuWebActivity;
import com.zenrotor.sdkcore.ui.activity.RealNameAuthActivity;
import com.zenrotor.sdkcore.ui.activity.UserActivity;
import com.zenrotor.sdkcore.ui.floatview.util.DisplayUtil;
import com.zenrotor.sdkcore.ui.floatview.util.activity.ActivityDetector;
import com.zenrotor.sdkcore.ui.floatview.view.widget.ActivityFloatButton;
import com.zenrotor.sdkcore.ui.floatview.view.widget.DropAreaView;
import com.zenrotor.sdkjar.util.AppContextHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * activity 附属视图 控制器
 *
 **/
public class ActivityAttachViewController implements SensorEventListener {

    /**
     * Each getter creates its view on first call, bound to the activity on top at that moment.
     * Later calls reuse that view even if another activity is now on top.
     */
    private static class WindowViewRecord {

        private ActivityAttachViewController controller;
        private ActivityFloatButton floatView;
        private DropAreaView dropArea;

        public WindowViewRecord(ActivityAttachViewController controller) {
            this.controller = controller;
        }

        public ActivityFloatButton getFloatView() {
            if (floatView == null) {
                floatView = new ActivityFloatButton(this.controller, ActivityDetector.getTopActivityByReflection());
                floatView.setAlwaysTopOnActivity(true);
            }
            return floatView;
        }

        public DropAreaView getDropArea() {
            if (dropArea == null) {
                dropArea = new DropAreaView(ActivityDetector.getTopActivityByReflection());
                dropArea.setAlwaysTopOnActivity(true);
            }
            return this.dropArea;
        }

        /**
         * Views that were never created are skipped, so this does not create any view. Each
         * existing view is hidden before its own cleanup runs.
         */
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

    /**
     * Created in the field initializer with a reference to this controller. It only stores the
     * reference; no views exist until a getter is called.
     */
    private WindowViewRecord record = new WindowViewRecord(this);

    /**
     * Last orientation seen: 0 before any, 1 after face up, 2 after face down. Each handler then
     * fires once per change of orientation rather than once per sample.
     */
    private int eventOccurred;
    /**
     * Both times are SensorEvent nanosecond timestamps and start at 0.
     */
    private long lastFaceDownNanoTime;
    private long lastCatchEventNanoTime;
    /**
     * Set by showFloatView and hideFloatView. isFloatShow() also checks real visibility, so this
     * flag alone can be out of date.
     */
    private boolean isFloatShow;

    private Vibrator vibrator;

    /**
     * The listener stays registered at SENSOR_DELAY_UI until cleanUpBeforeDestroy runs.
     */
    public ActivityAttachViewController() {
        SensorManager sensorManager = AppContextHelper.sensorManager();
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);

        eventOccurred = 0;
    }

    /**
     * 展示悬浮窗
     */
    public void showFloatView() {
        // The drop area is initialized and kept hidden, so that dragging can show it later.
        record.getDropArea().checkInit();
        record.getDropArea().hide();
        // While logged out, both views are hidden instead, so flipping the device never shows the
        // button.
        if (LoginControl.isLogin()) {
            record.getFloatView().show();
            isFloatShow = true;
        } else {
            hideFloatView();
        }
    }

    /**
     * 隐藏悬浮窗
     */
    public void hideFloatView() {
        record.getFloatView().hide();
        record.getDropArea().hide();
        isFloatShow = false;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 仍是展示悬浮窗
     */
    public boolean isFloatShow() {
        // Requires both the flag and real visibility, so a button hidden or detached without going
        // through hideFloatView counts as not shown.
        return isFloatShow && record.getFloatView().isVisible();
    }

    public void showDropArea() {
        record.getDropArea().show();
    }

    public void hideDropArea() {
        record.getDropArea().hide();
    }

    /**
     * Returns whether (x, y) lies inside the drop area, as reported by its pointInView.
     */
    public boolean refreshDropAreaState(float x, float y) {
        return record.getDropArea().pointInView(x, y);
    }

    /**
     * Vibration is cancelled and the sensor listener removed before the views are released.
     */
    public void cleanUpBeforeDestroy() {
        if (vibrator != null) {
            vibrator.cancel();
        }

        AppContextHelper.sensorManager().unregisterListener(this);
        record.cleanUpBeforeDestroy();
    }

    public void onSensorChanged(SensorEvent event) {
        // Flips are ignored while any of these four SDK screens is showing.
        if (UserActivity.isShowing || AuthTypeSelectActivity.isShowing || FloatMenuActivity.isShowing || RealNameAuthActivity.isShowing) {
            return;
        }

        // 只在前台可见，且非锁屏的状态下响应摇一摇
        final boolean screenLocked = DisplayUtil.isScreenLocked();
        if (!AppUtils.isAppForeground() || screenLocked) {
            return;
        }

        // 细化摇一摇的实现过程
        if (event.timestamp - lastCatchEventNanoTime > 100000000) {
            // values[2] is z acceleration in m/s². Gravity of about 9.8 falls in 8..11 when the
            // screen faces up and in -11..-8 when it faces down. Readings between these ranges
            // change nothing.
            float z = event.values[2];
            if (z > 8 && z < 11 && eventOccurred != 1) {
                eventOccurred = 1;
                onFaceUp(event);
            } else if (z > -11 && z < -8 && eventOccurred != 2) {
                eventOccurred = 2;
                onFaceDown(event);
            }

            // Updated only for handled samples, so skipped ones do not push the window forward.
            lastCatchEventNanoTime = event.timestamp;
        }
    }

    // 先朝下再朝上翻转时切换悬浮窗的显示状态
    private void onFaceUp(SensorEvent event) {
        // 靠时间差控制快速摇
        if (event.timestamp - lastFaceDownNanoTime < 1500000000) {
            // Example: face down at 5.0 s and face up at 6.2 s gives 1.2 s, below 1.5 s, so the
            // button toggles. Face up at 7.0 s gives 2.0 s, so nothing happens. The first face-up
            // before any face-down compares against 0 and does not toggle.
            if (isFloatShow()) {
                hideFloatView();
            } else {
                showFloatView();
            }

            // Waits 0 ms, vibrates 10 ms, pauses 20 ms and vibrates 30 ms; repeat index -1 plays
            // the pattern once.
            long[] pattern = {0, 10, 20, 30};
            getVibrator().vibrate(pattern, -1);
        }
    }

    private void onFaceDown(SensorEvent event) {
        lastFaceDownNanoTime = event.timestamp;
    }

    /**
     * Fetched from the application context on first use and cached, so cleanUpBeforeDestroy can
     * cancel it.
     */
    private Vibrator getVibrator() {
        if (vibrator == null) {
            vibrator =
                    (Vibrator) Utils.getApp().getSystemService(Context.VIBRATOR_SERVICE);
        }

        return vibrator;
    }

    /**
     * 展示悬浮菜单页面
     */
    public void showFloatMenuActivity() {

        // The float API URL is passed to FloatMenuWebActivity under the key "url".
        String url = NetworkApi.getInstance().getFloatApi();
        Map<String, String> param = new HashMap<>();
        param.put("url", url);
        ZenroTorManager.getInstance().startPluginActivity(FloatMenuWebActivity.class, param);
    }

    /**
     * 展示悬浮活动页面
     */
    public void showFloatGifActivity() {
        // Reads SdkConstant.h5_url at call time and also passes "ot" as "1".
        String url = SdkConstant.h5_url;
        Map<String, String> param = new HashMap<>();
        param.put("url", url);
        param.put("ot", "1");
        ZenroTorManager.getInstance().startPluginActivity(FloatMenuWebActivity.class, param);
    }
}
