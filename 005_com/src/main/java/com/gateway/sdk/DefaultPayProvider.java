/*
 * Default payment handler. It checks that a user is logged in and that an order was given, stores
 * the order in the shared SdkState, and opens the bundled pay-center page in GameActivity with the
 * total price and order details.
 */
package com.gateway.sdk;

import android.content.Intent;

import com.n7277p.sdk.defaultSdk.GameActivity;
import com.n7277p.sdk.open.LoginResult;
import com.n7277p.sdk.open.N7277OrderInfo;
import com.n7277p.sdk.open.N7277SDK;

public final class DefaultPayProvider implements PayAdapter {

    @Override
    public void pay(N7277OrderInfo orderInfo) {
        SdkState sdkState = SdkState.getInstance();
        LoginResult data = N7277SDK.getInstance().getLoginResult();
        // Without a login token, or without an order, the call only logs a message and nothing is
        // launched.
        if (data == null || data.getToken() == null) {
            ErrorLog.log("还没登陆，请先登陆");
            return;
        }
        if (orderInfo == null) {
            ErrorLog.log("支付数据为空，请检查数据");
            return;
        }
        sdkState.orderInfo = orderInfo;
        // Total equals unit price times quantity. For example, price "6.0" with buyNum "2" sends
        // "12.0". parseFloat and parseInt throw if either string is not numeric.
        float price = Float.parseFloat(sdkState.orderInfo.getPrice()) * Integer.parseInt(sdkState.orderInfo.getBuyNum());
        Intent intent = new Intent(sdkState.mActivity, GameActivity.class);
        intent.putExtra("url", "file:///android_asset/fdsdk/html/payCenter.html");
        intent.putExtra("price", String.valueOf(price));
        intent.putExtra("payParams", sdkState.orderInfo);
        intent.putExtra("subject", orderInfo.getProductDesc());
        intent.putExtra("account", orderInfo.getRoleName());
        // Launched with request code 121, the same code the default login page uses.
        sdkState.mActivity.startActivityForResult(intent, 121);
    }

    @Override
    public boolean isSupportMethod(String paramString) {
        // Reports every method name as supported.
        return true;
    }
}
