/*
 * Passes the answer's msg to a ResultCallback on success, or the failure message on error; an
 * absent msg arrives as an empty string.
 */
package com.gateway.sdk;

import org.json.JSONObject;

public final class RoleSubmitCallback extends HttpCallback {
    private final ResultCallback callback;

    public RoleSubmitCallback(PayManager payManager, ResultCallback callback) {
        super(payManager);
        this.callback = callback;
    }

    @Override
    protected void onSuccess(JSONObject json) {
        callback.onSuccess(json.optString("msg"));
    }

    @Override
    public void onFailed(String msg) {
        callback.onFailed(msg);
    }
}
