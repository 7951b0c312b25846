/*
 * Binds RealNameAuthActivity's tvCert field and sends clicks on four views to its actionClick.
 * Each view is found by id, given a DebouncingOnClickListener that passes on the clicked view, and
 * kept in a field so unbind can detach it later. unbind may run only once; it clears tvCert on the
 * activity and every listener set here.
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

public class RealNameAuthActivity_ViewBinding implements Unbinder {
  private RealNameAuthActivity target;

  /**
   * These views are held only so unbind can remove their listeners.
   */
  private View tvCertView;

  private View ibChangeView;

  private View btnConfirmView;

  private View closeView;

  @UiThread
  public RealNameAuthActivity_ViewBinding(RealNameAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameAuthActivity_ViewBinding(final RealNameAuthActivity target, View source) {
    this.target = target;

    View view;
    // tv_cert is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_cert, "field 'tvCert' and method 'actionClick'");
    target.tvCert = Utils.castView(view, R.id.tv_cert, "field 'tvCert'", TextView.class);
    tvCertView = view;
    // Every listener passes the clicked view through, so actionClick must tell the four apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_change, "method 'actionClick'");
    ibChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    view = Utils.findRequiredView(source, R.id.huo_sdk_close, "method 'actionClick'");
    closeView = view;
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
    RealNameAuthActivity target = this.target;
    // target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCert = null;

    // Removing each listener drops the listener objects that hold the activity.
    tvCertView.setOnClickListener(null);
    tvCertView = null;
    ibChangeView.setOnClickListener(null);
    ibChangeView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
