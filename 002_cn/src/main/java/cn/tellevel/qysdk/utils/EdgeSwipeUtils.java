/*
 * Marks screen regions where Android 10+ gesture navigation should not trigger a system back
 * swipe: either the whole decor view or a 50px strip at each side. It returns early for a null
 * activity, an older API level or a missing decor view. Because the rectangles are built from the
 * measured width and height, it defers itself with post until the view has a size.
 */
package cn.tellevel.qysdk.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 禁用或排除屏幕边缘的从左向右或从右向左滑动返回手势。
 */
public class EdgeSwipeUtils {

    /**
     * 禁用屏幕边缘的从左向右或从右向左滑动返回手势。
     *
     * @param activity 需要禁用手势的 Activity，为空时跳过。
     * @param disableAll 是否完全禁用全屏手势。
     * - true: 在 Android 10 及以上版本中完全禁用全屏手势。
     * - false: 仅禁用屏幕边缘的从左向右和从右向左滑动（宽度为 50px）。
     */
    public static void disableEdgeSwipeBack(Activity activity, boolean disableAll) {
        if (activity == null) {
            FLogUtils.getInstance().d("EdgeSwipeUtils: Activity is null, skip.");
            return;
        }

        // 手势导航: 仅在 Android 10 及以上版本生效
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            FLogUtils.getInstance().d("EdgeSwipeUtils: API level < Q, skip.");
            return;
        }

        View decorView = activity.getWindow().getDecorView();
        if (decorView == null) {
            FLogUtils.getInstance().d("EdgeSwipeUtils: DecorView is null, skip.");
            return;
        }

        // 检查 decorView 是否已经初始化
        if (decorView.getWidth() == 0 || decorView.getHeight() == 0) {
            FLogUtils.getInstance().d("EdgeSwipeUtils: DecorView not initialized, retry later.");
            // The retry runs later on the view's message queue with the same arguments, and posts
            // again each time the size is still zero.
            decorView.post(() -> disableEdgeSwipeBack(activity, disableAll));
            return;
        }

        List<Rect> exclusionRects = new ArrayList<>();

        if (disableAll) {
            // 完全禁用全屏手势
            exclusionRects.add(new Rect(0, 0, decorView.getWidth(), decorView.getHeight()));
            FLogUtils.getInstance().d("EdgeSwipeUtils: Excluding entire screen.");
        } else {
            // 仅禁用左右边缘
            int edgeWidth = 50;
            // 左侧边缘
            exclusionRects.add(new Rect(0, 0, edgeWidth, decorView.getHeight()));
            // 右侧边缘
            exclusionRects.add(new Rect(decorView.getWidth() - edgeWidth, 0, decorView.getWidth(), decorView.getHeight()));
            FLogUtils.getInstance().d("EdgeSwipeUtils: Excluding left and right edges (width: " + edgeWidth + "px).");
        }

        // 应用排除区域
        try {
            // Failures are only logged, so callers cannot tell whether the exclusion took effect.
            activity.getWindow().setSystemGestureExclusionRects(exclusionRects);
            FLogUtils.getInstance().d("EdgeSwipeUtils: System gesture exclusion rects set successfully.");
        } catch (Exception e) {
            FLogUtils.getInstance().e("EdgeSwipeUtils: Failed to set exclusion rects: " + e.getMessage());
        }
    }
}
