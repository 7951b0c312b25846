/*
 * Finds the seven views CustomerServiceDialog declares and stores them in its fields. Clicks on
 * the copy-QQ, copy-phone and close views go to actionClick. unbind nulls every field and removes
 * those three listeners. Each clickable view is kept both on the dialog and in a private field, so
 * unbind can still detach its listener after the dialog's fields are cleared.
 */
package com.zenrotor.sdkcore.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.sdkcore.R;

public class CustomerServiceDialog_ViewBinding implements Unbinder {
  private CustomerServiceDialog target;

  private View zenroTorTvCopyQqView;

  private View zenroTorTvCopyPhoneView;

  private View zenroTorTvCloseView;

  @UiThread
  public CustomerServiceDialog_ViewBinding(CustomerServiceDialog target) {
    // The one-argument form searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerServiceDialog_ViewBinding(final CustomerServiceDialog target, View source) {
    this.target = target;

    View view;
    // A lookup throws when a view is missing or of the wrong type; the string names the field in
    // that error.
    target.llQQ = Utils.findRequiredViewAsType(source, R.id.huo_sdk_ll_customer_qq, "field 'llQQ'", LinearLayout.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.huo_sdk_ll_customer_phone, "field 'llPhone'", LinearLayout.class);
    target.tvQQ = Utils.findRequiredViewAsType(source, R.id.huo_sdk_tv_qq, "field 'tvQQ'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.huo_sdk_tv_phone, "field 'tvPhone'", TextView.class);
    // A view that serves as both a field and a click target is looked up once, cast for the field,
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.huo_sdk_tv_copy_qq, "field 'tvCopyQQ' and method 'actionClick'");
    target.tvCopyQQ = Utils.castView(view, R.id.huo_sdk_tv_copy_qq, "field 'tvCopyQQ'", TextView.class);
    zenroTorTvCopyQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huo_sdk_tv_copy_phone, "field 'tvCopyPhone' and method 'actionClick'");
    target.tvCopyPhone = Utils.castView(view, R.id.huo_sdk_tv_copy_phone, "field 'tvCopyPhone'", TextView.class);
    zenroTorTvCopyPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huo_sdk_tv_close, "field 'tvClose' and method 'actionClick'");
    target.tvClose = Utils.castView(view, R.id.huo_sdk_tv_close, "field 'tvClose'", TextView.class);
    zenroTorTvCloseView = view;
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
    CustomerServiceDialog target = this.target;
    // Only one unbind is allowed; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llQQ = null;
    target.llPhone = null;
    target.tvQQ = null;
    target.tvPhone = null;
    target.tvCopyQQ = null;
    target.tvCopyPhone = null;
    target.tvClose = null;

    // Listeners are detached through the private references, since the dialog's own fields were
    // nulled just above.
    zenroTorTvCopyQqView.setOnClickListener(null);
    zenroTorTvCopyQqView = null;
    zenroTorTvCopyPhoneView.setOnClickListener(null);
    zenroTorTvCopyPhoneView = null;
    zenroTorTvCloseView.setOnClickListener(null);
    zenroTorTvCloseView = null;
  }
}
