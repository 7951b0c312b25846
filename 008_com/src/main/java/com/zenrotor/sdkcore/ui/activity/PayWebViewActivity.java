/*
 * Hosts a payment web page inside a plugin activity and reports the outcome to ZenroTorManager.
 * onCreate reads the page url and amount from the intent, then exposes a JSCommonApi to the page
 * as "huo" with this activity as its pay handler. Page callbacks either start a plugin payment
 * through HuoPayApi or go straight to a server order query. Query results, plugin failures and
 * back navigation each report through paymentSuccess or paymentError.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.zenrotor.dl.dl.DLBasePluginActivity;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.domain.BaseServerCallback;
import com.zenrotor.sdkcore.domain.pojo.QueryOrder;
import com.zenrotor.sdkcore.pay.HuoPayApi;
import com.zenrotor.sdkcore.pay.IPayListener;
import com.zenrotor.sdkcore.ui.view.TitleView;
import com.zenrotor.sdkcore.util.DialogUtil;
import com.zenrotor.sdkcore.util.UserHandler;
import com.zenrotor.sdkweb.js.JSCommonApi;
import com.zenrotor.sdkcore.ui.view.HuoWebView;
import com.zenrotor.sdkweb.view.IPayHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付webview
 */

public class PayWebViewActivity extends DLBasePluginActivity implements IPayHandler {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.webview)
    HuoWebView webview;
    /**
     * Amount from the intent extra "money", 0 when absent; used for cancel reports and for queries
     * started by callGood, payNotify and payResult.
     */
    private float money;
    private String url;

    private static final int CODE_PAY_FAIL = -1;
    private static final int CODE_PAY_CANCEL = -2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huo_sdk_activity_webview);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; setupUI relies on both fields being set.
        ButterKnife.bind(this);
        initData();
        setupUI();
    }

    private void initData() {
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            LogUtils.e("float url=" + url);
            money = getIntent().getFloatExtra("money", 0);
        }
    }

    private void setupUI() {
        webview.setTitleView(titleView);
        titleView.setTitle("支付");
        titleView.setTitleFollowWeb(false);

        // The bridge calls back into this activity through IPayHandler for the payment methods
        // below.
        JSCommonApi jsCommonApi = new JSCommonApi(that, webview, "andsdk");
        jsCommonApi.setIUserHandler(new UserHandler(that));
        jsCommonApi.setIPayHandler(this);
        webview.addJavascriptInterface(jsCommonApi, "huo");

        webview.loadUrl(url);

        titleView.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel is reported before closing, so the caller gets a result for a tap on
                // the title bar's back button.
                cancelPay();
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (webview != null) {
            webview.setVisibility(View.GONE);
            webview.removeAllViews();
            ViewParent parent = webview.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webview);
            }
            // The view is hidden, emptied and removed from its parent before destroy(), and the
            // field is nulled so a repeat call skips this block.
            webview.destroy();
            webview = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        webview.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webview.onResume();
    }

    @Override
    public void onBackPressed() {
        cancelPay();
        // The cancel is reported first; closing is then left to setBackFinish.
        setBackFinish(true);
    }

    /**
     * Every argument except orderID is ignored; that id is queried with the intent amount.
     */
    public void payResult(String orderID, String message, String chargeId, String data) {
        payNotify(orderID);
    }

    public void huoGood(String data) {
        // Example: data {"real_amount":6.0,...} starts a plugin payment of 6.0f and passes the raw
        // JSON through. A missing key or malformed JSON only prints the exception, so nothing is
        // reported and the activity stays open.
        try {
            JSONObject json = new JSONObject(data);
            double money = json.getDouble("real_amount");
            HuoPayApi.getInstance().startPluginPay(that, new IPayListener() {
                @Override
                public void paySuccess(String orderId, float money) {
                    LogUtils.e("pay_success", orderId);
                    LogUtils.e("pay_success", money);
                    queryOrder(orderId, money, "支付成功，等待处理");
                }

                @Override
                public void payFail(String orderId, float money, boolean isQueryOrder, String message) {
                    LogUtils.e("pay_orderId", orderId);
                    LogUtils.e("pay_money", money);
                    LogUtils.e("pay_queryOrder", isQueryOrder);
                    LogUtils.e("pay_msg", message);
                    // isQueryOrder asks for a server check instead of taking the failure as final;
                    // otherwise the failure is reported and the activity closes.
                    if (isQueryOrder) {
                        queryOrder(orderId, money, message);
                    } else {
                        ZenroTorManager.getInstance().paymentError(CODE_PAY_FAIL, message, money);
                        finish();
                    }
                }
            }, (float) money, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void callGood(String s) {
        queryOrder(s, money, "支付成功，等待处理");
    }

    public void huoPay(String data) {
        huoGood(data);
    }

    public void payNotify(String s) {
        queryOrder(s, money, "支付成功，等待处理");
    }

    /**
     * Shows a progress dialog, asks the server for the order's state, then reports and finishes on
     * either callback. Success is reported with the manager's cp order id rather than orderId, and
     * with the money argument, which may differ from the field.
     */
    private void queryOrder(final String orderId, final float money, final String message) {
        DialogUtil.showDialog(that, "查询支付结果...");
        ZenroTorManager.getInstance().queryOrder(orderId, new BaseServerCallback<QueryOrder>() {
            @Override
            public void onSuccess(QueryOrder result, String msg) {
                DialogUtil.dismissDialog();
                if (result != null) {
                    // A status of "2" reports success whatever the cp status is; any other status,
                    // or a null result, reports CODE_PAY_FAIL with the caller's message.
                    if ("2".equals(result.getStatus())) {
                        if ("2".equals(result.getCpStatus())) {
                            ZenroTorManager.getInstance().paymentSuccess(ZenroTorManager.getInstance().getCpOrderId(), money);
                        } else {
                            ZenroTorManager.getInstance().paymentSuccess(ZenroTorManager.getInstance().getCpOrderId(), money);
                        }
                    } else {
                        ZenroTorManager.getInstance().paymentError(CODE_PAY_FAIL, message, money);
                    }
                } else {
                    ZenroTorManager.getInstance().paymentError(CODE_PAY_FAIL, message, money);
                }
                finish();
            }

            @Override
            protected void onError(int code, String result) {
                DialogUtil.dismissDialog();
                ZenroTorManager.getInstance().paymentError(CODE_PAY_FAIL, result, money);
                finish();
            }
        });
    }

    /**
     * 取消支付
     */
    private void cancelPay() {
        ZenroTorManager.getInstance().paymentError(CODE_PAY_CANCEL, "用户取消支付", money);
    }
}
