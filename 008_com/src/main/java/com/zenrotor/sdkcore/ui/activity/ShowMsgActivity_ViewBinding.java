/*
 * Sends clicks on ShowMsgActivity's cancel and confirm buttons to its actionClick; no activity
 * fields are filled. Both views are kept so unbind can remove their listeners, and unbind may run
 * only once.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.sdkcore.R;

public class ShowMsgActivity_ViewBinding implements Unbinder {
  private ShowMsgActivity target;

  private View btnCancelView;

  private View btnConfirmView;

  @UiThread
  public ShowMsgActivity_ViewBinding(ShowMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowMsgActivity_ViewBinding(final ShowMsgActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.huo_sdk_btn_cancel, "method 'actionClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same method handles both buttons, so it must tell them apart by the view's id.
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huo_sdk_btn_confirm, "method 'actionClick'");
    btnConfirmView = view;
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
    // Only the target reference is cleared, since no activity fields were set; a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
