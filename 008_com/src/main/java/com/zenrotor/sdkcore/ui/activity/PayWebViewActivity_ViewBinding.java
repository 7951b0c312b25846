/*
 * Wires the title bar and web view fields of PayWebViewActivity from a view tree and clears them
 * again. Construction looks up both views as required ids of the expected types; unbind() nulls
 * both fields and rejects a second call.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.ui.view.TitleView;
import com.zenrotor.sdkcore.ui.view.HuoWebView;

public class PayWebViewActivity_ViewBinding implements Unbinder {
    private PayWebViewActivity target;

    @UiThread
    public PayWebViewActivity_ViewBinding(PayWebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayWebViewActivity_ViewBinding(PayWebViewActivity target, View source) {
        this.target = target;

        // Each lookup fails at once when the id is missing or the view has another type, rather
        // than leaving the field null.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", HuoWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayWebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.webview = null;
    }
}
