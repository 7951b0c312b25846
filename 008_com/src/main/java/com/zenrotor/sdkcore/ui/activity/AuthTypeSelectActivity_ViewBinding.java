/*
 * Butter Knife view binding that finds the RecyclerView with id recy_cert_type under a root view
 * and stores it in the activity's recyCertType field. unbind() clears that field and may run only
 * once, since the target reference is nulled first.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.sdkcore.R;

public class AuthTypeSelectActivity_ViewBinding implements Unbinder {
  private AuthTypeSelectActivity target;

  @UiThread
  public AuthTypeSelectActivity_ViewBinding(AuthTypeSelectActivity target) {
    // With no root given, the activity window's decor view is searched, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthTypeSelectActivity_ViewBinding(AuthTypeSelectActivity target, View source) {
    this.target = target;

    target.recyCertType = Utils.findRequiredViewAsType(source, R.id.recy_cert_type, "field 'recyCertType'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AuthTypeSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyCertType = null;
  }
}
