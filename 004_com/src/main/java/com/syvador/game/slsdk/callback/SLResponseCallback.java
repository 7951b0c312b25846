package com.syvador.game.slsdk.callback;

import org.json.JSONObject;

/**
 * 请求结果回调: success gets the reply (or its "data"), failure a JSON with code and message.
 */
public interface SLResponseCallback {
    void success(JSONObject json);

    void failure(JSONObject json);
}
