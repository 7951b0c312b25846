/*
 * Full-screen WebView activity that loads the page named by the "url" extra and exposes itself to
 * scripts as "js2java". Page scripts call login, pay, openUrl, close and errorToast. login reports
 * the user to the SDK and closes the page. pay runs the order from the "payParams" extra through
 * PayManager. After every page load, the client pushes price details and the order into the page
 * functions payWay and initOrderInfor. Closing sends a cancel result (code 4) only if no price was
 * shown and no login JSON was parsed.
 */
package com.n7277p.sdk.defaultSdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.gateway.sdk.CommonParams;
import com.gateway.sdk.ErrorLog;
import com.gateway.sdk.JsonUtils;
import com.gateway.sdk.PayCallback;
import com.gateway.sdk.PayManager;
import com.n7277p.sdk.open.N7277Log;
import com.n7277p.sdk.open.N7277OrderInfo;
import com.n7277p.sdk.open.N7277SDK;
import com.n7277p.sdk.open.PayResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends Activity {
    WebView webView;
    /**
     * Last URL that finished loading; onBackPressed checks it to block back on the order-check
     * page.
     */
    String currentUrl;

    LinearLayout rootLayout;
    /**
     * Set as soon as login's JSON parses, even if a field lookup then fails. A non-null value
     * suppresses the cancel result on close.
     */
    private JSONObject loginParams;
    /**
     * Order taken from the "payParams" extra, or null. It is pushed to every loaded page and
     * handed to PayManager by pay.
     */
    private N7277OrderInfo payOrder;
    /**
     * Becomes 1 once price details have been sent to a page. Like loginParams, it suppresses the
     * cancel result on close.
     */
    private int priceShown = 0;

    private final WebViewClient webViewClient = new WebViewClient() {
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (view != null && !TextUtils.isEmpty(url)) {
                if (url.startsWith("tel:") || !url.startsWith("file:///android_asset/")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    GameActivity.this.startActivity(intent);
                    return true;
                }
                view.loadUrl(url);
            }
            return true;
        }

        public final void onPageFinished(WebView view, String url) {
            GameActivity.this.currentUrl = url;
            Intent intent = GameActivity.this.getIntent();
            // Runs after every page load, so the data is pushed again on each navigation. The
            // price gets a yuan sign, so "6" becomes "￥6".
            if (intent.hasExtra("price")) {
                String subject = intent.getStringExtra("subject");
                String account = intent.getStringExtra("account");
                String price = intent.getStringExtra("price");
                price = "￥" + price;
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("price", price);
                    jsonObject.put("subject", subject);
                    jsonObject.put("account", account);

                    N7277Log.dLog("GameActivity", "数据：" + jsonObject.toString());
                    // Backslashes are doubled before quotes are escaped; in the other order, the
                    // added escape backslashes would be doubled too. For example, it's becomes
                    // it\'s. % becomes %25 so that a literal percent sign is not read as a URL
                    // escape.
                    GameActivity.this.webView.loadUrl("javascript:payWay('" + jsonObject.toString().replace("\\", "\\\\").replace("'", "\\'").replace("%", "%25") + "');");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Set even if building the JSON threw.
                priceShown = 1;
            }
            //发送支付订单参数给H5
            if (payOrder != null) {
                Map<String, String> params = payOrder.toMap();
                // The common parameters go in as a nested JSON string under "commonds" before the
                // whole map is serialized.
                params.put("commonds", JsonUtils.toJsonString(CommonParams.getCommonParams()));
                String order = JsonUtils.toJsonString(params);
                // Uses the same escaping as the payWay call.
                GameActivity.this.webView.loadUrl("javascript:initOrderInfor('" + order.replace("\\", "\\\\").replace("'", "\\'").replace("%", "%25") + "')");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must stay before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        this.webView = new WebView(this);
        // Makes this activity's @JavascriptInterface methods callable from page script as
        // window.js2java.
        this.webView.addJavascriptInterface(this, "js2java");
        this.webView.requestFocusFromTouch();
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        this.webView.setWebViewClient(this.webViewClient);
        this.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        WebSettings settings = this.webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDatabaseEnabled(true);
        String databasePath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(databasePath);
        settings.setGeolocationEnabled(true);
        settings.setAllowFileAccess(true);
        this.rootLayout = new LinearLayout(this);
        this.rootLayout.setBackgroundColor(Color.TRANSPARENT);
        this.rootLayout.addView(this.webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(this.rootLayout);
        // Reset on each creation so the close logic starts from a not-shown, not-logged-in state.
        this.priceShown = 0;
        this.loginParams = null;
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        if (intent.hasExtra("payParams")) {
            // The extra is cast to N7277OrderInfo; without it, payOrder stays null.
            payOrder = (N7277OrderInfo) intent.getSerializableExtra("payParams");
        }

        N7277Log.wLog("GameActivity", "url=" + url);
        this.webView.loadUrl(url);
    }

    @JavascriptInterface
    public void login(String json) {
        // the payload carries the password, so it is not logged
        N7277Log.dLog("GameActivity", "login");
        // Bridge methods run on a WebView thread, not the UI thread, so the SDK callbacks and
        // finish are posted with runOnUiThread.
        try {
            this.loginParams = new JSONObject(json);
            final String username = this.loginParams.getString("username");
            // A missing username or password throws JSONException, which is only printed; nothing
            // is reported and the page stays open.
            final String password = this.loginParams.getString("password");
            runOnUiThread(new Runnable() {
                public final void run() {
                    N7277SDK.getInstance().onResult(3, "SeptemSdk login success");
                    // The username doubles as uid, and the map is delivered after onResult(3).
                    HashMap userInfo = new HashMap() {
                        {
                            put("uid", username);
                            put("username", username);
                            put("password", password);
                        }
                    };
                    N7277SDK.getInstance().onLoginResult(userInfo);
                    // loginParams is already set, so this close sends no cancel result.
                    GameActivity.this.closeLoginPage();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void pay(String params) {
        N7277Log.dLog("GameActivity", "pay->" + params);
        // The page's params are only logged; the order paid is the one from the intent. On
        // success, the WebView switches to the bundled checkOrder.html page.
        PayManager.getInstance().pay(this.payOrder, new PayCallback() {
            @Override
            public void onSuccess(PayResult payResult) {
                GameActivity.this.webView.loadUrl("file:///android_asset/fdsdk/html/checkOrder.html");
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    @JavascriptInterface
    public void openUrl(final String url) {
        N7277Log.dLog("GameActivity", "openUrl->" + url);
        // Unlike shouldOverrideUrlLoading, this opens any URL externally, asset paths included.
        runOnUiThread(new Runnable() {
            public final void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                GameActivity.this.startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void close() {
        N7277Log.dLog("GameActivity", "close");
        runOnUiThread(new Runnable() {
            public final void run() {
                GameActivity.this.closeLoginPage();
            }
        });
    }

    @JavascriptInterface
    public void errorToast(String message) {
        N7277Log.dLog("GameActivity", "errorToast->" + message);
        ErrorLog.show("错误提示:" + message);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while checkOrder.html is shown; anywhere else it closes the page the
        // same way close does.
        if (currentUrl != null && currentUrl.endsWith("checkOrder.html")) {
            return;
        }
        closeLoginPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Example: back on a fresh login page, with no price and no login, sends code 4 ("user closed
     * login page") before finishing.
     */
    private void closeLoginPage() {
        destroyWebView();
        if (this.priceShown == 0 && this.loginParams == null) {
            N7277SDK.getInstance().onResult(4, "用户关闭登陆界面");
        }
        finish();
    }

    private void destroyWebView() {
        if (this.webView == null || this.rootLayout == null) {
            return;
        }
        // The WebView is detached from its parent before destroy is called on it.
        this.rootLayout.removeAllViews();
        this.webView.destroy();
    }
}
