/*
 * Maps a successful login answer to a successful LoginResult for the AuthCallback; failures are
 * passed on unchanged.
 */
package com.gateway.sdk;

import com.n7277p.sdk.open.LoginResult;

import org.json.JSONObject;

/**
 * unite/Login: the gateway's token and game uid for the channel account.
 */
public final class LoginRequestCallback extends HttpCallback {
    private final AuthCallback callback;

    public LoginRequestCallback(PayManager payManager, AuthCallback callback) {
        super(payManager);
        this.callback = callback;
    }

    @Override
    protected void onSuccess(JSONObject json) throws Exception {
        // getJSONObject and getString throw when data or any of the three fields is missing, and
        // HttpCallback then reports it to onFailed as a parse failure.
        JSONObject data = json.getJSONObject("data");
        callback.onSuccess(new LoginResult(true, data.getString("token"), data.getString("game_uid"),
                data.getString("client_uid")));
    }

    @Override
    public void onFailed(String msg) {
        callback.onFailed(msg);
    }
}
