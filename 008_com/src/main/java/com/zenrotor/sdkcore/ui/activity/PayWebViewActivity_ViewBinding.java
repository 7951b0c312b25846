package com.zenrotor.sdkcore.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.e;

import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.ui.view.TitleView;
import com.zenrotor.sdkweb.view.HuoWebView;

public class PayWebViewActivity_ViewBinding implements Unbinder {
    private PayWebViewActivity target;

    @UiThread
    public PayWebViewActivity_ViewBinding(PayWebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayWebViewActivity_ViewBinding(PayWebViewActivity target, View source) {
        this.target = target;

        target.titleView = e.b(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.webview = e.b(source, R.id.webview, "field 'webview'", HuoWebView.class);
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
