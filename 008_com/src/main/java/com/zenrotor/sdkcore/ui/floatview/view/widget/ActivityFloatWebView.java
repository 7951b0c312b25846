/*
 * Shows a full-screen overlay view as an application window through a WindowManager, either over
 * the current top Activity or from an application context. Subclasses build the view in
 * generateContentView. innerShow creates the view when needed, adds it with the params from
 * generateLayoutParams and sets the attached state; innerHide removes the view and clears that
 * state. The position helpers read and write the x, y and gravity of the view's
 * WindowManager.LayoutParams and convert between gravity-relative and screen coordinates. When
 * always-top is on, an activity-change listener is registered on show and dropped on hide, and it
 * forwards changes to performActivityChanged.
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
import com.zenrotor.sdkcore.ui.floatview.util.activity.ActivityDetector;
import com.zenrotor.sdkcore.ui.floatview.util.base.Check;
import com.zenrotor.sdkjar.util.AppContextHelper;

import java.lang.reflect.Field;

public abstract class ActivityFloatWebView {
    /**
     * Current content view. It is replaced by innerShow and set to null when adding it fails or
     * its immediate removal throws.
     */
    protected View attachView;
    /**
     * True before the first successful add and again after a removal. If it is false while the
     * view is not attached, innerShow builds a fresh view instead of reusing the old one.
     */
    private boolean isViewDetached = true;
    /**
     * Counts the runs of the deferred show task. showOnTopActivity resets it to 0 each time it
     * schedules that task.
     */
    private int taskCycleTimes;
    /**
     * Only records the wish. The listener is registered on the next show if the view is not
     * attached yet.
     */
    private boolean isAlwaysTopOnActivity = false;
    private ActivityDetector.ActivityChangedListener activityChangedListener;
    /**
     * Set only after WindowManager.addView succeeds, and cleared by innerHide.
     */
    private boolean isAttached = false;

    protected abstract View generateContentView(Context context, boolean root);

    private int recordTaskCycleTimes() {
        taskCycleTimes++;
        return taskCycleTimes;
    }

    public View getContentView() {
        return this.attachView;
    }

    /**
     * Does nothing when the value is unchanged, so the listener is never registered twice.
     * Enabling it while attached registers the listener at once; disabling it always unregisters.
     */
    public void setAlwaysTopOnActivity(boolean alwaysTop) {
        if (alwaysTop == isAlwaysTopOnActivity) {
            return;
        }
        if (alwaysTop && isAttached) {
            registerActivityChangedListener();
        } else if (!alwaysTop) {
            unregisterActivityChangedListener();
        }
        isAlwaysTopOnActivity = alwaysTop;
    }

    public boolean alwaysTopOnActivity() {
        return isAlwaysTopOnActivity;
    }

    public boolean isAttached() {
        return isAttached;
    }

    /**
     * Writes the on-screen centre of the view into outPos, which must hold at least two ints.
     * Example: a view at (100, 200) that is 300 by 400 gives (250, 400).
     */
    public void getCenterPosOnScreen(int[] outPos) {
        if (this.attachView == null) {
            Check.d(false);
            return;
        }
        this.attachView.getLocationOnScreen(outPos);
        outPos[0] = outPos[0] + (this.attachView.getWidth() / 2);
        outPos[1] = outPos[1] + (this.attachView.getHeight() / 2);
    }

    /**
     * Returns 0 when there is no view or no params yet. Otherwise it assumes the params are
     * WindowManager.LayoutParams, as they are once the view has been added.
     */
    public int getPosX() {
        if (this.attachView == null || this.attachView.getLayoutParams() == null) {
            return 0;
        }
        return ((WindowManager.LayoutParams) this.attachView.getLayoutParams()).x;

    }

    public int getPosY() {
        if (this.attachView == null || this.attachView.getLayoutParams() == null) {
            return 0;
        }
        return ((WindowManager.LayoutParams) this.attachView.getLayoutParams()).y;
    }

    /**
     * Falls back to LEFT|TOP, the gravity under which x and y are plain screen coordinates.
     */
    public int getGravity() {
        if (this.attachView == null || this.attachView.getLayoutParams() == null) {
            return Gravity.LEFT | Gravity.TOP;
        }
        return ((WindowManager.LayoutParams) this.attachView.getLayoutParams()).gravity;
    }

    @SuppressLint({"NewApi"})
    public Point getScreenSize() {
        Point screenSize = new Point();
        WindowManager wm = getAttachedWindowManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            wm.getDefaultDisplay().getSize(screenSize);
        } else {
            screenSize.set(wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight());
        }
        return screenSize;
    }

    /**
     * Converts the stored gravity-relative x and y into screen coordinates through getPosInScreen.
     */
    public Point getAbsolutePos() {
        return getPosInScreen(getRelativePos());
    }

    public Point getRelativePos() {
        return new Point(getPosX(), getPosY());
    }

    /**
     * 给定一个在屏幕上的坐标，得到在Window中的坐标
     */
    protected Point getPosInWindow(Point outPosInWindow) {
        // Reverses getPosInScreen. For LEFT|TOP the point is returned unchanged. With RIGHT, x is
        // counted back from the right edge; otherwise it is offset from the horizontal centre, and
        // the same holds vertically. Example: a 1080x1920 screen with centred gravity turns screen
        // point (640, 1060) into (100, 100).
        int posX = 0;
        int posY = 0;
        int gravity = getGravity();
        if ((gravity & Gravity.LEFT) == Gravity.LEFT && (gravity & Gravity.TOP) == Gravity.TOP) {
            return outPosInWindow;
        } else {
            Point size = getScreenSize();
            if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                posX = size.x - outPosInWindow.x;
            } else {
                posX = outPosInWindow.x - size.x / 2;
            }
            if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                posY = size.y - outPosInWindow.y;
            } else {
                posY = outPosInWindow.y - size.y / 2;
            }
        }
        Point result = new Point();
        result.set(posX, posY);
        return result;
    }

    protected Point getPosInScreen(Point outPosInScreen) {
        int posX = 0;
        int posY = 0;
        int gravity = getGravity();
        // Checks whole bit patterns, so a gravity must contain all the bits of LEFT and of TOP to
        // skip the conversion.
        if ((gravity & Gravity.LEFT) == Gravity.LEFT && (gravity & Gravity.TOP) == Gravity.TOP) {
            return outPosInScreen;
        } else {
            Point size = getScreenSize();
            // Example: RIGHT|BOTTOM on a 1080x1920 screen maps the offset (100, 200) to the screen
            // point (980, 1720). Under centred gravity the same offset maps to (640, 1160).
            if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                posX = size.x - outPosInScreen.x;
            } else {
                posX = outPosInScreen.x + size.x / 2;
            }
            if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                posY = size.y - outPosInScreen.y;
            } else {
                posY = outPosInScreen.y + size.y / 2;
            }
        }
        Point result = new Point();
        result.set(posX, posY);
        return result;
    }

    /**
     * Same as the three-argument version, but it only moves an attached view and swallows any
     * exception from the window manager.
     */
    protected void setPos(int posX, int posY) {
        try {
            setPos(posX, posY, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void setPos(int posX, int posY, boolean onlyAttached) {
        if (onlyAttached && !isAttached()) {
            return;
        }
        if (attachView == null) {
            return;
        }
        if (attachView.getLayoutParams() == null) {
            return;
        }
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) attachView.getLayoutParams();
        // Skips updateViewLayout and the onUpdatePos hook when the position has not changed.
        if (params.x == posX && params.y == posY) {
            return;
        }
        params.x = posX;
        params.y = posY;
        // The params object is the view's own, so it is changed in place and then pushed to the
        // window manager.
        getAttachedWindowManager().updateViewLayout(attachView, params);
        onUpdatePos(posX, posY, params.gravity);
    }


    /**
     * Hook called after each real move, with the new x, y and current gravity. It is empty by
     * default.
     */
    protected void onUpdatePos(int posX, int posY, int gravity) {

    }

    /**
     * Prefers the Activity's window manager when the view was built with an Activity context, so
     * the view is added to that Activity's window stack. With no view, a non-Activity context or
     * an exception, it falls back to the app-level window manager.
     */
    protected WindowManager getAttachedWindowManager() {
        WindowManager wm = null;
        if (this.attachView != null) {
            try {
                Context context = attachView.getContext();
                if (context instanceof Activity) {
                    wm = ((Activity) context).getWindowManager();
                } else {
                    wm = AppContextHelper.windowManager();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (wm == null) {
            return AppContextHelper.windowManager();
        }
        Log.i("windowManager_02:", wm.toString());
        return wm;
    }

    public Context getContext() {
        if (this.attachView != null) {
            return this.attachView.getContext();
        }
        return null;
    }

    /**
     * Builds full-screen params for an application-level window. FLAG_NOT_TOUCH_MODAL lets touches
     * outside the view reach the windows behind it.
     */
    protected WindowManager.LayoutParams generateLayoutParams() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        lp.format = PixelFormat.RGBA_8888;
        lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        //判断虚拟按键是否存在
        Activity activity = getTopActivity();
        // Copies the top Activity's system UI state into the flags, so the overlay does not bring
        // back a hidden navigation bar or status bar.
        if (activity != null) {
            int visibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            //1、View.SYSTEM_UI_FLAG_HIDE_NAVIGATION ，隐藏NavigationBar时的标识；
            //不显示虚拟按键（虚拟按键隐藏），不随虚拟按键移动
            if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) {
                lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                LogUtils.d("WebView有FLAG_TRANSLUCENT_NAVIGATION");
            }
            //2、View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION ，
            //不显示虚拟按键（虚拟按键隐藏），不随虚拟按键移动

            if ((visibility & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) == View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) {
                lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                LogUtils.d("WebView有FLAG_TRANSLUCENT_NAVIGATION");
            }
            //3、View.SYSTEM_UI_FLAG_FULLSCREEN
            //不显示状态栏（状态栏隐藏），不随状态栏移动
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN) {
                lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                LogUtils.d("WebView有FLAG_FULLSCREEN");
            }
        }

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // BEHIND makes the window follow the orientation of the activity under it.
        lp.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        return lp;
    }

    /**
     * Hook for the view built in innerShow. It only stores the view here.
     */
    protected void setContentView(View attachedView) {
        attachView = attachedView;
    }

    protected Activity getTopActivity() {
        return ActivityDetector.getTopActivityByReflection();
    }

    /**
     * True only when the view's context is an Activity whose window has FLAG_FULLSCREEN. innerShow
     * then adds that flag to the overlay too.
     */
    private boolean isHostFullscreen() {
        Context context = getContext();
        if (context instanceof Activity) {
            int flags = ((Activity) context).getWindow().getAttributes().flags;
            return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        }
        return false;
    }

    /**
     * Creates and registers at most one listener. Only activity changes are forwarded; pause,
     * destroy and foreground events are ignored.
     */
    private void registerActivityChangedListener() {
        if (activityChangedListener == null) {
            activityChangedListener = new ActivityDetector.ActivityChangedListener() {
                @Override
                public void onChanged(Activity oldActivity, Activity newActivity) {
                    performActivityChanged(oldActivity, newActivity);
                }

                @Override
                public void onPaused(Activity oldActivity) {
                }

                @Override
                public void onDestroy(Activity activity) {

                }

                @Override
                public void onForegroundChanged(boolean enterFrontOrBack, Activity activity) {
                }


            };

            ActivityDetector.getInstance().registerActivityChangedListener(activityChangedListener);
        }
    }

    /**
     * Clearing the field lets a later register call create a new listener.
     */
    private void unregisterActivityChangedListener() {
        if (activityChangedListener != null) {
            ActivityDetector.getInstance().unregisterActivityChangedListener(activityChangedListener);
            activityChangedListener = null;
        }
    }

    protected void performActivityChanged(Activity oldActivity, Activity newActivity) {
    }

    protected void onEnterHome() {

    }

    protected void onEnterOther(String topActivity, String activity) {

    }

    protected void onEnterInner() {
    }

    protected void onReAttach(Activity topActivity) {

    }

    /**
     * hide webview
     *
     * @return true if performed
     */
    public boolean hide() {
        return hide(false);
    }

    /**
     * hide webview
     *
     * @param destroy true removes the view immediately, false removes it normally
     * @return true if performed
     */
    public boolean hide(boolean destroy) {
        return innerHide(destroy, false);
    }

    /**
     * Uses removeViewImmediate when destroy is true and removeView otherwise. When the view is not
     * attached, it cancels a pending deferred show instead and returns false. With ignoreState
     * false it also drops the always-top listener and calls onHide.
     */
    private boolean innerHide(boolean destroy, boolean ignoreState) {
        if (isAttached()) {
            WindowManager windowManager = getAttachedWindowManager();
            if (windowManager != null) {
                if (destroy) {
                    try {
                        LogUtils.d("WebView隐藏了：" + attachView);
                        // If immediate removal throws, the view reference is dropped, so the next
                        // show builds a new one.
                        windowManager.removeViewImmediate(attachView);
                    } catch (Exception e) {
                        e.printStackTrace();
                        attachView = null;
                    }
                } else {
                    windowManager.removeView(attachView);
                }
                // Skipped when no window manager is available. Even then, isAttached below is
                // still cleared.
                isViewDetached = true;
            }
            if (!ignoreState) {
                // 注销监听
                if (alwaysTopOnActivity()) {

                    unregisterActivityChangedListener();
                }
                onHide();
            }
            isAttached = false;
            return true;
        }
        if (showViewTask == null) {
            return false;
        }
        UIHandler.removeCallbacks(showViewTask);
        showViewTask = null;
        return false;
    }

    protected void onHide() {

    }

    /**
     * reflect set PRIVATE_FLAG_NO_MOVE_ANIMATION ,then view will not be animated
     *
     * @param params {@link WindowManager.LayoutParams}
     */
    private void reflectSetPrivateField(WindowManager.LayoutParams params) {
        try {
            Class<?> clazz = Class.forName("android.view.WindowManager$LayoutParams");
            Field privateFlagField = clazz.getField("privateFlags");

            int noMoveAni = privateFlagField.getInt(params);
            Field field = clazz.getField("PRIVATE_FLAG_NO_MOVE_ANIMATION");
            int noMoveAniFiled = field.getInt(params);
            noMoveAni |= noMoveAniFiled;

            privateFlagField.setInt(params, noMoveAni);
        } catch (Exception e) {

        }


    }

    /**
     * Meant for an application context. Showing over an activity goes through showOnTopActivity.
     */
    public boolean show(Context context) {
        Check.d((context != null && context instanceof Application), "如果要显示在activity上,请调用showOnTopActivity");
        WindowManager.LayoutParams root = generateLayoutParams();
        return innerShow(context, root, false);
    }

    public boolean showOnTopActivity() {
        WindowManager.LayoutParams params = generateLayoutParams();
        return showOnTopActivity(params);
    }

    /**
     * Shows at once when a top Activity is known and returns whether the view got attached.
     * Otherwise it returns false and retries through the UI handler every 10 ms, for up to 100
     * runs (about one second), until an Activity appears.
     */
    public boolean showOnTopActivity(final WindowManager.LayoutParams lp) {
        Activity context = getTopActivity();
        if (context != null) {
            return innerShow(context, lp, false);
        }
        taskCycleTimes = 0;
        // 顶层Activity尚未就绪时，每10ms重试一次，最多100次
        showViewTask = new Runnable() {
            @Override
            public void run() {
                recordTaskCycleTimes();
                Activity context = getTopActivity();
                if (context != null) {
                    innerShow(context, lp, false);
                    // Clearing the task tells innerHide that no deferred show is pending.
                    showViewTask = null;
                } else if (taskCycleTimes < 100) {
                    UIHandler.postDelayed(this, 10);
                }
            }
        };
        UIHandler.postDelayed(showViewTask, 10, true);
        return false;
    }

    private boolean innerShow(Context context, final WindowManager.LayoutParams lp, boolean force) {
        return innerShow(context, lp, force, true);
    }

    /**
     * Does nothing when the view is already attached and returns true. When force is set, the
     * always-top listener and onShown are skipped. If addView throws, the view is dropped and one
     * more attempt is made with a freshly built view, since hasRetry is false on that attempt.
     */
    private boolean innerShow(Context context, final WindowManager.LayoutParams lp, boolean force, boolean hasRetry) {
        if (!checkLayoutType(lp.type)) {
            Check.d(false);
        }
        if (context == null) {
            Check.d(false);
            return false;
        }
        if (!isAttached) {
            // Reuses the existing view only if it was removed cleanly; force always rebuilds it.
            if (attachView == null || force || !isViewDetached) {
                attachView = generateContentView(context, force);
                setContentView(attachView);
            }
            if (isHostFullscreen()) {
                lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            }
            // The CENTER bits are also set by CENTER_HORIZONTAL and CENTER_VERTICAL alone, so the
            // reflection runs for any gravity that contains both.
            if ((lp.gravity & Gravity.CENTER) == Gravity.CENTER) {
                reflectSetPrivateField(lp);
            }
            try {

                getAttachedWindowManager().addView(attachView, lp);
                if (!force) {
                    // 注册监听
                    if (alwaysTopOnActivity()) {
                        registerActivityChangedListener();
                    }
                    onShown();
                }
                // These are set only after addView succeeds, so a failed add leaves the view
                // counted as not shown.
                isViewDetached = false;
                isAttached = true;
            } catch (Exception e) {
                attachView = null;
                if (hasRetry) {
                    innerShow(context, lp, force, false);
                } else {
                    e.printStackTrace();
                }

            }
        }
        return isAttached;
    }

    protected void onShown() {

    }

    /**
     * Removes the view at once rather than through a normal removal.
     */
    public void cleanUpBeforeDestroy() {
        hide(true);
    }

    /**
     * Accepts only the application window range from FIRST_APPLICATION_WINDOW to
     * LAST_APPLICATION_WINDOW, which is the range generateLayoutParams uses with TYPE_APPLICATION.
     */
    private boolean checkLayoutType(int layoutType) {
        return layoutType >= WindowManager.LayoutParams.FIRST_APPLICATION_WINDOW && layoutType <= WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
    }

    /**
     * Pending deferred show from showOnTopActivity, or null. innerHide cancels it when the view is
     * not attached.
     */
    private Runnable showViewTask;
}
