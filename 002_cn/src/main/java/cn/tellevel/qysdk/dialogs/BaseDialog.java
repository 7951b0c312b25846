/*
 * Shows a fixed-size, non-cancelable dialog that hosts one WebView in a rounded white frame, with
 * an error view below it that appears when the main page fails to load. The constructor sets the
 * window flags and then calls the subclass hook setDialog to size the window; onCreate builds the
 * views, configures the WebView, and registers the JavaScript bridge and the page client.
 * Subclasses supply loadUrl and call it once the WebView exists. Every navigation goes through
 * handleUrlLoading, and the loadingSuccess flag is shared by the error callback, onPageFinished
 * and the retry click. On dismiss the WebView is torn down, and isWebViewActive makes late
 * callbacks do nothing.
 */
package cn.tellevel.qysdk.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.dialogs.bridge.AndroidJavascriptBridge;
import cn.tellevel.qysdk.dialogs.bridge.AndroidJavascriptExecutor;
import cn.tellevel.qysdk.dialogs.bridge.DialogJavascriptHost;
import cn.tellevel.qysdk.storage.QyStorage;
import cn.tellevel.qysdk.utils.ErrorView;
import cn.tellevel.qysdk.utils.FLogUtils;
import cn.tellevel.qysdk.utils.LwCommonUtils;
import cn.tellevel.qysdk.utils.LwResUtils;
import cn.tellevel.qysdk.web.QyWebCacheManager;
import cn.tellevel.qysdk.widgets.FLinearLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseDialog extends Dialog implements DialogJavascriptHost {
    /**
     * Set to true during cleanup and reset when createView builds a new WebView; isWebViewActive
     * checks it so callbacks arriving after dismiss are ignored.
     */
    private boolean webViewDestroyed = false;
    /**
     * Starts true. A main-frame load error clears it, onPageFinished reads it to choose the
     * WebView or the error view, and the retry click sets it back to true before reloading.
     */
    protected boolean loadingSuccess = true;
    protected WebView webView;
    protected View errView;
    protected Context context;
    /**
     * Both stay 0 until the subclass's setDialog assigns them; the bridge reads them through
     * getDialogWidth and getDialogHeight.
     */
    protected int width = 0, height = 0;

    /**
     * Called again by the error view's click listener, so an implementation must be safe to call
     * more than once on the same WebView.
     */
    protected abstract void loadUrl();

    public BaseDialog(Context context) {
        // setParameters, and with it setDialog, runs inside this super constructor, before any
        // subclass constructor body or field initializer, so setDialog must not rely on subclass
        // fields.
        super(context, LwResUtils.getStyleRes("yqyx_dialog_style"));
        this.context = context;
        setParameters();
        setCanceledOnTouchOutside(false);
        // Together with the line above, neither the back key nor a touch outside closes the
        // dialog; only dismiss or dismissDialog does.
        setCancelable(false);
    }

    /**
     * Enables JavaScript and DOM/database storage, turns off zoom and password/form saving, and
     * fixes text zoom at 100 percent so pages render the same whatever the system font scale.
     */
    private void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);// 支持js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(false);// 将图片调整到适合webView的大小
        settings.setLoadWithOverviewMode(false);// 缩放至屏幕的大小
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setSupportMultipleWindows(false);// 支持多窗口
        settings.setAllowFileAccess(true);// 设置可以访问文件
        settings.setLoadsImagesAutomatically(true);// 支持自动加载图片
        settings.setDomStorageEnabled(true);// 设置缓存
        settings.setTextZoom(100);
        settings.setDatabaseEnabled(true); // 启用数据库
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setNeedInitialFocus(false);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        QyWebCacheManager.applyCachePolicy(webView, settings);

        String oldUa = settings.getUserAgentString();
        String diyUa = QuYouSdkConfig.getInstance().getDiyUa();
        String safeOldUa = oldUa == null ? "" : oldUa;
        // The configured suffix is appended only once. For example, an old UA "X" and a suffix "Q"
        // give "X;Q", and a UA that already contains "Q" is left unchanged.
        if (diyUa != null && !diyUa.isEmpty() && !safeOldUa.contains(diyUa)) {
            String newUa = safeOldUa.isEmpty() ? diyUa : (safeOldUa + ";" + diyUa);
            settings.setUserAgentString(newUa);
        }

        // This is a process-wide static switch; remote debugging is on only when the host app's
        // manifest marks it debuggable.
        WebView.setWebContentsDebuggingEnabled(
                (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * Stacks the rounded WebView frame and the error view in a vertical layout; the error view
     * starts GONE, so at first only the WebView is visible.
     */
    private View createView() {
        errView = new ErrorView(getContext()).creatErrView();

        FLinearLayout lay = new FLinearLayout(getContext());
        lay.setOrientation(LinearLayout.VERTICAL);

        FrameLayout cLay = new FrameLayout(getContext());
        cLay.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(LwCommonUtils.dip2px(getContext(), 6));
        cLay.setBackground(drawable);
        // With the BACKGROUND outline provider, clipping makes the WebView's content follow the
        // 6dp rounded corners of the drawable.
        cLay.setClipToOutline(true);
        cLay.setOutlineProvider(ViewOutlineProvider.BACKGROUND);

        webView = new WebView(getContext());
        // A fresh WebView has replaced any destroyed one, so the destroyed flag must be cleared or
        // isWebViewActive would reject it.
        webViewDestroyed = false;
        FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(-1, -1);
        webView.setLayoutParams(fp);
        webView.setBackgroundColor(Color.WHITE);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        lay.addView(cLay);
        cLay.addView(webView);
        lay.addView(errView);

        errView.setVisibility(View.GONE);
        // The order matters: webViewSetting uses both webView and errView, which must already be
        // assigned.
        configureWebView(webView);
        webViewSetting();


        // The stored UA wins if present. Otherwise the WebView's UA, which already carries any
        // configured suffix, is saved and reused by later dialogs.
        String ua = QyStorage.getUserAgent();
        if (ua.equals("")) {
            ua = webView.getSettings().getUserAgentString();
            QyStorage.saveUserAgent(ua);
        }

        QuYouSdkConfig.getInstance().setUA(ua);


        return lay;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // webView is assigned only during this call, so subclass code that uses it must run after
        // super.onCreate.
        setContentView(createView());
    }


    private void setParameters() {
        // Clearing these flags lets the dialog take focus and show the soft keyboard for inputs on
        // the page; ADJUST_PAN shifts the window instead of resizing it.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setDialog(getWindow());
    }

    /**
     * Implementations set the window's gravity and size and should also fill in width and height
     * for the bridge.
     */
    protected abstract void setDialog(Window window);

    @Override
    public void dismiss() {
        // Cleanup runs before the window closes, so the WebView is already marked destroyed by the
        // time the dialog stops showing.
        cleanupWebViewOnDismiss();
        super.dismiss();
    }

    private void webViewSetting() {
        // Retry resets the flag before reloading, so the next onPageFinished shows the WebView
        // unless another main-frame error occurs.
        errView.setOnClickListener(v -> {
            loadingSuccess = true;
            loadUrl();
        });

        // The same name is passed to removeJavascriptInterface during cleanup, so the two must
        // stay in step.
        webView.addJavascriptInterface(new AndroidJavascriptBridge(this), "ws_android");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Ignores callbacks from a WebView that has been destroyed or replaced, or when
                // the dialog is not showing.
                if (!isWebViewActive(view)) return;
                injectWindowOpenCompat(view);
                logWebRuntimeSnapshot(view, url);
                if (loadingSuccess) {
                    webView.setVisibility(View.VISIBLE);
                    errView.setVisibility(View.GONE);
                } else {
                    webView.setVisibility(View.GONE);
                    errView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures in subresources such as images or scripts are ignored, and HTTP status
                // errors never reach this method, so only a main-frame network error, or a call
                // with no request, switches to the error view.
                if (request == null || request.isForMainFrame()) {
                    loadingSuccess = false;
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // With no URL to inspect, returning true cancels the navigation.
                if (request == null || request.getUrl() == null) {
                    return true;
                }
                // Both overloads pass false, so a plain http(s) link returns false and the WebView
                // loads it normally.
                return handleUrlLoading(view, request.getUrl().toString(), false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrlLoading(view, url, false);
            }
        });

    }

    /**
     * Returns true when the navigation is consumed here. The checks run in order: an inactive view
     * or an empty URL is swallowed first, then payment-app and dial schemes are handed to other
     * apps, and finally http(s) is either left to the WebView or loaded explicitly.
     */
    private boolean handleUrlLoading(WebView view, String url, boolean shouldInTargetView) {
        if (!isWebViewActive(view)) {
            return true;
        }
        if (TextUtils.isEmpty(url)) {
            return true;
        }

        // The scheme is opened with an ACTION_VIEW intent. If no app can handle it, the exception
        // is logged, and true is still returned so the WebView never tries to render the scheme.
        if (url.startsWith("weixin://")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception e) {
                FLogUtils.getInstance().e(this.getClass().getSimpleName() + ".openWeixin failed: " + e.getMessage());
            }
            return true;
        }

        if (url.startsWith("alipays://") || url.startsWith("alipay")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception e) {
                FLogUtils.getInstance().e(this.getClass().getSimpleName() + ".openAlipay failed: " + e.getMessage());
            }
            return true;
        }

        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        if (url.startsWith("tel:")) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(uri);
                this.getContext().startActivity(intent);
            } catch (Exception e) {
                FLogUtils.getInstance().e(this.getClass().getSimpleName() + ".openDial failed: " + e.getMessage());
            }
            return true;
        }

        if (url.startsWith("http") || url.startsWith("https")) {
            // 微信收银台页面在当前 WebView 内加载，并附带 Referer 请求头
            if (url.contains("wx.tenpay.com")) {
                // The page is loaded manually with an extra Referer header, and true is returned
                // so the WebView does not also load it without the header.
                Map<String, String> extraHeaders = new HashMap<>(1);
                extraHeaders.put("Referer", "https://game.example");
                view.loadUrl(url, extraHeaders);
                return true;
            }
            // When the caller asks for it, the URL is loaded explicitly in this view and the
            // navigation is consumed.
            if (shouldInTargetView) {
                view.loadUrl(url);
                return true;
            }
            // Returning false lets the WebView follow the link itself.
            return false;
        }

        // Any other scheme, such as intent:, is logged and consumed, so it is never loaded.
        FLogUtils.getInstance().e(this.getClass().getSimpleName() + ".consumeUnsupportedScheme url=" + url);
        return true;
    }

    /**
     * Runs on every page finish because a new document gets a fresh window object. The patched
     * flag on window keeps a single document from being wrapped twice, and the script's return
     * value is ignored.
     */
    private void injectWindowOpenCompat(WebView view) {
        if (!isWebViewActive(view)) {
            return;
        }
        // 页面加载完成后注入兼容层：window.open 打开 weixin/alipay/tel 等 scheme 时改走 location.href，
        // 以便由 shouldOverrideUrlLoading 处理。
        view.evaluateJavascript(
                "(function(){"
                        + "try{"
                        + "if(window.__qysdkWindowOpenCompatPatched){return 'skip';}"
                        + "window.__qysdkWindowOpenCompatPatched=true;"
                        + "var rawOpen=window.open;"
                        + "window.open=function(url,target,features){"
                        + "var str=String(url||'');"
                        + "var lower=str.toLowerCase();"
                        + "var isExternalScheme=lower.indexOf('weixin://')===0|| lower.indexOf('alipays://')===0|| lower.indexOf('alipay')===0|| lower.indexOf('tel:')===0;"
                        + "if(isExternalScheme){window.location.href=str;return null;}"
                        + "if(typeof rawOpen==='function'){return rawOpen.call(window,url,target,features);}"
                        + "return null;};"
                        + "return 'patched';"
                        + "}catch(e){return 'error:'+String(e);}"
                        + "})();",
                value -> {
                });
    }

    private boolean isWebViewActive(WebView view) {
        // After dismiss, webView is null and the destroyed flag is set, so even a still-referenced
        // old view fails this check.
        return view != null && view == webView && !webViewDestroyed && isShowing();
    }

    /**
     * Collects page details such as size, UA and bridge presence in one JSON string; the callback
     * checks the view is still active because it can arrive after dismiss.
     */
    private void logWebRuntimeSnapshot(WebView view, String url) {
        if (!isWebViewActive(view)) {
            return;
        }
        // 读取当前页面环境信息，仅在结果解析失败时记录日志。
        view.evaluateJavascript(
                "(function(){try{"
                        + "return JSON.stringify({"
                        + "href:String(location.href||''),"
                        + "ua:String(navigator.userAgent||''),"
                        + "innerWidth:Number(window.innerWidth||0),"
                        + "innerHeight:Number(window.innerHeight||0),"
                        + "dpr:Number(window.devicePixelRatio||0),"
                        + "hasWsAndroid:typeof window.ws_android !== 'undefined',"
                        + "hasQyAndroid:typeof window.QyAndroid !== 'undefined'"
                        + "});"
                        + "}catch(e){return JSON.stringify({error:String(e)})}"
                        + "})();",
                value -> {
                    if (!isWebViewActive(view)) {
                        return;
                    }
                    String tag = this.getClass().getSimpleName() + ".env";
                    try {
                        String raw = value == null ? "" : value;
                        // evaluateJavascript returns a string result JSON-encoded, for example
                        // "{\"a\":1}" wrapped in quotes. Stripping the outer quotes and unescaping
                        // \\ and \" gives {"a":1}, which JSONObject can parse.
                        if (raw.startsWith("\"") && raw.endsWith("\"") && raw.length() >= 2) {
                            raw = raw.substring(1, raw.length() - 1).replace("\\\\", "\\").replace("\\\"", "\"");
                        }
                        JSONObject json = new JSONObject(raw);
                        if (json.has("error")) {
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        FLogUtils.getInstance().e(tag + " -> parseError=" + e.getMessage());
                    }
                });
    }

    /**
     * A subclass returning false keeps its WebView alive across dismiss instead of having it
     * destroyed.
     */
    protected boolean shouldCleanupWebViewOnDismiss() {
        return true;
    }

    /**
     * Reaches the bridge through handlePrivacyAgreeOverride; the default of false means this
     * dialog does no special handling.
     */
    protected boolean onPrivacyAgreeAction() {
        return false;
    }

    /**
     * Reaches the bridge through handlePrivacyRefuseOverride; false by default, as with the agree
     * hook.
     */
    protected boolean onPrivacyRefuseAction() {
        return false;
    }

    protected void cleanupWebViewOnDismiss() {
        if (!shouldCleanupWebViewOnDismiss()) {
            return;
        }
        try {
            WebView current = webView;
            if (current != null) {
                // The flag and the field are updated before the teardown calls, so any callback
                // that runs during them already sees the view as inactive.
                webViewDestroyed = true;
                webView = null;
                current.removeJavascriptInterface("ws_android");
                current.setWebChromeClient(null);
                current.setWebViewClient(null);
                current.stopLoading();
                current.onPause();
                current.clearFocus();
                ViewGroup parent = current.getParent() instanceof ViewGroup ? (ViewGroup) current.getParent() : null;
                if (parent != null) {
                    // The view is detached from its parent before destroy, since a WebView should
                    // not be destroyed while still attached to the window.
                    parent.removeView(current);
                }
                current.removeAllViews();
                // destroy is posted to the main looper, so it runs after the current message, once
                // the detach and the rest of dismiss have finished.
                new android.os.Handler(Looper.getMainLooper()).post(current::destroy);
            }
        } catch (Exception e) {
            FLogUtils.getInstance().e(this.getClass().getSimpleName() + ".cleanupWebViewOnDismiss error: " + e.getMessage());
        }
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void dispatchJsAction(String param, String methodName) {
        // Without an Activity there is no UI thread to post to, so the action is logged and
        // dropped. runOnUiThread runs the executor at once when already on the UI thread and posts
        // it otherwise.
        Activity activity = scanForActivity(context);
        if (activity == null) {
            FLogUtils.getInstance().e("dispatchJsAction skipped: activity is null, method=" + methodName);
            return;
        }
        activity.runOnUiThread(() -> new AndroidJavascriptExecutor(this).execute(methodName, param));
    }

    @Override
    public Context getDialogContext() {
        return context;
    }

    @Override
    public Activity getDialogActivity() {
        return scanForActivity(context);
    }

    /**
     * Unwraps nested ContextWrappers recursively. A theme wrapper around an Activity returns that
     * Activity, while a chain that ends in a non-wrapper context that is not an Activity returns
     * null.
     */
    private static Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    @Override
    public WebView getDialogWebView() {
        return webView;
    }

    @Override
    public int getDialogWidth() {
        return width;
    }

    @Override
    public int getDialogHeight() {
        return height;
    }

    @Override
    public boolean isDialogLandscape() {
        // Reads the global SDK orientation setting, not the dialog window's actual orientation.
        return QuYouSdkConfig.getInstance().isLandScape();
    }

    @Override
    public boolean isDialogWebViewActive() {
        // Passes the current field, so this returns false once cleanup has cleared webView.
        return isWebViewActive(webView);
    }

    @Override
    public boolean handlePrivacyAgreeOverride() {
        return onPrivacyAgreeAction();
    }

    @Override
    public boolean handlePrivacyRefuseOverride() {
        return onPrivacyRefuseAction();
    }
}
