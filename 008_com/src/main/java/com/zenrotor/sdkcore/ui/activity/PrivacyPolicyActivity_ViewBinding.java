/*
 * Links PrivacyPolicyActivity's eight view fields to views in its layout and clears them again.
 * Each field is found by id and cast to its declared type, and the quoted description is used in
 * the error raised when the view is missing or of another type. No listeners are set here.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.sdkcore.R;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
  private PrivacyPolicyActivity target;

  @UiThread
  public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target) {
    // Views are looked up from the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View source) {
    this.target = target;

    // A missing id or wrong view class throws instead of leaving a field null.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.huo_sdk_privacy_ll_container, "field 'llContainer'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.huo_sdk_privacy_tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.huo_sdk_privacy_tv_content, "field 'tvContent'", TextView.class);
    target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.huo_sdk_privacy_tv_content2, "field 'tvContent2'", TextView.class);
    target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.huo_sdk_privacy_tv_tips1, "field 'tvTip1'", TextView.class);
    target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.huo_sdk_privacy_tv_tips2, "field 'tvTip2'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.huo_sdk_privacy_tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.huo_sdk_privacy_tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyPolicyActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws rather than
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvContent2 = null;
    target.tvTip1 = null;
    target.tvTip2 = null;
    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
