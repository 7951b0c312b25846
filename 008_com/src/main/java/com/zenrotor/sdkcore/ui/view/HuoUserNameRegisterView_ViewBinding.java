/*
 * Connects HuoUserNameRegisterView to its layout. The constructor looks up each required view by
 * id, assigns it to the target's field, and attaches listeners that forward clicks and checked
 * changes to the target's methods. The views that carry listeners are also kept in fields here, so
 * unbind can detach those listeners and then clear both the target's fields and its own.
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

public class HuoUserNameRegisterView_ViewBinding implements Unbinder {
  private HuoUserNameRegisterView target;

  private View zenroTorCbShowPwdView;
  private View tvAgreementView;
  private View zenroTorTvPhoneLoginView;
  private View zenroTorCbShowPwdAgainView;
  private View zenroTorTvBackView;
  private View zenroTorBtnConfirmView;

  @UiThread
  public HuoUserNameRegisterView_ViewBinding(HuoUserNameRegisterView target) {
    // The target view is also the root searched for child ids, which is how ButterKnife.bind(this)
    // in the view works.
    this(target, target);
  }

  @UiThread
  public HuoUserNameRegisterView_ViewBinding(final HuoUserNameRegisterView target, View source) {
    this.target = target;

    // The findRequired helpers throw when the id is missing or has the wrong type, naming the
    // field in the message, so a layout that lacks any of these views fails at bind time rather
    // than later.
    target.zenroTorRlLogin = Utils.findRequiredViewAsType(source, R.id.huo_sdk_rl_login, "field 'zenroTorRlLogin'", LinearLayout.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.zenroTorTitleText = Utils.findRequiredViewAsType(source, R.id.huo_sdk_title_text, "field 'zenroTorTitleText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.huo_sdk_cb_show_pwd, "field 'cbZenroTorShowPwd' and method 'pwdCheckChanged'");
    target.cbZenroTorShowPwd = Utils.castView(view, R.id.huo_sdk_cb_show_pwd, "field 'cbZenroTorShowPwd'", CheckBox.class);
    // Kept only so unbind can remove the listener.
    zenroTorCbShowPwdView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The checked flag is ignored. pwdCheckChanged reads the checkbox itself, so the masking
        // follows whatever state the box ends up in.
        target.pwdCheckChanged();
      }
    });
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'actionClick'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    tvAgreementView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous debounced click has
    // been posted, which limits rapid repeated taps on these buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through, so one actionClick method can switch on its id for
        // both the agreement text and the phone-login link.
        target.actionClick(p0);
      }
    });
    target.tvGotoAgreement = Utils.findRequiredViewAsType(source, R.id.tv_goto_agreement, "field 'tvGotoAgreement'", TextView.class);
    target.llAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
    target.llPwdAgain = Utils.findRequiredViewAsType(source, R.id.huo_sdk_ll_pwd_again, "field 'llPwdAgain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.huo_sdk_tv_phone_login, "field 'tvPhoneLogin' and method 'actionClick'");
    target.tvPhoneLogin = Utils.castView(view, R.id.huo_sdk_tv_phone_login, "field 'tvPhoneLogin'", TextView.class);
    zenroTorTvPhoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'etPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.huo_sdk_cb_show_pwd_again, "field 'cbZenroTorShowPwdAgain' and method 'pwdCheckChangedAgain'");
    target.cbZenroTorShowPwdAgain = Utils.castView(view, R.id.huo_sdk_cb_show_pwd_again, "field 'cbZenroTorShowPwdAgain'", CheckBox.class);
    zenroTorCbShowPwdAgainView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.pwdCheckChangedAgain();
      }
    });
    target.ivZenroTorLogo = Utils.findRequiredViewAsType(source, R.id.huo_sdk_iv_logo, "field 'ivZenroTorLogo'", ImageView.class);
    // No field is bound for these two views. Only their click handlers are wired, so each listener
    // view is kept in a field here for unbind.
    view = Utils.findRequiredView(source, R.id.huo_sdk_tv_back, "method 'backLogin'");
    zenroTorTvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.huo_sdk_btn_confirm, "method 'clickConfirm'");
    zenroTorBtnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HuoUserNameRegisterView target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zenroTorRlLogin = null;
    target.etAccount = null;
    target.etPwd = null;
    target.zenroTorTitleText = null;
    target.cbZenroTorShowPwd = null;
    target.cbAgreement = null;
    target.tvAgreement = null;
    target.tvGotoAgreement = null;
    target.llAgreement = null;
    target.llPwdAgain = null;
    target.tvPhoneLogin = null;
    target.etPwdAgain = null;
    target.cbZenroTorShowPwdAgain = null;
    target.ivZenroTorLogo = null;

    ((CompoundButton) zenroTorCbShowPwdView).setOnCheckedChangeListener(null);
    zenroTorCbShowPwdView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    zenroTorTvPhoneLoginView.setOnClickListener(null);
    zenroTorTvPhoneLoginView = null;
    ((CompoundButton) zenroTorCbShowPwdAgainView).setOnCheckedChangeListener(null);
    zenroTorCbShowPwdAgainView = null;
    zenroTorTvBackView.setOnClickListener(null);
    zenroTorTvBackView = null;
    zenroTorBtnConfirmView.setOnClickListener(null);
    zenroTorBtnConfirmView = null;
  }
}
