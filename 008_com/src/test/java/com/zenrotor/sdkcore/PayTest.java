/*
 * Robolectric tests for the pay flow. A test logs a player in through FloatMenuTest.loggedIn and
 * types a price into the test host's Recharge form. It then follows the screens the core starts by
 * pulling their intents from the application's started-activity queue and building them by hand.
 * The test server keeps each order with the posts made for it, logs every request, and answers
 * according to setPaid and failNext. Results are checked as the line the game hears, "支付成功 <game
 * order id> <amount>" or "支付失败 <code> <message> <amount>", plus the fields of the order's last
 * post.
 */
package com.zenrotor.sdkcore;

import static com.zenrotor.sdkcore.SdkTestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zenrotor.sdkcore.coupon.HuoCouponActivity;
import com.zenrotor.sdkcore.domain.pojo.PayPageResultBean;
import com.zenrotor.sdkcore.test.MainActivity;
import com.zenrotor.sdkcore.ui.activity.FloatMenuWebActivity;
import com.zenrotor.sdkcore.ui.activity.HuoPayActivity;
import com.zenrotor.sdkcore.ui.activity.HuoPayActivityNew;
import com.zenrotor.sdkcore.ui.activity.HuoPayNewActivity;
import com.zenrotor.sdkcore.ui.activity.PayWebViewActivity;
import com.zenrotor.sdkcore.ui.activity.PayWxWebViewActivity;
import com.zenrotor.sdkcore.ui.activity.ShowRecentRepayActivity;
import com.zenrotor.sdkcore.ui.activity.WebViewActivity;
import com.zenrotor.sdkcore.ui.dialog.QrcodeDialog;
import com.zenrotor.sdkcore.ui.dialog.SelectRepayTypeDialog;
import com.zenrotor.sdkcore.ui.dialog.SelectVoucherDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicReference;

import standin.server.SdkServer;

/** The pay jobs: the test host's Recharge button, the pay screens and each way to pay. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private SdkServer server;
    /**
     * The test host screen returned by loggedIn; recharge types into it, so loggedIn must run
     * first.
     */
    private MainActivity host;

    @Before
    public void setUp() throws Exception {
        server = SdkTestHost.prepare();
    }

    private void loggedIn() throws Exception {
        host = FloatMenuTest.loggedIn(server, "payer01");
    }

    /** The Recharge button with this price typed. */
    private void recharge(String price) throws Exception {
        // An empty string is allowed here and reaches the core's own price check.
        type(host.getWindow().getDecorView(), R.id.et_price, price);
        press(host.findViewById(R.id.btn_recharge));
    }

    /** The next screen of this class the app starts (waiting for it). */
    private static Intent started(Class<? extends Activity> cls) throws Exception {
        // Each poll pops started intents until one names cls, so intents for other screens are
        // consumed and lost; await repeats the poll until a match turns up.
        AtomicReference<Intent> found = new AtomicReference<>();
        await(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (intent != null && !cls.getName().equals(intent.getComponent().getClassName())) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            found.set(intent);
            return intent != null;
        });
        return found.get();
    }

    private static <T extends Activity> T open(Class<T> cls) throws Exception {
        // Builds the screen from the exact intent the core started, taking it through setup to
        // resumed.
        return Robolectric.buildActivity(cls, started(cls)).setup().get();
    }

    /** Recharge, then the pay screen the core opens; returns the intent it was opened with. */
    private Intent payIntent(String price) throws Exception {
        recharge(price);
        // The core answers the Recharge press by starting HuoPayActivity; its intent carries the
        // pre-order data that the other pay screens are built from below.
        return started(HuoPayActivity.class);
    }

    private HuoPayActivity payScreen(String price) throws Exception {
        return Robolectric.buildActivity(HuoPayActivity.class, payIntent(price)).setup().get();
    }

    /** The order the server made (one per test). */
    private JSONObject order() {
        // Takes the first stored order, so it is only meaningful while a test has made a single
        // order.
        return server.orders.values().iterator().next();
    }

    private JSONObject lastPost() throws Exception {
        JSONArray posts = order().getJSONArray("posts");
        // The newest post the server recorded for the order, which is the pay request the tests
        // inspect.
        return posts.getJSONObject(posts.length() - 1);
    }

    private static JSONArray payTypes(String... payways) throws Exception {
        // Copies entries from the server's default pay types in the order the payways are given,
        // so row positions in the pay list follow that order; a payway not among the defaults is
        // left out.
        JSONArray all = SdkServer.defaultPayTypes();
        JSONArray out = new JSONArray();
        for (String payway : payways) {
            for (int i = 0; i < all.length(); i++) {
                if (payway.equals(all.getJSONObject(i).getString("payway"))) out.put(all.getJSONObject(i));
            }
        }
        return out;
    }

    private static JSONObject coupon(int id, String money, String condition) throws Exception {
        // Coupon entry in the shape the server hands out, with money and condition as strings and
        // a title built from money, e.g. "2元代金券".
        return new JSONObject().put("id", id).put("money", money).put("condition", condition)
                .put("title", money + "元代金券").put("app_id", 0).put("end_time", 1900000000);
    }

    private static View item(RecyclerView list, int position) {
        // A RecyclerView only creates holders for laid-out rows, so the list is measured 1080 wide
        // and at most 1920 tall and laid out first; otherwise findViewHolderForAdapterPosition
        // returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The pay result the game hears, once it comes. */
    private static String payResult() throws Exception {
        // await polls until heard finds a line with 支付, which both the success and the failure
        // lines begin with.
        await(() -> heard("支付") != null);
        return heard("支付");
    }

    /** Clicks the pay button of the window: the pay result the game hears. */
    private static String pay(android.view.Window window, int button) throws Exception {
        click(window.getDecorView(), button);
        return payResult();
    }

    private String paid(String amount) throws Exception {
        // Success line expected for the single order: it carries the game's cp_order_id, not the
        // server's order_id, then the amount, e.g. "0.0" when platform coins covered a price of 6.
        return "支付成功 " + order().getString("cp_order_id") + " " + amount;
    }

    @Test
    public void platformCoinPayIsReportedWithTheGameOrderId() throws Exception {
        // A balance of 100 covers the price of 6, so the result reports 0.0 and the post carries
        // gm_type 1.
        server.ptbBalance = 100;
        loggedIn();
        HuoPayActivity pay = payScreen("6");
        assertEquals("¥ 6.0", ((TextView) pay.findViewById(R.id.huo_tv_price)).getText().toString());
        // setPaid makes the server's order query answer paid, so it has to happen before the pay
        // click.
        server.setPaid(order().getString("order_id"));
        assertEquals(paid("0.0"), pay(pay.getWindow(), R.id.huo_btn_pay));
        assertEquals("1", lastPost().getString("gm_type"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void qrPayDrawsTheCodeAndAnUnpaidOrderIsAnError() throws Exception {
        server.payTypes = payTypes("wxpayqr");
        loggedIn();
        HuoPayActivity pay = payScreen("6");
        click(pay.getWindow().getDecorView(), R.id.huo_btn_pay);
        await(() -> ShadowDialog.getLatestDialog() instanceof QrcodeDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.qrpay_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The drawn bitmap is decoded with ZXing to prove the code holds the server's
        // qr/<order_id> URL, not just that some image was set.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(server.baseUrl() + "qr/" + order().getString("order_id"), text);

        // The order was never set paid, so finishing the QR dialog sends an order query and the
        // game hears a failure with code -1.
        assertEquals("支付失败 -1 支付失败 6.0", pay(dialog.getWindow(), R.id.qrpay_finish));
        assertTrue(server.requests.toString().contains("/v9/order/query "));
    }

    @Test
    public void pluginPayGoesToThePayPluginAndThenTheOrderQuery() throws Exception {
        server.payTypes = payTypes("alipay");
        loggedIn();
        HuoPayActivity pay = payScreen("6");
        String orderId = order().getString("order_id");
        // Both the pay plugin and the server must answer paid; the plugin's started list then
        // shows the paytype and order_id it was handed.
        com.zenrotor.sdkpay.HuoPayApi.setPaid(orderId);
        server.setPaid(orderId);
        assertEquals(paid("6.0"), pay(pay.getWindow(), R.id.huo_btn_pay));
        JSONObject data = new JSONObject(com.zenrotor.sdkpay.HuoPayApi.getInstance().started.get(0));
        assertEquals("alipay", data.getString("paytype"));
        assertEquals(orderId, data.getString("order_id"));
    }

    @Test
    public void pluginAnswersUnpaidUnlessSetPaid() throws Exception {
        server.payTypes = payTypes("alipay");
        loggedIn();
        HuoPayActivity pay = payScreen("6");
        // Without HuoPayApi.setPaid the plugin answers 未支付 and the core reports that at once,
        // sending no order query.
        assertEquals("支付失败 -1 未支付 6.0", pay(pay.getWindow(), R.id.huo_btn_pay));
        assertFalse(server.requests.toString().contains("/v9/order/query "));
    }

    @Test
    public void h5PayOpensThePayPageAndItsResultIsQueried() throws Exception {
        server.payTypes = payTypes("pattern_url_bank");
        loggedIn();
        HuoPayActivity pay = payScreen("6");
        click(pay.getWindow().getDecorView(), R.id.huo_btn_pay);
        // The pay screen closes itself and hands over to PayWebViewActivity, opened from its
        // started intent.
        await(() -> pay.isFinishing());
        PayWebViewActivity page = open(PayWebViewActivity.class);
        String orderId = order().getString("order_id");
        WebView web = page.findViewById(R.id.webview);
        assertEquals(server.baseUrl() + "h5pay/pattern_url_bank/" + orderId, shadowOf(web).getLastLoadedUrl());
        server.setPaid(orderId);
        // Calling payResult on the page plays the H5 page's report; the core then queries the
        // order, which is paid by now.
        page.payResult(orderId, "ok", "", "");
        assertEquals(paid("6.0"), payResult());
    }

    @Test
    public void wechatH5PayIsQueriedWhenTheUserComesBack() throws Exception {
        ResolveInfo wechat = new ResolveInfo();
        wechat.activityInfo = new ActivityInfo();
        wechat.activityInfo.packageName = "com.tencent.mm";
        wechat.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://")), wechat);
        server.payTypes = payTypes("wxpay");
        loggedIn();
        HuoPayActivity pay = payScreen("6");
        click(pay.getWindow().getDecorView(), R.id.huo_btn_pay);
        await(() -> pay.isFinishing());
        Intent intent = started(PayWxWebViewActivity.class);
        ActivityController<PayWxWebViewActivity> page = Robolectric.buildActivity(PayWxWebViewActivity.class, intent).setup();
        // No order query is sent while the page is merely up; the pause and resume below, as when
        // the user comes back, trigger it.
        assertFalse(server.requests.toString().contains("/v9/order/query "));
        server.setPaid(order().getString("order_id"));
        page.pause().resume();
        assertEquals(paid("6.0"), payResult());
    }

    @Test
    public void aPreOrderWithAPayPageOpensItInTheFloatWebView() throws Exception {
        server.payPageUrl = server.baseUrl() + "h5/pay";
        loggedIn();
        recharge("6");
        await(() -> !server.orders.isEmpty());
        // floatWeb is a private field that stays null until the pay page is shown, so it is polled
        // before its webView is read by reflection.
        await(() -> ReflectionHelpers.getField(ZenroTorManager.getInstance().getFloatWebView(), "floatWeb") != null);
        WebView page = ReflectionHelpers.getField(ReflectionHelpers.getField(ZenroTorManager.getInstance().getFloatWebView(), "floatWeb"), "webView");
        assertEquals(server.payPageUrl + "?order_id=" + order().getString("order_id"), shadowOf(page).getLastLoadedUrl());
        // With a pay page URL set, the v9/cpay/info request for the native pay screen is not made.
        assertFalse(server.requests.toString().contains("/v9/cpay/info "));
    }

    @Test
    public void aChosenVoucherIsTakenOffThePrice() throws Exception {
        server.payTypes = payTypes("alipay");
        // Coupon 7 takes 6 off on condition 0, coupon 8 takes 2 off on condition 5; the screen
        // starts showing 6.0, picking row 1 (coupon 8) shows 2.0, and paying a price of 6 reports
        // 6 - 2 = 4.0 with gm_type 3 and gm_id 8.
        server.coupons = new JSONArray().put(coupon(7, "6", "0")).put(coupon(8, "2", "5"));
        loggedIn();
        HuoPayActivity pay = payScreen("6");
        assertEquals("6.0", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
        click(pay.getWindow().getDecorView(), R.id.ll_pay_way);
        // The pay-way popup is only reachable through the private selectPaywayPopupWindow field.
        PopupWindow ways = ReflectionHelpers.getField(pay, "selectPaywayPopupWindow");
        click(ways.getContentView(), R.id.ll_pay_way_voucher);
        SelectVoucherDialog vouchers = (SelectVoucherDialog) ShadowDialog.getLatestDialog();
        item(vouchers.findViewById(R.id.huo_rv_voucher), 1).findViewById(R.id.ll_item).performClick();
        assertEquals("2.0", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());

        assertEquals("支付失败 -1 未支付 4.0", pay(pay.getWindow(), R.id.huo_btn_pay));
        assertEquals("3", lastPost().getString("gm_type"));
        assertEquals("8", lastPost().getString("gm_id"));
    }

    @Test
    public void creditPayAsksForARepayPlanAndPaysWithIt() throws Exception {
        server.payTypes = payTypes("alipay", "creditpay");
        server.agreements.put("v9/credit/agreement", new String[]{"白条协议", "<p>还款说明</p>"});
        loggedIn();
        HuoPayActivity pay = payScreen("6");
        // Row 1 of the pay list is creditpay, as payTypes keeps the order given; choosing it loads
        // the repay plans into the spinner, which the await waits for.
        item(pay.findViewById(R.id.huo_rv_pay), 1).performClick();
        Spinner plans = pay.findViewById(R.id.spinner);
        await(() -> plans.getAdapter() != null);
        assertEquals(2, plans.getAdapter().getCount());
        // tv_sx and tv_yh show the figures of the first of the two plans.
        assertEquals("0.18", ((TextView) pay.findViewById(R.id.tv_sx)).getText().toString());
        assertEquals("2.00", ((TextView) pay.findViewById(R.id.tv_yh)).getText().toString());

        // The agreement link requests v9/credit/agreement and opens a WebViewActivity titled with
        // the first string registered in agreements.
        click(pay.getWindow().getDecorView(), R.id.tv_agreement);
        await(() -> server.requests.toString().contains("/v9/credit/agreement "));
        assertEquals("白条协议", started(WebViewActivity.class).getStringExtra("title"));

        server.setPaid(order().getString("order_id"));
        assertEquals(paid("6.0"), pay(pay.getWindow(), R.id.btn_pay));
        assertEquals("creditpay", lastPost().getString("payway"));
        // The credit post carries payway creditpay and the plan's csi_id, 3 here.
        assertEquals("3", lastPost().getString("csi_id"));
    }

    @Test
    public void theRepayTypeDialogReportsThePlanChosen() throws Exception {
        loggedIn();
        HuoPayActivity pay = payScreen("6");
        AtomicReference<String> chosen = new AtomicReference<>();
        // Built directly with the order's id and pay_token; chosen::set catches the plan the
        // dialog reports.
        SelectRepayTypeDialog dialog = new SelectRepayTypeDialog(pay, order().getString("order_id"), order().getString("pay_token"), "0", "0", chosen::set);
        dialog.show();
        Spinner plans = dialog.findViewById(R.id.spinner);
        await(() -> plans.getAdapter() != null);
        plans.setSelection(1);
        // Selecting plan 1 updates tv_yh to 1.00 asynchronously, so the test waits before paying;
        // the callback then gets "6" and the dialog closes.
        await(() -> "1.00".equals(((TextView) dialog.findViewById(R.id.tv_yh)).getText().toString()));
        click(dialog.getWindow().getDecorView(), R.id.btn_pay);
        assertEquals("6", chosen.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aRepayReminderAfterLoginOpensTheRepayPage() throws Exception {
        // A recent-repay entry makes the core start ShowRecentRepayActivity after login with its
        // message; confirm opens its url in FloatMenuWebActivity and closes the reminder.
        server.recentRepay = new JSONObject().put("message", "3天后还款").put("url", server.baseUrl() + "credit/repay");
        loggedIn();
        ShowRecentRepayActivity reminder = open(ShowRecentRepayActivity.class);
        assertEquals("3天后还款", ((TextView) reminder.findViewById(R.id.tv_msg)).getText().toString());
        click(reminder.getWindow().getDecorView(), R.id.huo_sdk_btn_confirm);
        assertEquals(server.baseUrl() + "credit/repay", started(FloatMenuWebActivity.class).getStringExtra("url"));
        assertTrue(reminder.isFinishing());
    }

    @Test
    public void theCouponListMarksTheChosenCoupon() throws Exception {
        // Coupon money is numeric here (6 and 2.5), unlike the string amounts of coupon(); row 1
        // shows 2.5 as "2.5元".
        String list = new JSONObject().put("list", new JSONArray()
                .put(new JSONObject().put("id", 7).put("money", 6).put("title", "6元券").put("content", "全部游戏").put("end_time", 1900000000).put("app_id", 0))
                .put(new JSONObject().put("id", 8).put("money", 2.5).put("title", "2.5元券").put("content", "本游戏").put("end_time", 1900000000).put("app_id", 1001))).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuoCouponActivity.class)
                .putExtra("coupon_list", list).putExtra("coupon_select_id", 7);
        HuoCouponActivity coupons = Robolectric.buildActivity(HuoCouponActivity.class, intent).setup().get();
        RecyclerView rows = coupons.findViewById(R.id.huo_rv_coupon);
        View second = item(rows, 1);
        assertEquals("2.5元", ((TextView) second.findViewById(R.id.huo_tv_coupon_price)).getText().toString());
        second.findViewById(R.id.huo_iv_coupon_select).performClick();
        // The pick is read back from the static HuoPayActivity.couponSelectId, and the list closes
        // itself.
        assertEquals(8, HuoPayActivity.couponSelectId);
        assertTrue(coupons.isFinishing());
    }

    @Test
    public void theOtherPayScreenTakesTheBestCouponAndPays() throws Exception {
        // For a price of 6, coupon 9 (condition 50) is out of reach and coupon 8 (6 off, condition
        // 6) beats coupon 7 (2 off), so the price is fully covered: result 0.0, gm_id 8 and no
        // gm_type.
        server.coupons = new JSONArray().put(coupon(7, "2", "0")).put(coupon(8, "6", "6")).put(coupon(9, "10", "50"));
        loggedIn();
        Intent intent = payIntent("6");
        // HuoPayActivityNew takes the pre-order data as a PayPageResultBean object, so the JSON
        // string from the first pay screen's intent is parsed with Gson; HuoPayNewActivity below
        // takes the string unchanged.
        PayPageResultBean data = new Gson().fromJson(intent.getStringExtra("data"), PayPageResultBean.class);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HuoPayActivityNew.class).putExtra("data", data);
        HuoPayActivityNew pay = Robolectric.buildActivity(HuoPayActivityNew.class, start).setup().get();
        server.setPaid(order().getString("order_id"));
        assertEquals(paid("0.0"), pay(pay.getWindow(), R.id.huo_btn_pay));
        assertEquals("8", lastPost().getString("gm_id"));
        assertFalse(lastPost().has("gm_type"));
    }

    @Test
    public void theNewPayScreenPaysWithPlatformCoins() throws Exception {
        server.ptbBalance = 100;
        loggedIn();
        Intent intent = payIntent("6");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HuoPayNewActivity.class)
                .putExtra("data", intent.getStringExtra("data")).putExtra("product_name", "60 diamonds");
        HuoPayNewActivity pay = Robolectric.buildActivity(HuoPayNewActivity.class, start).setup().get();
        server.setPaid(order().getString("order_id"));
        assertEquals(paid("0.0"), pay(pay.getWindow(), R.id.huo_btn_pay));
        assertEquals("1", lastPost().getString("gm_type"));
    }

    @Test
    public void anEmptyPriceIsRefusedBeforeAnyOrder() throws Exception {
        loggedIn();
        recharge("");
        // The empty price is refused on the client: the game hears a parameter error and a
        // price-empty message, and no pre-order request is sent.
        assertTrue(payResult().startsWith("支付失败 -1 " + host.getString(R.string.ParameterMistake)));
        assertNotNull(heard(host.getString(R.string.CommodityPriceCannotBeEmpty)));
        assertFalse(server.requests.toString().contains("/v9/pay/preorder "));
    }

    @Test
    public void aPreOrderErrorIsReportedToTheGame() throws Exception {
        loggedIn();
        // failNext makes the next pre-order call fail; its code 1016 and message reach the game
        // unchanged, and the pay info request is skipped.
        server.failNext("v9/pay/preorder", 1016, "order closed");
        recharge("6");
        assertEquals("支付失败 1016 order closed 6.0", payResult());
        assertFalse(server.requests.toString().contains("/v9/cpay/info "));
    }

    @Test
    public void thePayScreenStandsAMissingPayTypeOrCouponList() throws Exception {
        // A null coupon list leaves the screen open with the voucher row hidden; a null pay type
        // list, set below for a second order, closes the screen and tells the game
        // GetPayInfoFailed.
        server.coupons = null;
        loggedIn();
        HuoPayActivity pay = payScreen("6");
        assertFalse(pay.isFinishing());
        assertEquals(View.GONE, pay.findViewById(R.id.ll_select).getVisibility());

        server.payTypes = null;
        HuoPayActivity none = payScreen("6");
        assertTrue(none.isFinishing());
        assertNotNull(heard(none.getString(R.string.GetPayInfoFailed)));
    }

    @Test
    public void aPayCallWithEmptyParametersIsReportedNotThrown() throws Exception {
        loggedIn();
        // lastClickTime is static and so keeps its value from earlier clicks; zeroing it keeps
        // that state out of this direct showPay call.
        ReflectionHelpers.setStaticField(com.zenrotor.sdkcore.util.IsFastClickUtils.class, "lastClickTime", 0L);
        // showPay with an empty string must end in a reported failure rather than an exception or
        // a pre-order.
        SdkCoreApi.showPay(host, "");
        assertTrue(payResult().startsWith("支付失败 -1 " + host.getString(R.string.ParameterMistake)));
        assertFalse(server.requests.toString().contains("/v9/pay/preorder "));
    }

    @Test
    public void backFromTheRepayPageReportsACancel() throws Exception {
        server.payTypes = payTypes("alipay", "creditpay");
        loggedIn();
        HuoPayActivity pay = payScreen("6");
        item(pay.findViewById(R.id.huo_rv_pay), 1).performClick();
        Spinner plans = pay.findViewById(R.id.spinner);
        await(() -> plans.getAdapter() != null);
        // The back arrow on the credit screen reports a user cancel with code -2 and closes the
        // pay screen.
        assertEquals("支付失败 -2 " + pay.getString(R.string.UserCancelPay) + " 6.0", pay(pay.getWindow(), R.id.iv_return));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void anOrderQueryErrorClosesThePayPage() throws Exception {
        server.payTypes = payTypes("pattern_url_bank");
        loggedIn();
        HuoPayActivity pay = payScreen("6");
        click(pay.getWindow().getDecorView(), R.id.huo_btn_pay);
        await(() -> pay.isFinishing());
        PayWebViewActivity page = open(PayWebViewActivity.class);
        // Only the order query fails; its message is reported with code -1 and the pay page
        // closes.
        server.failNext("v9/order/query", 1016, "query failed");
        page.payResult(order().getString("order_id"), "ok", "", "");
        assertEquals("支付失败 -1 query failed 6.0", payResult());
        assertTrue(page.isFinishing());
    }
}
