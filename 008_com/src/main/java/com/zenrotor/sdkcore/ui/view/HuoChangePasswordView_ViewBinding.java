/*
 * Binder that fills the five annotated view fields of the change-password screen from its inflated
 * layout and clears them again on unbind.
 */
package com.zenrotor.sdkcore.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.sdkcore.R;

public class HuoChangePasswordView_ViewBinding implements Unbinder {
  private HuoChangePasswordView target;

  @UiThread
  public HuoChangePasswordView_ViewBinding(HuoChangePasswordView target) {
    // Uses the view itself as the search root, which is the case ButterKnife.bind(this) covers for
    // a custom view.
    this(target, target);
  }

  @UiThread
  public HuoChangePasswordView_ViewBinding(HuoChangePasswordView target, View source) {
    this.target = target;

    // Each lookup requires the id to exist and to have the given type; the quoted text names the
    // field in the error raised otherwise.
    target.changePasswordView = Utils.findRequiredViewAsType(source, R.id.change_password, "field 'changePasswordView'", ConstraintLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.change_password_back, "field 'back'", ImageView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.change_password_pwd, "field 'password'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.change_password_confirm, "field 'confirmPassword'", EditText.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.change_password_next, "field 'next'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuoChangePasswordView target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the view references so the target no longer holds the inflated children.
    target.changePasswordView = null;
    target.back = null;
    target.password = null;
    target.confirmPassword = null;
    target.next = null;
  }
}
