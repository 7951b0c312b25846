/*
 * Binds a HuoMobileRegisterView to the child views of its inflated layout. The two-argument
 * constructor looks up each required id under the source view. It stores the views in the target's
 * fields and attaches listeners that forward clicks and check changes to the target's handler
 * methods. Views that carry a listener are also kept in this binding's own fields, so that unbind
 * can detach those listeners later. unbind must be called at most once. It clears the target's
 * view fields and every listener this binding attached.
 */
package com.zenrotor.sdkcore.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.sdkcore.R;

public class HuoMobileRegisterView_ViewBinding implements Unbinder {
  /**
   * The view being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private HuoMobileRegisterView target;

  /**
   * Each of these fields holds a view that received a listener here. unbind needs them to remove
   * that listener, because some of these views have no matching field on the target.
   */
  private View btnCodeView;

  private View cbShowPwdView;

  private View tvAgreementView;

  private View cbShowPwdAgainView;

  private View btnConfirmView;

  private View tvAccountLoginView;

  private View tvLoginBackView;

  private View tvLoginUserView;

  private View tvLoginPhoneView;

  @UiThread
  public HuoMobileRegisterView_ViewBinding(HuoMobileRegisterView target) {
    // The target is itself the root of its inflated layout, so it is also the source whose
    // children are searched.
    this(target, target);
  }

  @UiThread
  public HuoMobileRegisterView_ViewBinding(final HuoMobileRegisterView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has the wrong type. The
    // quoted description only names the field in that error message.
    target.huoLlFastLogin = Utils.findRequiredViewAsType(source, R.id.huo_sdk_rl_login, "field 'huoLlFastLogin'", LinearLayout.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // This view serves both as a field and as a click source. It is looked up once with
    // findRequiredView and then cast, instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.huo_sdk_tv_code, "field 'btnCode' and method 'actionClick'");
    target.btnCode = Utils.castView(view, R.id.huo_sdk_tv_code, "field 'btnCode'", TextView.class);
    btnCodeView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the previous click has
    // been handled. A rapid double tap therefore reaches actionClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huo_sdk_cb_show_pwd, "field 'cbShowPwd' and method 'pwdCheckChanged'");
    target.cbShowPwd = Utils.castView(view, R.id.huo_sdk_cb_show_pwd, "field 'cbShowPwd'", CheckBox.class);
    cbShowPwdView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The checked state and the button passed to the listener are dropped. pwdCheckChanged is
        // called with no arguments, so it must read the checkbox state itself.
        target.pwdCheckChanged();
      }
    });
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'actionClick'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.actionClick(p0);
      }
    });
    target.tvGotoAgreement = Utils.findRequiredViewAsType(source, R.id.tv_goto_agreement, "field 'tvGotoAgreement'", TextView.class);
    target.llAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
    target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'etPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.huo_sdk_cb_show_pwd_again, "field 'cbShowPwdAgain' and method 'pwdCheckChangedAgain'");
    target.cbShowPwdAgain = Utils.castView(view, R.id.huo_sdk_cb_show_pwd_again, "field 'cbShowPwdAgain'", CheckBox.class);
    cbShowPwdAgainView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // This works like the first show-password checkbox, but it forwards to the separate
        // handler for the repeat-password field.
        target.pwdCheckChangedAgain();
      }
    });
    target.pwdAgain = Utils.findRequiredViewAsType(source, R.id.huo_sdk_pwd_again, "field 'pwdAgain'", LinearLayout.class);
    target.ivZenroTorLogo = Utils.findRequiredViewAsType(source, R.id.huo_sdk_iv_logo, "field 'ivZenroTorLogo'", ImageView.class);
    // The confirm button has no field on the target. It is bound only for its click, so this
    // binding holds the only reference that unbind can use.
    view = Utils.findRequiredView(source, R.id.huo_sdk_btn_confirm, "method 'actionClick'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huo_sdk_tv_account_login, "method 'actionClick'");
    tvAccountLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huo_sdk_tv_login_back, "method 'actionClick'");
    tvLoginBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.actionClick(p0);
      }
    });
    // These two login entries forward to dedicated no-argument methods rather than to actionClick,
    // so the clicked view is never passed on.
    view = Utils.findRequiredView(source, R.id.tv_login_user, "method 'loginUser'");
    tvLoginUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.loginUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_phone, "method 'loginPhone'");
    tvLoginPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.loginPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HuoMobileRegisterView target = this.target;
    // A second unbind fails fast here, before anything is dereferenced, because the listener
    // fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.huoLlFastLogin = null;
    target.etAccount = null;
    target.etPwd = null;
    target.etCode = null;
    target.btnCode = null;
    target.cbShowPwd = null;
    target.cbAgreement = null;
    target.tvAgreement = null;
    target.tvGotoAgreement = null;
    target.llAgreement = null;
    target.etPwdAgain = null;
    target.cbShowPwdAgain = null;
    target.pwdAgain = null;
    target.ivZenroTorLogo = null;

    // Clearing each listener drops the anonymous listener's reference to the target. Nulling the
    // field afterwards lets this binding release the view.
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    ((CompoundButton) cbShowPwdView).setOnCheckedChangeListener(null);
    cbShowPwdView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    ((CompoundButton) cbShowPwdAgainView).setOnCheckedChangeListener(null);
    cbShowPwdAgainView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    tvAccountLoginView.setOnClickListener(null);
    tvAccountLoginView = null;
    tvLoginBackView.setOnClickListener(null);
    tvLoginBackView = null;
    tvLoginUserView.setOnClickListener(null);
    tvLoginUserView = null;
    tvLoginPhoneView.setOnClickListener(null);
    tvLoginPhoneView = null;
  }
}
