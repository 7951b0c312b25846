package com.n7277p.sdk.open;

/**
 * How a pay ended: the gateway's order id (also set on the game's N7277OrderInfo) and the message.
 */
public class PayResult {
    private final boolean suc;
    private final String orderId;
    private final String msg;

    public PayResult(boolean suc, String orderId, String msg) {
        this.suc = suc;
        this.orderId = orderId;
        this.msg = msg;
    }

    public boolean isSuc() {
        return suc;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "PayResult{suc=" + suc + ", orderId='" + orderId + "', msg='" + msg + "'}";
    }
}
