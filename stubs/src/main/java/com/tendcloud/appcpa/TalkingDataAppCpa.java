/*
 * Stand-in for the TalkingData app CPA (ad tracking) SDK. No ad service here: init and the events
 * are taken and go nowhere.
 */
package com.tendcloud.appcpa;

import android.content.Context;

public final class TalkingDataAppCpa {
    private TalkingDataAppCpa() {
    }

    public static void init(Context context, String appId, String channelId) {
    }

    public static void onRegister(String account) {
    }

    public static void onLogin(String account) {
    }

    public static void onCreateRole(String roleId) {
    }

    public static void onPay(String account, String orderId, int amount, String currency) {
    }
}
