/*
 * Static helpers for fitting text, converting and reshaping bitmaps, parsing colors and measuring
 * the screen and window. Drawables flow through drawable2Bitmap into roundCornerBitmap, which
 * center-crops into a rounded target; the cloneBitmap variants each build a Paint and delegate to
 * createBitmap. Most size helpers read a decor view's width and height, either of a given activity
 * or of the SDK manager's main activity, so they return 0 until that view is laid out.
 * getRealScreenWidth and getRealScreenHeight combine those sizes with getScreenOrientation to pick
 * the longer or shorter side.
 */
package com.zenrotor.sdkcore.ui.floatview.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkjar.util.AppContextHelper;

public class DisplayUtil {

    /**
     * 测量文本大小，当大小超过参数 width ，适当调整字体大小，使其显示完全
     *
     * @param text
     * @param textSize
     * @param width
     */
    public static float adjustTextSizePx(String text, float textSize, float width) {
        if (TextUtils.isEmpty(text)) {
            return textSize;
        }
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        // The measured width is truncated to whole pixels before comparing.
        float measuredWidth = (int) paint.measureText(text);

        // Assumes width grows linearly with text size: text at 20 px measuring 300 px with width
        // 240 returns 20 * 240 / 300 = 16 px; text that fits is returned unchanged.
        float minus = measuredWidth - width;
        if (minus > 0.0000001f) {
            float scale = width / measuredWidth;
            return textSize * scale;
        }
        return textSize;
    }

    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable returns its bitmap directly; any other drawable is drawn into a new
        // bitmap of its intrinsic size, at least 1x1 because drawables without an intrinsic size
        // report -1, using RGB_565 when the drawable is opaque.
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            // 创建一个非空的 Bitmap 对象
            bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                    Math.max(1, drawable.getIntrinsicHeight()),
                    drawable.getOpacity() == PixelFormat.OPAQUE ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // 绘制区域需覆盖整个 Bitmap，否则可能什么都画不出来
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * @param bitmap
     * @param roundSize 圆角大小
     * @see #roundCornerBitmap(Bitmap, int, int, int)
     */
    public static Bitmap roundCornerBitmap(final Bitmap bitmap, final int roundSize) {
        // -1 for width and height keeps the source bitmap's own size.
        return roundCornerBitmap(bitmap, roundSize, -1, -1);
    }


    /**
     * @param drawable
     * @param roundSize 圆角大小
     * @return
     * @see #roundCornerBitmap(Drawable, int, int, int)
     */
    public static Bitmap roundCornerBitmap(final Drawable drawable, final int roundSize) {
        return roundCornerBitmap(drawable, roundSize, -1, -1);
    }

    /**
     * 将 Drawable 转化为 Bitmap，再将图片 Bitmap 转为 圆角 Bitmap
     *
     * @param drawable
     * @param roundSize 圆角大小
     * @param width     目标图片宽度，不大于 0 时使用原始图片宽度
     * @param height    目标图片高度，不大于 0 时使用原始图片高度
     * @return
     */
    public static Bitmap roundCornerBitmap(final Drawable drawable, final int roundSize, final int width, final int height) {
        // A null drawable yields a null bitmap, which the next call turns into a null result.
        Bitmap bitmap = drawable2Bitmap(drawable);
        return roundCornerBitmap(bitmap, roundSize, width, height);
    }


    /**
     * 将图片 Bitmap 转为 圆角 Bitmap
     *
     * @param bitmap
     * @param roundSize 圆角大小
     * @param width     目标图片宽度，不大于 0 时使用原始图片宽度
     * @param height    目标图片高度，不大于 0 时使用原始图片高度
     * @return
     */

    public static Bitmap roundCornerBitmap(final Bitmap bitmap, final int roundSize, final int width, int height) {

        if (bitmap == null) {
            return null;
        }

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // A width or height of 0 or less keeps the source dimension, so only the positive one is
        // overridden.
        if (width > 0) {
            bitmapWidth = width;
        }
        if (height > 0) {
            bitmapHeight = height;
        }
        // 创建目标大小的位图
        Bitmap newbmp = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);

        // 创建一个新的画布
        Canvas canvas = new Canvas(newbmp);
        // 创建画笔
        Paint paint = new Paint();
        //消除锯齿
        paint.setAntiAlias(true);

        //先画出一个圆角矩形
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.WHITE);

        // The radius is clamped to between 0 and the shorter side of the source bitmap, e.g. a
        // 100x60 source with roundSize 80 gets radius 60.
        float cornerRadius = Math.max(0, Math.min(Math.min(bitmap.getWidth(), bitmap.getHeight()), roundSize));

        // 只绘制其中圆角矩形的部分
        RectF rect = new RectF(0, 0, bitmapWidth, bitmapHeight);
        //参数一为矩形对象，参数二为X方向圆角，参数三为Y方向圆角
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        // SRC_IN keeps image pixels only where the white rounded rectangle was drawn, so the
        // corners stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //新的绘制图片
        float scale = Math.max(bitmapWidth * 1f / bitmap.getWidth(), bitmapHeight * 1f / bitmap.getHeight());
        // The scale is the larger of the two ratios, a center crop: a 100x50 source into 80x80
        // gives scale max(0.8, 1.6) = 1.6, an image of 160x80 shifted left by 40 px so the
        // overflow is cut evenly from both sides.
        int count = canvas.save();
        canvas.translate((int) ((bitmapWidth - bitmap.getWidth() * scale) * 0.5f), (int) ((bitmapHeight - bitmap.getHeight() * scale) * 0.5f));
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        // Restoring the saved state drops the translate and scale before the bitmap is returned.
        canvas.restoreToCount(count);
        return newbmp;
    }

    /**
     * @param bitmap
     * @param alpha
     * @return
     */
    public static Bitmap cloneBitmap(final Bitmap bitmap, int alpha) {
        if (bitmap == null) {
            return null;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);

        // Alpha is clamped to 0 to 255, so 300 becomes 255 and -5 becomes 0.
        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 255) {
            alpha = 255;
        }
        paint.setAlpha(alpha);

        return createBitmap(bitmap, paint);
    }

    public static Bitmap cloneBitmap(final Bitmap bitmap, ColorFilter colorFilter) {
        if (bitmap == null) {
            return null;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);

        paint.setColorFilter(colorFilter);

        return createBitmap(bitmap, paint);
    }

    public static Bitmap createBitmap(final Bitmap bitmap, Paint paint) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap newbmp = null;
        Canvas canvas = null;
        // getConfig returns null for formats outside the public configs, in which case ARGB_8888
        // is used.
        Bitmap.Config config = bitmap.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        newbmp = Bitmap.createBitmap(width, height, config);

        // Marking the copy as having alpha keeps pixels drawn with reduced alpha or a filter
        // translucent instead of treated as opaque.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            newbmp.setHasAlpha(true);
        }

        canvas = new Canvas(newbmp);
        // The source is drawn at the origin into a bitmap of the same size, so only the paint
        // changes the result.
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return newbmp;
    }


    /**
     * 将字符串解析成颜色值
     * <p/>
     * # 开头固定格式 #RRGGBB 或 #AARRGGBB
     *
     * @param colorString
     * @return
     */
    public static int parseColor(String colorString) {
        return parseColor(colorString, 0xFFFFFFFF);
    }

    /**
     * 将字符串解析成颜色值
     * <p/>
     * # 开头固定格式 #RRGGBB 或 #AARRGGBB
     *
     * @param colorString
     * @param defaultColor
     * @return
     */
    public static int parseColor(String colorString, int defaultColor) {
        // Any parse failure, including null or a malformed string, leaves the default; the
        // one-argument overload defaults to opaque white.
        int color = defaultColor;
        try {
            color = Color.parseColor(colorString);
        } catch (Exception e) {
        }
        return color;
    }

    /**
     * 弹出弹框尺寸(宽度)
     */
    public static int getDialogWidth() {
        int screenWidth = getScreenWidth();
        int screenHeight = getScreenHeight();
        // Shorter side minus 32 dp, e.g. 1080x2340 at density 3 gives 1080 - 96 = 984 px.
        return (screenWidth > screenHeight ? screenHeight : screenWidth) - SizeUtils.dp2px(32);
    }

    /**
     * 弹出弹框内容尺寸(宽度)
     */
    public static int getMessageDialogWidth() {
        int screenWidth = getScreenWidth();
        int screenHeight = getScreenHeight();
        // Same as getDialogWidth but minus 48 dp, e.g. 1080 - 144 = 936 px at density 3.
        return (screenWidth > screenHeight ? screenHeight : screenWidth) - SizeUtils.dp2px(48);
    }


    public static int getWidthNoAll(Context activity) {

        // Display metrics width, compared with the decor view width in isAllScreen.
        return activity.getResources().getDisplayMetrics().widthPixels;

    }

    public static int getHeightNoAll(Context activity) {

        return activity.getResources().getDisplayMetrics().heightPixels;

    }

    public static boolean isAllScreen(Activity activity) {
        boolean isAllScreenDevice = false;
        // Returns true when the decor view differs from the display metrics in either dimension.
        if (DisplayUtil.getScreenWidth(activity) != DisplayUtil.getWidthNoAll(activity)) {
            isAllScreenDevice = true;
        }
        if (DisplayUtil.getScreenHeight(activity) != DisplayUtil.getHeightNoAll(activity)) {
            isAllScreenDevice = true;

        }
        LogUtils.i("isAllScreen=" + (isAllScreenDevice ? "在刘海 内布局" : "在刘海 外布局"));
        return isAllScreenDevice;
    }

    /**
     * 获取刘海高度
     *
     * @param context
     * @return
     */
    public static int heightForDisplayCutout(Context context) {
        int result = 0;
        // Looks up the platform dimension named status_bar_height by name; 0 is returned when the
        // resource is not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Shared by getWindowWidth and getWindowHeight, and overwritten on every call to either.
     */
    private static Rect displayFrameRect = new Rect();

    /**
     * 获取屏幕的物理宽度像素
     */
    public static int getScreenWidth() {
        // Uses the SDK manager's main activity, so the value is 0 until its decor view has been
        // laid out.
        return ZenroTorManager.getInstance().getMainActivity().getWindow().getDecorView().getWidth();
    }

    /**
     * 获取屏幕的物理高度像素
     */
    public static int getScreenHeight() {
        return ZenroTorManager.getInstance().getMainActivity().getWindow().getDecorView().getHeight();
    }

    /**
     * 获取屏幕的物理宽度像素
     */
    public static int getScreenWidth(Activity activity) {
        // A null activity gives 0 rather than throwing.
        if (activity == null) {
            return 0;
        }
        return activity.getWindow().getDecorView().getWidth();
    }

    /**
     * 获取屏幕的物理高度像素
     */
    public static int getScreenHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        return activity.getWindow().getDecorView().getHeight();
    }

    /**
     * 获取窗口内容区域的宽度像素
     */
    public static int getWindowWidth(Activity activity) {
        if (activity == null) {
            return 0;
        }
        // The visible display frame is the part of the window not covered by system windows such
        // as bars or the keyboard.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayFrameRect);
        return displayFrameRect.width();
    }

    /**
     * 获取窗口内容区域的高度像素
     */
    public static int getWindowHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayFrameRect);
        return displayFrameRect.height();
    }

    public static boolean isPortrait() {
        return AppContextHelper.resources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * System resources reflect the device's configuration rather than the app's; app resources are
     * used only if none are returned.
     */
    public static boolean isSystemPortrait() {
        Resources resources;
        Resources system = Resources.getSystem();
        if (system == null) {
            resources = AppContextHelper.resources();
        } else {
            resources = system;
        }
        return resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 获取屏幕的物理像素密度值（逻辑）
     */
    public static float getDensity() {
        return AppContextHelper.resources().getDisplayMetrics().density;
    }

    /**
     * 获取屏幕的物理像素密度值（物理）
     */
    public static int getDensityDpi() {
        return AppContextHelper.resources().getDisplayMetrics().densityDpi;
    }

    /**
     * 告知屏幕是否已经锁定
     */
    public static boolean isScreenLocked() {
        // True while the keyguard restricts input.
        return AppContextHelper.keyguardManager().inKeyguardRestrictedInputMode();
    }

    public static int getScreenOrientation() {

        // A manager orientation of 0 is treated as unset, falling back to the orientation in the
        // manager context's configuration; any other value is returned as is.
        int screenOrientation = ZenroTorManager.getInstance().getScreenOrientation();
        return screenOrientation == 0 ? ZenroTorManager.getInstance().getContext().getResources().getConfiguration().orientation : ZenroTorManager.getInstance().getScreenOrientation();
    }

    public static int getRealScreenWidth() {
        int screenWidth = getScreenWidth();
        int screenHeight = getScreenHeight();
        int orientation = getScreenOrientation();
        // In landscape the longer side is reported as width even if the decor view still has
        // portrait sizes, e.g. 1080x2340 gives 2340; any other orientation value returns the raw
        // width.
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            return Math.max(screenWidth, screenHeight);
        } else if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            return Math.min(screenWidth, screenHeight);
        }
        return screenWidth;
    }

    public static int getRealScreenHeight() {
        int screenWidth = getScreenWidth();
        int screenHeight = getScreenHeight();
        int orientation = getScreenOrientation();
        // Mirror of getRealScreenWidth: the shorter side in landscape, the longer in portrait, the
        // raw height otherwise.
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            return Math.min(screenWidth, screenHeight);
        } else if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            return Math.max(screenWidth, screenHeight);
        }
        return screenHeight;
    }

}
