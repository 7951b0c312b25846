/*
 * Connects a HuoLoginView to the child views of its layout and later detaches from them. The
 * constructor looks up each required child by resource id and casts it to the widget type of the
 * matching field on the target. For interactive children it installs a listener that forwards to
 * the target's actionClick or pwdCheckChanged, and keeps that child in a private field. unbind
 * reverses all of this: it nulls the target's fields, removes the installed listeners and drops
 * the kept references. The constructor must run before unbind, and unbind may run only once per
 * instance.
 */
package com.zenrotor.sdkcore.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.sdkcore.R;

/**
 * The creator keeps this object for as long as the target's views are in use; calling unbind
 * releases both the target and its children, so listeners no longer keep either alive.
 */
public class HuoLoginView_ViewBinding implements Unbinder {
  /**
   * Also serves as the "still bound" flag: the constructor sets it and unbind clears it first,
   * which is how a second unbind is detected.
   */
  private HuoLoginView target;

  /**
   * Each of these private View fields holds a child that received a listener, only so that unbind
   * can remove that listener later; children bound without a listener are not kept here.
   */
  private View userSelectView;

  private View showPwdView;

  private View forgetPwdView;

  private View submitView;

  private View qqView;

  private View wxView;

  private View wbView;

  private View quickRegisterView;

  private View phoneView;

  private View visitorTryView;

  private View titleView;

  private View changeUrlView;

  private View usernameRegisterView;

  private View agreementView;

  @UiThread
  public HuoLoginView_ViewBinding(HuoLoginView target) {
    // Uses the target itself as the root to search, so the target must already contain its
    // inflated layout when this runs.
    this(target, target);
  }

  /**
   * Must run on the UI thread. Every id is searched under source; a missing id or a child of the
   * wrong widget type makes the ButterKnife lookup throw, and the quoted description string is
   * what appears in that error, so binding fails outright rather than leaving a field null.
   */
  @UiThread
  public HuoLoginView_ViewBinding(final HuoLoginView target, View source) {
    this.target = target;

    // Reused for every child that needs a listener: it is looked up untyped first so the same
    // reference can be cast into the target field and also stored for unbind.
    View view;
    target.zenroTorRlLogin = Utils.findRequiredViewAsType(source, R.id.huo_sdk_rl_login, "field 'zenroTorRlLogin'", LinearLayout.class);
    target.ivZenroTorLogo = Utils.findRequiredViewAsType(source, R.id.huo_sdk_iv_logo, "field 'ivZenroTorLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.huo_sdk_ib_login_user_select, "field 'ibZenroTorLoginUserSelect' and method 'actionClick'");
    target.ibZenroTorLoginUserSelect = Utils.castView(view, R.id.huo_sdk_ib_login_user_select, "field 'ibZenroTorLoginUserSelect'", ImageButton.class);
    userSelectView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handed back to the main thread, so a fast double tap does not call actionClick twice;
    // the clicked View is passed on, letting one actionClick serve many children.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    target.etLoginAccount = Utils.findRequiredViewAsType(source, R.id.huo_sdk_et_loginAccount, "field 'etLoginAccount'", EditText.class);
    target.etZenroTorLoginPwd = Utils.findRequiredViewAsType(source, R.id.huo_sdk_et_login_pwd, "field 'etZenroTorLoginPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.huo_sdk_cb_show_pwd, "field 'cbZenroTorShowPwd' and method 'pwdCheckChanged'");
    target.cbZenroTorShowPwd = Utils.castView(view, R.id.huo_sdk_cb_show_pwd, "field 'cbZenroTorShowPwd'", CheckBox.class);
    showPwdView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the show-password checkbox gets a checked-change listener, and both its arguments
        // are dropped, so pwdCheckChanged has to read the checkbox state itself.
        target.pwdCheckChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.huo_sdk_tv_login_submit_forget_pwd, "field 'tvZenroTorLoginSubmitForgetPwd' and method 'actionClick'");
    target.tvZenroTorLoginSubmitForgetPwd = Utils.castView(view, R.id.huo_sdk_tv_login_submit_forget_pwd, "field 'tvZenroTorLoginSubmitForgetPwd'", TextView.class);
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huo_sdk_btn_login_submit, "field 'btnZenroTorLoginSubmit' and method 'actionClick'");
    target.btnZenroTorLoginSubmit = Utils.castView(view, R.id.huo_sdk_btn_login_submit, "field 'btnZenroTorLoginSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    // Stored on the target but given no listener by this binding, like the Facebook and Google
    // icons, the account row, the agreement checkbox and the agreement link text.
    target.llZenroTorLoginThird = Utils.findRequiredViewAsType(source, R.id.huo_sdk_ll_login_third, "field 'llZenroTorLoginThird'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.huo_sdk_iv_login_qq, "field 'ivZenroTorLoginQQ' and method 'actionClick'");
    target.ivZenroTorLoginQQ = Utils.castView(view, R.id.huo_sdk_iv_login_qq, "field 'ivZenroTorLoginQQ'", ImageView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huo_sdk_iv_login_wx, "field 'ivZenroTorLoginWx' and method 'actionClick'");
    target.ivZenroTorLoginWx = Utils.castView(view, R.id.huo_sdk_iv_login_wx, "field 'ivZenroTorLoginWx'", ImageView.class);
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huo_sdk_iv_login_wb, "field 'ivZenroTorLoginWb' and method 'actionClick'");
    target.ivZenroTorLoginWb = Utils.castView(view, R.id.huo_sdk_iv_login_wb, "field 'ivZenroTorLoginWb'", ImageView.class);
    wbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    target.ivZenroTorLoginFacebook = Utils.findRequiredViewAsType(source, R.id.huo_sdk_iv_login_facebook, "field 'ivZenroTorLoginFacebook'", ImageView.class);
    target.ivZenroTorLoginGoogle = Utils.findRequiredViewAsType(source, R.id.huo_sdk_iv_login_google, "field 'ivZenroTorLoginGoogle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.huo_sdk_tv_quick_register, "field 'tvZenroTorQuickRegister' and method 'actionClick'");
    target.tvZenroTorQuickRegister = Utils.castView(view, R.id.huo_sdk_tv_quick_register, "field 'tvZenroTorQuickRegister'", TextView.class);
    quickRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.huo_sdk_iv_login_phone, "field 'ivZenroTorLoginPhone' and method 'actionClick'");
    target.ivZenroTorLoginPhone = Utils.castView(view, R.id.huo_sdk_iv_login_phone, "field 'ivZenroTorLoginPhone'", ImageView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huo_sdk_tv_visitors_try, "field 'tvVisitorTry' and method 'actionClick'");
    target.tvVisitorTry = Utils.castView(view, R.id.huo_sdk_tv_visitors_try, "field 'tvVisitorTry'", TextView.class);
    visitorTryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huo_sdk_tv_title, "field 'tvTitle' and method 'actionClick'");
    target.tvTitle = Utils.castView(view, R.id.huo_sdk_tv_title, "field 'tvTitle'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huo_sdk_tv_change_url, "field 'tvChangeUrl' and method 'actionClick'");
    target.tvChangeUrl = Utils.castView(view, R.id.huo_sdk_tv_change_url, "field 'tvChangeUrl'", TextView.class);
    changeUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    target.tvGotoAgreement = Utils.findRequiredViewAsType(source, R.id.tv_goto_agreement, "field 'tvGotoAgreement'", TextView.class);
    // This child and the agreement text below are bound for clicks only and have no field on the
    // target, so the target can reach them only through the View passed to actionClick.
    view = Utils.findRequiredView(source, R.id.huo_sdk_tv_username_register, "method 'actionClick'");
    usernameRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'actionClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HuoLoginView target = this.target;
    // this.target is cleared right after the check, which is what makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor set, so the target no longer holds its children after
    // unbinding.
    target.zenroTorRlLogin = null;
    target.ivZenroTorLogo = null;
    target.ibZenroTorLoginUserSelect = null;
    target.etLoginAccount = null;
    target.etZenroTorLoginPwd = null;
    target.cbZenroTorShowPwd = null;
    target.tvZenroTorLoginSubmitForgetPwd = null;
    target.btnZenroTorLoginSubmit = null;
    target.llZenroTorLoginThird = null;
    target.ivZenroTorLoginQQ = null;
    target.ivZenroTorLoginWx = null;
    target.ivZenroTorLoginWb = null;
    target.ivZenroTorLoginFacebook = null;
    target.ivZenroTorLoginGoogle = null;
    target.tvZenroTorQuickRegister = null;
    target.llAccount = null;
    target.cbAgreement = null;
    target.ivZenroTorLoginPhone = null;
    target.tvVisitorTry = null;
    target.tvTitle = null;
    target.tvChangeUrl = null;
    target.tvGotoAgreement = null;

    // Each listener is removed before its reference is dropped, since the anonymous listeners
    // capture the target and would otherwise live as long as the views; the checkbox's
    // checked-change listener is removed through the same CompoundButton cast used to install it.
    userSelectView.setOnClickListener(null);
    userSelectView = null;
    ((CompoundButton) showPwdView).setOnCheckedChangeListener(null);
    showPwdView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    wbView.setOnClickListener(null);
    wbView = null;
    quickRegisterView.setOnClickListener(null);
    quickRegisterView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    visitorTryView.setOnClickListener(null);
    visitorTryView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    changeUrlView.setOnClickListener(null);
    changeUrlView = null;
    usernameRegisterView.setOnClickListener(null);
    usernameRegisterView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
