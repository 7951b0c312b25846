/*
 * Looks up the huo_sdk_tv_i_know view under the given source and sends its clicks to
 * AccountAboutDialog.actionClick. unbind removes that listener again.
 */
package com.zenrotor.sdkcore.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.sdkcore.R;

public class AccountAboutDialog_ViewBinding implements Unbinder {
  private AccountAboutDialog target;

  private View zenroTorTvIKnowView;

  @UiThread
  public AccountAboutDialog_ViewBinding(AccountAboutDialog target) {
    // The one-argument form searches the dialog window's decor view, so the content view must
    // already be set or the required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountAboutDialog_ViewBinding(final AccountAboutDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.huo_sdk_tv_i_know, "method 'actionClick'");
    zenroTorTvIKnowView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding the clicked view
    // to actionClick.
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
    AccountAboutDialog target = this.target;
    // unbind may run only once; a second call throws because target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    zenroTorTvIKnowView.setOnClickListener(null);
    zenroTorTvIKnowView = null;
  }
}
