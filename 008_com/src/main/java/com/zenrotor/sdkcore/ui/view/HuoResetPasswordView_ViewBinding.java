/*
 * Generated ButterKnife binding that connects HuoResetPasswordView's annotated fields and handlers
 * to views in its inflated layout. The constructor looks up each required view, casts it and
 * stores it in the target's field. It attaches checked-change listeners that call the two
 * visibility toggles, and debounced click listeners that call actionClick. Each view that gets a
 * listener is also kept in a private field so that unbind can detach the listener and clear every
 * reference. unbind may run only once per binding.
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

public class HuoResetPasswordView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used there to detect a second call.
   */
  private HuoResetPasswordView target;

  /**
   * Keeps the password checkbox so unbind can remove its listener; the other view fields below
   * play the same role for their views.
   */
  private View view2131165280;

  private View view2131165281;

  private View view2131165302;

  private View view2131165276;

  private View view2131165358;

  @UiThread
  public HuoResetPasswordView_ViewBinding(HuoResetPasswordView target) {
    // The view is its own layout root, so it is also the source searched for ids.
    this(target, target);
  }

  @UiThread
  public HuoResetPasswordView_ViewBinding(final HuoResetPasswordView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is absent or the view has
    // another type, so the layout must contain every one of these views.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.huo_sdk_rl_login, "field 'llContainer'", LinearLayout.class);
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.huo_sdk_et_loginAccount, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.huo_sdk_et_login_pwd, "field 'etPassword'", EditText.class);
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.huo_sdk_et_login_pwd_again, "field 'etPasswordAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.huo_sdk_cb_show_pwd, "field 'cbPassword' and method 'editTextSetting'");
    target.cbPassword = Utils.castView(view, R.id.huo_sdk_cb_show_pwd, "field 'cbPassword'", CheckBox.class);
    // The listener ignores isChecked because editTextSetting reads the checkbox state itself.
    view2131165280 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.editTextSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.huo_sdk_cb_show_pwd_again, "field 'cbPasswordAgain' and method 'editTextSettingAgain'");
    target.cbPasswordAgain = Utils.castView(view, R.id.huo_sdk_cb_show_pwd_again, "field 'cbPasswordAgain'", CheckBox.class);
    view2131165281 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.editTextSettingAgain();
      }
    });
    target.tvCustomer = Utils.findRequiredViewAsType(source, R.id.huo_sdk_tv_customer_service, "field 'tvCustomer'", TextView.class);
    target.ivZenroTorLogo = Utils.findRequiredViewAsType(source, R.id.huo_sdk_iv_logo, "field 'ivZenroTorLogo'", ImageView.class);
    // All three click targets share actionClick, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.huo_sdk_ib_login_user_select, "method 'actionClick'");
    view2131165302 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been
    // dispatched, so a fast double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.huo_sdk_btn_confirm, "method 'actionClick'");
    view2131165276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.huo_sdk_tv_back, "method 'actionClick'");
    view2131165358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HuoResetPasswordView target = this.target;
    // A second unbind throws, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Views and listeners are released so the binding and the target keep no references to them
    // after unbind.
    target.llContainer = null;
    target.llAccount = null;
    target.etAccount = null;
    target.etPassword = null;
    target.etPasswordAgain = null;
    target.cbPassword = null;
    target.cbPasswordAgain = null;
    target.tvCustomer = null;
    target.ivZenroTorLogo = null;

    ((CompoundButton) view2131165280).setOnCheckedChangeListener(null);
    view2131165280 = null;
    ((CompoundButton) view2131165281).setOnCheckedChangeListener(null);
    view2131165281 = null;
    view2131165302.setOnClickListener(null);
    view2131165302 = null;
    view2131165276.setOnClickListener(null);
    view2131165276 = null;
    view2131165358.setOnClickListener(null);
    view2131165358 = null;
  }
}
