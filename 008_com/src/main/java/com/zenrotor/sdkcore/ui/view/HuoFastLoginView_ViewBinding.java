/*
 * Connects HuoFastLoginView's four view fields to its layout, forwards taps on the change-account
 * text to fastChangeAccount, and reverses both in unbind. Lookups throw if an id is missing or the
 * view has the wrong type, and unbind throws if called a second time.
 */
package com.zenrotor.sdkcore.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.sdkcore.R;

public class HuoFastLoginView_ViewBinding implements Unbinder {
    private HuoFastLoginView target;

    /**
     * Only the change-account view gets a listener, so it is the only view kept for unbind.
     */
    private View view2;

    @UiThread
    public HuoFastLoginView_ViewBinding(HuoFastLoginView target) {
        this(target, target);
    }

    @UiThread
    public HuoFastLoginView_ViewBinding(final HuoFastLoginView target, View source) {
        this.target = target;

        View view;
        target.huoIvFastLoading = Utils.findRequiredViewAsType(source, R.id.huo_sdk_iv_fastLoading, "field 'huoIvFastLoading'", ImageView.class);
        target.huoTvFastUserName = Utils.findRequiredViewAsType(source, R.id.huo_sdk_tv_fastUserName, "field 'huoTvFastUserName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.huo_sdk_tv_fastChangeAccount, "field 'huoTvFastChangeAccount' and method 'fastChangeAccount'");
        target.huoTvFastChangeAccount = Utils.castView(view, R.id.huo_sdk_tv_fastChangeAccount, "field 'huoTvFastChangeAccount'", TextView.class);
        view2 = view;
        // The clicked view is not passed on, because only one method is bound here.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.fastChangeAccount();
            }
        });
        target.huoLlFastLogin = Utils.findRequiredViewAsType(source, R.id.huo_sdk_ll_fast_login, "field 'huoLlFastLogin'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HuoFastLoginView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.huoIvFastLoading = null;
        target.huoTvFastUserName = null;
        target.huoTvFastChangeAccount = null;
        target.huoLlFastLogin = null;

        // Clearing the listener removes the reference from that view back to the panel through the
        // anonymous listener.
        view2.setOnClickListener(null);
        view2 = null;
    }
}
