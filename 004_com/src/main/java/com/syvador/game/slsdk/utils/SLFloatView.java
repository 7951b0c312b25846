/*
 * Shows a draggable floating ball as a small window attached to an Activity's window. show() waits
 * for the Activity's window token through GetTokenRunnable before adding the view, and close()
 * removes it. Touches drag the ball within screen bounds; on release a Timer-driven
 * AnimationTimerTask slides it to the nearer side edge, and five seconds after the last
 * interaction a main-looper message half-hides it off that edge. A short tap calls the listener
 * and clears the red dot. One instance is kept per context, and the state shared through static
 * fields (shown flag, side, image views) follows the newest instance.
 */
package com.syvador.game.slsdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.syvador.game.slsdk.R;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("WrongConstant")
public class SLFloatView {
    /**
     * True from show() until close() runs or the token retries give up; it prevents a second add
     * or remove.
     */
    public static boolean IS_SHOW_BALL = false;
    /**
     * A press shorter than this many milliseconds counts as a click in isOnClickEvent.
     */
    private final int TOUCH_TIME_THRESHOLD = 150;

    /**
     * 静态变量，用来记录是否位于左侧
     */
    private static boolean isNearLeft = true;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 自定义的View
     */
    private View mPopView;
    /**
     * ImageView;
     */
    public static ImageView ballImage;
    /**
     * ImageViewRed;
     */
    public static ImageView barRed;
    /**
     * WindowManager
     */
    private WindowManager mWindowManager;

    /**
     * LayoutParams
     */
    private WindowManager.LayoutParams mLayoutParams;

    /**
     * 屏幕的宽
     */
    private int mWidth;
    /**
     * 屏幕的高
     */
    private int mHeight;

    /**
     * 上一次被按下时的X坐标
     */
    private float mPrevX;
    /**
     * 上一次被按下时的Y坐标
     */
    private float mPrevY;

    /**
     * 按下时刻
     */
    private long mLastTouchDownTime;

    /**
     * The single shared instance, replaced whenever getInstance is called with a different
     * context.
     */
    private static SLFloatView sFloatingLayer;
    /**
     * 定时器
     */
    private Timer mAnimationTimer;
    /**
     * TimerTask
     */
    private AnimationTimerTask mAnimationTask;

    private float xInScreen;
    private float yInScreen;
    private float xDownInScreen;
    private float yDownInScreen;

    private long lastClickTime;


    /**
     * 粘到右边去时候的x坐标
     */
    private float stickRightWidth;


    /**
     * 隐藏左/右栏时的LayoutParams
     */
    private WindowManager.LayoutParams halfPop_mLayoutParams;

    private FloatingLayerListener mListener;

    /**
     * 动画刷新的间隔时间
     */
    private int mAnimationPeriodTime = 16;

    /**
     * Created on the constructing thread's looper; it runs the token retries and the layout
     * updates posted from the timer thread.
     */
    private Handler mHandler;

    /**
     * Bound to the main looper; message 1 triggers hidePop, and the five-second delay comes from
     * sendMsgToHidePop.
     */
    private Handler handler;

    private GetTokenRunnable mGetTokenRunnable;

    private SLFloatView(Context context) {
        mHandler = new Handler();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    hidePop();
                }
            }
        };
        mContext = context;
        // The view is inflated first because the drag listener and the layout work use mPopView;
        // the last step schedules the first auto-hide.
        initView();
        initWindowManager();
        initLayoutParams();
        initDrag();
        sendMsgToHidePop();
    }


    public static SLFloatView getInstance(Context context) {
        // Contexts are compared by reference, so a new Activity gets a new ball; the second check
        // inside the lock stops two threads from both creating one.
        if (sFloatingLayer == null || sFloatingLayer.mContext != context) {
            synchronized (SLFloatView.class) {
                if (sFloatingLayer == null || sFloatingLayer.mContext != context) {
                    sFloatingLayer = new SLFloatView(context);
                }
            }
        }
        return sFloatingLayer;
    }


    /**
     * 隐藏面板
     */
    private void hidePop() {
        halfPop_mLayoutParams = mLayoutParams;
        if (isNearLeft) {
            // On the left, x is set to minus half the width, so a 100-pixel ball sits at -50 with
            // half of it off screen.
            halfPop_mLayoutParams.x = -(mPopView.getWidth() / 2);
        } else {
            // On the right the ball shifts further by half its width: snapped at 980 on a
            // 1080-pixel screen, it moves to 1030, and that value is stored in stickRightWidth.
            halfPop_mLayoutParams.x += mPopView.getWidth() / 2;
            stickRightWidth = halfPop_mLayoutParams.x;
        }
        try {
            mWindowManager.updateViewLayout(mPopView, halfPop_mLayoutParams);
        } catch (Exception e) {
            SLCommonUtils.log("hidePop E :" + e.toString());
        }
    }

    /**
     * 增加拖动
     */
    private void initDrag() {
        mPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastTouchDownTime = System.currentTimeMillis();
                        // Pressing cancels any pending auto-hide, so the ball does not half-hide
                        // during a drag.
                        handler.removeMessages(1);
                        xInScreen = mPrevX = event.getRawX();
                        yInScreen = mPrevY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Moves by the raw-coordinate change since the last event, so the ball
                        // follows the finger from where it was grabbed.
                        float deltaX = event.getRawX() - mPrevX;
                        float deltaY = event.getRawY() - mPrevY;
                        mLayoutParams.x = (int) (mLayoutParams.x + deltaX);
                        mLayoutParams.y = (int) (mLayoutParams.y + deltaY);
                        xDownInScreen = mPrevX = event.getRawX();
                        yDownInScreen = mPrevY = event.getRawY();
                        // 左右边界处理
                        if (mLayoutParams.x < 0) {
                            mLayoutParams.x = 0;
                        }
                        if (mLayoutParams.x > mWidth - mPopView.getWidth()) {
                            mLayoutParams.x = mWidth - mPopView.getWidth();
                        }
                        // 上下边界处理
                        if (mLayoutParams.y < 0) {
                            mLayoutParams.y = 0;
                        }
                        // The lower limit leaves a gap of two ball heights above the bottom of the
                        // screen.
                        if (mLayoutParams.y > mHeight - mPopView.getHeight() * 2) {
                            mLayoutParams.y = mHeight - mPopView.getHeight() * 2;
                        }
                        try {
                            mWindowManager.updateViewLayout(mPopView, mLayoutParams);
                        } catch (Exception e) {
                            SLCommonUtils.log(e.toString());
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:


                        // The listener's onClick is called for every short press; only the red-dot
                        // clearing is skipped for a second tap within 500 ms.
                        if (isOnClickEvent()) {
                            if (!isFastDoubleClick()) {
                                redDotViewGone();
                            }
                            if (mListener != null) {
                                mListener.onClick();
                            }
                        }
                        // A tap on a ball half-hidden on the right pulls it back by half its width
                        // and reschedules the hide, without running the snap animation.
                        if (!isNearLeft && mLayoutParams.x == stickRightWidth) {
                            mLayoutParams.x = mLayoutParams.x - mPopView.getWidth() / 2;
                            mWindowManager.updateViewLayout(mPopView, mLayoutParams);
                            sendMsgToHidePop();
                            break;
                        }

                        // A new release cancels any running slide before a new one starts, so two
                        // timers never move the ball at once.
                        if (mAnimationTimer != null) {
                            mAnimationTimer.cancel();
                        }
                        mAnimationTimer = new Timer();
                        mAnimationTask = new AnimationTimerTask();
                        mAnimationTimer.schedule(mAnimationTask, 0, mAnimationPeriodTime);
                        sendMsgToHidePop();
                        break;

                }

                // Returning false leaves the event unconsumed by this listener.
                return false;
            }
        });
    }

    private void initLayoutParams() {
        mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // With top-left gravity, x and y are pixel offsets from the top-left corner; the ball
        // starts at the left edge, 160 pixels down.
        mLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        mLayoutParams.x = 0;
        mLayoutParams.y = 160;
    }


    private void initView() {
        // The context is cast to Activity, so a non-Activity context fails here with
        // ClassCastException.
        LayoutInflater inflater = (LayoutInflater) ((Activity)mContext).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPopView = inflater.inflate(R.layout.activity_float_view, null);
        // Static fields, so each new instance overwrites the views that redDotViewGone and
        // setFloatBallIcon act on.
        ballImage = mPopView.findViewById(R.id.pop);
        barRed = mPopView.findViewById(R.id.pop_red);
    }

    private void initWindowManager() {
        mWindowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
    }




    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long diff = time - lastClickTime;
        // lastClickTime moves only on a slow tap: taps at 1000, 1300 and 1700 ms give not-fast,
        // fast (300 ms), then not-fast (700 ms after 1000).
        if (diff < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    /**
     * 关闭悬浮窗
     */
    public void close() {
        try {
            if(IS_SHOW_BALL){//避免多次remove
                // Removes a pending token retry so the ball cannot be added after it has been
                // closed.
                mHandler.removeCallbacks(mGetTokenRunnable);
                if (mPopView != null && mPopView.getParent() != null) {
                    mWindowManager.removeViewImmediate(mPopView);
                }
                if (mListener != null) {
                    mListener.onClose();
                }
                IS_SHOW_BALL = false;
            }
        } catch (Exception e) {
            SLCommonUtils.log(e.toString());
        }
    }

    /**
     * 显示悬浮窗
     */
    public void display() {
        if (mPopView != null) {
            // Only visibility changes here and in hide(); the window itself stays attached.
            mPopView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 隐藏悬浮窗
     */
    public void hide() {
        if (mPopView != null) {
            mPopView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 通过按下时间来判断是否为单击事件
     *
     * @return
     */
    protected boolean isOnClickEvent() {
        long duration = System.currentTimeMillis() - mLastTouchDownTime;
        if (duration < TOUCH_TIME_THRESHOLD) {
            return true;
        } else {
            return false;
        }
    }


    public void redDotViewGone() {
        if (barRed != null) {
            barRed.setVisibility(View.GONE);
        }
    }

    public void redDotVisible() {
        if (barRed != null) {
            barRed.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 隐藏悬浮窗的处理
     */
    public void sendMsgToHidePop() {
        Message message = new Message();
        message.what = 1;
        // Each call queues another message; a touch-down removes all of them at once through
        // removeMessages(1).
        handler.sendMessageDelayed(message, 5000);
    }

    public void setFloatBallIcon(boolean isRedPacket) {
        if (isRedPacket) {
            ballImage.setBackground(mContext.getDrawable(R.drawable.mg_hongbao_show));
        } else {
            ballImage.setBackground(mContext.getDrawable(R.drawable.ball));
        }
    }

    public SLFloatView setListener(FloatingLayerListener listener) {
        // The listener is stored only while a shared instance exists; the shared instance is
        // returned for chaining.
        if (sFloatingLayer != null) {
            mListener = listener;
            return sFloatingLayer;
        } else {
            return sFloatingLayer;
        }
    }

    /**
     * 显示悬浮球
     */
    public void show(){
        if(!IS_SHOW_BALL){
            mGetTokenRunnable = new GetTokenRunnable((Activity) mContext);
            // The flag is set before the delayed add runs, so repeated show() calls within the 200
            // ms do not queue another add.
            mHandler.postDelayed(mGetTokenRunnable, 200);
            IS_SHOW_BALL = true;
        }
    }



    /**
     * 等待Activity窗口token可用后再添加悬浮窗，最多重试10次
     */
    class GetTokenRunnable implements Runnable {
        private Activity mActivity;
        int count = 0;

        public GetTokenRunnable(Activity mActivity) {
            this.mActivity = mActivity;
        }

        @Override
        public void run() {
            if (mActivity == null){
                return;
            }
            IBinder iBinder = null;
            try {
                iBinder = mActivity.getWindow().getDecorView().getWindowToken();
            } catch (Exception e) {
            }
            // No token yet means the Activity window is not attached; a failed addView also falls
            // through to a retry.
            if (iBinder != null) {
                try {
                    mLayoutParams.token = iBinder;
                    if (mWindowManager != null && mPopView != null && mLayoutParams != null) {
                        mWindowManager.addView(mPopView, mLayoutParams);
                    }
                    // Clearing the Activity makes any later run of this runnable return at once.
                    mActivity = null;
                    return;
                } catch (Exception e) {
                }
            }
            count++;
            mLayoutParams.token = null;
            if (count < 10) {
                if (mLayoutParams != null) {
                    mHandler.postDelayed(mGetTokenRunnable, 500);
                }
            } else {
                // After the tenth failure the shown flag is cleared, so show() can start again.
                IS_SHOW_BALL = false;
            }
        }

    }


    class AnimationTimerTask extends TimerTask {
        /**
         * x轴每次移动的步长
         */
        int mStepX;

        /**
         * x轴移动的目标
         */
        int mDestX;

        /**
         * The target edge is the nearer half of the screen: x 700 on a 1080-pixel screen with a
         * 100-pixel ball gives target 980 and step (1080-700)/10 = 38; x 300 gives target 0 and
         * step -30.
         */
        public AnimationTimerTask() {
            if (mLayoutParams.x > mWidth / 2) {
                isNearLeft = false;
                mDestX = mWidth - mPopView.getWidth();
                mStepX = ((mWidth - mLayoutParams.x)) / 10;
            } else {
                isNearLeft = true;
                mDestX = 0;
                mStepX = -(mLayoutParams.x / 10);
            }
        }

        @Override
        public void run() {
            // Within one step of the target, or with a zero step (x below 10 on the left), the
            // ball is set exactly on the target so the end check below fires.
            if (mStepX == 0 || Math.abs(mDestX - mLayoutParams.x) <= Math.abs(mStepX)) {
                mLayoutParams.x = mDestX;
            } else {
                mLayoutParams.x += mStepX;
            }
            try {
                // run() executes on the Timer's thread, so the window update is posted to mHandler
                // instead of being done here.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mWindowManager.updateViewLayout(mPopView, mLayoutParams);
                        } catch (Exception e) {
                            SLCommonUtils.log(e.toString());
                        }
                    }
                });
            } catch (Exception e) {
                SLCommonUtils.log(e.toString());
            }
            if (mLayoutParams.x == mDestX) {
                // Both the task and its timer are cancelled once the target is reached, so the
                // timer thread ends.
                mAnimationTask.cancel();
                mAnimationTimer.cancel();
            }
        }
    }


    /**
     * onClick is called on a short tap of the ball; onClose is called from close() after the view
     * is removed.
     */
    public interface FloatingLayerListener {

        void onClick();

        void onClose();
    }

}
