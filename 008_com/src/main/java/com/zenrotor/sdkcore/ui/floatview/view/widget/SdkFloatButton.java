/*
 * Shows a draggable floating logo button over an activity window, docks it to the left or right
 * edge after a drag, and shrinks it to a faded half logo after three idle seconds. A
 * java.util.Timer thread posts a message to mTimerHandler, so the image swap runs on the handler's
 * thread and not on the timer thread. The drag listener, the click handler and the timer share the
 * mDragging, mCanHide and mIsRight flags, and these decide whether the idle hide may run. show()
 * attaches the view if needed and starts the idle timer, and cleanUpBeforeDestroy() cancels the
 * timer for good.
 */
package com.zenrotor.sdkcore.ui.floatview.view.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.SdkConstant;
import com.zenrotor.sdkcore.ui.activity.ZenroTorFloatHideActivity;
import com.zenrotor.sdkcore.ui.floatview.util.DisplayUtil;
import com.zenrotor.sdkcore.ui.floatview.util.ui.ViewHelper;
import com.zenrotor.sdkcore.ui.floatview.view.AttachViewController;
import com.zenrotor.sdkjar.util.local.LocalApi;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 具备 浮点按钮 的浮空层级
 */
public class SdkFloatButton extends ActivityFloatView {
    /**
     * The message code used both by the timer task and by the immediate hide after a drag toward
     * an edge.
     */
    private final int HANDLER_TYPE_HIDE_LOGO = 100;

    /**
     * The logo is drawn as a 48dp square, converted once to pixels.
     */
    private final int sizeLogo;
    private FloatView floatButton;
    private AttachViewController controller;

    private boolean mDragging;
    private boolean mIsRight;
    /**
     * The screen size and its halves are read once in the constructor and used for positioning and
     * edge tests.
     */
    private final int mScreenWidth;
    private final int mScreenHeight;
    private final int mScreenHalfWidth;
    private final int mScreenHalHeight;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Gates the idle hide: it is set when a countdown starts and cleared after one hide, so the
     * repeating timer ticks do nothing until the next countdown.
     */
    private boolean mCanHide = false;
    private Activity activity;

    /**
     * 定时器，处理3秒后logo的自动隐藏
     */
    private Handler mTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_TYPE_HIDE_LOGO:
                    //如果可以自动隐藏，并且当前面板logo不是处于拖动状态，则隐藏
                    if (mCanHide && !mDragging) {
                        // Clearing the flag first means the timer, which keeps firing every
                        // second, triggers this hide only once.
                        mCanHide = false;
                        floatButton.hideBackground(mIsRight);
                        floatButton.toggleAlpha(true);
                    }
                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    public SdkFloatButton(AttachViewController controller, Activity activity) {
        super(true);
        this.controller = controller;

        sizeLogo = SizeUtils.dp2px(48);

        mScreenWidth = DisplayUtil.getScreenWidth();
        mScreenHeight = DisplayUtil.getScreenHeight();
        mScreenHalfWidth = mScreenWidth / 2;
        mScreenHalHeight = mScreenHeight / 2;
        this.activity = activity;

        enablePullOver(false);
        setOnDragListener(new InnerOnDragListener());
        enablePullOver(true);

        // This assigns floatButton through generateContentView, so the handler and listener can
        // use it after construction.
        setContentView(generateContentView(activity, false));

        // One Timer, and so one background thread, is kept for the object's whole life and is
        // reused by every startTimerForHide.
        mTimer = new Timer();
    }


    @Override
    protected Activity getTopActivity() {
        // When an activity was passed in, the button attaches to that activity rather than the one
        // the base class would pick.
        if (activity != null) {
            return activity;
        }
        return super.getTopActivity();
    }

    @Override
    protected View generateContentView(Context context, boolean land) {
        return floatButton = new FloatView(context);
    }

    @Override
    protected WindowManager.LayoutParams generateLayoutParams() {
        WindowManager.LayoutParams params = super.generateLayoutParams();
        // With CENTER gravity, x and y are offsets from the screen centre, not from the top-left
        // corner.
        params.gravity = Gravity.CENTER;
        params.type = 13;

        // The position is reused only when the content view already carries window params, which
        // keeps the button where it was when the params are rebuilt.
        if (getContentView() != null) {
            WindowManager.LayoutParams fieldParams = (WindowManager.LayoutParams) getContentView().getLayoutParams();
            if (fieldParams != null) {
                // 若存在上次位置， 重用旧位置
                params.x = fieldParams.x;
                params.y = fieldParams.y;
            } else {
                // 若不存在上次位置， 按间距计算
                int floatInitX = SdkConstant.floatInitX;
                int floatInitY = SdkConstant.floatInitY;
                int rightX = mScreenHalfWidth;
                int rightY = mScreenHalHeight;
                // Converts the top-left based start position to a centre offset. For example, on a
                // 1080 px wide screen floatInitX 100 gives 100 - 540 = -440, a negative value
                // gives -540 (the left edge), and anything over 1080 gives 540 (the right edge).
                int x = floatInitX < 0 ? -rightX : (floatInitX - rightX);
                int y = floatInitY < 0 ? -rightY : (floatInitY - rightY);
                x = floatInitX > mScreenWidth ? rightX : x;
                y = floatInitY > mScreenHeight ? rightY : y;

                params.x = x;
                params.y = y;
            }
        }
        return params;
    }

    /**
     * Returns false only when no content view exists, even after an attach was attempted.
     */
    public boolean show() {
        if (!super.isAttached()) {
            super.showOnTopActivity();
        }
        View contentView = getContentView();
        if (contentView == null) {
            return false;
        }
        contentView.setVisibility(View.VISIBLE);
        // The timer starts before playShowAnimate because removeTimerForHide clears the button's
        // animation, and in the other order the show animation would be cancelled at once.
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
        if (contentView != null && contentView.getVisibility() == View.VISIBLE) {
            enablePullOver(false);
            getContentView().clearAnimation();
            removeTimerForHide();
            contentView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public boolean hide(boolean detach) {
        enablePullOver(false);
        getContentView().clearAnimation();
        removeTimerForHide();
        return super.hide(detach);
    }

    /**
     * 开启计时器，3秒无操作并且不是拖动状态下，就自动隐藏浮点
     */
    private void startTimerForHide() {
        LogUtils.d("startTimerForHide");
        // The flag is set here, and removeTimerForHide does not touch it, so the later check
        // passes whenever the timer still exists.
        mCanHide = true;
        removeTimerForHide();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mTimerHandler.sendEmptyMessage(HANDLER_TYPE_HIDE_LOGO);
            }
        };
        if (mCanHide && mTimer != null) {
            LogUtils.d("schedule");
            // The first tick comes after 3000 ms and then one comes every 1000 ms until the task
            // is cancelled, but mCanHide lets only the first one hide.
            mTimer.schedule(mTimerTask, 3000, 1000);
        }
    }

    /**
     * Cancels the pending task and any queued hide message, but keeps the Timer itself so it can
     * be scheduled again.
     */
    private void removeTimerForHide() {
        if (floatButton != null) floatButton.clearAnimation();
        if (mTimerHandler != null) mTimerHandler.removeMessages(HANDLER_TYPE_HIDE_LOGO);

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }


    public boolean isVisible() {
        View contentView = getContentView();
        boolean visible = contentView != null && contentView.getVisibility() == View.VISIBLE;
        // Visible means both shown and still attached to a window.
        return visible && super.isAttached();
    }

    @Override
    public void cleanUpBeforeDestroy() {
        super.cleanUpBeforeDestroy();

        removeTimerForHide();
        if (mTimer != null) {
            // Cancelling ends the timer thread; afterwards startTimerForHide no longer schedules
            // anything because mTimer is null.
            mTimer.cancel();
            mTimer = null;
        }
        // With the reference dropped, getTopActivity falls back to the base class.
        activity = null;
    }

    /**
     * 监听拖拽事件,拖拽终结后，会有自动贴边的要求
     */
    private class InnerOnDragListener implements OnDragListener {
        /**
         * Stays true only while every event of the current drag has been near a side edge.
         */
        private boolean isMovingAtEdge;

        private void initEdge() {
            isMovingAtEdge = true;
        }

        /**
         * Can only turn the flag from true to false; once it is false, only initEdge at the next
         * drag start makes it true again.
         */
        private void setMovingAtEdge(boolean moving) {
            if (isMovingAtEdge) {
                isMovingAtEdge = moving;
            }
        }

        /**
         * True only when the whole drag stayed at an edge, moved vertically no more than one
         * button height, and ended further toward the docked side. For example, docked right with
         * start x 1000 and end x 1050, a vertical shift of 20 px below the height gives true.
         */
        private boolean isMoveToEdge(DragEvent event, boolean isMoveRight) {
            if (!isMovingAtEdge) {
                return false;
            }
            if (Math.abs(event.getPosY() - event.getStartY()) > floatButton.getHeight()) {
                // 上下位移超过1个面板高度,则不能隐藏按钮
                return false;
            }
            if (isMoveRight) {
                return event.getPosX() > event.getStartX();
            }
            return event.getPosX() < event.getStartX();
        }

        @Override
        public void onDrag(View v, DragEvent event) {
            // The side is read on every event, so the docked side follows where the base class
            // currently places the button.
            mIsRight = currentSide() == Gravity.RIGHT;
            switch (event.getAction()) {
                case DRAG_START:
                    mDragging = true;
                    // The countdown is stopped while dragging so the button is not shrunk under
                    // the finger.
                    removeTimerForHide();
                    floatButton.showBackground();

                    floatButton.toggleAlpha(false);
                    floatButton.toggleHighlight(true);

                    initEdge();
                    setMovingAtEdge(floatButton.isEdge(event));

                    //控制界面显示丢弃
                    controller.showDropArea();
                    break;

                case DRAG_MOVE:
                    mDragging = true;
                    setMovingAtEdge(floatButton.isEdge(event));

                    //控制丢弃区域变换状态
                    controller.refreshDropAreaState(event.getPosX(), event.getPosY());
                    break;

                case DRAG_DROP:
                case DRAG_CANCEL:
                    mDragging = false;
                    floatButton.toggleHighlight(false);
                    floatButton.refreshFloatGravity(mIsRight);
                    setMovingAtEdge(floatButton.isEdge(event));

                    // A flick toward the edge the button is docked to hides it at once instead of
                    // waiting three seconds.
                    if (isMoveToEdge(event, mIsRight)) {
                        //向边缘滑动
                        enablePullOver(false);
                        mCanHide = true;

                        //当前拖动是在2条边、同时是向边缘拖动，就直接进行隐藏
                        Message msgHide = mTimerHandler.obtainMessage();
                        msgHide.what = HANDLER_TYPE_HIDE_LOGO;
                        mTimerHandler.sendMessage(msgHide);
                    } else {
                        startTimerForHide();
                    }
                    controller.hideDropArea();

                    //控制丢弃区域变换状态
                    boolean inDrop = controller.refreshDropAreaState(event.getPosX(), event.getPosY());
                    if (inDrop) {
                        // If the hint is turned off the button is hidden directly; otherwise a
                        // confirmation activity is opened.
                        if(LocalApi.getInstance().isActionHintOff()) {
                            controller.hideFloatView();
                        }else{
                            ZenroTorManager.getInstance().startPluginActivity(ZenroTorFloatHideActivity.class);
                        }
                    }
                    break;

                default:
                    // Any unknown drag action is treated as a request to remove both the button
                    // and the drop area.
                    controller.hideFloatView();
                    controller.hideDropArea();
                    break;
            }
        }
    }

    private class FloatView extends FrameLayout implements View.OnClickListener {
        private ImageView ivLogo;

        private boolean isHidden = false;

        public FloatView(Context context) {
            super(context);

            //初始化logo背景图
            ivLogo = new ImageView(context);
            ivLogo.setScaleType(ImageView.ScaleType.FIT_START);
            ViewHelper.setImageViewDrawable(ivLogo, R.drawable.logo_float_bg);
            FrameLayout.LayoutParams smallParams = ViewHelper.frameLayoutParams(sizeLogo, sizeLogo);
            smallParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            addView(ivLogo, smallParams);

            toggleHighlight(false);
            setOnClickListener(this);
        }

        //按钮是否在贴边状态
        public boolean isEdge(DragEvent event) {
            // Near an edge means within one button width of either side. For example, a 144 px
            // wide button on a 1080 px screen counts as near an edge for x > 936 or x < 144.
            return event.getPosX() > mScreenWidth - getWidth() || event.getPosX() < getWidth();
        }

        @Override
        public void onClick(View v) {
            //防止用户手指没抬起，又快速点击触发悬浮面板。1秒内多次点击无效。
            if (mDragging) {
                return;
            }
            // The tag holds the Long time of the last accepted click, so a second click within
            // 1000 ms is ignored.
            Object object = v.getTag();
            long now = System.currentTimeMillis();

            // tag记录上次打开time, 避免短时间多次快速开启
            if (object != null && now - (long) object <= 1000) {
                return;
            }

            v.setTag(now);

            // A click restarts the idle countdown before the menu is opened.
            startTimerForHide();
            controller.showFloatMenuActivity();
        }

        /**
         * 显示出完整logo的背景图
         */
        public void showBackground() {
            isHidden = false;
            ViewHelper.setImageViewDrawable(ivLogo, R.drawable.logo_float_bg);
            enablePullOver(true);
        }

        /**
         * 隐藏掉半边的logo的背景图
         */
        public void hideBackground(boolean isRight) {
            isHidden = true;
            if (isRight) {
                ViewHelper.setImageViewDrawable(ivLogo, R.drawable.logo_float_half_right);
            } else {
                ViewHelper.setImageViewDrawable(ivLogo, R.drawable.logo_float_half);
            }
            enablePullOver(false);
        }

        public void toggleAlpha(boolean isFade) {
            setAlpha(isFade ? 0.6f : 1.0f);
        }

        public void toggleHighlight(boolean isHightLight) {
        }

        public void refreshFloatGravity(boolean isRight){
            // When docked right, the image is aligned to the view's right end so the visible part
            // stays against the right edge.
            if(isRight){
                ivLogo.setScaleType(ImageView.ScaleType.FIT_END);
            }else{
                ivLogo.setScaleType(ImageView.ScaleType.FIT_START);
            }
        }

        /**
         * 显示时的淡入缩放动画
         */
        public void playShowAnimate() {
            // A 200 ms fade from 0 to 1 combined with a scale from 0.7 to 1.0 around the view's
            // centre; fillAfter keeps the final state after the animation ends.
            final AnimationSet openFloatSet = new AnimationSet(true);
            openFloatSet.setFillAfter(true);
            openFloatSet.setDuration(200);
            openFloatSet.addAnimation(new AlphaAnimation(0, 1));
            openFloatSet.addAnimation(new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
            openFloatSet.setInterpolator(new AccelerateInterpolator());
            startAnimation(openFloatSet);
        }
    }
}
