/*
 * Tests the float button and the pages it opens, on a 360x640dp xxhdpi screen, which is 1080
 * pixels wide. The manager keeps its float views across tests, so freshViews nulls them by
 * reflection and loggedIn advances the main looper after login. Drags are simulated by dispatching
 * MotionEvents to the button's window view, with screen points shifted into view coordinates, then
 * idling the looper while the button settles. Reflection also reaches the button, the drop area
 * and the float WebView for the checks.
 */
package com.zenrotor.sdkcore;

import static com.zenrotor.sdkcore.SdkTestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrotor.sdkcore.test.MainActivity;
import com.zenrotor.sdkcore.ui.activity.FloatMenuActivity;
import com.zenrotor.sdkcore.ui.activity.FloatMenuWebActivity;
import com.zenrotor.sdkcore.ui.floatview.view.ActivityAttachViewController;
import com.zenrotor.sdkcore.ui.popup.HuoPopupItem;
import com.zenrotor.sdkcore.ui.popup.HuoPopupMenu;
import com.zenrotor.sdkcore.ui.activity.ZenroTorFloatHideActivity;
import com.zenrotor.sdkcore.ui.floatview.view.widget.DropAreaView;
import com.zenrotor.sdkcore.ui.floatview.view.widget.SdkFloatButton;
import com.zenrotor.sdkjar.util.local.LocalApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import standin.server.SdkServer;

/** The float button and its user centre (J8) from the test host's buttons, after a login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FloatMenuTest {
    private SdkServer server;
    private MainActivity host;

    @Before
    public void setUp() throws Exception {
        server = SdkTestHost.prepare();
        freshViews();
    }

    /** The core keeps its float views once made; each test starts on a new host screen without them. */
    static void freshViews() {
        ZenroTorManager manager = ZenroTorManager.getInstance();
        ReflectionHelpers.setField(manager, "attachViewController", null);
        ReflectionHelpers.setField(manager, "noticeViewController", null);
        ReflectionHelpers.setField(manager, "floatWebView", null);
        // The auth-web flag and the stored identity are reset too, so a real-name state from an
        // earlier test does not carry over.
        ZenroTorManager.isShowAuthWeb = false;
        LocalApi.getInstance().setAuthIdentify("");
    }

    /** Init, Login, account + password login, and the time the core waits before it shows the button. */
    static MainActivity loggedIn(SdkServer server, String account) throws Exception {
        MainActivity host = initedHost();
        server.accounts.put(account, "Secret99");
        submitLogin(openLogin(host), account, "Secret99");
        await(() -> heard("登录成功") != null);
        // Robolectric's main looper runs delayed work only as its clock is advanced, here by 600
        // ms, so the button's delayed showing can happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return host;
    }

    static SdkFloatButton button() {
        // record is a private field of the attach controller, and its floatView and dropArea
        // fields are read by name. Renaming any of them breaks these helpers.
        Object record = ReflectionHelpers.getField(ZenroTorManager.getInstance().getAttachViewController(), "record");
        return ReflectionHelpers.getField(record, "floatView");
    }

    static DropAreaView dropArea() {
        Object record = ReflectionHelpers.getField(ZenroTorManager.getInstance().getAttachViewController(), "record");
        return ReflectionHelpers.getField(record, "dropArea");
    }

    static WebView floatPage() {
        // Goes through the float web view's floatWeb to its WebView. Call it only after a page has
        // been opened, or floatWeb may be null.
        Object floatWeb = ReflectionHelpers.getField(ZenroTorManager.getInstance().getFloatWebView(), "floatWeb");
        return ReflectionHelpers.getField(floatWeb, "webView");
    }

    /** A touch at screen point (x, y) on the window view whose top left is at (left, top). */
    private static void touch(View view, int action, float x, float y, float left, float top) {
        long now = SystemClock.uptimeMillis();
        // The event is created at the screen point, then setLocation shifts it into the view's own
        // coordinates by subtracting left and top.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        event.setLocation(x - left, y - top);
        view.dispatchTouchEvent(event);
        // recycle returns the pooled event once it has been dispatched.
        event.recycle();
    }

    /** Drags the button from its middle to the screen point (x, y) and lets go. */
    private static void drag(SdkFloatButton button, float x, float y) {
        View view = button.getContentView();
        android.graphics.Point pos = button.getAbsolutePos();
        // As this code uses it, getAbsolutePos gives the left edge x and the vertical middle y.
        // Example: pos (0, 700) and a 150-pixel-high, 150-pixel-wide view give top 625 and a start
        // point of (75, 700).
        float left = pos.x, top = pos.y - view.getHeight() / 2f;
        float fromX = left + view.getWidth() / 2f, fromY = pos.y;
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY, left, top);
        // One move halfway and one at the target, then UP at (x, y), so the button sees a drag and
        // where it was released. 400 ms of looper time lets the snap settle.
        touch(view, MotionEvent.ACTION_MOVE, (fromX + x) / 2, (fromY + y) / 2, left, top);
        touch(view, MotionEvent.ACTION_MOVE, x, y, left, top);
        touch(view, MotionEvent.ACTION_UP, x, y, left, top);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void buttonStartsAtTheGamesPlaceIsDraggedAndSnapsToTheNearEdge() throws Exception {
        host = loggedIn(server, "player01");
        SdkFloatButton button = button();
        assertTrue(ZenroTorManager.getInstance().getAttachViewController().isFloatShow());
        View view = button.getContentView();
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) view.getLayoutParams();
        // setFloatInitXY(200, 700) of the host: 700 down, pulled over to the left edge
        assertEquals(700, button.getAbsolutePos().y);
        assertEquals(0, button.getAbsolutePos().x);

        // x 900 is past the 540 middle of the 1080-pixel screen, so the button snaps right. The
        // layout param x then equals (1080 minus width) / 2, e.g. 465 for a 150-pixel button. y
        // keeps the drop height, and no activity starts because a drag is not a click.
        drag(button, 900, 300);
        assertEquals(300, button.getAbsolutePos().y);
        assertEquals((1080 - view.getWidth()) / 2, at.x);
        assertTrue(button.isVisible());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void droppingOnTheAreaAsksOnceThenHides() throws Exception {
        host = loggedIn(server, "player01");
        SdkFloatButton button = button();
        // The drop area's rectangle on screen; drags below end at its centre.
        Rect area = dropArea().getAreaRect();

        drag(button, area.centerX(), area.centerY());
        // The first drop opens the hide confirmation, and cancel finishes it with the button still
        // visible.
        ZenroTorFloatHideActivity ask = startNext(ZenroTorFloatHideActivity.class);
        click(ask.getWindow().getDecorView(), R.id.huo_sdk_btn_cancel);
        assertTrue(ask.isFinishing());
        assertTrue(button.isVisible());

        drag(button, area.centerX(), area.centerY());
        ask = startNext(ZenroTorFloatHideActivity.class);
        // Confirm hides the button and sets LocalApi's action-hint-off flag.
        click(ask.getWindow().getDecorView(), R.id.huo_sdk_btn_confirm);
        assertFalse(button.isVisible());
        assertTrue(LocalApi.getInstance().isActionHintOff());

        // the host's buttons bring it back and take it away; a later drop hides it without asking
        press(host.findViewById(R.id.btn_show_float));
        assertTrue(button.isVisible());
        press(host.findViewById(R.id.btn_hide_float));
        assertFalse(button.isVisible());
        press(host.findViewById(R.id.btn_show_float));
        drag(button, area.centerX(), area.centerY());
        assertFalse(button.isVisible());
        assertNull(startNext(ZenroTorFloatHideActivity.class));
    }

    @Test
    public void buttonAndOpenUcenterOpenTheUserCentre() throws Exception {
        host = loggedIn(server, "player01");
        ((android.view.ViewGroup) button().getContentView()).getChildAt(0).performClick();
        String centre = server.baseUrl() + "float/home/index";
        assertEquals(centre, shadowOf(floatPage()).getLastLoadedUrl());
        assertNotNull(shadowOf(floatPage()).getJavascriptInterface("huo"));

        // After the float page is hidden, openUcenter loads the same user-centre URL again.
        ZenroTorManager.getInstance().getFloatWebView().hide();
        SdkCoreApi.openUcenter();
        assertEquals(centre, shadowOf(floatPage()).getLastLoadedUrl());
    }

    @Test
    public void cancelledDragPutsTheAreaAwayAndTheButtonStillOpensTheCentre() throws Exception {
        host = loggedIn(server, "player01");
        SdkFloatButton button = button();
        View view = button.getContentView();
        android.graphics.Point pos = button.getAbsolutePos();
        float left = pos.x, top = pos.y - view.getHeight() / 2f;
        float fromX = left + view.getWidth() / 2f, fromY = pos.y;
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY, left, top);
        // Two moves, to 100 and then 200 pixels up and right of the start, make the drop area
        // visible.
        touch(view, MotionEvent.ACTION_MOVE, fromX + 100, fromY - 100, left, top);
        touch(view, MotionEvent.ACTION_MOVE, fromX + 200, fromY - 200, left, top);
        assertTrue(dropArea().isVisible());
        // CANCEL in place of UP must put the drop area away, and the button must still open the
        // centre on a click afterwards.
        touch(view, MotionEvent.ACTION_CANCEL, fromX + 200, fromY - 200, left, top);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(dropArea().isVisible());

        ((android.view.ViewGroup) view).getChildAt(0).performClick();
        assertEquals(server.baseUrl() + "float/home/index", shadowOf(floatPage()).getLastLoadedUrl());
    }

    @Test
    public void backClosesTheUserCentreButNotAPageThatMayNotBeClosed() throws Exception {
        host = loggedIn(server, "player01");
        SdkCoreApi.openUcenter();
        View web = ZenroTorManager.getInstance().getFloatWebView().getContentView();
        // A single back key-down on the user centre is enough to detach it.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(ZenroTorManager.getInstance().getFloatWebView().isAttached());

        String bind = server.baseUrl() + "float/bind";
        // A page opened through startWebView with false stays attached through back down and up
        // and keeps its bind URL.
        ZenroTorManager.getInstance().startWebView(bind, false);
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ZenroTorManager.getInstance().getFloatWebView().isAttached());
        assertEquals(bind, shadowOf(floatPage()).getLastLoadedUrl());
    }

    @Test
    public void withoutLoginThereIsNoButtonAndNoUserCentre() throws Exception {
        host = initedHost();
        // Without a login, neither the show button nor openUcenter brings up anything.
        press(host.findViewById(R.id.btn_show_float));
        assertFalse(ZenroTorManager.getInstance().getAttachViewController().isFloatShow());
        SdkCoreApi.openUcenter();
        assertFalse(ZenroTorManager.getInstance().getFloatWebView().isAttached());
    }

    @Test
    public void serverCanTurnTheButtonOffAndLogoutStillWorks() throws Exception {
        // With the server's floatStatus at 1, the user centre still opens and exit still succeeds,
        // and the button ends up not shown.
        server.floatStatus = 1;
        host = loggedIn(server, "player01");
        SdkCoreApi.openUcenter();
        assertEquals(server.baseUrl() + "float/home/index", shadowOf(floatPage()).getLastLoadedUrl());
        press(host.findViewById(R.id.btn_exit));
        await(() -> heard("退出成功") != null);
        assertFalse(ZenroTorManager.getInstance().getAttachViewController().isFloatShow());
    }

    @Test
    public void floatMenuListsMineAndTheServersItemsOncePerOpen() throws Exception {
        // The server sends one item with show 2, so the menu lists the built-in item first and
        // this one second, two rows in all.
        server.floatPoint = new org.json.JSONObject().put("show", 2).put("list", new org.json.JSONArray()
                .put(new org.json.JSONObject().put("name", "Gifts").put("url", server.baseUrl() + "float/gift")));
        host = loggedIn(server, "player01");
        // The menu is opened twice to show the server item is not added again. Each time row 1
        // reads "Gifts", and tapping it loads its URL into a WebView that becomes the container's
        // second child.
        for (int open = 0; open < 2; open++) {
            FloatMenuActivity menu = org.robolectric.Robolectric.buildActivity(FloatMenuActivity.class).setup().get();
            RecyclerView list = menu.findViewById(R.id.recy_menu);
            assertEquals(2, list.getAdapter().getItemCount());
            // Measuring and laying out at a fixed 800 by 1200 is what makes rows exist for
            // getChildAt.
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 800, 1200);
            assertEquals("Gifts", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
            list.getChildAt(1).performClick();
            // Idling the main looper runs the work the click posted, which creates the page's
            // WebView.
            shadowOf(Looper.getMainLooper()).idle();
            WebView page = (WebView) ((android.view.ViewGroup) menu.findViewById(R.id.fl_container)).getChildAt(1);
            assertEquals(server.baseUrl() + "float/gift", shadowOf(page).getLastLoadedUrl());
            menu.finish();
        }
    }

    @Test
    public void floatMenuWithoutServerItemsShowsMine() throws Exception {
        host = loggedIn(server, "player01");
        FloatMenuActivity menu = org.robolectric.Robolectric.buildActivity(FloatMenuActivity.class).setup().get();
        // Without server items only the built-in row is listed, and tapping the outside area
        // finishes the menu.
        assertEquals(1, ((RecyclerView) menu.findViewById(R.id.recy_menu)).getAdapter().getItemCount());
        click(menu.getWindow().getDecorView(), R.id.ll_outside);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void activityButtonOpensTheActivityPage() throws Exception {
        host = loggedIn(server, "player01");
        // h5_url is set before the controller is built. The controller is hidden and then shown,
        // and its button's first child starts FloatMenuWebActivity with that URL in "url".
        SdkConstant.h5_url = server.baseUrl() + "float/activity";
        ActivityAttachViewController controller = new ActivityAttachViewController();
        controller.hideFloatView();
        controller.showFloatView();
        assertTrue(controller.isFloatShow());
        Object record = ReflectionHelpers.getField(controller, "record");
        View button = ReflectionHelpers.<com.zenrotor.sdkcore.ui.floatview.view.widget.ActivityFloatButton>getField(record, "floatView").getContentView();
        ((android.view.ViewGroup) button).getChildAt(0).performClick();
        FloatMenuWebActivity page = startNext(FloatMenuWebActivity.class);
        assertEquals(SdkConstant.h5_url, page.getIntent().getStringExtra("url"));
        assertNotNull(shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("huo"));
        // cleanUpBeforeDestroy takes the activity button down, so the controller no longer reports
        // it shown.
        controller.cleanUpBeforeDestroy();
        assertFalse(controller.isFloatShow());
    }

    @Test
    public void popupMenuMarksThePickedWay() {
        // Built on the application context, the popup lists four items. Clicking position 2 marks
        // that item selected, while item 0 stays unselected.
        HuoPopupMenu popup = new HuoPopupMenu(org.robolectric.RuntimeEnvironment.getApplication());
        HuoPopupItem[] picked = new HuoPopupItem[1];
        popup.setItemOnClickListener((item, position) -> picked[0] = item);
        android.widget.ListView list = popup.getContentView().findViewById(R.id.title_list);
        assertEquals(4, list.getAdapter().getCount());
        shadowOf(list).performItemClick(2);
        assertTrue(picked[0].isSelect());
        assertFalse(((HuoPopupItem) list.getAdapter().getItem(0)).isSelect());
    }
}
