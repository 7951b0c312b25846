/*
 * Hosts a web page, or a scrollable rendering of an HTML string when one is passed, inside a
 * plugin activity, and turns payment requests from the page's script bridge into SDK payment
 * results. onCreate reads the url, title, htmlText and money extras first, then builds the UI,
 * registers a script object named "huo" whose payment handler is this activity, and loads the url.
 * Each payment callback ends in queryOrder, except a plugin failure that needs no order check,
 * which reports the error directly. queryOrder asks the server for the order status, reports
 * through ZenroTorManager and then finishes the activity.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.zenrotor.sdkcore.util.WebActivityEditTextUtil;
import com.zenrotor.sdkweb.js.JSCommonApi;
import com.zenrotor.sdkcore.ui.view.HuoWebView;
import com.zenrotor.sdkweb.view.IPayHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 描述：
 * 1.支持中转页面和直接跳转页面
 * 2.如果需要中转页面可以选择设置htmlText，设置了htmlText时显示中转页面
 *
 */

public class WebViewActivity extends DLBasePluginActivity implements IPayHandler{

    @BindView(R.id.webview)
    HuoWebView webview;
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.sv_show)
    ScrollView svShow;
    @BindView(R.id.tv_html)
    TextView tvHtml;

    /**
     * Filled once by initData. money defaults to 0 when the intent has no "money" extra, and it is
     * the amount that payNotify and callGood report.
     */
    private String url;
    private String title;
    private String htmlText;
    private float money;

    /**
     * This is the code passed to ZenroTorManager.paymentError on each failure path in this
     * activity.
     */
    private static final int CODE_PAY_FAIL = -1;
    private static final int CODE_PAY_CANCEL = -2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huo_sdk_activity_webview);
        // Binding must follow setContentView and come before setupUI, which reads every bound
        // view.
        ButterKnife.bind(this);

        //先获取传递过来参数才能进行窗口属性设置
        initData();

        setupUI();

        WebActivityEditTextUtil.assistActivity(that);
    }

    private void initData() {
        // Without an intent the strings stay null and money stays 0.
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            title = getIntent().getStringExtra("title");
            htmlText = getIntent().getStringExtra("htmlText");
            money = getIntent().getFloatExtra("money", 0);
        }
    }


    private void setupUI() {
        // A non-empty htmlText wins: the web view is hidden and the text is shown as styled HTML
        // in the scroll view. The url is still loaded into the hidden web view below.
        if (!TextUtils.isEmpty(htmlText)) {
            webview.setVisibility(View.GONE);
            svShow.setVisibility(View.VISIBLE);
            tvHtml.setText(Html.fromHtml(htmlText));
        } else {
            webview.setVisibility(View.VISIBLE);
            svShow.setVisibility(View.GONE);
        }


        webview.setTitleView(titleView);
        if(!TextUtils.isEmpty(title)) {
            titleView.setTitle(title);
        }
        // The script object is exposed to pages as "huo". Its pay handler is this activity, so pay
        // calls routed through it reach the IPayHandler methods below.
        JSCommonApi jsApi = new JSCommonApi(that, webview, "andsdk");
        jsApi.setIUserHandler(new UserHandler(that));
        jsApi.setIPayHandler(this);
        webview.addJavascriptInterface(jsApi, "huo");
        webview.loadUrl(url);

        // 返回按钮的点击处理
        titleView.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's back view steps back through web history first and only closes
                // the activity when there is no page to go back to.
                if( webview.canGoBack() ) {
                    webview.goBack();
                } else {
                    finish();
                }
            }
        });
    }



    @Override
    public void onDestroy() {
        // Hides the web view, strips its children and detaches it from its parent before
        // destroy(), then clears the field; super.onDestroy runs last.
        if (webview != null) {
            webview.setVisibility(View.GONE);
            webview.removeAllViews();
            ViewParent parent = webview.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webview);
            }

            webview.destroy();
            webview = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pausing is tied to onStop here, paired with the resume in onResume.
        webview.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webview.onResume();
    }


    @Override
    public void onBackPressed() {
        // The hardware back key mirrors the title bar. When the web view can go back it navigates
        // and passes false to setBackFinish, otherwise it passes true. super.onBackPressed is not
        // called.
        if( webview.canGoBack() ) {
            webview.goBack();
            setBackFinish(false);
        } else {
            setBackFinish(true);
        }
    }

    @Override
    public void payResult(String cpOrderNumebr, String huoCurrencyName, String exchangeRate, String inventory) {
        // The currency name, exchange rate and inventory are ignored; only the order number is
        // used for the status check.
        payNotify(cpOrderNumebr);
    }

    @Override
    public void huoGood(String param) {
        try {
            // param must be JSON with a numeric real_amount. For example, {"real_amount":6.0}
            // starts a plugin payment of 6.0f and passes along the whole param string. A parse
            // failure is only printed, so no result is reported and the activity stays open.
            JSONObject object = new JSONObject(param);
            double realAmount = object.getDouble("real_amount");
            HuoPayApi.getInstance().startPluginPay(that, new IPayListener() {
                @Override
                public void paySuccess(String orderId,float money) {
                    LogUtils.e("pay_success",orderId);
                    LogUtils.e("pay_success",money);
                    queryOrder(orderId,money,getString(R.string.PaySuccessAndWaitForHandle));

                }

                @Override
                public void payFail(String orderId, float money,boolean queryOrder,String msg) {
                    LogUtils.e("pay_orderId",orderId);
                    LogUtils.e("pay_money",money);
                    LogUtils.e("pay_queryOrder",queryOrder);
                    LogUtils.e("pay_msg",msg);
                    // When the plugin asks for an order check, the outcome comes from queryOrder.
                    // Otherwise the failure is reported at once with the plugin's own message and
                    // amount, and the activity closes.
                    if (queryOrder){
                        queryOrder(orderId,money,msg);
                    }else{
                        //无需查单，直接返回 应用支付失败
                        ZenroTorManager.getInstance().paymentError(CODE_PAY_FAIL,msg,money);
                        finish();
                    }
                }
            }, (float) realAmount, param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void callGood(String param) {
        // Here param itself is used as the order id, and the amount is the money extra.
        queryOrder( param,money,getString(R.string.PaySuccessAndWaitForHandle));

    }

    @Override
    public void huoPay(String param) {
        // Takes the same path as huoGood, so param must carry real_amount.
        huoGood(param);
    }


    @Override
    public void payNotify(String cpOrderNumber) {
        queryOrder(cpOrderNumber,money,getString(R.string.PaySuccessAndWaitForHandle));
    }

    /**
     * Shows a progress dialog, asks ZenroTorManager for the status of orderId, then reports
     * exactly one outcome and finishes the activity in every branch. msg is the failure text used
     * when the order is unpaid or the result is null. On success, the manager's current cp order
     * id is reported, not orderId.
     */
    private void queryOrder(final String orderId, float money, String msg) {
        DialogUtil.showDialog(that, getString(R.string.QueryPayment));
        ZenroTorManager.getInstance().queryOrder(orderId, new BaseServerCallback<QueryOrder>() {
            @Override
            public void onSuccess(QueryOrder queryOrder, String message) {
                DialogUtil.dismissDialog();
                if (queryOrder != null) {
                    // Status "2" counts as paid and reports success whatever cpStatus is. Any
                    // other status, for example "1", reports paymentError(-1, msg, money).
                    if ("2".equals(queryOrder.getStatus())) {
                        if ("2".equals(queryOrder.getCpStatus())) {
                            ZenroTorManager.getInstance().paymentSuccess(ZenroTorManager.getInstance().getCpOrderId(), money);
                        } else {
                            ZenroTorManager.getInstance().paymentSuccess(ZenroTorManager.getInstance().getCpOrderId(), money);
                        }
                    } else {//未支付
                        ZenroTorManager.getInstance().paymentError(CODE_PAY_FAIL, msg, money);
                    }
                } else {
                    //查单失败，直接返回 应用支付失败
                    ZenroTorManager.getInstance().paymentError(CODE_PAY_FAIL, msg, money);
                }
                finish();
            }

            @Override
            protected void onError(int code, String msg) {
                // This msg is the server's message; it shadows the caller's msg parameter, so the
                // server text is what gets reported here.
                DialogUtil.dismissDialog();
                //查单失败，直接返回 应用支付失败
                ZenroTorManager.getInstance().paymentError(CODE_PAY_FAIL, msg, money);
                finish();
            }
        });
    }
}
