/*
 * Robolectric tests that drive the demo MainActivity against a local QyServer started for each
 * test. setUp adds an accelerometer to the shadow SensorManager, builds the activity, agrees to
 * the privacy page and logs in, waiting each time on the activity's info text. The tests then
 * check server request counts, opened dialogs, float-ball position and text found in the view
 * tree. The touch, findText, count and info helpers are shared by all tests, and tearDown stops
 * the server.
 */
package cn.tellevel.quyousdk;

import static cn.tellevel.qysdk.QyTestSupport.await;
import static cn.tellevel.qysdk.QyTestSupport.click;
import static cn.tellevel.qysdk.QyTestSupport.floatBall;
import static cn.tellevel.qysdk.QyTestSupport.idle;
import static cn.tellevel.qysdk.QyTestSupport.page;
import static cn.tellevel.qysdk.QyTestSupport.startServer;
import static cn.tellevel.qysdk.QyTestSupport.stop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.dialogs.MenuDialog;
import cn.tellevel.qysdk.widgets.floatview.FloatHintDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import standin.server.QyServer;

/** The demo launcher's buttons and the float menu, against the stand-in QY server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private QyServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // QuYouSdkConfig is a process-wide singleton, so the user left by an earlier test is
        // cleared before the activity starts.
        QuYouSdkConfig.getInstance().setUserBean(null);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before the activity is built, so it already exists when the
        // SDK code run during setup looks for one. The shake test later sends its readings through
        // this same sensor.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        page(server, "privacyAgree", null);
        // Init finishes asynchronously after consent, so the test polls the info text instead of
        // asserting at once. Login below works the same way.
        await(() -> info().startsWith("初始化成功"));
        click(activity, "yq_btn_login");
        page(server, "login", "account=tom");
        await(() -> info().startsWith("登陆成功"));
    }

    @After
    public void tearDown() {
        stop(server);
    }

    @Test
    public void demoButtons() throws Exception {
        // The baselines are taken only after the automatic role upload and heartbeat that follow
        // login have arrived. Without this wait, those requests could fall after the baseline and
        // break the plus-one checks.
        await(() -> count("POST /role") >= 1 && count("POST /heartbeat") >= 1);
        long roles = count("POST /role");
        click(activity, "yq_btn_uploadUserInfo");
        await(() -> count("POST /role") == roles + 1);
        long beats = count("POST /heartbeat");
        click(activity, "yq_btn_stop_polling");
        click(activity, "yq_btn_start_polling");
        // Stopping and restarting polling must add exactly one heartbeat. The await keeps polling
        // until the count equals beats plus one.
        await(() -> count("POST /heartbeat") == beats + 1);
        click(activity, "yq_btn_pay");
        // The pay page is played with an empty form, which the server answers as unpaid while its
        // paid flag is off, so the info text reports a failed payment.
        page(server, "pay", "");
        assertTrue(info().startsWith("支付失败"));
        click(activity, "yq_btn_push_msg2");
        assertTrue(findText(activity.getWindow().getDecorView(), "充值奖励已达标，请查收"));
        // Exit first shows an AlertDialog. Only after its positive button is pressed and the
        // looper is idled does the activity report that it is finishing.
        click(activity, "yq_btn_finish");
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog())
                .getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void floatBallDragTapBubbleHideAndShake() throws Exception {
        View ball = floatBall(activity);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) ball.getLayoutParams();
        // The ball is pressed at x=10 and moved in three steps to about x=302. After release it
        // must sit on the right side, which the test checks loosely as a window x above 150.
        touch(ball, MotionEvent.ACTION_DOWN, 10, 400);
        for (int i = 0; i < 3; i++) touch(ball, MotionEvent.ACTION_MOVE, 300 + i, 400);
        touch(ball, MotionEvent.ACTION_UP, 302, 400);
        assertTrue("snapped to the right edge", ((WindowManager.LayoutParams) floatBall(activity).getLayoutParams()).x > 150);
        // floatBall is looked up anew rather than reusing the earlier view. A press and release at
        // the same point with no move is a tap, and it must open the MenuDialog.
        touch(floatBall(activity), MotionEvent.ACTION_DOWN, 302, 400);
        touch(floatBall(activity), MotionEvent.ACTION_UP, 302, 400);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MenuDialog);
        ShadowDialog.getLatestDialog().dismiss();
        click(activity, "yq_btn_push_msg1");
        assertTrue(findText(floatBall(activity), "充值奖励已达标，请查收"));
        // callHideFloat hides the ball directly, without the confirmation dialog that the
        // drag-to-hide test goes through.
        QuYouSdkConfig.getInstance().getLwFloatMenu().callHideFloat();
        idle();
        assertNull(floatBall(activity));
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensors);
        // Up to four readings alternate x between +30 and -30 with gravity on z, stopping as soon
        // as the ball is back. The real sleep puts about 120 ms of wall-clock time between
        // readings.
        for (int i = 0; i < 4 && floatBall(activity) == null; i++) {
            Thread.sleep(120);
            Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            float x = i % 2 == 0 ? 30 : -30;
            shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{x, 0, 9.8f}).build());
            idle();
        }
        assertTrue("shaking shows the ball again", floatBall(activity) != null);
    }

    @Test
    public void floatBallDraggedOntoHideZoneAsksThenHides() {
        touch(floatBall(activity), MotionEvent.ACTION_DOWN, 10, 100);
        // Fifty milliseconds of main-looper time are run after the press, and only then is the
        // hide target looked up and measured.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        View target = activity.findViewById(activity.getResId("yqyx_hideView_close", "id"));
        int[] at = new int[2];
        target.getLocationOnScreen(at);
        // The ball is moved to the target's centre, its on-screen position plus half its size. For
        // example, a 100×60 view at (500, 20) gives (550, 50).
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        for (int i = 0; i < 3; i++) touch(floatBall(activity), MotionEvent.ACTION_MOVE, x, y);
        touch(floatBall(activity), MotionEvent.ACTION_UP, x, y);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof FloatHintDialog);
        // Pressing confirm in the FloatHintDialog must remove the ball, so floatBall returns null
        // afterwards.
        ask.findViewById(activity.getResId("yqyx_float_hint_confirm", "id")).performClick();
        idle();
        assertNull(floatBall(activity));
    }

    /**
     * The current uptime is used as both the down time and the event time, with meta state 0. The
     * looper is idled after each dispatch so that work posted by the touch runs before the next
     * event.
     */
    private void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        idle();
    }

    /**
     * Depth-first search of the view tree for a TextView whose text contains the given string; a
     * partial match is enough.
     */
    private static boolean findText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (findText(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Requests are logged as strings that begin with the method and path, for example POST /role,
     * so a prefix filter counts the calls to one endpoint.
     */
    private long count(String prefix) {
        return server.requests.stream().filter(r -> r.startsWith(prefix)).count();
    }

    /**
     * The demo writes its status into the yq_tv_userInfo view, whose id is resolved by name
     * through the activity's getResId.
     */
    private String info() {
        return ((TextView) activity.findViewById(activity.getResId("yq_tv_userInfo", "id"))).getText().toString();
    }
}
