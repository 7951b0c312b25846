/*
 * Binds ShowRecentRepayActivity's tvMsg field and sends clicks on its cancel, confirm and finish
 * buttons to actionClick. Each button is found by id, given a DebouncingOnClickListener that
 * passes on the clicked view, and kept so unbind can detach it. unbind may run only once; it
 * clears tvMsg and all three listeners.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.sdkcore.R;

public class ShowRecentRepayActivity_ViewBinding implements Unbinder {
  private ShowRecentRepayActivity target;

  private View btnCancelView;

  private View btnConfirmView;

  private View btnFinishView;

  @UiThread
  public ShowRecentRepayActivity_ViewBinding(ShowRecentRepayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowRecentRepayActivity_ViewBinding(final ShowRecentRepayActivity target, View source) {
    this.target = target;

    View view;
    // tvMsg is bound only as a field and gets no listener; a missing id or non-TextView throws.
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.huo_sdk_btn_cancel, "method 'actionClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons end in one method, so it must tell them apart by the view's id.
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
    view = Utils.findRequiredView(source, R.id.huo_sdk_btn_finish, "method 'actionClick'");
    btnFinishView = view;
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
    ShowRecentRepayActivity target = this.target;
    // target is nulled before anything else, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsg = null;

    // Detaching each listener drops the listener objects that hold the activity.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
  }
}
