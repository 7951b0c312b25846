/*
 * Pass-through that hands payment starts and order-status queries, with the caller's callback, to
 * the matching ChannelHttpUtils calls.
 */
package com.galnolix.lib.channel.pay;

import com.galnolix.lib.channel.net.ChannelHttpUtils;
import com.galnolix.lib.net.JsonCallback;

public class PayPresenter {

    public static void pay(int payType, String order_sn, JsonCallback<String> callback) {
        ChannelHttpUtils.pay007(payType, order_sn, callback);
    }

    public static void queryOrder(String order_sn, JsonCallback<String> callback) {
        ChannelHttpUtils.queryOrder(order_sn, callback);
    }
}
