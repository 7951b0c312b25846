package com.zenrotor.sdkweb.view;

/**
 * What a pay page's script reports: a result, a goods call, a pay call, a notify.
 */
public interface IPayHandler {
    void payResult(String orderId, String message, String chargeId, String data);

    void huoGood(String data);

    void callGood(String data);

    void huoPay(String data);

    void payNotify(String orderId);
}
