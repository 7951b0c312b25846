/*
 * Bridges script calls from an SDK web page to the app. Getters answer at once from the user
 * handler, or with an empty string or 0 when none is set. Token calls also go straight to the
 * handler. Every other action checks that its handler is set and passes the work to onUi. Handlers
 * are set after construction and read on every call, so they can be replaced while the page is
 * open.
 */
package com.zenrotor.sdkweb.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zenrotor.sdkweb.view.IPayHandler;
import com.zenrotor.sdkweb.view.IThirdLoginHandler;
import com.zenrotor.sdkweb.view.IUserHandler;

/**
 * The "huo" object of the SDK's web pages: each script call goes to the user, pay or third-party
 * login handler set on it, on the UI thread; a call whose handler is not set does nothing.
 */
public class JSCommonApi {
    /**
     * May be null, in which case onUi posts to the web view instead.
     */
    private final Activity activity;
    private final WebView webView;
    private final String deviceType;
    private final int webType;
    private IUserHandler userHandler;
    private IPayHandler payHandler;
    private IThirdLoginHandler thirdLoginHandler;

    /**
     * Shorter form that uses webType 0.
     */
    public JSCommonApi(Activity activity, WebView webView, String deviceType) {
        this(activity, webView, deviceType, 0);
    }

    public JSCommonApi(Activity activity, WebView webView, String deviceType, int webType) {
        this.activity = activity;
        this.webView = webView;
        this.deviceType = deviceType;
        this.webType = webType;
    }

    public void setIUserHandler(IUserHandler handler) {
        this.userHandler = handler;
    }

    public void setIPayHandler(IPayHandler handler) {
        this.payHandler = handler;
    }

    public void setIThirdLoginHandler(IThirdLoginHandler handler) {
        this.thirdLoginHandler = handler;
    }

    /**
     * Script calls arrive on a WebView background thread, so UI work moves to the main thread
     * here. runOnUiThread runs the work at once if already on that thread, and webView.post queues
     * it when there is no activity.
     */
    private void onUi(Runnable runnable) {
        if (activity != null) {
            activity.runOnUiThread(runnable);
        } else {
            webView.post(runnable);
        }
    }

    /**
     * Returns the string given to the constructor, such as andsdk from the float-menu fragment.
     */
    @JavascriptInterface
    public String getDeviceType() {
        return deviceType;
    }

    @JavascriptInterface
    public String getToken() {
        // Like the other getters, this runs on the bridge thread and calls the handler directly.
        return userHandler == null ? "" : userHandler.getToken();
    }

    @JavascriptInterface
    public String getAppId() {
        return userHandler == null ? "" : userHandler.getAppId();
    }

    @JavascriptInterface
    public String getClientId() {
        return userHandler == null ? "" : userHandler.getClientId();
    }

    @JavascriptInterface
    public String getClientKey() {
        return userHandler == null ? "" : userHandler.getClientKey();
    }

    @JavascriptInterface
    public String getRsaKey() {
        return userHandler == null ? "" : userHandler.getRsaKey();
    }

    @JavascriptInterface
    public String getRoleInfo() {
        return userHandler == null ? "" : userHandler.getRoleInfo();
    }

    @JavascriptInterface
    public String getAgent() {
        return userHandler == null ? "" : userHandler.getAgent();
    }

    @JavascriptInterface
    public int getUnReadMsg() {
        return userHandler == null ? 0 : userHandler.getUnReadMsg();
    }

    @JavascriptInterface
    public void setToken(final String token) {
        // Runs on the bridge thread, unlike the actions below, so the handler's token methods are
        // called off the main thread.
        if (userHandler != null) userHandler.setToken(token);
    }

    @JavascriptInterface
    public void resetToken() {
        if (userHandler != null) userHandler.resetToken();
    }

    @JavascriptInterface
    public void loginRetUrl(final String msg) {
        // The handler is checked before posting, so a page calling this with no user handler
        // queues nothing; msg is forwarded unchanged.
        if (userHandler != null) onUi(() -> userHandler.loginRetUrl(msg));
    }

    @JavascriptInterface
    public void changeAccount() {
        if (userHandler != null) onUi(() -> userHandler.changeAccount());
    }

    @JavascriptInterface
    public void logout() {
        if (userHandler != null) onUi(() -> userHandler.logout());
    }

    @JavascriptInterface
    public void switchFloat(final int state) {
        // state passes through as an int; its meaning belongs to the user handler.
        if (userHandler != null) onUi(() -> userHandler.switchFloat(state));
    }

    @JavascriptInterface
    public void authIdentify(final String identifyJson) {
        // The identification data stays a JSON string here; parsing is left to the handler.
        if (userHandler != null) onUi(() -> userHandler.authIdentify(identifyJson));
    }

    @JavascriptInterface
    public void completeAuth() {
        if (userHandler != null) onUi(() -> userHandler.completeAuth());
    }

    @JavascriptInterface
    public void selectAccountLogin(final String userName, final String password) {
        // Both credentials go to the handler exactly as the page sent them, with no checks in this
        // bridge.
        if (userHandler != null) onUi(() -> userHandler.selectAccountLogin(userName, password));
    }

    @JavascriptInterface
    public void notifyOpenChat() {
        if (userHandler != null) onUi(() -> userHandler.notifyOpenChat());
    }

    @JavascriptInterface
    public void switchLittleAccount() {
        if (userHandler != null) onUi(() -> userHandler.switchLittleAccount());
    }

    @JavascriptInterface
    public void closeWeb() {
        if (userHandler != null) onUi(() -> userHandler.closeWeb());
    }

    /**
     * The two bindWeChat overloads split by argument count: the one without arguments goes to the
     * user handler and the one with a JSON string to the third-party login handler, so each needs
     * its own handler set.
     */
    @JavascriptInterface
    public void bindWeChat() {
        if (userHandler != null) onUi(() -> userHandler.bindWeChat());
    }

    @JavascriptInterface
    public void bindWeChat(final String json) {
        if (thirdLoginHandler != null) onUi(() -> thirdLoginHandler.bindWeChat(json));
    }

    @JavascriptInterface
    public void initPlatform() {
        // Goes to the third-party login handler, not the user handler.
        if (thirdLoginHandler != null) onUi(() -> thirdLoginHandler.initPlatform());
    }

    @JavascriptInterface
    public void payResult(final String orderId, final String message, final String chargeId, final String data) {
        // The four result strings are forwarded unchanged on the UI thread.
        if (payHandler != null) onUi(() -> payHandler.payResult(orderId, message, chargeId, data));
    }

    @JavascriptInterface
    public void huoGood(final String data) {
        // huoGood, callGood and huoPay each pass their data string to the pay handler method of
        // the same name; without a pay handler they do nothing.
        if (payHandler != null) onUi(() -> payHandler.huoGood(data));
    }

    @JavascriptInterface
    public void callGood(final String data) {
        if (payHandler != null) onUi(() -> payHandler.callGood(data));
    }

    @JavascriptInterface
    public void huoPay(final String data) {
        if (payHandler != null) onUi(() -> payHandler.huoPay(data));
    }

    @JavascriptInterface
    public void payNotify(final String orderId) {
        // Only the order id is passed on.
        if (payHandler != null) onUi(() -> payHandler.payNotify(orderId));
    }
}
