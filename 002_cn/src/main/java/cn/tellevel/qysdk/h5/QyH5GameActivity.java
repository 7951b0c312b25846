/*
 * Hosts an H5 game in a full-screen WebView and connects the page to the SDK. At creation it
 * builds three parts: a callback dispatcher that evaluates scripts through this activity, a
 * QyH5SdkDelegate around that dispatcher, and a QyJavascriptBridge over the delegate. Lifecycle,
 * new-intent and activity-result callbacks then go to the delegate, and the back key asks it to
 * exit. The QyJsEvaluator methods may be called from any thread, because each posts its WebView
 * work to the UI thread.
 */
package cn.tellevel.qysdk.h5;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * H5 game shell: a web view with the QY bridge registered as window.QyAndroid. The page calls
 * QyAndroid.init/login/pay/...; the results come back as window.*Result(...) scripts, evaluated
 * in this web view. Loads the intent's data URL, else the activity meta-data QY_H5_URL.
 */
public class QyH5GameActivity extends Activity implements QyJsEvaluator {

    private WebView webView;
    private QyH5SdkDelegate sdkDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // JavaScript must be enabled for the page to reach the bridge, and DOM storage lets the
        // page use localStorage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        QyH5CallbackDispatcher callbackDispatcher = new QyH5CallbackDispatcher();
        // The dispatcher is wired to this activity before the delegate is built around it.
        callbackDispatcher.setJsEvaluator(this);
        sdkDelegate = new QyH5SdkDelegate(callbackDispatcher);
        // The interface is added before loadUrl, so the first page load already sees
        // window.QyAndroid.
        webView.addJavascriptInterface(new QyJavascriptBridge(this, sdkDelegate), "QyAndroid");
        sdkDelegate.onCreate(this, false);
        webView.loadUrl(gameUrl());
    }

    private String gameUrl() {
        // A data URL on the launching intent takes precedence over the meta-data value.
        if (getIntent().getData() != null) {
            return getIntent().getDataString();
        }
        try {
            return getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA)
                    .metaData.getString("QY_H5_URL");
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to about:blank when this activity's info cannot be looked up.
            return "about:blank";
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdkDelegate.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdkDelegate.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdkDelegate.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdkDelegate.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdkDelegate.onStop(this);
    }

    @Override
    protected void onDestroy() {
        // The delegate is told first, while the WebView still exists.
        sdkDelegate.onDestroy(this);
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdkDelegate.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdkDelegate.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity does not finish on back unless the delegate's exit
        // does so.
        sdkDelegate.exit(this);
    }

    @Override
    public void evaluateJavascript(String script) {
        // WebView methods must run on the UI thread, and bridge callbacks arrive on a WebView
        // background thread. Each call is therefore posted with runOnUiThread.
        runOnUiThread(() -> webView.evaluateJavascript(script, null));
    }

    @Override
    public void loadUrl(String url) {
        runOnUiThread(() -> webView.loadUrl(url));
    }

    @Override
    public void clearHistory() {
        runOnUiThread(() -> webView.clearHistory());
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        runOnUiThread(() -> webView.clearCache(includeDiskFiles));
    }

    @Override
    public void clearFormData() {
        runOnUiThread(() -> webView.clearFormData());
    }
}
