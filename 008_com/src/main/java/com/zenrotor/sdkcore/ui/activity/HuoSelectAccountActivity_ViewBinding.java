/*
 * Connects HuoSelectAccountActivity's view fields and sends clicks on the switch-account,
 * add-account and help views to its actionClick. unbind clears those fields, detaches the three
 * listeners, and may run only once.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.sdkcore.R;

public class HuoSelectAccountActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which makes any second unbind throw IllegalStateException.
   */
  private HuoSelectAccountActivity target;

  /**
   * Only the three clickable views are kept, so unbind can remove their listeners; the other
   * fields need nothing extra here.
   */
  private View tvSwitchAccountView;

  private View llAddAccountView;

  private View ivQuestionView;

  @UiThread
  public HuoSelectAccountActivity_ViewBinding(HuoSelectAccountActivity target) {
    // The source defaults to the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuoSelectAccountActivity_ViewBinding(final HuoSelectAccountActivity target, View source) {
    this.target = target;

    View view;
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.huo_sdk_ll_container, "field 'llContainer'", LinearLayout.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.huo_sdk_tv_username, "field 'tvUsername'", TextView.class);
    // For clickable views the description names both the field and actionClick; plain views name
    // only the field.
    view = Utils.findRequiredView(source, R.id.huo_sdk_tv_switch_account, "field 'tvSwitchAccount' and method 'actionClick'");
    target.tvSwitchAccount = Utils.castView(view, R.id.huo_sdk_tv_switch_account, "field 'tvSwitchAccount'", TextView.class);
    tvSwitchAccountView = view;
    // The listener captures the final target, so the activity stays reachable from this view until
    // unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    target.rvSelectAccount = Utils.findRequiredViewAsType(source, R.id.huo_sdk_rv_select_account, "field 'rvSelectAccount'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.huo_sdk_ll_add_account, "field 'llAddAccount' and method 'actionClick'");
    target.llAddAccount = Utils.castView(view, R.id.huo_sdk_ll_add_account, "field 'llAddAccount'", LinearLayout.class);
    llAddAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huo_sdk_iv_question, "field 'ivQuestion' and method 'actionClick'");
    target.ivQuestion = Utils.castView(view, R.id.huo_sdk_iv_question, "field 'ivQuestion'", ImageView.class);
    ivQuestionView = view;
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
    HuoSelectAccountActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.llContainer = null;
    target.tvUsername = null;
    target.tvSwitchAccount = null;
    target.rvSelectAccount = null;
    target.llAddAccount = null;
    target.ivQuestion = null;

    // Both steps are needed: the activity's fields were nulled above, but these views still hold
    // listeners that reference the activity.
    tvSwitchAccountView.setOnClickListener(null);
    tvSwitchAccountView = null;
    llAddAccountView.setOnClickListener(null);
    llAddAccountView = null;
    ivQuestionView.setOnClickListener(null);
    ivQuestionView = null;
  }
}
