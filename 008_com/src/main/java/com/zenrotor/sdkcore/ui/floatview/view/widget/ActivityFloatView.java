/*
 * Adds dragging and edge snapping to a window view shown over an activity. When draggable,
 * setContentView wraps the content in a FloatContainer. The container watches touches and takes
 * over the gesture once the finger moves past minMoveDistance. It then moves the view with the
 * finger and reports start, move, drop and cancel to an OnDragListener. On release, cancel or
 * show, the view slides to a screen edge, onPullOver runs, and a short horizontal
 * squash-and-recover animation plays. Each position change refreshes xProportion and yProportion,
 * the position as fractions of the screen size.
 */
package com.zenrotor.sdkcore.ui.floatview.view.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.zenrotor.sdkcore.ui.floatview.util.base.Check;
import com.zenrotor.sdkcore.ui.floatview.util.ui.SimpleEndListener;
import com.zenrotor.sdkcore.ui.floatview.util.ui.ViewHelper;

@SuppressLint("RtlHardcoded")
public abstract class ActivityFloatView extends ActivityWindowView {
    /**
     * Wrapper around the content when draggable; null when not draggable or after the content is
     * cleared.
     */
    FloatContainer rootContainer;
    /**
     * Built by scaleRecover and played second, restoring the content's width.
     */
    Animation scaleSmallAnimation;
    /**
     * Built by scaleSmall and played first, narrowing the content.
     */
    Animation scaleLargeAnimation;
    private float xProportion;
    private float yProportion;
    private boolean draggable = true;
    private boolean enablePullOver = true;
    private OnDragListener dragCallback;

    /**
     * One object per drag, created on DRAG_START and changed in place for later actions, so a
     * listener that keeps it sees later values.
     */
    private DragEvent currentEvent;

    /**
     * Squash strength, derived in moveToEdge from the snap distance; 0 when not draggable.
     */
    private float scaleAmount = 0;
    /**
     * middleX is refreshed from the current screen width each time currentSide runs, so the split
     * follows changes in screen width.
     */
    private int middleX = ScreenUtils.getScreenWidth() / 2;

    public ActivityFloatView(boolean draggable) {
        // Must be set before setContentView, since it decides whether the content gets wrapped.
        this.draggable = draggable;
    }

    @Override
    public void setContentView(View view) {
        // Null clears the wrapper and the window content.
        if (view == null) {
            if (rootContainer != null) {
                rootContainer.removeAllViews();
                rootContainer = null;
            }
            super.setContentView(null);
            return;
        }
        if (draggable) {
            // A clickable child consumes ACTION_DOWN, so the rest of the gesture still passes
            // through the container's onInterceptTouchEvent; otherwise later moves would never
            // reach the drag logic.
            if (!view.isClickable()) {
                view.setClickable(true);
            }
            // Each call builds a new container around the given view.
            rootContainer = new FloatContainer(view.getContext());
            FrameLayout.LayoutParams containerParams = ViewHelper.frameParamsWrapContent();
            rootContainer.addView(view, containerParams);
            rootContainer.contentView = view;
            super.setContentView(rootContainer);
        } else {
            // With dragging off, any earlier wrapper is dropped and the view is used directly.
            if (rootContainer != null) {
                rootContainer.removeAllViews();
                rootContainer = null;
            }
            super.setContentView(view);
        }
    }

    @Override
    protected void onShown() {
        super.onShown();
        if (rootContainer != null) {
            // Snaps to an edge as soon as the view appears.
            rootContainer.moveToEdge();
        }
    }

    @Override
    public boolean showOnTopActivity(WindowManager.LayoutParams param) {
        // Ratios are refreshed only when the view was actually shown.
        boolean flag = super.showOnTopActivity(param);
        if (flag) {
            reCalcPositionRatio();
        }
        return flag;
    }

    public void setOnDragListener(OnDragListener dragCallback) {
        this.dragCallback = dragCallback;
    }

    /**
     * @return 根据屏幕宽高计算过的X坐标
     */
    public float getPositionXRatio() {
        return xProportion;
    }

    /**
     * @return 根据屏幕宽高计算过的Y坐标
     */
    public float getPositionYRatio() {
        return yProportion;
    }

    /**
     * 根据当前位置计算对应地比例
     */
    protected void reCalcPositionRatio() {
        // Example: absolute x 540 on a 1080-wide screen gives 0.5; y 480 on a 1920-high screen
        // gives 0.25.
        int height = ScreenUtils.getScreenHeight();
        int width = ScreenUtils.getScreenWidth();
        Point pos = getAbsolutePos();
        xProportion = (pos.x / (float) width);
        yProportion = (pos.y / (float) height);
    }

    protected void enablePullOver(boolean enable) {
        // When false, moveToEdge does nothing, so the view stays where it was dropped.
        if (enablePullOver != enable) {
            enablePullOver = enable;
        }
    }

    protected void setDraggable(boolean draggable) {
        // Affects later drags and the squash animation; it does not rewrap content that is already
        // set.
        this.draggable = draggable;
    }

    protected boolean isPullOverEnable() {
        return enablePullOver;
    }


    protected boolean canUpdatePosition() {
        return draggable;
    }

    /**
     * 判断当前属于哪一边
     */
    protected int currentSide() {
        // Example on a 1080-wide screen: x 539 is LEFT and x 540 is RIGHT.
        middleX = ScreenUtils.getScreenWidth() / 2;
        if (getAbsolutePos().x < middleX) {
            return Gravity.LEFT;
        } else {
            return Gravity.RIGHT;
        }
    }

    private void dragStart(float x, float y) {
        // The other drag methods reuse the object created here, so a drag must start before it
        // moves, drops or cancels.
        currentEvent = new DragEvent();
        currentEvent.startX = x;
        currentEvent.startY = y;
        currentEvent.posX = x;
        currentEvent.posY = y;
        currentEvent.currentAction = DragEvent.Action.DRAG_START;
        listenerCallback(currentEvent);
    }

    private void dragMoving(float x, float y) {
        currentEvent.posX = x;
        currentEvent.posY = y;
        currentEvent.currentAction = DragEvent.Action.DRAG_MOVE;
        listenerCallback(currentEvent);
    }

    private void dragDrop(float x, float y) {
        currentEvent.posX = x;
        currentEvent.posY = y;
        currentEvent.currentAction = DragEvent.Action.DRAG_DROP;
        listenerCallback(currentEvent);
    }

    private void dragCancel(float x, float y) {
        currentEvent.posX = x;
        currentEvent.posY = y;
        currentEvent.currentAction = DragEvent.Action.DRAG_CANCEL;
        listenerCallback(currentEvent);
    }

    private void listenerCallback(DragEvent event) {
        // Without a listener the drag still happens; only the reporting is skipped.
        if (dragCallback != null) {
            dragCallback.onDrag(getContentView(), event);
        }
    }

    protected int minMoveDistance() {
        // Pixels, compared against raw screen coordinates on each axis separately.
        return 10;
    }

    /**
     * Hook run after the slide to the edge finishes, before the squash animation.
     */
    protected void onPullOver() {
    }

    @Override
    protected void onUpdatePos(int x, int y, int messageID) {
        // Keeps the ratios in step with every position update.
        reCalcPositionRatio();
    }

    public static class DragEvent {
        private float startX;
        private float startY;
        private float posX;
        private float posY;
        private Action currentAction;

        public float getStartX() {
            return startX;
        }

        public float getStartY() {
            return startY;
        }

        public float getPosX() {
            return posX;
        }

        public float getPosY() {
            return posY;
        }

        public Action getAction() {
            return currentAction;
        }

        public enum Action {
            DRAG_START,
            DRAG_MOVE,
            DRAG_DROP,
            DRAG_CANCEL
        }
    }

    public interface OnDragListener {
        void onDrag(View draggingView, DragEvent event);
    }

    /**
     * Sits between the window and the content: taps pass through to the content, and the container
     * takes over once a gesture becomes a drag.
     */
    private class FloatContainer extends FrameLayout {
        View contentView;
        /**
         * intercepted means this gesture has been taken from the child; isDuringAction means
         * moving and drag callbacks are active; actionNoneDrag means DRAG_START has not yet been
         * sent for this gesture.
         */
        private boolean intercepted;
        private boolean isDuringAction;
        private float startX;
        private float startY;
        private float currentX;
        private float currentY;
        private boolean actionNoneDrag;

        public FloatContainer(Context context) {
            super(context);
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            int action = event.getAction();
            currentX = event.getRawX();
            currentY = event.getRawY();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    // Each new gesture resets the state and records where the finger grabbed the
                    // view.
                    intercepted = false;
                    actionNoneDrag = true;
                    isDuringAction = false;
                    startX = currentX;
                    startY = currentY;
                    recordStartPosition(event);
                }
                break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP: {
                    // Once intercepted, the gesture stays intercepted until it ends.
                    if (!intercepted) {
                        intercepted = isMove();
                    }
                    // DRAG_START is sent once per gesture, at the first move past the threshold.
                    if (intercepted && actionNoneDrag) {
                        ActivityFloatView.this.dragStart(currentX, currentY);
                        actionNoneDrag = false;
                        isDuringAction = true;
                    }
                }
                break;
                case MotionEvent.ACTION_CANCEL: {
                    if (isDuringAction) {
                        ActivityFloatView.this.dragCancel(currentX, currentY);
                    }
                    intercepted = false;
                    actionNoneDrag = false;
                    isDuringAction = false;
                }
                break;
                default:
                    break;
            }
            // The non-short-circuit | still runs the FrameLayout check. Returning true sends the
            // child a cancel and routes later events to onTouchEvent.
            return intercepted | super.onInterceptTouchEvent(event);
        }

        private boolean isMove() {
            // Example with the 10 px default: start at (100,200) and finger at (105,212) is a 12
            // px move in y, so it counts; a drag also requires canUpdatePosition.
            boolean moved = Math.abs(currentX - startX) > minMoveDistance()
                    || Math.abs(currentY - startY) > minMoveDistance();
            return moved && canUpdatePosition();
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouchEvent(MotionEvent event) {
            // Outside a drag the container behaves as a plain FrameLayout.
            if (!isDuringAction) {
                return super.onTouchEvent(event);
            }
            currentX = event.getRawX();
            currentY = event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    moveToPosition(event);
                    ActivityFloatView.this.dragMoving(currentX, currentY);
                    break;
                // On release: move to the final point, report the drop, then snap to an edge.
                case MotionEvent.ACTION_UP:
                    moveToPosition(event);
                    ActivityFloatView.this.dragDrop(currentX, currentY);
                    moveToEdge();
                    break;
                // On cancel: report it, end the drag and snap, without a final move.
                case MotionEvent.ACTION_CANCEL:
                    ActivityFloatView.this.dragCancel(currentX, currentY);
                    isDuringAction = false;
                    moveToEdge();
                    break;
            }
            return true;
        }

        private float startRelativeX;
        private float startRelativeY;

        private void recordStartPosition(MotionEvent event) {
            float x = event.getRawX();
            float y = event.getRawY();
            Point current = getAbsolutePos();
            // Offset of the finger from the view's position; moveToPosition subtracts it so the
            // grab point stays under the finger. Example: finger at (300,500) on a view at
            // (260,450) gives (40,50).
            startRelativeX = x - current.x;
            startRelativeY = y - current.y;
        }

        private void moveToPosition(MotionEvent event) {
            Point startPoint = new Point();
            startPoint.x = (int) (event.getRawX()
                    - startRelativeX);
            startPoint.y = (int) (event.getRawY()
                    - startRelativeY);
            // The screen point goes through getPosInWindow before setPos.
            Point pos = getPosInWindow(startPoint);
            ActivityFloatView.this.setPos(pos.x, pos.y);
        }

        @SuppressLint("NewApi")
        private void moveToEdge() {
            if (enablePullOver) {
                getPosX();
                int gravity = getGravity();
                int endX;
                int sWidth = ScreenUtils.getScreenWidth();
                // Example with a 1080-wide screen and a 120-wide view on the right half: LEFT
                // gravity gives 960, no horizontal gravity gives (1080-120)/2 = 480, and RIGHT
                // gravity gives 0. On the left half: RIGHT gravity gives 960, no horizontal
                // gravity gives -480, and LEFT gravity gives 0.
                if (ActivityFloatView.this.currentSide() == Gravity.RIGHT) {
                    if ((gravity & Gravity.RIGHT) != Gravity.RIGHT) {
                        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
                            endX = sWidth - getWidth();
                        } else {
                            endX = (sWidth - getWidth()) / 2;
                        }
                    } else {
                        endX = 0;
                    }
                } else {
                    if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                        endX = sWidth - getWidth();
                    } else if ((gravity & Gravity.LEFT) != Gravity.LEFT) {
                        endX = -(sWidth - getWidth()) / 2;
                    } else {
                        endX = 0;
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // Slides x from the current position to endX over 250 ms, keeping y.
                    ValueAnimator animator = ValueAnimator.ofInt(ActivityFloatView.this.getPosX(), endX);
                    animator.setDuration(250);
                    animator.setInterpolator(new AccelerateInterpolator());
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            ActivityFloatView.this.setPos((Integer) animation.getAnimatedValue(), ActivityFloatView.this.getPosY());
                        }
                    });
                    if (draggable) {
                        // 算出进度
                        int screenWidth = ScreenUtils.getScreenWidth();
                        int distance = ActivityFloatView.this.getPosX();
                        // Read before the animation starts, so this is the distance still to
                        // travel. Example: x 700 to endX 960 on a 1080-wide screen gives
                        // 260*2/1080 ≈ 0.48, so the squash narrows the content to about 1 -
                        // 0.3*0.48 ≈ 0.86 of its width.
                        float offsetProgress = Math.abs(distance - (float) endX) * 2 / screenWidth;
                        ActivityFloatView.this.scaleAmount = offsetProgress;
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // After the slide, the hook runs, then the squash is built and
                                // played; its end listener plays the recovery.
                                ActivityFloatView.this.onPullOver();
                                scaleSmall();
                                FloatContainer.this.contentView.startAnimation(scaleLargeAnimation);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        });
                    } else {
                        ActivityFloatView.this.scaleAmount = 0;
                    }
                    animator.start();
                } else {
                    // Without the animator API, the view jumps straight to endX and runs the same
                    // hook and squash sequence.
                    ActivityFloatView.this.setPos(endX, ActivityFloatView.this.getPosY());
                    ActivityFloatView.this.onPullOver();
                    scaleSmall();
                    rootContainer.contentView.startAnimation(scaleLargeAnimation);
                }
            }
        }

        final void scaleSmall() {
            // Asserts draggability through Check.d before building the animation.
            Check.d(draggable, "只有Dragable属性为true才能启动这个动画");
            // The pivot keeps the edge nearer the screen center fixed: the right edge on the left
            // half, the left edge otherwise.
            int pivotX = ActivityFloatView.this.currentSide() == Gravity.LEFT ? FloatContainer.this.
                    contentView.getWidth() : 0;
            // Only x scales, from full width to 1 - 0.3 * scaleAmount, over 50 ms.
            scaleLargeAnimation = new ScaleAnimation(1, 1 - 0.3f * scaleAmount,
                    1, 1, pivotX, 0);
            scaleLargeAnimation.setDuration(50);
            scaleLargeAnimation.setAnimationListener(new SimpleEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Chains the recovery once the squash ends.
                    scaleRecover();
                    FloatContainer.this.contentView.startAnimation(scaleSmallAnimation);
                }
            });
        }

        final void scaleRecover() {
            Check.d(draggable, "只有Dragable属性为true才能启动这个动画");
            int pivotX = ActivityFloatView.this.currentSide() == Gravity.LEFT ? FloatContainer.this.
                    contentView.getWidth() : 0;
            // Reverse of the squash: from the reduced width back to full width, with the same
            // pivot and 50 ms.
            scaleSmallAnimation = new ScaleAnimation(1 - 0.3f * scaleAmount, 1,
                    1, 1, pivotX, 0);
            scaleSmallAnimation.setDuration(50);
        }
    }
}
