package com.zenrotor.sdkcore.pay;

/**
 * The result of a payment: paid, or failed (with whether the order is still to be queried).
 */
public interface IPayListener {
    void paySuccess(String orderId, float money);

    void payFail(String orderId, float money, boolean queryOrder, String msg);
}
