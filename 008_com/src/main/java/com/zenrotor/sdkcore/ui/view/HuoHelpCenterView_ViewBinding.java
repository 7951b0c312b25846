/*
 * Butter Knife binding for HuoHelpCenterView. It fills the view's four bound fields from a source
 * view and clears them again in unbind, which may run only once.
 */
package com.zenrotor.sdkcore.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.sdkcore.R;

public class HuoHelpCenterView_ViewBinding implements Unbinder {
  private HuoHelpCenterView target;

  @UiThread
  public HuoHelpCenterView_ViewBinding(HuoHelpCenterView target) {
    // Uses the target as its own source, since the view inflates its layout into itself.
    this(target, target);
  }

  @UiThread
  public HuoHelpCenterView_ViewBinding(HuoHelpCenterView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another view type, naming the quoted field in
    // the message.
    target.helpCenterLayout = Utils.findRequiredViewAsType(source, R.id.help_center_layout, "field 'helpCenterLayout'", ConstraintLayout.class);
    target.userAgreementIcon = Utils.findRequiredViewAsType(source, R.id.help_user_agreement_icon, "field 'userAgreementIcon'", ImageView.class);
    target.privacyPolicyIcon = Utils.findRequiredViewAsType(source, R.id.help_privacy_policy_icon, "field 'privacyPolicyIcon'", ImageView.class);
    target.helpBack = Utils.findRequiredViewAsType(source, R.id.help_back, "field 'helpBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuoHelpCenterView target = this.target;
    // A repeated unbind fails here instead of silently clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpCenterLayout = null;
    target.userAgreementIcon = null;
    target.privacyPolicyIcon = null;
    target.helpBack = null;
  }
}
