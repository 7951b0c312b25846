/*
 * Places a payment order with the backend and routes the player to the right payment path.
 * cchOrder first finishes any open payment screen of the matched class, then sends the order form.
 * A failed or empty reply reaches the caller's SDKInterface as code -1, and a valid reply goes
 * either to the channel SDK through ChannelProxy or to the SDK's own payment dialog, chosen by the
 * reply's pay switch. onPayCallback later forwards the final result to the interface held by
 * ChannelSDK.
 */
package com.galnolix.lib.channel.pay;

import android.app.Activity;
import android.os.Bundle;

import com.galnolix.lib.SDK007Manager;
import com.galnolix.lib.channel.ChannelSDK;
import com.galnolix.lib.channel.api.ActivityUtils;
import com.galnolix.lib.channel.bean.CchOrder;
import com.galnolix.lib.channel.bean.PayInfo;
import com.galnolix.lib.channel.core.ChannelProxy;
import com.galnolix.lib.channel.net.ChannelHttpUtils;
import com.galnolix.lib.net.JsonCallback;
import com.galnolix.lib.utils.ToastUtil;
import com.galnolix.plugin.bridge.SDKInterface;

import java.util.Map;

/**
 *描述：支付代理人
 */
public class PayManager {

    public static int PAY_ALIPAY = 1; //支付宝支付
    public static int PAY_WX = 2;     // 微信支付

    /**
     * 下单
     * @param form
     * @param sdkInterface
     */
    public static void cchOrder(Map<String, String> form, final SDKInterface sdkInterface){

        // 关闭所有支付界面
        for(Activity act : ActivityUtils.getAllActivitys()) {
            // Matching is by exact runtime class name, so subclasses of that activity stay open.
            if("com.hzwx.sy.sdk.core.web.pay.PayActivity".equals(act.getClass().getName())){
                act.finish();
            }
        }

        ChannelHttpUtils.cchOrder(form, new JsonCallback<PayInfo>() {

            @Override
            public void onError(Exception error) {
                // The player sees the error text first, then the caller gets code -1 with no
                // Bundle.
                ToastUtil.makeText(SDK007Manager.getInstance().getContext(), error.getMessage());
                // 下单失败
                if(sdkInterface != null) {
                    sdkInterface.payResult(-1, "下单失败", null);
                }
            }

            @Override
            public void onResponse(PayInfo payInfo) {
                if(payInfo == null){ // 数据异常
                    if(sdkInterface != null) {
                        sdkInterface.payResult(-1, "下单失败", null);
                    }
                } else{
                    // Only a switch value of exactly 0 uses the channel's payment; any other value
                    // opens the own-payment dialog with the whole reply.
                    if(payInfo.getPay_switch() == 0){ // 使用渠道支付
                        CchOrder cchOrder = payInfo.getCch_order_data();
                        ChannelProxy.getInstance().doPay(cchOrder);
                    } else {
                        // 使用自有支付
                        HostPay007Dialog.showDialog(SDK007Manager.getInstance().getContext(), payInfo);
                    }
                }
            }
        });
    }

    public static void onPayCallback(int payType, String msg){
        SDKInterface sdkInterface = ChannelSDK.getSdkInterface();
        if(sdkInterface != null) {
            // Type 1 is reported with an empty Bundle and every other type with null, so a
            // listener can't count on a Bundle being present.
            if(payType == 1){
                sdkInterface.payResult(payType, msg, new Bundle());
            } else {
                sdkInterface.payResult(payType, msg, null);
            }
        }
    }
}
