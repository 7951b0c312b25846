/*
 * Base for activities that show a server web page for the current account. A subclass calls open
 * with its layout, web view id and path, then closeOn with the view that should finish it. open
 * builds the address from the base URL plus the path and appends type, channel id, username and
 * access token as query parameters. When the activity is destroyed, the SDK's float view is shown
 * again if one exists.
 */
package com.syvador.game.slsdk.Activity;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvador.game.slsdk.networking.SLHttpApiRequst;
import com.syvador.game.slsdk.sdk.SLGameSDK;
import com.syvador.game.slsdk.sdk.SLSDKConfig;
import com.syvador.game.slsdk.utils.SLCommonUtils;

/**
 * 用户中心页面基类: a server page for the logged-in account in a web view; closing it brings the
 * float ball back.
 */
abstract class SLWebPageActivity extends SLBaseActivity {
    protected WebView webView;

    /**
     * Must be called before closeOn, because it sets the layout that closeOn's view is looked up
     * in.
     */
    protected void open(int layout, int webViewId, String path, int type) {
        setContentView(layout);
        webView = findViewById(webViewId);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        SLSDKConfig config = SLSDKConfig.getInstance();
        webView.loadUrl(Uri.parse(SLHttpApiRequst.baseUrl + path).buildUpon()
                .appendQueryParameter("type", String.valueOf(type))
                .appendQueryParameter("channelid", SLCommonUtils.text(config.getChannelId()))
                .appendQueryParameter("username", SLCommonUtils.text(config.getCurrentUser().getUsername()))
                .appendQueryParameter("access_token", SLCommonUtils.text(config.getAccToken()))
                .build().toString());
    }

    protected void closeOn(View back) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // floatView is read from the SDK singleton; when it is null, nothing is shown.
        if (SLGameSDK.instance.floatView != null) {
            SLGameSDK.instance.showFloatView();
        }
    }
}
