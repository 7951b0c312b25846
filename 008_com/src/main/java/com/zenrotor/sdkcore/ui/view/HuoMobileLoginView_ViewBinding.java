/*
 * Binds HuoMobileLoginView's annotated fields and handlers. The constructor looks up each required
 * view in source, casts it, stores it on the target and attaches listeners that forward to the
 * target's methods; unbind undoes this. Views that received listeners are kept in fields so unbind
 * can detach them. HuoMobileLoginView.initView creates the binding through ButterKnife.bind right
 * after inflating, so every id must already exist in the hierarchy.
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

public class HuoMobileLoginView_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, where it also serves as the marker that the binding has been cleared.
   */
  private HuoMobileLoginView target;

  /**
   * Each of the eight view fields keeps one view that got a listener, so unbind can remove that
   * listener again.
   */
  private View view2131165280;

  private View view2131165232;

  private View view2131165354;

  private View view2131165229;

  private View view2131165342;

  private View view2131165287;

  private View view2131165347;

  private View view2131165346;

  @UiThread
  public HuoMobileLoginView_ViewBinding(HuoMobileLoginView target) {
    // The view is its own root, so it serves as both target and lookup source.
    this(target, target);
  }

  @UiThread
  public HuoMobileLoginView_ViewBinding(final HuoMobileLoginView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and it
    // puts the quoted description into the error message.
    target.huoLlFastLogin = Utils.findRequiredViewAsType(source, R.id.huo_sdk_rl_login, "field 'huoLlFastLogin'", LinearLayout.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The code button is found once, then cast into the btnCode field, and the same view also gets
    // the actionClick listener.
    view = Utils.findRequiredView(source, R.id.huo_sdk_tv_code, "field 'btnCode' and method 'actionClick'");
    target.btnCode = Utils.castView(view, R.id.huo_sdk_tv_code, "field 'btnCode'", TextView.class);
    view2131165280 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before doClick forwards to the
    // target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.actionClick(clickedView);
      }
    });
    // The show-password checkbox is both a bound field and the source of checked-change events.
    view = Utils.findRequiredView(source, R.id.huo_sdk_cb_show_pwd, "field 'cbShowPwd' and method 'pwdCheckChanged'");
    target.cbShowPwd = Utils.castView(view, R.id.huo_sdk_cb_show_pwd, "field 'cbShowPwd'", CheckBox.class);
    view2131165232 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The isChecked argument is ignored, because pwdCheckChanged reads the checkbox state
        // itself.
        target.pwdCheckChanged();
      }
    });
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    target.tvGotoAgreement = Utils.findRequiredViewAsType(source, R.id.tv_goto_agreement, "field 'tvGotoAgreement'", TextView.class);
    target.ivZenroTorLogo = Utils.findRequiredViewAsType(source, R.id.huo_sdk_iv_logo, "field 'ivZenroTorLogo'", ImageView.class);
    target.llOrderReg = Utils.findRequiredViewAsType(source, R.id.ll_order_reg, "field 'llOrderReg'", LinearLayout.class);
    // Views used only for clicks are not stored on the target; only the private field here keeps
    // them.
    view = Utils.findRequiredView(source, R.id.tv_username_login, "method 'actionClick'");
    view2131165354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.actionClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.huo_sdk_btn_confirm, "method 'actionClick'");
    view2131165229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.actionClick(clickedView);
      }
    });
    // This view forwards to actionClick like the other clickable views.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'actionClick'");
    view2131165342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.actionClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.huo_sdk_tv_quick_register, "method 'actionClick'");
    view2131165287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.actionClick(clickedView);
      }
    });
    // The two mode-switch links each go to their own method instead of actionClick.
    view = Utils.findRequiredView(source, R.id.tv_login_user, "method 'loginUser'");
    view2131165347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.loginUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_phone, "method 'loginPhone'");
    view2131165346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.loginPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HuoMobileLoginView target = this.target;
    // A second call to unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields releases its references to the inflated views.
    target.huoLlFastLogin = null;
    target.etAccount = null;
    target.etPwd = null;
    target.etCode = null;
    target.btnCode = null;
    target.cbShowPwd = null;
    target.cbAgreement = null;
    target.tvGotoAgreement = null;
    target.ivZenroTorLogo = null;
    target.llOrderReg = null;

    // Removing the listeners means the views no longer reference the target through their
    // anonymous callbacks.
    view2131165280.setOnClickListener(null);
    view2131165280 = null;
    ((CompoundButton) view2131165232).setOnCheckedChangeListener(null);
    view2131165232 = null;
    view2131165354.setOnClickListener(null);
    view2131165354 = null;
    view2131165229.setOnClickListener(null);
    view2131165229 = null;
    view2131165342.setOnClickListener(null);
    view2131165342 = null;
    view2131165287.setOnClickListener(null);
    view2131165287 = null;
    view2131165347.setOnClickListener(null);
    view2131165347 = null;
    view2131165346.setOnClickListener(null);
    view2131165346 = null;
  }
}
