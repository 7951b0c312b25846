/*
 * Shows a centered 300dp-square dialog that loads the configured privacy page in the base dialog's
 * web view, with the game id and cpid added as query parameters. onCreate lets the base class
 * build the view, then adds a small round button at the web view's top-right corner and loads the
 * page. That button asks for confirmation, clears the web cache through the SDK and the cache
 * manager, and reloads the same URL. Agree and refuse actions go to an optional listener; with no
 * listener set, both overrides return false and leave the action to the caller.
 */
package cn.tellevel.qysdk.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.utils.FLogUtils;
import cn.tellevel.qysdk.utils.LwCommonUtils;
import cn.tellevel.qysdk.utils.LwResUtils;
import cn.tellevel.qysdk.utils.LwToastUtils;
import cn.tellevel.qysdk.web.QyWebCacheManager;

public class PrivacyDialog extends BaseDialog {

    /**
     * Optional; while null, agree and refuse are not handled here.
     */
    private PrivacyActionListener privacyActionListener;

    public PrivacyDialog(Context context) {
        super(context);
    }

    /**
     * Needs webView to exist and already sit inside a FrameLayout, so it must run after
     * super.onCreate; otherwise it returns without adding anything. The button is a 24dp square
     * with 4dp padding, placed 8dp from the top and end edges.
     */
    private void installCacheInvalidateAction() {
        if (webView == null || !(webView.getParent() instanceof FrameLayout)) {
            return;
        }
        FrameLayout wrapper = (FrameLayout) webView.getParent();
        ImageView button = new ImageView(getContext());
        button.setImageResource(LwResUtils.getDrawableRes("clean"));
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        GradientDrawable background = new GradientDrawable();
        // Semi-transparent white oval behind the icon, so it stays visible over page content.
        background.setColor(Color.parseColor("#66FFFFFF"));
        background.setShape(GradientDrawable.OVAL);
        button.setBackground(background);
        int buttonSize = LwCommonUtils.dip2px(getContext(), 24.0F);
        int padding = LwCommonUtils.dip2px(getContext(), 4.0F);
        button.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
        layoutParams.gravity = Gravity.TOP | Gravity.END;
        layoutParams.topMargin = LwCommonUtils.dip2px(getContext(), 8.0F);
        layoutParams.rightMargin = LwCommonUtils.dip2px(getContext(), 8.0F);
        button.setOnClickListener(v -> showCacheInvalidateConfirmDialog());
        wrapper.addView(button, layoutParams);
    }

    private void showCacheInvalidateConfirmDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle("清理缓存")
                .setMessage("确定清除缓存？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    FLogUtils.getInstance().d("QYSDK-PrivacyDialog: manual invalidate web cache");
                    QuYouSdk.getInstance().invalidateWebCache();
                    // Runs after the SDK-wide invalidation and before loadUrl, so the reload
                    // fetches the page again instead of showing cached content.
                    QyWebCacheManager.invalidateWebCacheNow(webView, "privacy_manual_action");
                    loadUrl();
                    LwToastUtils.init().show("缓存已清理，当前页面已重新加载");
                })
                .show();
    }

    @Override
    protected void loadUrl() {
        String gid = QuYouSdkConfig.getInstance().getGameId();
        String cid = QuYouSdkConfig.getInstance().getCpid();
        String privacyUrl = QuYouSdkConfig.getInstance().getPrivacyUrl();
        // Picks the separator from the configured URL: "p.html" becomes "p.html?gid=G&cid=C",
        // while "p.html?a=1" becomes "p.html?a=1&gid=G&cid=C".
        String url = privacyUrl
                + (privacyUrl != null && privacyUrl.contains("?") ? "&" : "?")
                + "gid=" + gid
                + "&cid=" + cid;
        webView.loadUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FLogUtils.getInstance().d("QYSDK-PrivacyDialog: onCreate");
        // Hides both scrollbars and shows the overscroll effect only when the page is taller or
        // wider than the view.
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        // The button is added before the first load, so it is present while the page loads.
        installCacheInvalidateAction();
        loadUrl();
    }

    @Override
    protected boolean onPrivacyAgreeAction() {
        // Returns true only when a listener took the action; false hands the agree action back to
        // the caller.
        if (privacyActionListener == null) {
            FLogUtils.getInstance().d("QYSDK-PrivacyDialog: onAgree fallback to default qysdk flow");
            return false;
        }
        FLogUtils.getInstance().d("QYSDK-PrivacyDialog: onAgree handled by custom listener");
        privacyActionListener.onAgree();
        return true;
    }

    @Override
    protected boolean onPrivacyRefuseAction() {
        // Same contract as the agree path: false when no listener is set, true after onRefuse is
        // called.
        if (privacyActionListener == null) {
            FLogUtils.getInstance().d("QYSDK-PrivacyDialog: onRefuse fallback to default qysdk flow");
            return false;
        }
        FLogUtils.getInstance().d("QYSDK-PrivacyDialog: onRefuse handled by custom listener");
        privacyActionListener.onRefuse();
        return true;
    }

    @Override
    protected void setDialog(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Stores the 300dp size in the inherited width and height fields as well as on the window,
        // so both hold the same pixel values.
        width = lp.width = LwCommonUtils.dip2px(getContext(), 300.0F);
        height = lp.height = LwCommonUtils.dip2px(getContext(), 300.0F);
        window.setAttributes(lp);
    }

    /**
     * The listener is read only when agree or refuse fires, so it can be set or cleared with null
     * at any time before then.
     */
    public void setPrivacyActionListener(PrivacyActionListener privacyActionListener) {
        FLogUtils.getInstance().d("QYSDK-PrivacyDialog: setPrivacyActionListener=" + (privacyActionListener != null));
        this.privacyActionListener = privacyActionListener;
    }

    public interface PrivacyActionListener {
        void onAgree();

        void onRefuse();
    }
}
