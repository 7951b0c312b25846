/*
 * Plugin activity that loads the url extra into a transparent HuoWebView from the float-menu
 * layout, with JavaScript, DOM storage and database storage turned on. Unlike the announcement
 * activity, it sets no immersive flags, installs a plain WebViewClient and refuses mixed content.
 * Scripts reach a JSCommonApi as huo. Back walks web history first, and onBackPressed passes the
 * inverse of the FORBID_BACK_CLOSE extra to setBackFinish.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.zenrotor.dl.dl.DLBasePluginActivity;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.util.UserHandler;
import com.zenrotor.sdkcore.util.WebActivityEditTextUtil;
import com.zenrotor.sdkweb.js.JSCommonApi;
import com.zenrotor.sdkcore.ui.view.HuoWebView;

public class AuthWebActivity extends DLBasePluginActivity {
  public static final String FORBID_BACK_CLOSE = "forbid_back_close";

  @BindView(R.id.webview) com.zenrotor.sdkcore.ui.view.HuoWebView webview;
  private String url;
  private boolean forbidBackClose = false;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_float_menu_web);
    ButterKnife.bind(this);
    WebActivityEditTextUtil.assistActivity(that);

    initData();
    setupUI();
  }

  private void initData() {

    url = getIntent().getStringExtra("url");

    forbidBackClose = getIntent().getBooleanExtra(FORBID_BACK_CLOSE, false);
    LogUtils.e("float url=" + url);
  }

  private void setupUI() {

    Log.d("AuthWebActivity" ,"AuthWebActivity setupUI url" + url);

    webview.setBackgroundColor(0);
    webview.getBackground().setAlpha(0);
    // Takes focus so that the page's inputs can receive key events.
    webview.requestFocus();
    webview.getSettings().setJavaScriptEnabled(true);
    webview.getSettings().setDomStorageEnabled(true);
    webview.getSettings().setDatabaseEnabled(true);
    // setMixedContentMode exists only from API 21, hence the version check; after it, HTTPS pages
    // cannot load HTTP subresources.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }
    // With a WebViewClient set, links load inside this WebView instead of being handed to another
    // app.
    webview.setWebViewClient(new WebViewClient());


    JSCommonApi jsCommonApi = new JSCommonApi(that, webview, "andsdk");
    jsCommonApi.setIUserHandler(new UserHandler(that));
    webview.addJavascriptInterface(jsCommonApi, "huo");

    Log.d("AuthWebActivity" ,"AuthWebActivity setupUI url" + url);
    webview.loadUrl(url);
  }

  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // History comes first: the activity sees the back key only when the WebView cannot go back.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
      webview.goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override public void onDestroy() {
    // Detaches the WebView from its parent before destroy, then clears the field.
    if (webview != null) {
      webview.setVisibility(View.GONE);
      webview.removeAllViews();
      ViewParent parent = webview.getParent();
      if (parent instanceof ViewGroup) {
        ((ViewGroup) parent).removeView(webview);
      }
      webview.destroy();
      webview = null;
    }
    super.onDestroy();
  }

  @Override public void onStop() {
    super.onStop();
    // The WebView is paused on stop and resumed in onResume after super.
    webview.onPause();
  }

  @Override public void onResume() {
    //acitvity切换动画去掉
    overridePendingTransition(0, 0);
    super.onResume();

    webview.onResume();
  }

  @Override public void onBackPressed() {
    // super is not called; setBackFinish receives false when closing is forbidden.
    if (forbidBackClose) {
      setBackFinish(false);
    } else {
      setBackFinish(true);
    }
  }
}
