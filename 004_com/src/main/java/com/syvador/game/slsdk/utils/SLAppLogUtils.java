/*
 * Wraps the AppLog analytics library. init starts it with the SDK activity, app id and channel.
 * The event methods report registration and purchases, and the last three return the library's
 * ssid, did and iid.
 */
package com.syvador.game.slsdk.utils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.syvador.game.slsdk.sdk.SLGameSDK;

/**
 * 头条 (Toutiao AppLog) 上报
 */
public class SLAppLogUtils {
    public static void init(String appId, String channel) {
        // Must run after SLGameSDK.context is set, since AppLog receives that context.
        AppLog.init(SLGameSDK.context, new InitConfig(appId, channel));
        SLCommonUtils.log("头条上报初始化：" + appId + "," + channel);
    }

    public static void regEvent(String userid, String type) {
        GameReportHelper.onEventRegister(type, true);
    }

    public static void payEvent(String productName, String orderId, String payType, int amount) {
        // Each purchase is reported as one item of type "gift" with currency "¥", marked
        // successful, with amount passed through as given.
        GameReportHelper.onEventPurchase("gift", productName, orderId, 1, payType, "¥", true, amount);
    }

    public static String ssid() {
        return AppLog.getSsid();
    }

    public static String did() {
        return AppLog.getDid();
    }

    public static String iid() {
        return AppLog.getIid();
    }
}
