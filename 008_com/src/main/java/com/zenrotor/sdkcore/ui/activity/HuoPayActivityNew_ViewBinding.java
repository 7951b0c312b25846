/*
 * Butter Knife view binding for the payment screen that resolves the activity's views from a root
 * view, stores them in its fields, and attaches click listeners to three of them. The listeners on
 * the pay-way text, the pay button and the back view all forward to the activity's actionClick
 * with the clicked view, so one handler serves all three. Those three views are also kept here so
 * unbind() can detach their listeners after nulling the activity's fields.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.sdkcore.R;

public class HuoPayActivityNew_ViewBinding implements Unbinder {
  private HuoPayActivityNew target;

  /**
   * Held only so unbind() can remove the listeners; the back view has no field on the activity, so
   * backView is its only reference.
   */
  private View payWayView;
  private View huoBtnPayView;
  private View backView;

  @UiThread
  public HuoPayActivityNew_ViewBinding(HuoPayActivityNew hpan) {
    // Defaults the search root to the window's decor view, so setContentView must already have
    // run.
    this(hpan, hpan.getWindow().getDecorView());
  }

  @UiThread
  public HuoPayActivityNew_ViewBinding(final HuoPayActivityNew target, View source) {
    this.target = target;

    target.rvPayNum = Utils.findRequiredViewAsType(source, R.id.huo_rv_pay_num, "field 'rvPayNum'", RecyclerView.class);
    target.rvPayType = Utils.findRequiredViewAsType(source, R.id.huo_rv_pay_type, "field 'rvPayType'", RecyclerView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.huo_sdk_iv_title, "field 'ivTitle'", TextView.class);
    target.payTitle = Utils.findRequiredViewAsType(source, R.id.huo_sdk_tv_pay_title, "field 'payTitle'", TextView.class);
    target.payNum = Utils.findRequiredViewAsType(source, R.id.huo_et_pay_num, "field 'payNum'", EditText.class);
    target.payZk = Utils.findRequiredViewAsType(source, R.id.huo_ll_pay_zk, "field 'payZk'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.huo_tv_price, "field 'tvPrice'", TextView.class);
    View view;
    // Throws if the id is absent; the description string only feeds that error message.
    view = Utils.findRequiredView(source, R.id.tv_pay_way, "field 'payWay' and method 'actionClick'");
    target.payWay = Utils.castView(view, R.id.tv_pay_way, "field 'payWay'", TextView.class);
    payWayView = view;
    // The debouncing listener drops rapid repeat clicks, and the anonymous class captures target,
    // so it holds the activity until it is removed in unbind().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    target.svPayView = Utils.findRequiredView(source, R.id.sv_pay_view, "field 'svPayView'");
    target.llDelectRepay = Utils.findRequiredView(source, R.id.ll_select_repay, "field 'llDelectRepay'");
    target.mSpinner1 = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner1'", Spinner.class);
    target.tv_yh = Utils.findRequiredViewAsType(source, R.id.tv_yh, "field 'tv_yh'", TextView.class);
    target.tv_sx = Utils.findRequiredViewAsType(source, R.id.tv_sx, "field 'tv_sx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.huo_btn_pay, "field 'huoBtnPay' and method 'actionClick'");
    target.huoBtnPay = Utils.castView(view, R.id.huo_btn_pay, "field 'huoBtnPay'", Button.class);
    huoBtnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    target.voucherPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_way_voucher_price, "field 'voucherPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.huo_sdk_iv_back, "method 'actionClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    HuoPayActivityNew target = this.target;
    // A second unbind() fails here, because the target reference was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPayNum = null;
    target.rvPayType = null;
    target.ivTitle = null;
    target.payTitle = null;
    target.payNum = null;
    target.payZk = null;
    target.tvPrice = null;
    target.payWay = null;
    target.svPayView = null;
    target.llDelectRepay = null;
    target.mSpinner1 = null;
    target.tv_yh = null;
    target.tv_sx = null;
    target.huoBtnPay = null;
    target.voucherPrice = null;

    // Detaching the listeners releases the captured activity from views that may outlive it.
    payWayView.setOnClickListener(null);
    payWayView = null;
    huoBtnPayView.setOnClickListener(null);
    huoBtnPayView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
