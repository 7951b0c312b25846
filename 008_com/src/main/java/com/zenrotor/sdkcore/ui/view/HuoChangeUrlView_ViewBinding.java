/*
 * Wires HuoChangeUrlView's annotated fields and its click handler to the views in its inflated
 * layout, and undoes that wiring on unbind. The constructor looks up each id in source, casts the
 * view to the field's type and assigns it. For the confirm, back and reset-to-default views, it
 * also installs a ButterKnife debouncing listener that forwards to ActionClick. Those three views
 * are kept in view2 to view4 so unbind can detach their listeners after clearing the target's
 * fields.
 */
package com.zenrotor.sdkcore.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.sdkcore.R;

public class HuoChangeUrlView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a second unbind is detected.
     */
    private HuoChangeUrlView target;

    /**
     * These views carry listeners and are kept only so unbind can remove them.
     */
    private View view2;
    private View view3;
    private View view4;

    @UiThread
    public HuoChangeUrlView_ViewBinding(HuoChangeUrlView target) {
        // The panel itself is the search root, which matches ButterKnife.bind(this) after the
        // layout was inflated into it.
        this(target, target);
    }

    @UiThread
    public HuoChangeUrlView_ViewBinding(final HuoChangeUrlView target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is
        // not of the requested class; the quoted text names the field in that message.
        target.huoLlLogin = Utils.findRequiredViewAsType(source, R.id.huo_sdk_rl_login, "field 'huoLlLogin'", LinearLayout.class);
        target.etBaseUrl = Utils.findRequiredViewAsType(source, R.id.huo_sdk_et_base_url, "field 'etBaseUrl'", EditText.class);
        target.etRsaKey = Utils.findRequiredViewAsType(source, R.id.huo_sdk_et_rsa_key, "field 'etRsaKey'", EditText.class);
        target.etAppId = Utils.findRequiredViewAsType(source, R.id.huo_sdk_et_app_id, "field 'etAppId'", EditText.class);
        target.etClientId = Utils.findRequiredViewAsType(source, R.id.huo_sdk_et_client_id, "field 'etClientId'", EditText.class);
        target.etClientKey = Utils.findRequiredViewAsType(source, R.id.huo_sdk_et_client_key, "field 'etClientKey'", EditText.class);
        view = Utils.findRequiredView(source, R.id.huo_sdk_btn_confirm, "field 'btnConfirm' and method 'ActionClick'");
        target.btnConfirm = Utils.castView(view, R.id.huo_sdk_btn_confirm, "field 'btnConfirm'", Button.class);
        view2 = view;
        // Each of the three listeners passes the clicked view itself, so ActionClick can tell them
        // apart by id; the debouncing base drops a repeat tap until the main thread has handled
        // the earlier one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ActionClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.huo_sdk_tv_login_back, "field 'tvBack' and method 'ActionClick'");
        target.tvBack = Utils.castView(view, R.id.huo_sdk_tv_login_back, "field 'tvBack'", TextView.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ActionClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.huo_sdk_tv_change_default, "field 'tvChangeDefault' and method 'ActionClick'");
        target.tvChangeDefault = Utils.castView(view, R.id.huo_sdk_tv_change_default, "field 'tvChangeDefault'", TextView.class);
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ActionClick(v);
            }
        });
        target.ivZenroTorLogo = Utils.findRequiredViewAsType(source, R.id.huo_sdk_iv_logo, "field 'ivZenroTorLogo'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HuoChangeUrlView target = this.target;
        // A second call fails loudly instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.huoLlLogin = null;
        target.etBaseUrl = null;
        target.etRsaKey = null;
        target.etAppId = null;
        target.etClientId = null;
        target.etClientKey = null;
        target.btnConfirm = null;
        target.tvBack = null;
        target.tvChangeDefault = null;
        target.ivZenroTorLogo = null;

        // Removing the listeners drops the references from these views back to the target through
        // the anonymous listener classes.
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
    }
}
