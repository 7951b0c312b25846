/*
 * Modal notice dialog that shows a web page in a WebView and exposes itself to that page's
 * JavaScript as "js2notice". The page can ask to open a link or to close the dialog. Back and
 * outside taps are disabled, so the page's close call is the way out. Both calls from the page are
 * moved onto the UI thread before acting.
 */
package com.gateway.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.n7277p.sdk.open.N7277Log;
import com.n7277p.sdk.open.N7277SDK;

import java.net.URLEncoder;

/**
 * 公告弹窗
 */
public final class NoticeDialog extends Dialog {

    private Activity mActivity;
    private WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public NoticeDialog(Activity activity, String url) {
        super(activity, NetworkUtil.getStyleId(activity, "N7277p_DialogStyle"));
        this.mActivity = activity;

        setContentView(NetworkUtil.getResourceId(mActivity, "layout", "n7277p_dialog_notice"));
        // With cancel disabled, only the page's close() call dismisses the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        webView = (WebView) findViewById(NetworkUtil.getResourceId(mActivity, "id", "webview"));
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.addJavascriptInterface(this, "js2notice");
        // Clearing the cache and turning caching off make the notice load fresh from the network
        // each time it opens.
        webView.clearCache(true);
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists from API 21. Older versions keep their default behaviour.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        N7277Log.dLog("NoticeDialog", "url->" + url);
        webView.loadUrl(url);
    }

    @JavascriptInterface
    public void openUrl(String url) {
        N7277Log.dLog("NoticeDialog", "openUrl->" + url);
        // WebView calls JavaScript interface methods on a background thread, so opening the link
        // is posted to the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = N7277SDK.getInstance().getActivity();
                if (!url.startsWith("weixin:")) {
                    // 企业微信链接转为 weixin:// 协议打开
                    if (url.contains("work.weixin.qq.com")) {
                        String wxKefuUrl = null;
                        if (url.contains("work.weixin.qq.com/ca/")) {
                            wxKefuUrl = "weixin://biz/ww/profile/" + URLEncoder.encode(url + "?caschema=1");
                        } else if (url.contains("work.weixin.qq.com/kfid/")) {
                            wxKefuUrl = String.format("weixin://biz/ww/kefu/%s?schema=1&refkey=", url);
                        }
                        if (!TextUtils.isEmpty(wxKefuUrl)) {
                            IntentUtil.open(activity, wxKefuUrl);
                        }
                        // A work.weixin.qq.com link that matches neither pattern opens nothing.
                        return;
                    }
                }
                IntentUtil.open(activity, url);
            }
        });
    }

    @JavascriptInterface
    public void close() {
        N7277Log.dLog("NoticeDialog", "close");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }
}
