/*
 * Binds the view fields of UserActivity to views looked up by id under a root view, and later
 * clears them. The one-argument constructor uses the activity window's decor view as that root and
 * passes it to the two-argument constructor, which fills every field. The `target` field is shared
 * state: it is set at binding, and `unbind` nulls it and then nulls each view field, so a second
 * `unbind` call fails.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.ui.view.HuoChangeUrlView;
import com.zenrotor.sdkcore.ui.view.HuoFastLoginView;
import com.zenrotor.sdkcore.ui.view.HuoForgetPasswordView;
import com.zenrotor.sdkcore.ui.view.HuoLoginView;
import com.zenrotor.sdkcore.ui.view.HuoMobileRegisterView;
import com.zenrotor.sdkcore.ui.view.HuoPhoneLoginView;
import com.zenrotor.sdkcore.ui.view.HuoResetPasswordView;
import com.zenrotor.sdkcore.ui.view.HuoUserNameRegisterView;

public class UserActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`; null means the bindings were already cleared.
   */
  private UserActivity target;

  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    // The decor view only holds these views once the activity's content layout is set, so
    // construct this after that point or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivity_ViewBinding(UserActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if the id is absent under `source` or the view
    // is not of the given class, and the quoted field name goes into that error message.
    target.svRoot = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'svRoot'", ScrollView.class);
    target.huoFlLoginRoot = Utils.findRequiredViewAsType(source, R.id.huo_login_root, "field 'huoFlLoginRoot'", RelativeLayout.class);
    target.huoLoginView = Utils.findRequiredViewAsType(source, R.id.huo_sdk_login_view, "field 'huoLoginView'", HuoLoginView.class);
    target.huoUserNameRegisterView = Utils.findRequiredViewAsType(source, R.id.huo_sdk_register_view, "field 'huoUserNameRegisterView'", HuoUserNameRegisterView.class);
    target.huoFastLoginView = Utils.findRequiredViewAsType(source, R.id.huo_sdk_fastLoginView, "field 'huoFastLoginView'", HuoFastLoginView.class);
    target.huoMobileRegisterView = Utils.findRequiredViewAsType(source, R.id.huo_sdk_userNameRegisterView, "field 'huoMobileRegisterView'", HuoMobileRegisterView.class);
    // Bound as a plain View, so no type check is applied to this one.
    target.viewSpace = Utils.findRequiredView(source, R.id.huo_sdk_space, "field 'viewSpace'");
    target.huoForgetPasswordView = Utils.findRequiredViewAsType(source, R.id.huo_sdk_forget_password_view, "field 'huoForgetPasswordView'", HuoForgetPasswordView.class);
    target.huoResetPasswordView = Utils.findRequiredViewAsType(source, R.id.huo_sdk_select_account_view, "field 'huoResetPasswordView'", HuoResetPasswordView.class);
    target.huoPhoneLoginView = Utils.findRequiredViewAsType(source, R.id.huo_sdk_phone_login, "field 'huoPhoneLoginView'", HuoPhoneLoginView.class);
    target.huoChangeUrlView = Utils.findRequiredViewAsType(source, R.id.huo_sdk_change_url_view, "field 'huoChangeUrlView'", HuoChangeUrlView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserActivity target = this.target;
    // Guards against a double unbind, which would otherwise silently null fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binder no longer references the activity even though the
    // field resets follow.
    this.target = null;

    // Drops the activity's references to the views so they are not reached through stale fields
    // after unbinding.
    target.svRoot = null;
    target.huoFlLoginRoot = null;
    target.huoLoginView = null;
    target.huoUserNameRegisterView = null;
    target.huoFastLoginView = null;
    target.huoMobileRegisterView = null;
    target.viewSpace = null;
    target.huoForgetPasswordView = null;
    target.huoResetPasswordView = null;
    target.huoPhoneLoginView = null;
    target.huoChangeUrlView = null;
  }
}
