/*
 * Binds WebViewActivity's title, web view, scroll view and HTML text view fields to views found by
 * id, and nulls them again in `unbind`. As with other binders of this shape, the one-argument
 * constructor roots lookups at the window's decor view, and `unbind` may run only once.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.ui.view.TitleView;
import com.zenrotor.sdkcore.ui.view.HuoWebView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Requires the activity's layout to be in place already, since the lookups below search the
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // Any missing id or wrong view class makes ButterKnife throw here, so the layout must contain
    // all four views.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", HuoWebView.class);
    target.svShow = Utils.findRequiredViewAsType(source, R.id.sv_show, "field 'svShow'", ScrollView.class);
    target.tvHtml = Utils.findRequiredViewAsType(source, R.id.tv_html, "field 'tvHtml'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // A second `unbind` call reaches this throw because `target` is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.webview = null;
    target.svShow = null;
    target.tvHtml = null;
  }
}
