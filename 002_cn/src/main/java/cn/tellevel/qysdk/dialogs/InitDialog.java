/*
 * Shows a centered 300×300dp notice dialog that loads the configured notice URL. The base
 * constructor calls setDialog to size the window and record the pixel width and height. onCreate
 * lets the base class build the WebView, hides the scrollbars, and then loads the page.
 */
package cn.tellevel.qysdk.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.utils.FLogUtils;
import cn.tellevel.qysdk.utils.LwCommonUtils;

public class InitDialog extends BaseDialog {


    public InitDialog(Context context) {
        super(context);
    }


    @Override
    protected void loadUrl() {
        // The URL is read fresh on each call, so a retry from the error view picks up the current
        // configuration value.
        String url = QuYouSdkConfig.getInstance().getNoticeUrl();
        FLogUtils.getInstance().d("InitDialog.loadUrl -> " + url);
        webView.loadUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FLogUtils.getInstance().d("InitDialog.onCreate -> notice dialog created");
        webView.setVerticalScrollBarEnabled(false);//不显示垂直的滚动条
        webView.setHorizontalScrollBarEnabled(false);//不显示水平的滚动
        webView.setOverScrollMode(WebView.OVER_SCROLL_IF_CONTENT_SCROLLS);
        // Called only after super.onCreate, because webView is created there.
        loadUrl();

    }

    @Override
    protected void setDialog(Window window) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The chained assignment stores the same pixel value in both the window params and the
        // base width field, so the bridge reports the real window size.
        width = layoutParams.width = LwCommonUtils.dip2px(getContext(), 300);
        height = layoutParams.height = LwCommonUtils.dip2px(getContext(), 300);
        window.setAttributes(layoutParams);
    }


}
