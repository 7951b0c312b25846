/*
 * A Runnable that sends the game's order fields, signed, to the submit-order URL. On success it
 * stores the returned order id on the order and starts the channel pay through OrderManager's
 * payAdapter. Any failure is shown and reported to the game as an unsuccessful PayResult with no
 * order id.
 */
package com.gateway.sdk;

import com.n7277p.sdk.open.N7277OrderInfo;
import com.n7277p.sdk.open.N7277SDK;
import com.n7277p.sdk.open.PayResult;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Submits the order to the gateway (unite/SubmitOrder), sets the gateway's order id on it and
 * hands it to the channel's pay adapter. Unset order fields are not sent.
 */
public final class OrderPayTask implements Runnable {
    final OrderManager orderManager;
    final N7277OrderInfo orderInfo;

    public OrderPayTask(OrderManager orderManager, N7277OrderInfo orderInfo) {
        this.orderManager = orderManager;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        // Null values are dropped here, because HttpClient's form encoding would otherwise send
        // them as the text null.
        for (Map.Entry<String, String> entry : orderInfo.toMap().entrySet()) {
            if (entry.getValue() != null) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        HttpClient.getInstance().request(ApiUrls.getSubmitOrderUrl(), JsonUtils.buildSignedParams(params), new HttpCallback(PayManager.getInstance()) {
            @Override
            protected void onSuccess(JSONObject json) throws Exception {
                orderInfo.setOrderID(json.getJSONObject("data").getString("order_id"));
                // payAdapter must already be set when run is called; a missing order_id throws
                // before this line and ends in onFailed.
                orderManager.payAdapter.pay(orderInfo);
            }

            @Override
            public void onFailed(String msg) {
                ErrorLog.show(msg);
                N7277SDK.getInstance().onPayResult(new PayResult(false, null, msg));
            }
        }, true);
    }
}
