/*
 * Binds HuoPayActivity's views by id. It fills 18 fields on the activity and routes clicks on
 * seven views to a single actionClick method, passing the clicked view. actionClick must therefore
 * tell its callers apart by the view it receives. Click views that have no activity field are
 * still kept here so their listeners can be removed later. unbind clears every field and listener
 * once; a second call throws IllegalStateException.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.sdkcore.R;

public class HuoPayActivity_ViewBinding implements Unbinder {
  private HuoPayActivity target;

  /**
   * Each of these fields holds a clicked view only so unbind can detach its listener. The close,
   * btn_pay and return views have no field on the activity.
   */
  private View huoBtnPayView;

  private View llPayWayView;

  private View huoIvSelectView;

  private View tvAgreementView;

  private View huoIvCloseView;

  private View btnPayView;

  private View ivReturnView;

  @UiThread
  public HuoPayActivity_ViewBinding(HuoPayActivity target) {
    // The decor view is the search root, so setContentView must run first. If it hasn't, a
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuoPayActivity_ViewBinding(final HuoPayActivity target, View source) {
    this.target = target;

    View view;
    target.llPayRoot = Utils.findRequiredViewAsType(source, R.id.huo_ll_pay_root, "field 'llPayRoot'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.huo_tv_price, "field 'tvPrice'", TextView.class);
    target.rvPay = Utils.findRequiredViewAsType(source, R.id.huo_rv_pay, "field 'rvPay'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.huo_tv_product_name, "field 'tvName'", TextView.class);
    // Bound as a plain View, so no type check is made.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // The description names both the field and the method, so a missing-id error says which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.huo_btn_pay, "field 'huoBtnPay' and method 'actionClick'");
    // castView checks that the found view is a Button and throws if it is another type.
    target.huoBtnPay = Utils.castView(view, R.id.huo_btn_pay, "field 'huoBtnPay'", Button.class);
    huoBtnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_view) {
        // The clicked view is passed through so actionClick can branch on its id.
        target.actionClick(p_view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_way, "field 'llPayWay' and method 'actionClick'");
    target.llPayWay = Utils.castView(view, R.id.ll_pay_way, "field 'llPayWay'", LinearLayout.class);
    llPayWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_view) {
        target.actionClick(p_view);
      }
    });
    target.huoIvDown = Utils.findRequiredViewAsType(source, R.id.huo_iv_down, "field 'huoIvDown'", ImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.huo_iv_select, "field 'huoIvSelect' and method 'actionClick'");
    target.huoIvSelect = Utils.castView(view, R.id.huo_iv_select, "field 'huoIvSelect'", ImageView.class);
    huoIvSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_view) {
        target.actionClick(p_view);
      }
    });
    target.svPayView = Utils.findRequiredView(source, R.id.sv_pay_view, "field 'svPayView'");
    // The field name and the id differ; binding goes by the id ll_select_repay.
    target.llDelectRepay = Utils.findRequiredView(source, R.id.ll_select_repay, "field 'llDelectRepay'");
    // The spinner is bound under the id spinner to the field mSpinner1.
    target.mSpinner1 = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner1'", Spinner.class);
    target.tv_yh = Utils.findRequiredViewAsType(source, R.id.tv_yh, "field 'tv_yh'", TextView.class);
    target.tv_sx = Utils.findRequiredViewAsType(source, R.id.tv_sx, "field 'tv_sx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'actionClick'");
    target.tv_agreement = Utils.castView(view, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_view) {
        target.actionClick(p_view);
      }
    });
    // The close icon has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.huo_iv_close, "method 'actionClick'");
    huoIvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_view) {
        target.actionClick(p_view);
      }
    });
    // btn_pay is a different id from huo_btn_pay, and both call actionClick.
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'actionClick'");
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_view) {
        target.actionClick(p_view);
      }
    });
    // The return icon is also click-only, routed to the same actionClick as the other buttons.
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'actionClick'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_view) {
        target.actionClick(p_view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HuoPayActivity target = this.target;
    // A second unbind ends here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to views that belong to the old layout.
    target.llPayRoot = null;
    target.tvPrice = null;
    target.rvPay = null;
    target.tvName = null;
    target.viewLine = null;
    target.huoBtnPay = null;
    target.llPayWay = null;
    target.huoIvDown = null;
    target.tvMoney = null;
    target.tvPayWay = null;
    target.llSelect = null;
    target.huoIvSelect = null;
    target.svPayView = null;
    target.llDelectRepay = null;
    target.mSpinner1 = null;
    target.tv_yh = null;
    target.tv_sx = null;
    target.tv_agreement = null;

    // The anonymous listeners capture the activity, so removing them lets the activity be released
    // even if a view outlives it.
    huoBtnPayView.setOnClickListener(null);
    huoBtnPayView = null;
    llPayWayView.setOnClickListener(null);
    llPayWayView = null;
    huoIvSelectView.setOnClickListener(null);
    huoIvSelectView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    huoIvCloseView.setOnClickListener(null);
    huoIvCloseView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
  }
}
