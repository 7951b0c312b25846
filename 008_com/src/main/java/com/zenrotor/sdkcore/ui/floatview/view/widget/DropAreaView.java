/*
 * Shows a full-width strip at the bottom of a given activity as a drop target for a dragged float.
 * pointInView tests a touch point against a 200x88 dp rectangle centred on the screen's bottom
 * edge, and switches the icon and label into the pressed state with haptic feedback on entry and
 * exit. show attaches the strip if needed and makes it visible; hide makes it invisible and
 * removes it. The cached rectangle and screen size are rebuilt after a configuration change.
 */
package com.zenrotor.sdkcore.ui.floatview.view.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.ui.floatview.util.DisplayUtil;
import com.zenrotor.sdkcore.ui.floatview.util.ui.ViewHelper;

/**
 * 用于侦测悬浮窗拖动到底部感应区域的悬浮窗
 */

public class DropAreaView extends ActivityWindowView {
    /**
     * Fixed size of the drop rectangle, converted from dp to pixels once per instance.
     */
    private final int areaWidth = SizeUtils.dp2px(200);
    private final int areaHeight = SizeUtils.dp2px(88);
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Pinned host used by getTopActivity. cleanUpBeforeDestroy clears it, after which the
     * reflected global top activity is used.
     */
    private Activity activity;
    /**
     * Built lazily by getAreaRect and reset to null on a configuration change, so the next hit
     * test uses the new screen size.
     */
    private Rect areaRect;
    private ImageView ivHidden;
    private TextView tvHidden;

    public DropAreaView(Activity activity) {
        this.activity = activity;
        // Real screen size including system bars, refreshed on configuration change; the drop area
        // is measured against it.
        mScreenWidth = DisplayUtil.getRealScreenWidth();
        mScreenHeight = DisplayUtil.getRealScreenHeight();
        // Building the view here lets setPressed work before the first attach. The first innerShow
        // reuses this view because nothing has been attached yet.
        setContentView(generateContentView(activity, false));
    }

    @Override
    protected Activity getTopActivity() {
        if (activity != null) {
            return activity;
        }
        return super.getTopActivity();
    }

    @Override
    protected WindowManager.LayoutParams generateLayoutParams() {
        WindowManager.LayoutParams params = super.generateLayoutParams();
        // Anchored bottom-left at offset 0 with full width, so the strip spans the bottom edge
        // whatever the screen width.
        params.gravity = Gravity.LEFT | Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.type = 11;
        params.x = 0;
        params.y = 0;
        return params;
    }

    @Override
    protected View generateContentView(Context context, boolean reCreate) {
        View oldLayout = getContentView();
        // On a rebuild, the old view's visibility carries over; a fresh view starts visible.
        int visibility = reCreate && oldLayout != null ? oldLayout.getVisibility() : View.VISIBLE;

        LinearLayout parent = new LinearLayout(context) {

            @Override
            protected void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);
                mScreenWidth = DisplayUtil.getRealScreenWidth();
                mScreenHeight = DisplayUtil.getRealScreenHeight();
                areaRect = null;
            }
        };

        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        ViewHelper.setBackgroundDrawable(parent, R.drawable.float_hide_bg);

        ivHidden = new ImageView(context);
        int iconSize = SizeUtils.dp2px(30);
        ivHidden.setLayoutParams(ViewHelper.linearLayoutParams(iconSize, iconSize));
        ViewHelper.setBackgroundDrawable(ivHidden, R.drawable.ic_floater_hidden_icon);

        tvHidden = new TextView(context);
        tvHidden.setText(ZenroTorManager.getInstance().getResources().getString(R.string.DragToHide));
        ColorStateList colorStateList = ZenroTorManager.getInstance().getDLPluginPackage().resources.getColorStateList(R.color.selector_text_color_floater_hidden);
        tvHidden.setTextColor(colorStateList);
        tvHidden.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LinearLayout.LayoutParams params = ViewHelper.linearParamsWrapContent();
        params.setMargins(0, SizeUtils.dp2px(8), 0, SizeUtils.dp2px(12));
        tvHidden.setLayoutParams(params);

        parent.addView(ivHidden);
        parent.addView(tvHidden);

        useSoftwareLayer(parent);
        parent.setVisibility(visibility);
        return parent;
    }

    /**
     * Attaches only when not yet attached, so repeated calls add the window once.
     */
    public void checkInit() {
        boolean isAttached = super.isAttached();
        if (!isAttached) {
            super.showOnTopActivity();
        }
    }

    /**
     * Returns true only when the view had to be switched to visible. A view that is already
     * visible, including one just attached, gives false.
     */
    public boolean show() {
        checkInit();

        View view = getContentView();
        if (view != null
                && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            view.postInvalidate();
            return true;
        }
        return false;
    }

    /**
     * Returns false only without a content view. Removal goes through cleanUpBeforeDestroy, so it
     * is immediate and also drops the pinned activity.
     */
    @Override
    public boolean hide() {
        View view = getContentView();
        if (view == null) {
            return false;
        }
        view.setVisibility(View.INVISIBLE);
        cleanUpBeforeDestroy();
        return true;
    }

    public boolean isVisible() {
        View view = getContentView();
        return view != null && view.getVisibility() == View.VISIBLE && super.isAttached();
    }

    /**
     * Acts only on a change of state, so the haptic pulse fires once on entering and once on
     * leaving the area, not on every move event.
     */
    public void setPressed(boolean pressed) {
        if (ivHidden == null) {
            return;
        }
        //Notify User when enter Area
        if (ivHidden.isPressed() != pressed) {
            ivHidden.setPressed(pressed);
            tvHidden.setPressed(pressed);
            ivHidden.setHapticFeedbackEnabled(true);
            if (ivHidden.isHapticFeedbackEnabled()) {
                ivHidden.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            }
        }
    }

    /**
     * Float coordinates are truncated toward zero before the test, and the pressed state follows
     * the result.
     */
    public boolean pointInView(float x, float y) {
        boolean inView = getAreaRect().contains((int) x, (int) y);
        setPressed(inView);
        return inView;
    }

    /**
     * Centres the rectangle horizontally on the bottom edge. For example, on a 1080x2340 screen at
     * density 3 (600x264 px area): left 240, top 2076, right 840, bottom 2340.
     */
    public Rect getAreaRect() {
        if (areaRect == null) {
            int left = (mScreenWidth - this.areaWidth) / 2;
            int top = mScreenHeight - this.areaHeight;
            int right = mScreenWidth - left;
            int bottom = mScreenHeight;
            areaRect = new Rect(left, top, right, bottom);
        }

        return areaRect;
    }

    /**
     * Switches to a software layer only when the view is hardware accelerated and the API level
     * allows it; any exception is ignored.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void useSoftwareLayer(View v) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (v.isHardwareAccelerated()) {
                    v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Clearing the pinned activity after removal means a later show uses the global top activity.
     */
    @Override
    public void cleanUpBeforeDestroy() {
        super.cleanUpBeforeDestroy();
        activity = null;
    }
}
