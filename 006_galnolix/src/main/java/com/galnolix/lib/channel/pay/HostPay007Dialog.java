/*
 * Shows a payment-method chooser for the order in a PayInfo and runs the payment the user picks.
 * Pressing pay sends the chosen method and order number to PayPresenter.pay. A reply with a url
 * starts either the Alipay SDK or a WeChat web-page dialog, or a QR-code dialog if that app is
 * missing. A reply with only a code is settled at once. Results go to PayManager.onPayCallback,
 * with 1 for success and -1 for failure. The Alipay SDK runs on a worker thread and posts its
 * result back through mHandler.
 */
package com.galnolix.lib.channel.pay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.galnolix.lib.SDK007Manager;
import com.galnolix.lib.channel.bean.CchOrder;
import com.galnolix.lib.channel.bean.PayBean;
import com.galnolix.lib.channel.bean.PayInfo;
import com.galnolix.lib.channel.bean.PayWay;
import com.galnolix.lib.hezi.LayoutUtils;
import com.galnolix.lib.hezi.windows.BaseDialog;
import com.galnolix.lib.listener.OnMultiClickListener;
import com.galnolix.lib.listener.Wan91DialogListener;
import com.galnolix.lib.net.JsonCallback;
import com.galnolix.lib.utils.GsonUtil;
import com.galnolix.lib.utils.HostAppUtils;
import com.galnolix.lib.utils.ToastUtil;

import java.util.List;
import java.util.Map;

public class HostPay007Dialog extends BaseDialog {
    /**
     * Tags messages that carry the Alipay result map from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 10001;

    private View payWechat;
    private View payAlipay;
    private View pay7bi;
    /**
     * Holds PayManager.PAY_ALIPAY or PAY_WX. The row click handlers and onShow set it, and the pay
     * reply reads it, so the choice made at reply time decides which branch runs.
     */
    private int payType;
    private String order_sn;
    private ImageView ivPayAlipay;
    private ImageView ivPayWechat;
    private TextView payAmountTv;
    private TextView host_sdk007_pay_cost_tv;
    private PayInfo payInfo;

    public HostPay007Dialog(Context context) {
        super(context);
    }

    /**
     * Used by the cancel button, the back key and missing order details. It reports -1 before
     * closing the dialog.
     */
    private void exitPay() {
        PayManager.onPayCallback(-1, "下单失败了");
        HostPay007Dialog.this.dismiss();
    }

    /**
     * Only an explicit portrait request counts, so unspecified or sensor orientations get the
     * landscape layout.
     */
    public static boolean isScreenOriatationPortrait(Activity context) {
        return context.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * setPayInfo must run before show, because the show listener reads payInfo to fill the views.
     */
    public static void showDialog(Activity context, PayInfo info) {
        HostPay007Dialog dialog = new HostPay007Dialog(context);
        dialog.setPayInfo(info);
        dialog.show();
    }

    /**
     * An empty orderInfo fails at once. Without the Alipay app, the same orderInfo is handed to
     * the QR-code dialog. Otherwise the Alipay SDK runs on a new thread.
     */
    public void gamePayByAlipay(String orderId, String orderInfo) {
        if (TextUtils.isEmpty(orderInfo)) {
            PayManager.onPayCallback(-1, "下单失败了");
            ToastUtil.makeText(mContext, "下单失败");
            return;
        }
        if (!HostAppUtils.isAliPayInstalled(mContext)) {
            PayQrCodeDialog.showPayQRcode((Activity) mContext, orderId, orderInfo, payType, new Wan91DialogListener() {
                @Override
                public void cancel(String text) {
                    ToastUtil.makeText(mContext, text);
                }

                @Override
                public void ok() {
                    onPaySuccuss();
                }
            });
            return;
        }

        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the user finishes in Alipay, so it runs here off the UI
                // thread. Its result map goes back through mHandler rather than being handled on
                // this thread.
                PayTask alipay = new PayTask(SDK007Manager.getInstance().getContext());
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The url is the payment page from the server. Without WeChat it goes to the QR-code dialog,
     * and otherwise to the web-view dialog.
     */
    public void gamePayByWX(String orderId, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.makeText(mContext, "下单失败");
            PayManager.onPayCallback(-1, "下单失败了");
            return;
        }

        if (!(HostAppUtils.isWxInstalled(mContext))) {
            PayQrCodeDialog.showPayQRcode((Activity) mContext, orderId, url, payType, new Wan91DialogListener() {
                @Override
                public void cancel(String text) {
                    ToastUtil.makeText(mContext, text);
                }

                @Override
                public void ok() {
                    onPaySuccuss();
                }
            });
            return;
        }

        // On failure the web dialog's code and message are forwarded unchanged, and this chooser
        // closes as well.
        Pay007WebViewDialog.showDialog(SDK007Manager.getInstance().getContext(), orderId, url, new Pay007WebViewDialog.WxPayResultListener() {
            @Override
            public void onSuccess() {
                onPaySuccuss();
            }

            @Override
            public void onFailure(int code, String msg) {
                PayManager.onPayCallback(code, msg);
                HostPay007Dialog.this.dismiss();
            }
        });
    }
    
    @Override
    public int getLayout() {
        // The layout follows the SDK manager's activity, not mContext.
        if (isScreenOriatationPortrait(SDK007Manager.getInstance().getContext())) {
            return LayoutUtils.getLayout(mContext, "sdk_007_host_pay_portrait");
        }
        return LayoutUtils.getLayout(mContext, "sdk_007_host_pay_landscape");
    }

    /**
     * Returns without wiring any clicks if payInfo or its pay_way list is null. The two check
     * icons are looked up before the list check.
     */
    void initPayBtnView() {
        if (payInfo == null) {
            return;
        }

        ivPayAlipay = (ImageView) findViewById(LayoutUtils.getIdByName(mContext, "id", "host_sdk007_pay_alipay_iv"));
        ivPayWechat = (ImageView) findViewById(LayoutUtils.getIdByName(mContext, "id", "host_sdk007_pay_wechat_iv"));

        List<PayWay> pay_way = payInfo.getPay_way();
        if (pay_way == null) {
            return;
        }

        findViewById(LayoutUtils.getIdByName(mContext, "id", "sdk007_iv_pay_cancel")).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                exitPay();
            }
        });

        payAlipay = findViewById(LayoutUtils.getIdByName(mContext, "id", "host_sdk007_pay_alipay"));
        payAlipay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                payType = PayManager.PAY_ALIPAY;
                payCheckType(ivPayAlipay);
            }
        });

        payWechat = findViewById(LayoutUtils.getIdByName(mContext, "id", "host_sdk007_pay_wechat"));
        payWechat.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                payType = PayManager.PAY_WX;
                payCheckType(ivPayWechat);
            }
        });
        pay7bi = findViewById(LayoutUtils.getIdByName(mContext, "id", "host_sdk007_pay_7bi"));

        // Only entries whose id matches Alipay or WeChat make their row visible. Other ids are
        // skipped, and rows not listed keep the visibility the layout gives them.
        for (PayWay payWay : pay_way) {
            if (payWay.getId() == PayManager.PAY_ALIPAY) {
                payAlipay.setVisibility(View.VISIBLE);
            } else if (payWay.getId() == PayManager.PAY_WX) {
                payWechat.setVisibility(View.VISIBLE);
            }
        }

        findViewById(LayoutUtils.getIdByName(mContext, "id", "sdk007_btn_pay")).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                toPay();
            }
        });

    }

    /**
     * Fills the amount label and a cost line. It exits with a failure callback when the order data
     * or order number is missing.
     */
    void initPayDetailsView() {
        CchOrder cch_order_data = payInfo.getCch_order_data();
        order_sn = payInfo.getOrder_sn();
        if (payInfo == null || payInfo.getCch_order_data() == null || order_sn == null) {
            exitPay();
            return;
        }
        String pay_amount = payInfo.getPay_amount();
        payAmountTv.setText(pay_amount);

        // For example, props name "60钻石" and amount "6" render as 60钻石 followed by a red "（6元）".
        String str = cch_order_data.getProps_name() + "<font color='#F44236'>（" + payInfo.getPay_amount() + "元）</font>";
        host_sdk007_pay_cost_tv.setText(Html.fromHtml(str));
    }

    @Override
    public void initView(View contentView) {
        payAmountTv = (TextView) findViewById(LayoutUtils.getIdByName(mContext, "id", "tv_host_sdk007_pay_amount_tv"));
        host_sdk007_pay_cost_tv = (TextView) findViewById(LayoutUtils.getIdByName(mContext, "id", "host_sdk007_pay_cost_tv"));

        // Details are filled first, then buttons, then the default Alipay selection. payCheckType
        // needs the icons that initPayBtnView looks up.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                initPayDetailsView();
                initPayBtnView();

                payType = PayManager.PAY_ALIPAY;
                payCheckType(ivPayAlipay);
            }

        });
    }

    @Override
    public void onBackPressed() {
        exitPay();
    }

    /**
     * This is the shared success path for the Alipay SDK, the QR dialog, the WeChat page and a
     * code-0 reply.
     */
    void onPaySuccuss() {
        ToastUtil.makeText(mContext, "支付成功");
        PayManager.onPayCallback(1, "支付成功");
        dismiss();
    }

    /**
     * The handler uses the looper of the thread that builds the dialog, so handleMessage, the
     * toasts and dismiss run there and not on the pay thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onPaySuccuss();
                    } else {
                        // Any other status only shows Alipay's memo. No PayManager callback is
                        // made, and the dialog stays open for another try.
                        ToastUtil.makeText(mContext, "支付宝支付失败：" + payResult.getMemo());
                    }
                    break;
                }
                // Only SDK_PAY_FLAG is sent by this class, so this branch covers any other
                // message.
                default:
                    ToastUtil.makeText(mContext, "支付失败");
                    break;
            }
        }
    };

    /**
     * Both icons are reset to unselected before the given one is marked, so exactly one shows as
     * chosen.
     */
    void payCheckType(ImageView ivSelete) {
        ivPayAlipay.setImageResource(LayoutUtils.getMipmap(mContext, "host_sdk007_pay_un_icon"));
        ivPayWechat.setImageResource(LayoutUtils.getMipmap(mContext, "host_sdk007_pay_un_icon"));
        ivSelete.setImageResource(LayoutUtils.getMipmap(mContext, "host_sdk007_pay_selete_icon"));
    }


    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public void toPay() {
        if (payInfo == null) {
            return;
        }
        // This reads the order number afresh from payInfo instead of the field set in
        // initPayDetailsView.
        String order_sn = payInfo.getOrder_sn();
        if (TextUtils.isEmpty(order_sn)) {
            ToastUtil.makeText(mContext, "下单失败了");
            PayManager.onPayCallback(-1, "下单失败了");
            dismiss();
            return;
        }
        // The reply callbacks keep the dialog open on a network error or a failed code, so the
        // user can retry.
        PayPresenter.pay(payType, order_sn, new JsonCallback<String>() {
            @Override
            public void onError(Exception e) {
                ToastUtil.makeText(mContext, "支付失败");
                PayManager.onPayCallback(-1, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                // An empty reply is dropped silently, with no toast and no callback.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                // The reply is routed by substring. Any "url" text means PayBean, "code" without
                // "url" means a code result, and anything else is a failure. For example,
                // {"code":0,"msg":"ok"} has no "url" but has "code", so it parses to code 0 and
                // counts as paid.
                if (response.contains("url")) {
                    PayBean payBean = GsonUtil.parseJsonToBean(response, PayBean.class);
                    if (payType == PayManager.PAY_ALIPAY) {
                        gamePayByAlipay(order_sn, payBean.getUrl());
                    } else if (payType == PayManager.PAY_WX) {
                        gamePayByWX(order_sn, payBean.getUrl());
                    } else {
                        PayManager.onPayCallback(-1, "支付方式失效");
                    }
                } else if (!response.contains("url") && response.contains("code")) {
                    SDK007PayCodeResult sdk007PayCodeResult = GsonUtil.parseJsonToBean(response, SDK007PayCodeResult.class);
                    if (sdk007PayCodeResult.getCode() == 0) {
                        onPaySuccuss();
                    } else {
                        ToastUtil.makeText(mContext, "支付失败");
                        PayManager.onPayCallback(-1, "支付失败");
                    }
                } else {
                    ToastUtil.makeText(mContext, "支付失败");
                    PayManager.onPayCallback(-1, "支付失败");
                }
            }
        });
    }

}
