// Stand-in for the TalkingData game analytics SDK (outside code, no registry serves it): charge
// reports, recorded in TalkingDataGA.sent.
package com.tendcloud.tenddata;

public class TDGAVirtualCurrency {
    public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
                                       double virtualCurrencyAmount, String paymentType) {
        TalkingDataGA.record("chargeRequest:" + orderId + "," + iapId + "," + currencyAmount + " " + currencyType
                + "," + virtualCurrencyAmount + "," + paymentType);
    }

    public static void onChargeSuccess(String orderId) {
        TalkingDataGA.record("chargeSuccess:" + orderId);
    }
}
