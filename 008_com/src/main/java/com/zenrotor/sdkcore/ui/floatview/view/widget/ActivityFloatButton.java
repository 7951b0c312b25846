/*
 * Draws the floating logo button in a window over an activity. Its content is an inner FloatView
 * holding one image. The drag listener drives its states: a drag start restores full opacity and
 * shows the drop area, and a drop realigns the image to its side. On drop it either fades at once
 * after an edge flick or starts a 3-second fade timer. A drop inside the drop area hides the
 * button or opens the hide-confirm activity. A java.util.Timer posts messages to a Handler that
 * fades the button to 60% opacity. show() attaches the window if needed and restarts the timer.
 * hide and cleanUpBeforeDestroy stop the timer, and only cleanup cancels the Timer thread.
 */
package com.zenrotor.sdkcore.ui.floatview.view.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.SdkConstant;
import com.zenrotor.sdkcore.ui.activity.ZenroTorFloatHideActivity;
import com.zenrotor.sdkcore.ui.floatview.util.DisplayUtil;
import com.zenrotor.sdkcore.ui.floatview.util.ui.ViewHelper;
import com.zenrotor.sdkcore.ui.floatview.view.ActivityAttachViewController;
import com.zenrotor.sdkjar.util.local.LocalApi;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 一级菜单图标-悬浮球
 *
 **/
public class ActivityFloatButton extends ActivityFloatView {

    private class InnerOnDragListener implements ActivityFloatView.OnDragListener {

        /**
         * Whether every event of the current drag so far lay at a screen edge. It becomes sticky
         * false on the first off-edge event until initEdge resets it at the next drag start.
         */
        private boolean isMovingAtEdge;

        private void initEdge() {
            isMovingAtEdge = true;
        }

        /**
         * Can only move the flag from true to false, never back.
         */
        private void setMovingAtEdge(boolean isEdge) {
            if (isMovingAtEdge) {
                isMovingAtEdge = isEdge;
            }
        }

        /**
         * True only when the drag never left the edge, vertical travel is at most one button
         * height, and horizontal movement points toward the current side. Example: button height
         * 144 px, start y 500, end y 600 gives 100 ≤ 144. On the right side, the end x must also
         * exceed the start x.
         */
        private boolean isMoveToEdge(ActivityFloatView.DragEvent event, boolean isRight) {
            if (!isMovingAtEdge) {
                return false;
            }
            if (Math.abs(event.getPosY() - event.getStartY()) > floatButton.getHeight()) {
                return false;
            }

            if (isRight) {
                return event.getPosX() > event.getStartX();
            }

            return event.getPosX() < event.getStartX();
        }

        @Override
        public void onDrag(View view, ActivityFloatView.DragEvent event) {
            // mIsRight is recomputed from currentSide() on every drag event, before the action is
            // dispatched.
            mIsRight = currentSide() == 5;
            switch (event.getAction()) {
                // Marks dragging, cancels the fade timer and restores the full image at full
                // opacity. It then resets edge tracking and shows the drop area.
                case DRAG_START:
                    mDragging = true;
                    removeTimerForHide();
                    floatButton.showBackground();
                    floatButton.toggleAlpha(false);
                    floatButton.toggleHighlight(true);
                    initEdge();
                    setMovingAtEdge(floatButton.isEdge(event));
                    controller.showDropArea();
                    break;
                case DRAG_MOVE:
                    mDragging = true;
                    setMovingAtEdge(floatButton.isEdge(event));
                    // The hit result is ignored here; only the drop uses it.
                    controller.refreshDropAreaState(event.getPosX(), event.getPosY());
                    break;
                case DRAG_CANCEL:
                case DRAG_DROP:
                    // Clearing mDragging first lets the hide message below take effect; the
                    // Handler skips the fade while dragging.
                    mDragging = false;

                    floatButton.toggleHighlight(false);
                    floatButton.refreshFloatGravity(mIsRight);

                    setMovingAtEdge(floatButton.isEdge(event));
                    // Edge flick: pull-over is disabled and the hide message is sent now instead
                    // of after 3 s, so the button fades at once.
                    if (isMoveToEdge(event, mIsRight)) {
                        enablePullOver(false);
                        mCanHide = true;
                        Message msg = mTimerHandler.obtainMessage();
                        msg.what = HANDLER_TYPE_HIDE_LOGO;
                        mTimerHandler.sendMessage(msg);
                    } else {
                        startTimerForHide();
                    }

                    controller.hideDropArea();

                    //判断是否落在拖拽区域
                    boolean isPointInView = controller.refreshDropAreaState(event.getPosX(), event.getPosY());
                    // Inside the drop area, the button is hidden directly when the action hint is
                    // turned off. Otherwise ZenroTorFloatHideActivity is opened.
                    if (isPointInView) {
                        //是否出现拖拽提示
                        if (LocalApi.getInstance().isActionHintOff()) {
                            controller.hideFloatView();
                        } else {
                            ZenroTorManager.getInstance().startPluginActivity(ZenroTorFloatHideActivity.class);
                        }
                    }

                    break;
                // Any other action hides both the button and the drop area.
                default:
                    controller.hideFloatView();
                    controller.hideDropArea();
                    break;
            }
        }
    }

    /**
     * One ImageView, sizeLogo pixels square, placed at the left and centered vertically; the frame
     * handles its own clicks.
     */
    private class FloatView extends FrameLayout implements View.OnClickListener {

        private ImageView ivLogo;
        private boolean isHidden = false;

        public FloatView(Context context) {
            super(context);
            ivLogo = new ImageView(context);

            ivLogo.setScaleType(ImageView.ScaleType.FIT_START);
            setFloatImage(SdkConstant.activity_icon, R.drawable.logo_float_bg);
            // Reads sizeLogo, so the outer constructor must set it before generateContentView
            // runs, and it does.
            FrameLayout.LayoutParams params = ViewHelper.frameLayoutParams(sizeLogo, sizeLogo);
            params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            addView(ivLogo, params);

            toggleHighlight(false);

            setOnClickListener(this);
        }

        public void toggleHighlight(boolean isHighlight) {
        }

        /**
         * Example: screen 1080 px and view 144 px wide gives true for x > 936 or x < 144.
         */
        public boolean isEdge(DragEvent event) {
            return event.getPosX() > mScreenWidth - this.getWidth() || event.getPosX() < this.getWidth();
        }

        @Override
        public void onClick(View view) {
            // A drag also ends in a click event; mDragging lets such clicks be ignored.
            if (mDragging) {
                //受拖拽影响，不响应该事件
                return;
            }

            // The tag holds the time of the last accepted click. Clicks at 10000 and 10800 ms: the
            // second is ignored and the tag keeps 10000. A click at 11100 ms is accepted, since
            // 1100 > 1000.
            Object tag = view.getTag();
            long timeMillis = System.currentTimeMillis();
            if (tag != null) {
                long millisLastClick = (Long) tag;

                //防抖动
                if (timeMillis - millisLastClick <= 1000) {
                    return;
                }
            }
            //设置标志位
            view.setTag(timeMillis);

            // A click restarts the fade timer before the activity page opens.
            startTimerForHide();

            //点击 显示活动页面
            controller.showFloatGifActivity();

        }

        /**
         * Restores the configured or default icon and turns pull-over back on.
         */
        public void showBackground() {
            isHidden = false;
            setFloatImage(SdkConstant.activity_icon, R.drawable.logo_float_bg);
            enablePullOver(true);
        }

        /**
         * Marks the view hidden, swaps in a fixed drawable and disables pull-over.
         */
        public void hideBackground(boolean isRight) {
            isHidden = true;

            if (isRight) {
                ViewHelper.setImageViewDrawable(ivLogo, R.drawable.icon_qq);
            } else {
                ViewHelper.setImageViewDrawable(ivLogo, R.drawable.icon_qq);
            }

            enablePullOver(false);
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void toggleAlpha(boolean isAlpha) {
            // 0.6 opacity on API 11 and up; below that the background alpha 153 out of 255 gives
            // the same 0.6.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                setAlpha(isAlpha ? 0.6f : 1f);
            } else {
                ivLogo.getBackground().setAlpha(isAlpha ? 153 : 255);
            }
        }

        public void refreshFloatGravity(boolean isRight) {
            // On the right side the image aligns to the end, toward the screen edge.
            ivLogo.setScaleType(isRight ? ImageView.ScaleType.FIT_END : ImageView.ScaleType.FIT_START);
        }

        public void playShowAnimate() {
            // Fades in from 0 to 1 and scales from 0.7 to 1 about the view center over 200 ms;
            // fillAfter keeps the final state.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.setFillAfter(true);
            animationSet.setDuration(200);
            animationSet.addAnimation(new AlphaAnimation(0, 1));
            animationSet.addAnimation(new ScaleAnimation(0.7f, 1f, 0.7f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f));
            animationSet.setInterpolator(new AccelerateInterpolator());

            startAnimation(animationSet);
        }

        public void setFloatImage(String url, int id) {
            // A null or empty URL uses the local drawable id; otherwise Glide loads the URL into
            // the image.
            if (TextUtils.isEmpty(url)) {
                ViewHelper.setImageViewDrawable(ivLogo, id);
            } else {
                Glide.with(getContext()).load(url).into(ivLogo);
            }
        }
    }

    private ActivityAttachViewController controller;
    /**
     * Logo size in pixels, converted from 48 dp in the constructor.
     */
    private int sizeLogo;
    private FloatView floatButton;
    /**
     * Screen size and its halves are read once in the constructor.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    private boolean mDragging;
    private boolean mIsRight;
    private int mScreenHalfWidth;
    private int mScreenHalHeight;
    private Activity activity;

    private final int HANDLER_TYPE_HIDE_LOGO = 100;
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the button. The fade applies only while mCanHide is true and no drag is active, and it
     * clears mCanHide. Repeated timer ticks therefore change nothing until startTimerForHide sets
     * the flag again.
     */
    private Handler mTimerHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_TYPE_HIDE_LOGO:

                    if (mCanHide) {
                        if (!mDragging) {
                            mCanHide = false;
                            floatButton.toggleAlpha(true);
                        }
                    }

                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Gate for the fade: set by startTimerForHide and by an edge flick, cleared by the first fade.
     */
    private boolean mCanHide;

    public ActivityFloatButton(ActivityAttachViewController controller, Activity activity) {
        super(true);
        this.controller = controller;
        // sizeLogo is set here, before setContentView builds the FloatView that reads it.
        this.sizeLogo = SizeUtils.dp2px(48f);

        mScreenWidth = DisplayUtil.getScreenWidth();
        mScreenHeight = DisplayUtil.getScreenHeight();
        mScreenHalfWidth = mScreenWidth / 2;
        mScreenHalHeight = mScreenHeight / 2;

        this.activity = activity;
        enablePullOver(false);
        setOnDragListener(new InnerOnDragListener());
        this.enablePullOver(true);

        // generateContentView also stores the new view in floatButton, which other methods use.
        setContentView(generateContentView(activity, false));

        // One Timer, and so one background thread, per button; only cleanUpBeforeDestroy cancels
        // it.
        mTimer = new Timer();
    }

    @Override
    protected Activity getTopActivity() {
        // Uses the activity given at construction; after cleanup sets it to null, the superclass
        // lookup is used.
        if (activity != null) {
            return activity;
        }
        return super.getTopActivity();
    }

    protected View generateContentView(Context context, boolean create) {
        floatButton = new FloatView(context);
        return floatButton;
    }

    protected WindowManager.LayoutParams generateLayoutParams() {
        WindowManager.LayoutParams params = super.generateLayoutParams();

        params.gravity = Gravity.CENTER; // 一定要指定为居中显示，否则无法自由的设置x,y的坐标
        params.type = 13;

        // With CENTER gravity, x and y are offsets from the screen center. Existing layout params
        // keep their position. Otherwise a 1080x1920 screen gives x=-540 and y=-960, putting the
        // view center at the top-left corner.
        int x = 0, y = 0;
        if (getContentView() != null) {
            WindowManager.LayoutParams prevParams = (WindowManager.LayoutParams) getContentView().getLayoutParams();

            if (prevParams != null) {
                x = prevParams.x;
                y = prevParams.y;
            } else {
                x = 0 - mScreenHalfWidth;
                y = 0 - mScreenHalHeight;

                if (mScreenWidth < 0) x = mScreenHalHeight;
                if (mScreenHeight < 0) y = mScreenHalHeight;
            }
            params.x = x;
            params.y = y;
        }

        return params;
    }

    public boolean show() {
        // Attaches the window only the first time, or after it was detached.
        if (!super.isAttached()) {
            super.showOnTopActivity();
        }

        View contentView = getContentView();
        if (contentView == null) {
            return false;
        }

        contentView.setVisibility(View.VISIBLE);

        // Each show restarts the 3-second fade timer.
        startTimerForHide();

        if (floatButton != null) {
            floatButton.showBackground();
            floatButton.playShowAnimate();
        }

        contentView.postInvalidate();
        onShown();

        return true;
    }

    @Override
    public boolean hide() {
        View contentView = getContentView();
        // Already gone or without content: returns false and changes nothing, so repeated calls
        // are no-ops.
        if (contentView == null || contentView.getVisibility() != View.VISIBLE) {
            return false;
        }
        this.enablePullOver(false);
        this.getContentView().clearAnimation();

        removeTimerForHide();

        // GONE keeps the window attached, so a later show() only makes it visible again.
        contentView.setVisibility(View.GONE);

        return true;
    }

    @Override
    public boolean hide(boolean isRight) {
        // Stops the animation and timer, then leaves the rest to the superclass.
        this.enablePullOver(false);
        this.getContentView().clearAnimation();

        removeTimerForHide();

        return super.hide(isRight);
    }

    /**
     * 开始隐藏定时器
     */
    private void startTimerForHide() {
        LogUtils.d("startTimerForHide");
        // mCanHide is set before any old task is cancelled, so the next tick may fade.
        mCanHide = true;

        //结束旧的定时器
        removeTimerForHide();

        //配置新的定时器
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mTimerHandler.sendEmptyMessage(HANDLER_TYPE_HIDE_LOGO);
            }
        };

        //开始新的定时器
        if (mCanHide && mTimerTask != null && mTimer != null) {
            LogUtils.d("schedule");
            // Example: started at t=0, messages arrive at 3 s, 4 s, 5 s and on until removed; only
            // the first one fades.
            mTimer.schedule(mTimerTask, 3000, 1000);
        }
    }

    /**
     * 去除隐藏定时器
     */
    private void removeTimerForHide() {
        // Also clears any show animation on the view, drops queued hide messages and cancels the
        // task. The Timer itself stays alive for reuse.
        if (floatButton != null) {
            floatButton.clearAnimation();
        }

        if (mTimerHandler != null) {
            mTimerHandler.removeMessages(HANDLER_TYPE_HIDE_LOGO);
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    public boolean isVisible() {
        View contentView = getContentView();
        // Counts as visible only when the content exists, is VISIBLE and its window is attached.
        return contentView != null && contentView.getVisibility() == View.VISIBLE && super.isAttached();
    }

    @Override
    public void cleanUpBeforeDestroy() {
        // Superclass cleanup runs first, then the task and Timer thread are stopped. The activity
        // reference is dropped last, so getTopActivity then falls back to the superclass.
        super.cleanUpBeforeDestroy();

        removeTimerForHide();

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        activity = null;
    }
}
