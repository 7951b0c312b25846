/*
 * Turns a successful init answer into an InitData for the caller's InitCallback and records the
 * server clock offset on the way. Failures pass straight through to the InitCallback.
 */
package com.gateway.sdk;

import org.json.JSONObject;

/**
 * unite/InitGame: the notice and the server time (which sets SdkConfig.timeOffset).
 */
public final class GameInitCallback extends HttpCallback {
    private final InitCallback callback;

    public GameInitCallback(PayManager payManager, InitCallback callback) {
        super(payManager);
        this.callback = callback;
    }

    @Override
    protected void onSuccess(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        InitData initData = new InitData();
        if (data != null) {
            if (data.has("time")) {
                // Offset in seconds, server minus device: a server time of 1000 with the device at
                // 990 s gives 10. It is only updated when the answer carries time.
                SdkConfig.timeOffset = data.optLong("time") - System.currentTimeMillis() / 1000;
            }
            JSONObject notice = data.optJSONObject("notice");
            if (notice != null) {
                initData.notice = new InitData.Notice();
                initData.notice.type = notice.optString("type");
                initData.notice.content = notice.optString("content");
            }
        }
        // Reached even when data is absent, in which case the caller gets an InitData whose notice
        // is null.
        callback.onSuccess(initData);
    }

    @Override
    public void onFailed(String msg) {
        callback.onFailed(msg);
    }
}
