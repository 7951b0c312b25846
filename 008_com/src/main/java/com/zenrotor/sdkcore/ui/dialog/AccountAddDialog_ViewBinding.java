/*
 * Finds the input field and the cancel and confirm views in the dialog's view tree and stores the
 * field on the dialog. Clicks on both views go to actionClick, which tells them apart by id.
 * unbind clears the field and both listeners.
 */
package com.zenrotor.sdkcore.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.sdkcore.R;

public class AccountAddDialog_ViewBinding implements Unbinder {
  private AccountAddDialog target;

  private View zenroTorTvCancelView;

  private View zenroTorTvConfirmView;

  @UiThread
  public AccountAddDialog_ViewBinding(AccountAddDialog target) {
    // The one-argument form searches the window's decor view, so the dialog's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountAddDialog_ViewBinding(final AccountAddDialog target, View source) {
    this.target = target;

    View view;
    // A missing view, or one that is not an EditText, makes the lookup throw; the string names
    // etInput for that error message.
    target.etInput = Utils.findRequiredViewAsType(source, R.id.huo_sdk_et_xiao_hao, "field 'etInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.huo_sdk_tv_cancel, "method 'actionClick'");
    zenroTorTvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huo_sdk_tv_confirm, "method 'actionClick'");
    zenroTorTvConfirmView = view;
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
    AccountAddDialog target = this.target;
    // Only one unbind is allowed; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field is cleared on the dialog, while the click views are kept privately so their
    // listeners can be detached below.
    target.etInput = null;

    zenroTorTvCancelView.setOnClickListener(null);
    zenroTorTvCancelView = null;
    zenroTorTvConfirmView.setOnClickListener(null);
    zenroTorTvConfirmView = null;
  }
}
