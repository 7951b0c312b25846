/*
 * Assigns AuthWebActivity's webview field from the view with id webview, using the decor view as
 * the default search root, and clears the field on unbind. unbind may run only once; a second call
 * throws IllegalStateException because the target is already null.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.ui.view.HuoWebView;

public class AuthWebActivity_ViewBinding implements Unbinder {
  private AuthWebActivity target;

  @UiThread public AuthWebActivity_ViewBinding(AuthWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public AuthWebActivity_ViewBinding(AuthWebActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", HuoWebView.class);
  }

  @Override @CallSuper public void unbind() {
    AuthWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
