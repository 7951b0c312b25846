/*
 * Lets a caller watch a web view load pages: it can intercept each request by URL and hear when a
 * page starts, finishes and how far progress has got.
 */
package com.zenrotor.sdkweb.view;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Hooks into a web view's page loading.
 */
public interface IWebLoadListener {
    WebResourceResponse shouldInterceptRequest(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onProgressChanged(WebView view, int progress);
}
