/*
 * Manages a single content view added to a WindowManager, using either the window of an Activity
 * or the app-wide manager from AppContextHelper. show and showOnTopActivity build default layout
 * params, have the subclass create the view through generateContentView, then add it. If no top
 * activity exists yet, a runnable polls on UIHandler until one appears. hide, hide(boolean) and
 * cleanUpBeforeDestroy remove the view and clear the attached state, or cancel a pending show
 * poll. While attached with always-on-top enabled, an ActivityDetector listener forwards activity
 * switches to performActivityChanged, and helpers convert between gravity-relative LayoutParams
 * offsets and absolute screen coordinates.
 */
package com.zenrotor.sdkcore.ui.floatview.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.LogUtils;
import com.zenrotor.sdkcore.ui.floatview.looper.UIHandler;
import com.zenrotor.sdkcore.ui.floatview.util.DisplayUtil;
import com.zenrotor.sdkcore.ui.floatview.util.activity.ActivityDetector;
import com.zenrotor.sdkcore.ui.floatview.util.base.Check;
import com.zenrotor.sdkjar.util.AppContextHelper;

import java.lang.reflect.Field;

/**
 * 挂载在WindowManager上的视图基类，可挂载在Activity或Application的WindowManager上。
 * 使用指南：
 * 1.通过show方法，把视图挂载在WindowManager中；
 * 2.通过hide（或cleanUpBeforeDestroy）方法将其移除，或者在Activity销毁时手动调用下子类的cleanUpBeforeDestroy方法；
 */
public abstract class ActivityWindowView {
    /**
     * Cleared after a successful add and set again after a removal. If it is still false when
     * innerShow runs unattached, the content view is regenerated instead of reused.
     */
    private boolean isViewDetached = true;
    private boolean isAlwaysTopOnActivity = false;
    /**
     * Counts runs of the pending show poll. Each showOnTopActivity call resets it to 0, and the
     * poll stops rescheduling once it reaches 100.
     */
    private int taskCycleTimes;
    protected View attachView;
    /**
     * Set only after WindowManager.addView succeeds and cleared by innerHide. Position updates and
     * the hide and show paths check this flag, not the view's own attachment.
     */
    private boolean isAttached = false;
    /**
     * Non-null exactly while registered with ActivityDetector, which keeps registration from
     * happening twice.
     */
    private ActivityDetector.ActivityChangedListener activityChangedListener;
    /**
     * Poll posted by showOnTopActivity when there is no top activity. innerHide cancels it if hide
     * is called before the view has attached.
     */
    private Runnable showViewTask;

    /**
     * reCreate is true when innerShow is forced to rebuild, letting the subclass carry state over
     * from the view still returned by getContentView.
     */
    protected abstract View generateContentView(Context context, boolean reCreate);

    /**
     * Pre-increments, so the first run of the poll records 1.
     */
    private static int recordTaskCycleTimes(ActivityWindowView view) {
        return ++view.taskCycleTimes;
    }

    public View getContentView() {
        return attachView;
    }

    public Context getContext() {
        // Null until a content view exists; that view's context also decides which WindowManager
        // getAttachedWindowManager picks.
        return attachView != null ? attachView.getContext() : null;
    }

    /**
     * Enabling registers the listener at once only when already attached; otherwise the next
     * non-forced innerShow registers it. Disabling unregisters immediately.
     */
    public void setAlwaysTopOnActivity(boolean alwaysTopOnActivity) {
        if (alwaysTopOnActivity != this.isAlwaysTopOnActivity) {
            if (alwaysTopOnActivity && isAttached) {
                registerActivityChangedListener();
            } else if (!alwaysTopOnActivity) {
                unregisterActivityChangedListener();
            }
            this.isAlwaysTopOnActivity = alwaysTopOnActivity;
        }
    }

    public boolean alwaysTopOnActivity() {
        return this.isAlwaysTopOnActivity;
    }

    public boolean isAttached() {
        return isAttached;
    }

    /**
     * Fills the caller's two-element array with the view's on-screen centre. For example, a 100x60
     * view at (200, 300) yields (250, 330). Without a view, Check.d(false) fires and xy is left
     * untouched.
     */
    public void getCenterPosOnScreen(int[] xy) {
        if (attachView == null) {
            Check.d(false);
            return;
        }
        attachView.getLocationOnScreen(xy);
        xy[0] += attachView.getWidth() / 2;
        xy[1] += attachView.getHeight() / 2;
    }

    /**
     * The value is the offset stored in the layout params, measured from the gravity edge, not a
     * screen coordinate. It is 0 before params exist.
     */
    public int getPosX() {
        return (attachView != null
                && attachView.getLayoutParams() != null)
                ? ((WindowManager.LayoutParams) attachView.getLayoutParams()).x : 0;
    }

    public int getPosY() {
        return (attachView != null
                && attachView.getLayoutParams() != null)
                ? ((WindowManager.LayoutParams) attachView.getLayoutParams()).y : 0;
    }

    /**
     * Falls back to LEFT|TOP, the gravity for which both conversion helpers return the point
     * unchanged.
     */
    public int getGravity() {
        return (attachView != null
                && attachView.getLayoutParams() != null)
                ? ((WindowManager.LayoutParams) attachView.getLayoutParams()).gravity : Gravity.LEFT | Gravity.TOP;
    }

    /**
     * Measures the default display of the same WindowManager the view is added to. It uses
     * Display.getSize on API 13 and later and the older width and height getters below that.
     */
    @SuppressLint("NewApi")
    public Point getScreenSize() {
        Point sz = new Point();
        WindowManager windowManager = getAttachedWindowManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            windowManager.getDefaultDisplay().getSize(sz);
        } else {
            sz.set(windowManager.getDefaultDisplay().getWidth(), windowManager.getDefaultDisplay().getHeight());
        }

        return sz;
    }

    //获取绝对坐标
    public Point getAbsolutePos() {
        return getPosInScreen(getRelativePos());
    }

    //获取相对坐标
    public Point getRelativePos() {
        return new Point(getPosX(), getPosY());
    }

    //获取窗口坐标
    protected Point getPosInWindow(Point originPos) {
        int gravity = getGravity();

        // LEFT|TOP offsets already equal screen coordinates, so no screen size lookup is needed.
        if ((gravity & Gravity.LEFT) == Gravity.LEFT && (gravity & Gravity.TOP) == Gravity.TOP) {
            return originPos;
        }

        // Inverse of getPosInScreen. RIGHT or BOTTOM offsets count back from the far edge, LEFT or
        // TOP offsets count from the near edge, and any other axis counts from the screen centre.
        // On 1080x1920 with CENTER, screen point (640, 910) gives (100, -50).
        Point sz = getScreenSize();
        int paramsX, paramsY;
        paramsX = (gravity & Gravity.RIGHT) == Gravity.RIGHT ?
                sz.x - originPos.x : (gravity & Gravity.LEFT) == Gravity.LEFT ?
                originPos.x : (originPos.x - sz.x / 2);
        paramsY = (gravity & Gravity.BOTTOM) == Gravity.BOTTOM ?
                sz.y - originPos.y : (gravity & Gravity.TOP) == Gravity.TOP ?
                originPos.y : (originPos.y - sz.y / 2);

        Point pos = new Point();
        pos.set(paramsX, paramsY);
        return pos;
    }

    /**
     * Converts gravity-relative offsets to screen coordinates. A RIGHT or BOTTOM axis subtracts
     * the offset from the screen extent, a LEFT or TOP axis keeps it, and a centred axis adds it
     * to half the extent. For example, on 1080x1920 with RIGHT|BOTTOM, offset (100, 200) becomes
     * (980, 1720).
     */
    protected Point getPosInScreen(Point originPos) {
        int gravity = getGravity();

        if ((gravity & Gravity.LEFT) == Gravity.LEFT && (gravity & Gravity.TOP) == Gravity.TOP) {
            return originPos;
        }

        Point pos = new Point();
        Point sz = getScreenSize();
        int paramsX, paramsY;
        paramsX = (gravity & Gravity.RIGHT) == Gravity.RIGHT ?
                sz.x - originPos.x : (gravity & Gravity.LEFT) == Gravity.LEFT ?
                originPos.x : (sz.x / 2 + originPos.x);
        paramsY = (gravity & Gravity.BOTTOM) == Gravity.BOTTOM ?
                sz.y - originPos.y : (gravity & Gravity.TOP) == Gravity.TOP ?
                originPos.y : (sz.y / 2 + originPos.y);

        pos.set(paramsX, paramsY);
        return pos;
    }

    /**
     * Wraps the checked variant, printing and discarding any exception thrown while updating the
     * window.
     */
    protected void setPos(int x, int y) {
        try {
            setPos(x, y, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when not attached (unless checkAttached is false), when there is no view or
     * params, or when the position is unchanged, so onUpdatePos fires only for real moves. x and y
     * are gravity-relative offsets.
     */
    protected void setPos(int x, int y, boolean checkAttached) {
        if ((!checkAttached || isAttached())
                && attachView != null && attachView.getLayoutParams() != null) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) attachView.getLayoutParams();
            if (params.x != x || params.y != y) {
                params.x = x;
                params.y = y;
                // The params object is the one already held by the view, so changing it in place
                // and passing it back is enough for the window to move.
                getAttachedWindowManager().updateViewLayout(attachView, params);
                onUpdatePos(x, y, params.gravity);
            }
        }
    }

    /**
     * Returns the activity's WindowManager when the content view was built with an Activity
     * context, otherwise the app-wide one. A missing view or any exception also falls back to
     * AppContextHelper.windowManager(). Add, update and remove all resolve the manager this way,
     * so they agree as long as attachView keeps its context.
     */
    protected WindowManager getAttachedWindowManager() {
        WindowManager windowManager = null;

        if (attachView != null) {
            try {
                Context context = attachView.getContext();
                if (context instanceof Activity) {
                    windowManager = ((Activity) context).getWindowManager();
                } else {
                    windowManager = AppContextHelper.windowManager();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (windowManager == null) {
            return AppContextHelper.windowManager();
        }
        Log.i("windowManager_02:",windowManager.toString());
        return windowManager;
    }

    //返回默认生成的layoutParams，供继承的实现类调用
    protected WindowManager.LayoutParams generateLayoutParams() {
        // The base is a non-focusable, non-touch-modal application window, so key focus stays with
        // the host and touches outside the view pass through. The flags are then mirrored from the
        // top activity's cutout, fullscreen and navigation-bar state.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;

        // Without a top activity, only the base flags above are used.
        Activity topActivity = getTopActivity();
        if (topActivity != null) {
            if (DisplayUtil.isAllScreen(topActivity)) {
                //刘海屏幕适配模式
                params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_DITHER;
            }

            // Reads the host decor view's current UI visibility, so the float window follows the
            // same bar hiding.
            int systemUiVisibility = topActivity.getWindow().getDecorView().getSystemUiVisibility();

            if ((systemUiVisibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) {
                //虚拟导航栏隐藏时适配
                params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                LogUtils.d("浮点有FLAG_TRANSLUCENT_NAVIGATION");
            }
            if ((systemUiVisibility & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) == View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) {
                //布局延伸到虚拟导航栏时适配
                params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                LogUtils.d("浮点有FLAG_TRANSLUCENT_NAVIGATION");
            }
            if ((systemUiVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN) {
                //全屏时状态栏被隐藏时
                params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                LogUtils.d("浮点有FLAG_FULLSCREEN");
            }


        }

        // SCREEN_ORIENTATION_BEHIND makes the window take the orientation of the activity beneath
        // it.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        return params;
    }

    /**
     * Hook called after each effective move from setPos, with the new offsets and the params'
     * gravity.
     */
    protected void onUpdatePos(int x, int y, int gravity) {

    }

    /**
     * Only stores the reference. Attaching happens in innerShow, which also calls this after
     * generating a view.
     */
    protected void setContentView(View view) {
        this.attachView = view;
    }

    /**
     * Subclasses override this to pin a specific activity. showOnTopActivity and
     * generateLayoutParams both resolve the host through it.
     */
    protected Activity getTopActivity() {
        return ActivityDetector.getTopActivityByReflection();
    }

    /**
     * True only when the content view's context is an Activity whose own window has
     * FLAG_FULLSCREEN; innerShow then copies that flag.
     */
    private boolean isHostFullscreen() {
        Context context = getContext();
        return context instanceof Activity
                && (0 != (((Activity) context).getWindow()
                .getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN));
    }

    /**
     * A call while a listener already exists does nothing. Only onChanged is forwarded; the other
     * callbacks are ignored.
     */
    private void registerActivityChangedListener() {
        if (activityChangedListener == null) {
            activityChangedListener = new ActivityDetector.ActivityChangedListener() {
                @Override
                public void onChanged(Activity oldActivity, Activity newActivity) {
                    performActivityChanged(oldActivity, newActivity);
                }

                @Override
                public void onPaused(Activity activity) {
                }

                @Override
                public void onDestroy(Activity activity) {
                }

                @Override
                public void onForegroundChanged(boolean foreground, Activity activity) {
                }
            };

            ActivityDetector.getInstance().registerActivityChangedListener(activityChangedListener);
        }
    }

    private void unregisterActivityChangedListener() {
        if (activityChangedListener != null) {
            ActivityDetector.getInstance().unregisterActivityChangedListener(activityChangedListener);
            activityChangedListener = null;
        }
    }

    /**
     * Hook for activity switches, called only while always-on-top is enabled and the listener is
     * registered.
     */
    protected void performActivityChanged(Activity oldActivity, Activity newActivity) {
    }

    protected void onReAttach(Activity newActivity) {
    }

    /**
     * Called after a non-forced add succeeds, just after the activity listener is registered.
     */
    protected void onShown() {
    }

    /**
     * Called after a non-internal removal, after the activity listener is dropped.
     */
    protected void onHide() {
    }

    protected void onEnterHome() {
    }

    protected void onEnterInner() {
    }

    protected void onEnterOther(String oldActivity, String newActivity) {
    }

    public boolean hide() {
        return hide(false);
    }

    /**
     * immediately selects removeViewImmediate over removeView.
     */
    public boolean hide(boolean immediately) {
        return innerHide(immediately, false);
    }

    /**
     * When attached, removes the view, unregisters the listener and calls onHide unless internal,
     * clears isAttached and returns true. When not attached, it only cancels a pending show poll
     * and returns false. If removeViewImmediate throws, attachView is dropped so the next show
     * builds a new view.
     */
    private boolean innerHide(boolean immediately, boolean internal) {
        boolean handled = false;
        if (isAttached()) {
            WindowManager windowManager = getAttachedWindowManager();
            if (windowManager != null) {
                if (immediately) {
                    try {
                        LogUtils.d("浮点隐藏了：" + attachView);
                        windowManager.removeViewImmediate(attachView);
                    } catch (Exception e) {
                        e.printStackTrace();
                        attachView = null; // release content view
                    }
                } else {
                    windowManager.removeView(attachView);
                }

                // Marks the kept view as reusable by the next innerShow.
                isViewDetached = true;
            }
            if (!internal) {
                if (alwaysTopOnActivity()) {
                    unregisterActivityChangedListener();
                }
                onHide();
            }

            isAttached = false;
            handled = true;
        } else if (showViewTask != null) {
            UIHandler.removeCallbacks(showViewTask);
            showViewTask = null;
        }

        return handled;
    }

    /**
     * Looks up the privateFlags field and the PRIVATE_FLAG_NO_MOVE_ANIMATION constant by
     * reflection and ORs the constant in. If either is missing, the params are left unchanged.
     */
    private void reflectSetPrivateField(WindowManager.LayoutParams params) {
        try {
            Class clazz = Class.forName("android.view.WindowManager$LayoutParams");
            Field privateFlagsField = clazz.getField("privateFlags");
            int privateFlags = privateFlagsField.getInt(params);
            Field flagField = clazz.getField("PRIVATE_FLAG_NO_MOVE_ANIMATION");
            int flagFull = flagField.getInt(params);

            int newPrivateFlags = privateFlags | flagFull;
            privateFlagsField.setInt(params, newPrivateFlags);
        } catch (Exception throwable) {
            // ignored
        }
    }

    /**
     * The check only asserts an Application context and does not stop the call. The window manager
     * used is still resolved from the generated view's context.
     */
    public boolean show(Context context) {
        Check.d(context != null && context instanceof Application, "如果要显示在activity上,请调用showOnTopActivity");
        return innerShow(context, generateLayoutParams(), false);
    }

    public boolean showOnTopActivity() {
        return showOnTopActivity(generateLayoutParams());
    }

    /**
     * Shows on the current top activity and returns whether the view attached. With no activity,
     * it returns false at once and polls every 10 ms, up to 100 runs, showing on the first
     * activity found; the caller never learns the result of that later attempt.
     */
    public boolean showOnTopActivity(final WindowManager.LayoutParams lp) {
        boolean shown = false;
        Activity topActivity = getTopActivity();
        if (topActivity != null) {
            shown = innerShow(topActivity, lp, false);
        } else {
            taskCycleTimes = 0;
            showViewTask = new Runnable() {
                @Override
                public void run() {
                    recordTaskCycleTimes(ActivityWindowView.this);
                    Activity topActivityNow = getTopActivity();
                    // Once an activity appears, the show is attempted and the task reference is
                    // released; innerHide then has nothing to cancel.
                    if (topActivityNow != null) {
                        innerShow(topActivityNow, lp, false);
                        showViewTask = null;
                    } else if (taskCycleTimes < 100) {
                        // continue to wait the topActivity prepared
                        UIHandler.postDelayed(this, 10);
                    }
                }
            };
            UIHandler.postDelayed(showViewTask, 10, true);
        }

        return shown;
    }

    /**
     * Allows exactly one retry on a failed add.
     */
    private boolean innerShow(Context context, WindowManager.LayoutParams params, boolean force) {
        return innerShow(context, params, force, true);
    }

    /**
     * Acts only when not attached and returns the attached state either way, so a repeated call
     * while attached simply reports true. A layout type outside the application range only raises
     * a Check.d assertion.
     */
    private boolean innerShow(Context context, WindowManager.LayoutParams params, boolean force, boolean retry) {
        if (!checkLayoutType(params.type)) {
            Check.d(false);
        }
        if (context == null) {
            Check.d(false);
            return false;
        }
        if (!isAttached) {
            // Builds a new view when none exists, when force is set, or when isViewDetached is
            // still false; otherwise the previously removed view is re-added.
            if (attachView == null || force || !isViewDetached) {
                attachView = generateContentView(context, force);
                setContentView(attachView);
            }

            if (isHostFullscreen()) {
                // 宿主Activity全屏时同步全屏标记
                params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            }

            if ((params.gravity & Gravity.CENTER) == Gravity.CENTER) {
                //界面固定居中
                reflectSetPrivateField(params);
            }
            try {
                // Resolved from the view just generated, so an Activity context adds the view to
                // that activity's window.
                WindowManager wManager = getAttachedWindowManager();
                wManager.addView(attachView, params);
                if (!force) {
                    if (alwaysTopOnActivity()) {
                        registerActivityChangedListener();
                    }
                    onShown();
                }

                // Both flags change only after addView succeeds, so a failure leaves the object
                // unattached.
                isViewDetached = false;
                isAttached = true;
            } catch (Exception e) {
                // The failed view is discarded and the show runs once more with retry off, which
                // regenerates the view. A second failure is only printed.
                attachView = null;
                if (retry) {
                    innerShow(context, params, force, false);
                } else {
                    e.printStackTrace();
                }
            }
        }

        return isAttached;
    }

    /**
     * Uses synchronous removal, for calling before the host activity is destroyed.
     */
    public void cleanUpBeforeDestroy() {
        hide(true);
    }

    /**
     * Accepts only the application window range, 1 to 99 in the platform constants.
     */
    private boolean checkLayoutType(int t) {
        return t >= WindowManager.LayoutParams.FIRST_APPLICATION_WINDOW &&
                t <= WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
    }
}
