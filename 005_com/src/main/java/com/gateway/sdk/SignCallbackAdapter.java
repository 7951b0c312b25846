/*
 * Hands the sign from a successful answer to a ResultCallback; errors pass through unchanged.
 */
package com.gateway.sdk;

import org.json.JSONObject;

/**
 * A sign the gateway makes: handed on from data.sign.
 */
public final class SignCallbackAdapter extends HttpCallback {
    private final ResultCallback callback;

    public SignCallbackAdapter(PayManager payManager, ResultCallback callback) {
        super(payManager);
        this.callback = callback;
    }

    @Override
    protected void onSuccess(JSONObject json) throws Exception {
        // A missing data object or sign field throws here, and HttpCallback turns that into a
        // parse failure.
        callback.onSuccess(json.getJSONObject("data").getString("sign"));
    }

    @Override
    public void onFailed(String msg) {
        callback.onFailed(msg);
    }
}
