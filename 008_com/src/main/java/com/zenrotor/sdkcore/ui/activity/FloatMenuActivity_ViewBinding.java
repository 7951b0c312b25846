/*
 * Binds FloatMenuActivity's views by id and routes clicks on ll_outside to outsideOutside. unbind
 * undoes all of it. Required lookups throw when an id is missing, and unbind may run only once.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.sdkcore.R;

public class FloatMenuActivity_ViewBinding implements Unbinder {
  private FloatMenuActivity target;

  /**
   * Kept so unbind can remove the listener this class set.
   */
  private View llOutsideView;

  @UiThread
  public FloatMenuActivity_ViewBinding(FloatMenuActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FloatMenuActivity_ViewBinding(final FloatMenuActivity target, View source) {
    this.target = target;

    View view;
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.recyMenu = Utils.findRequiredViewAsType(source, R.id.recy_menu, "field 'recyMenu'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_outside, "method 'outsideOutside'");
    llOutsideView = view;
    // The debouncing listener drops rapid repeat clicks, so outsideOutside is not called twice for
    // one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_view) {
        target.outsideOutside();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FloatMenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails at the null check above.
    this.target = null;

    target.llRoot = null;
    target.recyMenu = null;

    llOutsideView.setOnClickListener(null);
    llOutsideView = null;
  }
}
