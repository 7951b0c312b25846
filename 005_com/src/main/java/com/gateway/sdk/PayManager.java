/*
 * A singleton that asks the gateway to pay an already submitted order, identified by the gateway's
 * order id and the game's own order id. It reports the outcome twice: to the game through
 * N7277SDK.onPayResult, and then to the caller's PayCallback.
 */
package com.gateway.sdk;

import com.n7277p.sdk.open.N7277OrderInfo;
import com.n7277p.sdk.open.N7277SDK;
import com.n7277p.sdk.open.PayResult;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The H5 cashier's pay: asks the gateway to pay the submitted order (unite/Pay) and hands the
 * outcome to the cashier page and to the game (onPayResult).
 */
public final class PayManager {
    private static PayManager instance;

    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public void pay(final N7277OrderInfo order, final PayCallback callback) {
        Map<String, String> params = new HashMap<>();
        // This is the id stored from the submit answer, so pay only makes sense after the order
        // has been submitted.
        params.put("order_id", order.getOrderID());
        params.put("out_trade_no", order.getCpOrderId());
        HttpClient.getInstance().request(ApiUrls.getPayUrl(), JsonUtils.buildSignedParams(params), new HttpCallback(this) {
            @Override
            protected void onSuccess(JSONObject json) {
                // A success result carries the gateway's msg, while the order id comes from the
                // order rather than the answer.
                PayResult result = new PayResult(true, order.getOrderID(), json.optString("msg"));
                N7277SDK.getInstance().onPayResult(result);
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(String msg) {
                // On failure the game is notified first, the message is shown next, and the caller
                // hears last.
                N7277SDK.getInstance().onPayResult(new PayResult(false, order.getOrderID(), msg));
                ErrorLog.show(msg);
                callback.onFailed(msg);
            }
        }, true);
    }
}
