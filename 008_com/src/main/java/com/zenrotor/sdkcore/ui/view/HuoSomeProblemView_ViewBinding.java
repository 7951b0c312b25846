/*
 * Butter Knife binding for HuoSomeProblemView. It fills four fields from a source view and nulls
 * them in unbind, which may run once.
 */
package com.zenrotor.sdkcore.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.sdkcore.R;

public class HuoSomeProblemView_ViewBinding implements Unbinder {
  private HuoSomeProblemView target;

  @UiThread
  public HuoSomeProblemView_ViewBinding(HuoSomeProblemView target) {
    // The target doubles as the source view because it holds its own inflated layout.
    this(target, target);
  }

  @UiThread
  public HuoSomeProblemView_ViewBinding(HuoSomeProblemView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another type; the quoted string
    // names the field in that error.
    target.someProblemLayout = Utils.findRequiredViewAsType(source, R.id.some_problem_layout, "field 'someProblemLayout'", ConstraintLayout.class);
    target.problemQQNumber = Utils.findRequiredViewAsType(source, R.id.problem_qq_number, "field 'problemQQNumber'", TextView.class);
    target.problemWechatNumber = Utils.findRequiredViewAsType(source, R.id.problem_wechat_number, "field 'problemWechatNumber'", TextView.class);
    target.problemBack = Utils.findRequiredViewAsType(source, R.id.problem_back, "field 'problemBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuoSomeProblemView target = this.target;
    // Clearing twice is rejected with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.someProblemLayout = null;
    target.problemQQNumber = null;
    target.problemWechatNumber = null;
    target.problemBack = null;
  }
}
