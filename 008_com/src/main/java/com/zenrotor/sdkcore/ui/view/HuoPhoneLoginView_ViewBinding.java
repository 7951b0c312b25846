/*
 * Binds a HuoPhoneLoginView to the child views of its inflated layout. The constructor looks up
 * each required id, assigns the target's fields and routes every click to the target's
 * actionClick. Views with listeners are also kept here so that unbind, which may run only once,
 * can detach them and clear the target's fields.
 */
package com.zenrotor.sdkcore.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.sdkcore.R;

public class HuoPhoneLoginView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private HuoPhoneLoginView target;

  /**
   * These fields keep each clicked view so its listener can be removed later. The confirm button
   * and the agreement label exist only here, because the target has no field for them.
   */
  private View btnCodeView;

  private View tvBackView;

  private View tvAccountRegView;

  private View btnConfirmView;

  private View tvAgreementView;

  @UiThread
  public HuoPhoneLoginView_ViewBinding(HuoPhoneLoginView target) {
    // The login view is the root of its own inflated layout, so it is also the search source.
    this(target, target);
  }

  @UiThread
  public HuoPhoneLoginView_ViewBinding(final HuoPhoneLoginView target, View source) {
    this.target = target;

    View view;
    target.zenroTorRlLogin = Utils.findRequiredViewAsType(source, R.id.huo_sdk_rl_login, "field 'zenroTorRlLogin'", LinearLayout.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // A missing id or a view of the wrong type throws here. The quoted text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.huo_sdk_tv_code, "field 'btnCode' and method 'actionClick'");
    target.btnCode = Utils.castView(view, R.id.huo_sdk_tv_code, "field 'btnCode'", TextView.class);
    btnCodeView = view;
    // Repeated clicks that arrive before the previous one has been handled are ignored, so
    // actionClick runs once per burst. Every listener here forwards the clicked view, and
    // actionClick dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.actionClick(p0);
      }
    });
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.huo_sdk_login_back, "field 'tvBack' and method 'actionClick'");
    target.tvBack = Utils.castView(view, R.id.huo_sdk_login_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huo_sdk_tv_account_register, "field 'tvAccountReg' and method 'actionClick'");
    target.tvAccountReg = Utils.castView(view, R.id.huo_sdk_tv_account_register, "field 'tvAccountReg'", TextView.class);
    tvAccountRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.actionClick(p0);
      }
    });
    target.tvGotoAgreement = Utils.findRequiredViewAsType(source, R.id.tv_goto_agreement, "field 'tvGotoAgreement'", TextView.class);
    target.ivZenroTorLogo = Utils.findRequiredViewAsType(source, R.id.huo_sdk_iv_logo, "field 'ivZenroTorLogo'", ImageView.class);
    // Confirm is bound only for its click. actionClick routes it by id to confirmLogin.
    view = Utils.findRequiredView(source, R.id.huo_sdk_btn_confirm, "method 'actionClick'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'actionClick'");
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.actionClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HuoPhoneLoginView target = this.target;
    // Fails fast on a second call, before the already-null listener fields below are dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zenroTorRlLogin = null;
    target.etAccount = null;
    target.etCode = null;
    target.btnCode = null;
    target.cbAgreement = null;
    target.tvBack = null;
    target.tvAccountReg = null;
    target.tvGotoAgreement = null;
    target.ivZenroTorLogo = null;

    // Removing each listener drops its reference to the target, and nulling the field releases the
    // view.
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvAccountRegView.setOnClickListener(null);
    tvAccountRegView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
  }
}
