/*
 * Finds the payment activity's title bar and web view by id and stores them in its titleView and
 * webview fields. Unbind nulls both fields and drops the activity reference, so each binding
 * instance can be unbound only once.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.ui.view.TitleView;
import com.zenrotor.sdkcore.ui.view.HuoWebView;

public class PayWxWebViewActivity_ViewBinding implements Unbinder {
  private PayWxWebViewActivity target;

  @UiThread
  public PayWxWebViewActivity_ViewBinding(PayWxWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayWxWebViewActivity_ViewBinding(PayWxWebViewActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing either id makes construction fail before any
    // field is usable.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", HuoWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayWxWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means any later unbind call hits the check above
    // and throws.
    this.target = null;

    target.titleView = null;
    target.webview = null;
  }
}
