/*
 * Drives the float ball that appears after the own SDK's login, using synthetic touch events on
 * the ball's window view. setUp enables the float config, starts Game004, logs in player9 and
 * keeps the ball's parent view; x() reads its window x position. release() presses, optionally
 * moves after a pause, and lifts. It then sleeps and idles so the snap timer's result reaches the
 * layout. Tests cover edge snapping and half-hiding, the bind-phone prompt on a tap, the three web
 * user centres, and rebuilding the ball after logout.
 */
package com.syvador.game.slsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.qk.jw.Game004;
import com.syvador.game.slsdk.Activity.SLGJCenterActivity;
import com.syvador.game.slsdk.Activity.SLPeronsalActivity;
import com.syvador.game.slsdk.Activity.SLRedPackageActivity;
import com.syvador.game.slsdk.R;
import com.syvador.game.slsdk.sdk.SLGameSDK;
import com.syvador.game.slsdk.sdk.SLSDKConfig;
import com.syvador.game.slsdk.services.SLSDKService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The float ball shown after the own SDK's child login: drag, edge, tap, and the user centres. */
@RunWith(RobolectricTestRunner.class)
public class SLFloatViewTest {
    private Game004 game;
    private View ball;

    @Before
    public void setUp() throws Exception {
        game = new Game004();
        game.server.configFloat = true;
        game.start();
        game.ownLogin("player9");
        // The parent of ballImage is the view placed in the window, and its WindowManager layout
        // params hold the ball's position.
        ball = (View) SLFloatView.ballImage.getParent();
    }

    @After
    public void tearDown() {
        game.stop();
    }

    private int x() {
        return ((WindowManager.LayoutParams) ball.getLayoutParams()).x;
    }

    private void touch(int action, float rawX) {
        long now = SystemClock.uptimeMillis();
        // Only x varies between events; y stays at 200, so every drag is horizontal.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, action, rawX, 200, 0));
    }

    /** A press and release, short enough to count as a tap when moved by 0. */
    private void release(float fromX, float toX) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, fromX);
        // A move, preceded by a pause, is sent only when the position changes. A release at the
        // same x stays a quick press and lift, which counts as a tap.
        if (toX != fromX) {
            Thread.sleep(160);
            touch(MotionEvent.ACTION_MOVE, toX);
        }
        touch(MotionEvent.ACTION_UP, toX);
        Thread.sleep(300); // the snap runs on a timer thread
        Game004.idle();
    }

    private Intent nextPage() {
        return shadowOf(game.activity).getNextStartedActivity();
    }

    private static Dialog bindPrompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("为了您的账号安全，请绑定手机号", ((TextView) dialog.findViewById(R.id.mg_dialog_Message)).getText().toString());
        return dialog;
    }

    @Test
    public void theBallSnapsToTheNearerEdgeAndHalfHidesThere() throws Exception {
        // w and screen are read at run time, so the expected positions follow the test display:
        // the left half-hide is -w/2 and the right edge is screen - w.
        int w = ball.getWidth();
        int screen = game.activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(0, x());
        // A tap at x 0 leaves the ball at the left edge. After idling 5000 ms, it slides half off
        // screen to -w/2.
        release(0, 0);
        assertEquals(0, x());
        Game004.idleFor(5000);
        assertEquals(-w / 2, x());

        // Dragging from 10 to the screen width snaps the ball to the right edge at screen - w, and
        // later half-hides it at screen - w/2. A tap there brings it back to screen - w.
        release(10, screen);
        assertEquals(screen - w, x());
        Game004.idleFor(5000);
        assertEquals(screen - w / 2, x());
        release(screen, screen);
        assertEquals(screen - w, x());
    }

    @Test
    public void aSmallDragNearTheLeftEdgeSnapsBackToIt() throws Exception {
        assertEquals(0, x());
        // A 5 px move ends nearer the left edge, so the ball snaps back to x 0.
        release(0, 5);
        assertEquals(0, x());
    }

    @Test
    public void aTapAsksToBindThePhoneOnceADayElseOpensThePersonalCentre() throws Exception {
        // the login's prompt, answered later
        bindPrompt().findViewById(R.id.mg_dialog_NegativeButton).performClick();
        // The red dot shows before the first tap and is gone after it. The ball hides while the
        // personal centre opens with type 1.
        assertEquals(View.VISIBLE, ball.findViewById(R.id.pop_red).getVisibility());
        release(0, 0);
        assertEquals(View.GONE, ball.findViewById(R.id.pop_red).getVisibility());
        assertEquals(View.INVISIBLE, ball.getVisibility());
        Intent page = nextPage();
        assertEquals(SLPeronsalActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1, page.getIntExtra("type", 0));

        // Replacing the value stored under the username in BINDING_PHONE makes the next tap show
        // the bind prompt again. Its positive button opens the personal centre with type 2.
        game.activity.getSharedPreferences("BINDING_PHONE", Context.MODE_PRIVATE).edit()
                .putString(SLSDKConfig.getInstance().getCurrentUser().getUsername(), "20000101").commit();
        SLSDKService.showFloatView();
        Thread.sleep(510);
        release(0, 0);
        bindPrompt().findViewById(R.id.mg_dialog_PositiveButton).performClick();
        page = nextPage();
        assertEquals(SLPeronsalActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(2, page.getIntExtra("type", 0));
    }

    @Test
    public void theUserCentresShowTheirServerPagesAndGiveTheBallBackOnClose() throws Exception {
        // Parallel arrays: for index i, the page class, URL path, WebView id and back control id.
        // isRedPacket and isGJCenter decide which page forwardPersonalPage(4) opens: with neither
        // set it is the personal centre, i 1 opens the red packet page and i 2 opens
        // SLGJCenterActivity.
        Class<?>[] pages = {SLPeronsalActivity.class, SLRedPackageActivity.class, SLGJCenterActivity.class};
        String[] paths = {"/center/android?type=4", "/reduser/index.html?type=1", "/reduser/index.html?type=1"};
        int[] webs = {R.id.user_center_web, R.id.redpackage_web, R.id.gj_web};
        int[] backs = {R.id.personal_back, R.id.redpackage_layout, R.id.gj_layout};
        for (int i = 0; i < pages.length; i++) {
            SLSDKConfig.getInstance().isRedPacket = i == 1;
            SLSDKConfig.getInstance().isGJCenter = i == 2;
            // The ball is hidden first, so the check after closing shows that the page gave it
            // back.
            SLGameSDK.instance.dismissFloatView();
            SLCommonUtils.forwardPersonalPage(4);
            Intent intent = nextPage();
            assertEquals(pages[i].getName(), intent.getComponent().getClassName());
            ActivityController<? extends Activity> page =
                    Robolectric.buildActivity(pages[i].asSubclass(Activity.class), intent).setup();
            String url = shadowOf((WebView) page.get().findViewById(webs[i])).getLastLoadedUrl();
            // Each URL starts with the server base, the page path and &channelid=, and carries the
            // username and the current access token.
            assertTrue(url, url.startsWith(game.server.base() + paths[i] + "&channelid="));
            assertTrue(url, url.contains("&username=player9&access_token=" + SLSDKConfig.getInstance().getAccToken()));
            page.get().findViewById(backs[i]).performClick();
            assertTrue(page.get().isFinishing());
            page.destroy();
            // The ball is checked only after destroy, once the page's teardown has run.
            assertEquals(View.VISIBLE, ball.getVisibility());
        }
    }

    @Test
    public void afterALogoutTheBallComesBackOverANewGameActivity() throws Exception {
        // Logout, finishing the old activity and a fresh start produce a new game activity. The
        // new ball must be attached, and its window token must be the new activity's decor view
        // token.
        SLGameSDK.instance.loginOut();
        game.activity.finish();
        game.start();
        game.ownLogin("player10");
        View again = (View) SLFloatView.ballImage.getParent();
        assertTrue(again.isAttachedToWindow());
        assertEquals(game.activity.getWindow().getDecorView().getWindowToken(),
                ((WindowManager.LayoutParams) again.getLayoutParams()).token);
    }
}
