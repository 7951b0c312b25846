package com.syvador.game.slsdk.utils.tencent;

import android.view.View;
import android.webkit.WebView;

import com.syvador.game.slsdk.networking.SLHttpApiRequst;

/**
 * 腾讯验证码: shows the captcha overlay; its page hands ticket and randstr to jsBridge.getData.
 */
public class SLTencentSMS {
    public static final String CAPTCHA_PATH = "/captcha/index.html";

    public static void reSendSmsCode(View overlay, WebView webView) {
        overlay.setVisibility(View.VISIBLE);
        webView.loadUrl(SLHttpApiRequst.baseUrl + CAPTCHA_PATH);
    }
}
