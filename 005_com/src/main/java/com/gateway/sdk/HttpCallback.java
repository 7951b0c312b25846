package com.gateway.sdk;

import org.json.JSONObject;

/**
 * Base of the gateway callbacks. An answer is {"status":1,"msg":..,"data":..}; status 1 goes to
 * onSuccess with the whole answer, anything else to onFailed with msg.
 */
public abstract class HttpCallback {
    protected final PayManager payManager;

    protected HttpCallback(PayManager payManager) {
        this.payManager = payManager;
    }

    public final void onResponse(String body) {
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (Exception e) {
            onFailed("数据解析失败");
            return;
        }
        if (!"1".equals(json.optString("status"))) {
            onFailed(json.optString("msg", "请求失败"));
            return;
        }
        try {
            onSuccess(json);
        } catch (Exception e) {
            e.printStackTrace();
            onFailed("数据解析失败");
        }
    }

    protected abstract void onSuccess(JSONObject json) throws Exception;

    public abstract void onFailed(String msg);
}
