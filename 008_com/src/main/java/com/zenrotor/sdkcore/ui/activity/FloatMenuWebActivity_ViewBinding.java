package com.zenrotor.sdkcore.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.e;

import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkweb.view.HuoWebView;

public class FloatMenuWebActivity_ViewBinding implements Unbinder {
    private FloatMenuWebActivity target;

    @UiThread
    public FloatMenuWebActivity_ViewBinding(FloatMenuWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FloatMenuWebActivity_ViewBinding(FloatMenuWebActivity target, View source) {
        this.target = target;

        target.webview = e.b(source, R.id.webview, "field 'webview'", HuoWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FloatMenuWebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview = null;
    }
}
