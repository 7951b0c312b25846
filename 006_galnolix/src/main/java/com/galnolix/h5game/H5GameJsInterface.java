/*
 * Abstract contract for the JavaScript bridge: page scripts call these three methods through the
 * exported name, and subclasses reach the hosting web view through mWebView.
 */
package com.galnolix.h5game;

import com.tencent.smtt.sdk.WebView;

/**
 * 定义H5游戏的js调用java方法抽象类。
 */
public abstract class H5GameJsInterface {
    /**
     * 定义js与java的接口。
     */
    public static final String INTERFACE_NAME = "androidUtils";

    protected WebView mWebView;

    public void setWebView(WebView webView) {
        this.mWebView = webView;
    }

    /**
     * 上报角色数据。
     * @param data json格式字符串
     */
    public abstract void uploadUserData(String data);

    /**
     * 调用H5游戏的注销接口。
     */
    public abstract void logout();

    /**
     * 调用H5游戏的支付。
     * @param data json字符串
     */
    public abstract void pay(String data);
}
