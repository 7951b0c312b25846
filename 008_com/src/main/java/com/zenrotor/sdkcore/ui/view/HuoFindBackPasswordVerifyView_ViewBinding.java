/*
 * Binder that assigns the five annotated view fields of the SMS verification screen from its
 * layout and nulls them again when unbound.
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

public class HuoFindBackPasswordVerifyView_ViewBinding implements Unbinder {
  private HuoFindBackPasswordVerifyView target;

  @UiThread
  public HuoFindBackPasswordVerifyView_ViewBinding(HuoFindBackPasswordVerifyView target) {
    // Searches inside the view itself, as ButterKnife.bind(this) does for a custom view.
    this(target, target);
  }

  @UiThread
  public HuoFindBackPasswordVerifyView_ViewBinding(HuoFindBackPasswordVerifyView target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing or has another
    // type.
    target.findPasswordVerifyView = Utils.findRequiredViewAsType(source, R.id.find_password_verify, "field 'findPasswordVerifyView'", ConstraintLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.find_password_verify_back, "field 'back'", ImageView.class);
    target.verifyCode = Utils.findRequiredViewAsType(source, R.id.find_password_verify_code, "field 'verifyCode'", EditText.class);
    target.sendCode = Utils.findRequiredViewAsType(source, R.id.find_password_verify_send_code, "field 'sendCode'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.find_password_verify_next, "field 'next'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuoFindBackPasswordVerifyView target = this.target;
    // Throws on a second unbind, since the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the references lets the inflated children be collected with the view.
    target.findPasswordVerifyView = null;
    target.back = null;
    target.verifyCode = null;
    target.sendCode = null;
    target.next = null;
  }
}
