/*
 * Logs the online report's outcome and nothing more: the answer's msg on success, or the failure
 * message on error.
 */
package com.gateway.sdk;

import com.n7277p.sdk.open.N7277Log;

import org.json.JSONObject;

/**
 * unite/Online: a report, the answer is only logged.
 */
public final class OnlineCheckCallback extends HttpCallback {

    public OnlineCheckCallback(PayManager payManager) {
        super(payManager);
    }

    @Override
    protected void onSuccess(JSONObject json) {
        N7277Log.dLog("Online", json.optString("msg"));
    }

    @Override
    public void onFailed(String msg) {
        N7277Log.eLog("Online", msg);
    }
}
