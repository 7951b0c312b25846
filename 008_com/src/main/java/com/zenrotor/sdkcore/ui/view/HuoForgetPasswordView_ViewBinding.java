/*
 * Wires HuoForgetPasswordView to its inflated layout. Each annotated field is assigned the
 * matching child view after a type check, and the back, code and confirm controls get debounced
 * listeners that all call actionClick. The three click targets are kept in fields so that unbind
 * can detach their listeners. Nulling target marks the bindings as cleared.
 */
package com.zenrotor.sdkcore.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.sdkcore.R;

public class HuoForgetPasswordView_ViewBinding implements Unbinder {
    private HuoForgetPasswordView target;

    private View view2131165276;

    private View view2131165358;

    private View view2131165364;

    @UiThread
    public HuoForgetPasswordView_ViewBinding(HuoForgetPasswordView target) {
        // The view itself serves as the search root, since its layout is inflated into it.
        this(target, target);
    }

    @UiThread
    public HuoForgetPasswordView_ViewBinding(final HuoForgetPasswordView target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.huo_sdk_ll_forget_password, "field 'llContainer'", LinearLayout.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        // The code control is both a bound field and a click target, so one lookup serves both
        // purposes.
        view = Utils.findRequiredView(source, R.id.huo_sdk_tv_code, "field 'tvCode' and method 'actionClick'");
        target.tvCode = Utils.castView(view, R.id.huo_sdk_tv_code, "field 'tvCode'", TextView.class);
        view2131165364 = view;
        // Debouncing drops a further click that arrives before the first has been handled, such as
        // a quick double tap on the code button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionClick(p0);
            }
        });
        target.tvCustomer = Utils.findRequiredViewAsType(source, R.id.huo_sdk_tv_customer_service, "field 'tvCustomer'", TextView.class);
        target.ivZenroTorLogo = Utils.findRequiredViewAsType(source, R.id.huo_sdk_iv_logo, "field 'ivZenroTorLogo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.huo_sdk_btn_confirm, "method 'actionClick'");
        view2131165276 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.huo_sdk_tv_back, "method 'actionClick'");
        view2131165358 = view;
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
        HuoForgetPasswordView target = this.target;
        // A second unbind fails fast instead of running against already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llContainer = null;
        target.etAccount = null;
        target.etCode = null;
        target.tvCode = null;
        target.tvCustomer = null;
        target.ivZenroTorLogo = null;

        // Listeners are removed so these views no longer hold references back to the target.
        view2131165276.setOnClickListener(null);
        view2131165276 = null;
        view2131165358.setOnClickListener(null);
        view2131165358 = null;
        view2131165364.setOnClickListener(null);
        view2131165364 = null;
    }
}
