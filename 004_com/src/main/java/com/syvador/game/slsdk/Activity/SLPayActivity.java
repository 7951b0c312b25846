/*
 * Shows a payment page in a web view and keeps asking the server for the order's status until it
 * reports paid. The intent supplies both the page address and the order number. The order number
 * is kept in a field so the repeating poll task can read it. Each poll schedules the next one only
 * from inside its own reply, so one status request is outstanding at a time, and onDestroy removes
 * any poll still queued.
 */
package com.syvador.game.slsdk.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvador.game.slsdk.R;
import com.syvador.game.slsdk.callback.SLResponseCallback;
import com.syvador.game.slsdk.networking.SLHttpManager;
import com.syvador.game.slsdk.utils.SLCommonUtils;
import com.syvador.game.slsdk.utils.SLToast;

import org.json.JSONObject;

/**
 * 支付页面: the pay page of /order/getUrl ("payUrl") in a web view, while /order/status is asked
 * every 3 s for "order_sn" until it says paid.
 */
public class SLPayActivity extends SLBaseActivity {
    private static final long POLL_MS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String orderSn;

    /**
     * Runs on the main thread through handler. A paystatus of "1" shows a toast and ends the page.
     * Any other status, or a failed request, tries again after POLL_MS while the activity is not
     * finishing.
     */
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            SLHttpManager.instance.orderStatus(orderSn, new SLResponseCallback() {
                @Override
                public void success(JSONObject data) {
                    if ("1".equals(data.optString("paystatus"))) {
                        SLToast.showToast("支付成功");
                        finish();
                    } else if (!isFinishing()) {
                        handler.postDelayed(poll, POLL_MS);
                    }
                }

                @Override
                public void failure(JSONObject json) {
                    SLCommonUtils.log("订单状态查询失败：" + json.toString());
                    if (!isFinishing()) {
                        handler.postDelayed(poll, POLL_MS);
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        orderSn = getIntent().getStringExtra("order_sn");
        WebView webView = findViewById(R.id.pay_order_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("payUrl"));
        // The first status check comes one POLL_MS interval (3 s) after creation, not at once.
        handler.postDelayed(poll, POLL_MS);
    }

    @Override
    protected void onDestroy() {
        // Removing the queued poll stops the loop. A reply already on its way checks isFinishing
        // before it schedules another poll.
        handler.removeCallbacks(poll);
        super.onDestroy();
    }
}
