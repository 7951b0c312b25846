/*
 * Drives the SDK's own pay dialog from start to end. Each test logs in through the shared harness,
 * sets the server's pay switch to 1, and starts a 600 pay. It then picks a pay way or cancels, and
 * checks the strings that record(results) collects from the pay callback. The Alipay test steers
 * PayTask through its static paid flag and lastOrderInfo. The QR-code and WeChat tests drive the
 * server's paid state, the test clock and the activity lifecycle. Order numbers are matched
 * against server.lastOrderSn(), the order the dialog just placed.
 */
package com.galnolix.h5game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.galnolix.lib.SDK007Manager;
import com.galnolix.lib.channel.bean.PayInfo;
import com.galnolix.lib.channel.pay.HostPay007Dialog;
import com.galnolix.lib.channel.pay.Pay007WebViewDialog;
import com.galnolix.lib.channel.pay.PayQrCodeDialog;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's own pay (pay_switch 1): the pay dialog and each pay way, against the channel server
 * stand-in and the Alipay stand-in.
 */
public class OwnPayTest extends H5GameRun {

    /**
     * Pay callback results in the order they arrive. Tests compare the whole list with List.of, so
     * a duplicate report would show up as an extra entry and fail.
     */
    private final List<String> results = new ArrayList<>();

    private HostPay007Dialog openPayDialog() throws Exception {
        startAndLogin();
        server.paySwitch = 1;
        // The fake Alipay answer starts as unpaid for every test, so it pays only after a test
        // sets the flag.
        PayTask.paid = false;
        Map<String, String> pay = new HashMap<>();
        pay.put("cpOrderId", "cp-9");
        pay.put("productId", "p60");
        pay.put("productName", "60 gems");
        pay.put("productDesc", "60 gems");
        // Money is given in cents: "600" is shown as "6.00" in the dialog, as the first test
        // asserts.
        pay.put("money", "600");
        SDK007Manager.getInstance().pay(pay, record(results));
        // pay() answers after a server round trip, so the test waits until the newest dialog is
        // the pay dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof HostPay007Dialog);
        return (HostPay007Dialog) ShadowDialog.getLatestDialog();
    }

    /** Chooses a pay way and presses pay. */
    private void pay(Dialog dialog, String way) {
        // The way is clicked first and the pay button second, in the order a user would.
        dialog.findViewById(id(way)).performClick();
        dialog.findViewById(id("sdk007_btn_pay")).performClick();
    }

    /**
     * Registers a package with the Robolectric package manager, so the SDK sees that app as
     * installed. Tests that skip this see no such app.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Gives background threads 200 ms and then runs the main looper. A late or repeated callback
     * would then be in results before the next assertion.
     */
    private void settle() throws InterruptedException {
        Thread.sleep(200);
        idle();
    }

    @Test
    public void alipayAppPaysOnlyWhenAlipayAnswersPaid() throws Exception {
        // With the Alipay app present, the Alipay way goes through PayTask rather than the QR code
        // used in the next test.
        install("com.eg.android.AlipayGphone");
        HostPay007Dialog dialog = openPayDialog();
        assertEquals("6.00", ((TextView) dialog.findViewById(id("tv_host_sdk007_pay_amount_tv"))).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(id("host_sdk007_pay_alipay")).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(id("host_sdk007_pay_wechat")).getVisibility());
        pay(dialog, "host_sdk007_pay_alipay");
        // The order info handed to PayTask carries the server's order number as out_trade_no.
        waitFor(() -> PayTask.lastOrderInfo != null && PayTask.lastOrderInfo.contains("out_trade_no=" + server.lastOrderSn()));
        settle();
        // PayTask answers unpaid here, so no callback fires and the dialog stays open for another
        // try.
        assertTrue(results.isEmpty());
        assertTrue(dialog.isShowing());
        // Second attempt on the same dialog: now paid, so exactly one "paid" arrives and the
        // dialog closes.
        PayTask.paid = true;
        pay(dialog, "host_sdk007_pay_alipay");
        waitFor(() -> !results.isEmpty());
        assertEquals(List.of("paid"), results);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutTheAppAQrCodeIsShownAndPaidOnce() throws Exception {
        // No Alipay app is installed here, so the same choice opens the QR-code dialog instead of
        // PayTask.
        HostPay007Dialog dialog = openPayDialog();
        pay(dialog, "host_sdk007_pay_alipay");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayQrCodeDialog);
        PayQrCodeDialog qr = (PayQrCodeDialog) ShadowDialog.getLatestDialog();
        assertEquals("支付宝扫码支付", ((TextView) qr.findViewById(id("sdk007_btn_tv_back"))).getText().toString());
        assertNotNull(((ImageView) qr.findViewById(id("sdk007_iv_pay_QrCode"))).getDrawable());
        // 1500 ms on the test clock brings the first order_query poll. The order is still unpaid,
        // so nothing is reported.
        clock.advanceTimeBy(1500, TimeUnit.MILLISECONDS);
        waitFor(() -> server.calls.contains("order_query:" + server.lastOrderSn()));
        settle();
        assertTrue(results.isEmpty());
        server.setPaid(server.lastOrderSn());
        // After the server marks the order paid, 4500 more ms let a later poll see it. A single
        // "paid" shows the polling reports once and closes the QR dialog.
        clock.advanceTimeBy(4500, TimeUnit.MILLISECONDS);
        waitFor(() -> !results.isEmpty());
        settle();
        assertEquals(List.of("paid"), results);
        assertFalse(qr.isShowing());
    }

    @Test
    public void wechatPaysInTheH5PageAndReportsEachResultOnce() throws Exception {
        install("com.tencent.mm");
        HostPay007Dialog dialog = openPayDialog();
        pay(dialog, "host_sdk007_pay_wechat");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof Pay007WebViewDialog);
        // The pay WebView wraps a platform WebView as its first child, and that child is what
        // Robolectric shadows.
        WebView page = ShadowDialog.getLatestDialog().findViewById(id("sdk007_pay_wv"));
        ShadowWebView web = shadowOf((android.webkit.WebView) page.getChildAt(0));
        // The pay page is base + "h5pay?order_sn=" + order number, loaded with the server base as
        // Referer.
        assertEquals(server.base() + "h5pay?order_sn=" + server.lastOrderSn(), web.getLastLoadedUrl());
        assertEquals(server.base(), web.getLastAdditionalHttpHeaders().get("Referer"));
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading((android.webkit.WebView) page.getChildAt(0), "weixin://wap/pay?prepayid=1"));
        Intent wechat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wechat.getAction());
        assertEquals("weixin://wap/pay?prepayid=1", wechat.getDataString());

        // Pause then resume stands for coming back from WeChat. The order is unpaid, so the
        // failure message is reported once.
        controller.pause().resume();    // back from WeChat, not paid
        waitFor(() -> !results.isEmpty());
        settle();
        assertEquals(List.of("-1 支付失败"), results);

        // The second round places a new order. It is marked paid before the resume, so "paid" is
        // appended and the first failure is not repeated.
        pay(dialog = openPayDialogAgain(), "host_sdk007_pay_wechat");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof Pay007WebViewDialog);
        server.setPaid(server.lastOrderSn());
        controller.pause().resume();
        waitFor(() -> results.size() > 1);
        settle();
        assertEquals(List.of("-1 支付失败", "paid"), results);
    }

    private HostPay007Dialog openPayDialogAgain() throws Exception {
        Map<String, String> pay = new HashMap<>();
        pay.put("cpOrderId", "cp-10");
        pay.put("money", "600");
        SDK007Manager.getInstance().pay(pay, record(results));
        // The current dialog is captured so the wait accepts only a newly opened pay dialog, not
        // the one left from the first round.
        Dialog before = ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof HostPay007Dialog);
        return (HostPay007Dialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void platformBalancePaysWithoutAnApp() throws Exception {
        HostPay007Dialog dialog = openPayDialog();
        // A balance of 1000 covers the 600 price, so the WeChat way pays from the balance, with no
        // app, page or intent.
        server.setBalance("huo_player1", 1000);
        pay(dialog, "host_sdk007_pay_wechat");
        waitFor(() -> !results.isEmpty());
        assertEquals(List.of("paid"), results);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anOrderAnswerWithoutOrderDataReportsTheFailure() throws Exception {
        openPayDialog();
        // A PayInfo carrying only pay_switch and no order data makes showDialog report the order
        // failure. The report goes to the callback registered by openPayDialog.
        PayInfo order = new PayInfo();
        order.setPay_switch(1);
        HostPay007Dialog.showDialog(activity, order);
        idle();
        assertEquals(List.of("-1 下单失败了"), results);
    }

    @Test
    public void cancelAndRefusedPayReachThePayCallback() throws Exception {
        HostPay007Dialog dialog = openPayDialog();
        // With the player expired, the server refuses the order and its message becomes the first
        // result. Cancel then adds the order failure and closes the dialog.
        server.expire("huo_player1");
        pay(dialog, "host_sdk007_pay_alipay");
        waitFor(() -> !results.isEmpty());
        assertEquals("-1 订单不存在", results.get(0));
        dialog.findViewById(id("sdk007_iv_pay_cancel")).performClick();
        assertEquals("-1 下单失败了", results.get(1));
        assertFalse(dialog.isShowing());
    }
}
