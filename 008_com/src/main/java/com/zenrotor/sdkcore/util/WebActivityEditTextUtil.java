/*
 * Shrinks an activity's content view to the visible window height while the soft keyboard is open.
 * assistActivity attaches a global-layout listener to the first child of android.R.id.content. On
 * each layout pass, possiblyResizeChildOfContent compares the visible height with the last value
 * seen and sets the child's layout height to match. The instance is kept alive only through that
 * listener.
 */
package com.zenrotor.sdkcore.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.LogUtils;

/**
 * 解决WebActivity软键盘不顶起的问题
 */
public class WebActivityEditTextUtil {
    public static void assistActivity(Activity activity) {
        new WebActivityEditTextUtil(activity);
    }

    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    private WebActivityEditTextUtil(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        final int nCount = content.getChildCount();
        mChildOfContent = content.getChildAt(0);

        if (nCount < 1 && mChildOfContent == null) {
            return;
        }

        LogUtils.e("进来了:"+"WebActivityEditTextUtil");
        try {




            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    possiblyResizeChildOfContent();
                }
            });
            frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void possiblyResizeChildOfContent() {
        // Only a change in visible height triggers a resize, which keeps the requestLayout below
        // from repeating on every layout pass.
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;

            // If more than a quarter of the root height is hidden, the keyboard is taken as shown;
            // with a root of 2000 and a visible 1200, 800 > 500 sets the height to 1200, while a
            // visible 1900 restores it to 2000.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The visible display frame leaves out the parts of the window that are covered, such as
        // by the keyboard.
        return (r.bottom - r.top);
    }
}
