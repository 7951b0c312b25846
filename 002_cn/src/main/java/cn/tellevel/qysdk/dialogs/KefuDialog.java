/*
 * Shows a borderless image popup, sized from the screen, with a close mark at top right and a
 * checkbox at bottom left that hides it for the rest of the day. markNeedShowAfterLogin stores a
 * pending flag, and tryShowAfterFirstRoleUpload consumes that flag once, checks the skip date and
 * the configured image URL, and then builds and shows a dialog. Both flags are strings in the
 * "data" store reached through LwCommonUtils, and both helpers act only for SDK type 1. The image
 * is fetched on a shared background thread and cached on disk for three days under an MD5 of its
 * URL. The result is set on the view through the main-thread handler.
 */
package cn.tellevel.qysdk.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.model.QySPConfigManager;
import cn.tellevel.qysdk.utils.FLogUtils;
import cn.tellevel.qysdk.utils.LwCommonUtils;
import cn.tellevel.qysdk.utils.LwResUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class KefuDialog extends Dialog {

    /**
     * Holds "1" while a popup is pending after login; any other value, including the "0" default
     * read back, means nothing is pending.
     */
    private static final String KEFU_LOGIN_FLAG_KEY = "kefu_need_show_after_login";
    /**
     * Holds the yyyy-MM-dd date on which the box was ticked, or an empty string once it is
     * unticked.
     */
    private static final String KEFU_SKIP_TODAY_KEY = "kefu_skip_today_date";
    private static final String KEFU_FLAG_FILE = "data";

    /**
     * Explicit image URL, read only by loadImage from onCreate, so it must be set before the first
     * show; when empty the configured URL is used.
     */
    private String objUrl = "";
    private ImageView imageView;

    private static final String KEFU_IMAGE_CACHE_DIR = "kefu_image_cache";
    /**
     * Three days: 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, measured from the cache file's
     * last-modified time.
     */
    private static final long IMAGE_CACHE_TTL_MS = 3L * 24 * 60 * 60 * 1000;
    private static final long IMAGE_CONNECT_TIMEOUT_MS = 12000;
    private static final long IMAGE_READ_TIMEOUT_MS = 12000;
    /**
     * Static and single-threaded, so the loads of every dialog share one worker and run one after
     * another in submission order.
     */
    private static final ExecutorService IMAGE_EXECUTOR = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public KefuDialog(Context context) {
        super(context, LwResUtils.getStyleRes("yqyx_dialog_style"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            setDialogSize(getWindow());
        }

        setCancelable(true);
        // Back press still cancels the dialog, but a touch outside it does not.
        setCanceledOnTouchOutside(false);

        setContentView(createContentView());
        // Loading starts only after setContentView, because the async callback writes into
        // imageView.
        loadImage();
    }

    // 注释说明：按屏幕比例设置窗口大小（竖屏86%，横屏46%，并限制最大宽高）
    private void setDialogSize(Window window) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;

        int[] screen = LwCommonUtils.getScreen(getContext());
        int screenWidth = screen[0];
        int screenHeight = screen[1];
        boolean isLandscape = screenWidth > screenHeight;

        // Portrait example at 1080×2340 px: 1080 × 0.86 = 928.8, truncated to 928; if the 460dp
        // cap is larger it stays 928, and the height becomes 928 × 0.66 = 612, below 2340 × 0.82 =
        // 1918.
        int targetWidth = isLandscape
                ? (int) (screenWidth * 0.46f)
                : (int) (screenWidth * 0.86f);
        int maxWidth = isLandscape
                ? LwCommonUtils.dip2px(getContext(), 620)
                : LwCommonUtils.dip2px(getContext(), 460);
        if (targetWidth > maxWidth) {
            targetWidth = maxWidth;
        }

        // Height follows the width at a 0.66 ratio and is capped only by screen height; in
        // landscape at 2340×1080 a width of 1076 gives 710, under the 885 cap.
        int targetHeight = (int) (targetWidth * 0.66f);
        int maxHeight = (int) (screenHeight * 0.82f);
        if (targetHeight > maxHeight) {
            targetHeight = maxHeight;
        }

        layoutParams.width = targetWidth;
        layoutParams.height = targetHeight;
        window.setAttributes(layoutParams);
    }


    // 注释说明：透明背景的纯图片展示，关闭按钮在右上，“今日不再提示”在左下
    private View createContentView() {
        Context context = getContext();

        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setBackgroundColor(Color.TRANSPARENT);
        root.setClipChildren(false);
        root.setClipToPadding(false);

        // The transparent GradientDrawable supplies a 26dp rounded outline, and setClipToOutline
        // crops the image to those corners.
        FrameLayout imageWrap = new FrameLayout(context);
        imageWrap.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageWrap.setBackgroundColor(Color.TRANSPARENT);
        imageWrap.setClipChildren(false);
        imageWrap.setClipToPadding(false);
        GradientDrawable imageWrapBg = new GradientDrawable();
        imageWrapBg.setColor(Color.TRANSPARENT);
        imageWrapBg.setCornerRadius(LwCommonUtils.dip2px(context, 26));
        imageWrap.setBackground(imageWrapBg);
        imageWrap.setClipToOutline(true);

        imageView = new ImageView(context);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the window and crops the image edges when its aspect ratio differs
        // from the window's.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        imageWrap.addView(imageView);
        root.addView(imageWrap);

        TextView tvClose = new TextView(context);
        tvClose.setText("×");
        tvClose.setTextSize(36);
        tvClose.setTextColor(Color.WHITE);
        tvClose.setShadowLayer(3f, 0f, 1f, Color.parseColor("#66000000"));
        tvClose.setGravity(Gravity.CENTER);
        tvClose.setOnClickListener(v -> dismiss());

        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(
                LwCommonUtils.dip2px(context, 50),
                LwCommonUtils.dip2px(context, 50));
        closeParams.gravity = Gravity.TOP | Gravity.END;
        closeParams.topMargin = LwCommonUtils.dip2px(context, 10);
        closeParams.rightMargin = LwCommonUtils.dip2px(context, 10);
        // Added after the image frame so it draws above it in the FrameLayout.
        root.addView(tvClose, closeParams);

        CheckBox checkBox = new CheckBox(context);
        checkBox.setText("今日不再提示");
        checkBox.setTextSize(14);
        checkBox.setTextColor(Color.WHITE);
        checkBox.setShadowLayer(2f, 0f, 1f, Color.parseColor("#66000000"));
        checkBox.setButtonTintList(ColorStateList.valueOf(Color.WHITE));
        // Ticked only for a mark made earlier the same day; a date from a previous day leaves it
        // unchecked.
        checkBox.setChecked(KefuDialog.isSkipToday());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The choice is saved at once rather than on close, so it holds however the dialog
                // is closed; the empty string stored on untick never equals a formatted date.
                if (isChecked) {
                    LwCommonUtils.putString(KEFU_FLAG_FILE, KEFU_SKIP_TODAY_KEY, getToday());
                } else {
                    LwCommonUtils.putString(KEFU_FLAG_FILE, KEFU_SKIP_TODAY_KEY, "");
                }
            }
        });
        FrameLayout.LayoutParams checkParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        checkParams.gravity = Gravity.START | Gravity.BOTTOM;
        checkParams.leftMargin = LwCommonUtils.dip2px(context, 12);
        checkParams.bottomMargin = LwCommonUtils.dip2px(context, 12);
        root.addView(checkBox, checkParams);

        return root;
    }

    private void loadImage() {
        String imgUrl = objUrl;
        // When both URLs are empty no load starts, and the window shows only the close mark and
        // checkbox over transparency.
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = QuYouSdkConfig.getInstance().getKefuUrl();
        }
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        FLogUtils.getInstance().d("KefuDialog load image url: " + imgUrl);
        loadImageWithCache(imgUrl);
    }

    private void loadImageWithCache(final String imgUrl) {
        IMAGE_EXECUTOR.execute(() -> {
            try {
                File cacheFile = getCacheFile(imgUrl);
                Bitmap bitmap = null;
                if (isCacheValid(cacheFile)) {
                    // An undecodable file within the TTL yields null here and falls through to a
                    // fresh download that overwrites it.
                    bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
                    if (bitmap != null) {
                        FLogUtils.getInstance().d("KefuDialog image from cache");
                    }
                }
                if (bitmap == null) {
                    bitmap = downloadImageToCache(imgUrl, cacheFile);
                    if (bitmap != null) {
                        FLogUtils.getInstance().d("KefuDialog image from network");
                    }
                }
                Bitmap finalBitmap = bitmap;
                // The isShowing check drops the result if the dialog was dismissed during loading;
                // a null bitmap leaves the view empty.
                mainHandler.post(() -> {
                    if (isShowing() && imageView != null && finalBitmap != null) {
                        imageView.setImageBitmap(finalBitmap);
                    }
                });
            } catch (Exception e) {
                FLogUtils.getInstance().e("KefuDialog image load error: " + e.getMessage());
            }
        });
    }

    private File getCacheFile(String imgUrl) {
        File dir = new File(getContext().getCacheDir(), KEFU_IMAGE_CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The same URL always maps to the same file, while any change in the URL, query included,
        // produces a new name.
        return new File(dir, md5(imgUrl) + getImageExt(imgUrl));
    }

    private String getImageExt(String imgUrl) {
        // Matches substrings anywhere, query included, in the order png, webp, jpeg/jpg:
        // "a.webp?x=.png" yields ".png"; null or unmatched URLs get ".img".
        String url = imgUrl == null ? "" : imgUrl.toLowerCase(Locale.ROOT);
        if (url.contains(".png")) {
            return ".png";
        }
        if (url.contains(".webp")) {
            return ".webp";
        }
        if (url.contains(".jpeg") || url.contains(".jpg")) {
            return ".jpg";
        }
        return ".img";
    }

    private boolean isCacheValid(File file) {
        if (file == null || !file.exists() || file.length() <= 0) {
            return false;
        }
        long age = System.currentTimeMillis() - file.lastModified();
        // A negative age, from a modification time ahead of the clock, also invalidates the file,
        // as does any age past the TTL.
        return age >= 0 && age <= IMAGE_CACHE_TTL_MS;
    }

    private Bitmap downloadImageToCache(String imgUrl, File targetFile) {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            URL url = new URL(imgUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout((int) IMAGE_CONNECT_TIMEOUT_MS);
            connection.setReadTimeout((int) IMAGE_READ_TIMEOUT_MS);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestMethod("GET");
            connection.connect();

            int code = connection.getResponseCode();
            // Any other status returns null without touching the target file, so an older expired
            // cache file stays on disk.
            if (code != HttpURLConnection.HTTP_OK) {
                return null;
            }

            inputStream = connection.getInputStream();
            // Streams straight into the cache file in 8 KB chunks, replacing old contents; the new
            // modification time restarts the TTL.
            outputStream = new FileOutputStream(targetFile);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
            // Decodes the file just written; returns null if the bytes are not an image, though
            // the file is kept.
            return BitmapFactory.decodeFile(targetFile.getAbsolutePath());
        } catch (Exception e) {
            // A failure mid-transfer removes the partial file so a truncated image is not read
            // from cache later.
            if (targetFile != null && targetFile.exists()) {
                targetFile.delete();
            }
            FLogUtils.getInstance().e("KefuDialog image download fail: " + e.getMessage());
            return null;
        } finally {
            // Each stream closes in its own try, so a failure closing one does not skip the other
            // or the disconnect.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception ig) {
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception ig) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The 16 digest bytes become 32 lowercase hex chars; %02x prints a negative byte in
            // unsigned form, e.g. -1 as ff.
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format(Locale.ROOT, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Fallback if MD5 or UTF-8 is unavailable: the decimal hashCode, which may begin with
            // a minus sign.
            return String.valueOf(text.hashCode());
        }
    }

    private static String getToday() {
        // Formats in the device's default time zone, so the skip mark lapses when the local
        // calendar day changes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date());
    }

    private static boolean isSkipToday() {
        String saved = LwCommonUtils.getString(KEFU_FLAG_FILE, KEFU_SKIP_TODAY_KEY, "");
        // True only when the stored date equals today's string; an unset key reads as empty and
        // gives false.
        return getToday().equals(saved);
    }

    public static void markNeedShowAfterLogin() {
        // 注释说明：仅 SDK 类型为 1 时显示客服弹窗
        if (!shouldShowForCurrentChannel()) {
            return;
        }
        LwCommonUtils.putString(KEFU_FLAG_FILE, KEFU_LOGIN_FLAG_KEY, "1");
    }

    public static void tryShowAfterFirstRoleUpload(Activity activity) {
        if (activity == null) {
            return;
        }
        // 注释说明：仅 SDK 类型为 1 时显示客服弹窗
        if (!shouldShowForCurrentChannel()) {
            return;
        }
        String needShow = LwCommonUtils.getString(KEFU_FLAG_FILE, KEFU_LOGIN_FLAG_KEY, "0");
        if (!"1".equals(needShow)) {
            return;
        }
        // The flag is cleared before the skip and URL checks, so each mark yields at most one
        // attempt even when nothing is shown.
        LwCommonUtils.putString(KEFU_FLAG_FILE, KEFU_LOGIN_FLAG_KEY, "0");
        if (isSkipToday()) {
            return;
        }
        String imgUrl = QuYouSdkConfig.getInstance().getKefuUrl();
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        // show can throw, for example when the activity's window is gone; the error is only
        // logged.
        try {
            KefuDialog dialog = new KefuDialog(activity);
            dialog.setObjUrl(imgUrl);
            dialog.show();
        } catch (Exception e) {
            FLogUtils.getInstance().e("客服窗口弹出失败:" + e.getMessage());
        }
    }

    private static boolean shouldShowForCurrentChannel() {
        Context context = QuYouSdk.getInstance().getContext();
        if (context == null) {
            return false;
        }
        return QySPConfigManager.getSdkType(context) == 1;
    }

    public void setObjUrl(String objUrl) {
        this.objUrl = objUrl;
    }
}
