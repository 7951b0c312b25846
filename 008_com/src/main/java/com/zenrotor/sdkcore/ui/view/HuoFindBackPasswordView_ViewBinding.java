/*
 * Butter Knife binding for HuoFindBackPasswordView. The constructor looks up six child views by
 * resource id inside a source view and stores them in the target's package-visible fields. unbind
 * clears those same fields. The one-argument constructor uses the target itself as the source
 * view, and unbind may run only once per binding.
 */
package com.zenrotor.sdkcore.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.sdkcore.R;

public class HuoFindBackPasswordView_ViewBinding implements Unbinder {
  private HuoFindBackPasswordView target;

  @UiThread
  public HuoFindBackPasswordView_ViewBinding(HuoFindBackPasswordView target) {
    this(target, target);
  }

  @UiThread
  public HuoFindBackPasswordView_ViewBinding(HuoFindBackPasswordView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted field name is what that error reports.
    target.findPasswordView = Utils.findRequiredViewAsType(source, R.id.find_password, "field 'findPasswordView'", ConstraintLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.find_password_back, "field 'back'", ImageView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.find_password_account, "field 'account'", EditText.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.find_password_next, "field 'next'", Button.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.find_password_code, "field 'code'", EditText.class);
    target.sendCode = Utils.findRequiredViewAsType(source, R.id.find_password_send_code, "field 'sendCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuoFindBackPasswordView target = this.target;
    // A second unbind finds target already null and fails here, so the fields are cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding stops holding the
    // view even though it still clears the view's fields.
    this.target = null;

    target.findPasswordView = null;
    target.back = null;
    target.account = null;
    target.next = null;
    target.code = null;
    target.sendCode = null;
  }
}
