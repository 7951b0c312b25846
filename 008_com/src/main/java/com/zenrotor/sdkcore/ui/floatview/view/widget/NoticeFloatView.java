/*
 * Shows a one-line scrolling notice as a floating view over an activity, and a tap on it asks the
 * controller to open the float menu. The constructor records the screen size and the 48dp logo
 * size, installs the drag listener and builds the content view. The window is laid out from the
 * screen centre and keeps the content's earlier offsets. show() attaches the view if needed and
 * sets the text. The drag listener sets the shared mDragging flag, which onClick reads so that a
 * tap is not taken while a drag is in progress.
 */
package com.zenrotor.sdkcore.ui.floatview.view.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.zenrotor.sdkcore.ui.floatview.util.DisplayUtil;
import com.zenrotor.sdkcore.ui.floatview.util.ui.ViewHelper;
import com.zenrotor.sdkcore.ui.floatview.view.NoticeViewController;

public class NoticeFloatView extends ActivityFloatView {

    /**
     * Pixel size of 48dp. It sets the default window offset and the banner's side margins.
     */
    private final int sizeLogo;
    private final int mScreenHeight;
    private final int mScreenHalHeight;
    private final int mScreenWidth;
    private final int mScreenHalfWidth;
    private FloatView floatButton;
    private boolean mDragging;
    private NoticeViewController controller;

    /**
     * Preferred host for the float. It is cleared in cleanUpBeforeDestroy, after which
     * getTopActivity falls back to the superclass lookup.
     */
    private Activity activity;

    public NoticeFloatView(NoticeViewController controller,Activity activity) {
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
        setContentView(generateContentView(activity, false));
    }

    @Override
    protected Activity getTopActivity() {
        if(null != activity){
            return activity;
        } else {
            return super.getTopActivity();
        }
    }

    @Override
    protected View generateContentView(Context context, boolean restore) {
        // Keeps a field reference so that show() and the drag listener can reach the inner view's
        // methods.
        floatButton = new FloatView(context);
        return floatButton;
    }

    @Override
    protected WindowManager.LayoutParams generateLayoutParams() {
        WindowManager.LayoutParams layoutParams = super.generateLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.type = 13;
        // With Gravity.CENTER, x and y are offsets from the screen centre. Earlier offsets are
        // reused when the content view already has window params.
        if (getContentView() != null) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) getContentView().getLayoutParams();
            if (lp != null) {
                layoutParams.x = lp.x;
                layoutParams.y = lp.y;

            } else {
                // The first placement is sizeLogo from the top-left corner. For example, on a
                // 1080x1920 screen with sizeLogo 144, x = 144 - 540 = -396 and y = 144 - 960 =
                // -816.
                int x = sizeLogo - mScreenHalfWidth;
                int y = sizeLogo - mScreenHalHeight;

                if (sizeLogo < 0)
                    x = -mScreenHalfWidth;

                if (sizeLogo < 0)
                    y = -mScreenHalHeight;

                if (sizeLogo > mScreenWidth)
                    x = mScreenHalHeight;

                if (sizeLogo > mScreenHeight)
                    y = mScreenHalHeight;

                layoutParams.x = x;
                layoutParams.y = y;
            }

        }
        return layoutParams;
    }

    public boolean show(String msg) {
        LogUtils.e(" noticeFloatView show");
        // Attaches on the first call only, so later calls just update the text and visibility.
        if (!super.isAttached()) {
            super.showOnTopActivity();
        }

        View root = getContentView();
        // Returns false when no content view exists. In that case no text is set.
        if (null == root)
            return false;

        root.setVisibility(View.VISIBLE);

        if (null != floatButton) {
            floatButton.playShowAnimate(msg);
        }
        root.postInvalidate();
        return true;
    }


    @Override
    public boolean hide(boolean showAnim) {
        // Turns pull-over off before the superclass hides the view.
        enablePullOver(false);
        getContentView().clearAnimation();
        return super.hide(showAnim);
    }

    public boolean isVisible() {
        View contentView = getContentView();

        // Counts as visible only when the view exists, is marked VISIBLE and is still attached. A
        // detached view that was left VISIBLE reports false.
        return contentView != null && contentView.getVisibility() == View.VISIBLE && super.isAttached();
    }

    @Override
    public void cleanUpBeforeDestroy() {
        super.cleanUpBeforeDestroy();
        activity = null;
    }

    private class FloatView extends FrameLayout implements View.OnClickListener {

        private TextView tvNotive;
        private boolean isHidden = false;

        public FloatView(Context context) {
            super(context);
            tvNotive = new TextView(context);
            tvNotive.setSingleLine(true);
            tvNotive.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tvNotive.setSingleLine(true);
            // A marquee only scrolls while the TextView is selected, so selection is forced on
            // here.
            tvNotive.setSelected(true);
            tvNotive.setFocusable(true);
            tvNotive.setFocusableInTouchMode(true);

            // The text spans the screen width minus one sizeLogo margin on each side, and its
            // height is half of sizeLogo. On a 1080-pixel screen with sizeLogo 144, that gives 792
            // x 72.
            FrameLayout.LayoutParams logoBtnParams = ViewHelper.frameLayoutParams(mScreenWidth - sizeLogo * 2, sizeLogo / 2);
            logoBtnParams.leftMargin = sizeLogo;
            logoBtnParams.rightMargin= sizeLogo;
            logoBtnParams.gravity = Gravity.CENTER;
            addView(tvNotive, logoBtnParams);

            toggleHighlight(false);
            setOnClickListener(this);
        }


        public boolean isEdge(DragEvent event) {
            // Returns true when the drag's x position lies within one view width of either screen
            // edge.
            return event.getPosX() > mScreenWidth - getWidth() || event.getPosX() < getWidth();
        }

        @Override
        public void onClick(View view) {
            // A click that ends a drag is ignored.
            if (mDragging) {
                return;
            }
            Object object = view.getTag();
            // The view tag holds the time of the last accepted click. Clicks within 1000 ms of it
            // are dropped, and a dropped click does not update the tag.
            long currentTime = System.currentTimeMillis();
            if (object != null) {
                long lastClickTime = (long) object;
                if (currentTime - lastClickTime <= 1000) {
                    return;
                }
            }

            view.setTag(currentTime);

            controller.showFloatMenuActivity();
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void toggleAlpha(boolean dim) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                setAlpha(dim ? 0.6F : 1.0F);
            }
        }

        public void refreshFloatGravity(boolean vertical) {

        }

        public void playShowAnimate(String msg) {
            tvNotive.setText(msg);
        }

        public void toggleHighlight(boolean dim) {

        }

    }

    private class InnerOnDragListener implements OnDragListener {

        @Override
        public void onDrag(View view, DragEvent event) {
            switch (event.getAction()) {
                // On drag start the view goes back to full opacity and highlighting is requested.
                case DRAG_START: {
                    mDragging = true;
                    floatButton.toggleAlpha(false);
                    floatButton.toggleHighlight(true);
                    break;
                }
                case DRAG_MOVE: {
                    mDragging = true;
                    break;
                }
                case DRAG_DROP:
                // A drop or a cancel ends the drag, so later taps reach onClick again.
                case DRAG_CANCEL: {
                    mDragging = false;
                    floatButton.toggleHighlight(false);
                    break;
                }
                default: {
                    // Any action not handled above hides the float view through the controller.
                    controller.hideFloatView();
                    break;
                }
            }


        }
    }


}
