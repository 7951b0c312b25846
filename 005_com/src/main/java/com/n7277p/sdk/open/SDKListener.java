/*
 * Implements the SDK listener by recording only the name of each callback invoked with the shared
 * LifecycleTracker singleton, so the tracker sees which lifecycle events arrived and in what
 * order.
 */
package com.n7277p.sdk.open;

import com.gateway.sdk.LifecycleTracker;
import com.n7277p.sdk.interfaces.ISdkListener;

public class SDKListener implements ISdkListener {
    @Override
    public void onResult(int code, String msg) {
        // Code and message are ignored; only the call itself is recorded, and the other callbacks
        // below drop their result objects the same way.
        LifecycleTracker.getInstance().recordCall("onResult");
    }

    @Override
    public void onInitResult(InitResult initResult) {
        LifecycleTracker.getInstance().recordCall("onInitResult");
    }

    @Override
    public void onLogout() {
        LifecycleTracker.getInstance().recordCall("onLogout");
    }

    @Override
    public void onAuthResult(LoginResult loginResult) {
        LifecycleTracker.getInstance().recordCall("onAuthResult");
    }
    @Override
    public void onSubmitRole(int code, String msg) {
        LifecycleTracker.getInstance().recordCall("onSubmitRole");
    }

    @Override
    public void onPayResult(PayResult payResult) {
        LifecycleTracker.getInstance().recordCall("onPayResult");
    }

    @Override
    public void onExitResult() {
        LifecycleTracker.getInstance().recordCall("onExitResult");
    }
}
