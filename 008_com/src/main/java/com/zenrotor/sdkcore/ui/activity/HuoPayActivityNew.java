/*
 * Shows a payment-method chooser for the order bean passed in the launching intent, lets the user
 * pick a method and a coupon, recomputes the amount to pay, then submits the order and reports the
 * outcome to the SDK manager. initData loads the bean, drops credit-pay entries with no remaining
 * line, marks the first method, builds the grid and auto-picks a coupon; setPayData recomputes
 * payPrice whenever the method or coupon changes. btnPay either asks for instalment plans (credit
 * pay) or requests a final pay result that startPay routes to a native plugin, a web view, a
 * WeChat deep link or an order query. The isQuery and orderId fields are shared with onResume, so
 * that returning from an external payment app triggers a query.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.zenrotor.sdkcore.util.ToastUtils;
import com.google.gson.Gson;
import com.zenrotor.dl.dl.DLBasePluginActivity;
import com.zenrotor.dl.dl.internal.DLIntent;
import com.zenrotor.dl.dl.internal.DLPluginManager;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.domain.BaseServerCallback;
import com.zenrotor.sdkcore.domain.NetworkApi;
import com.zenrotor.sdkcore.domain.adapter.PayAdapter;
import com.zenrotor.sdkcore.domain.adapter.PayNumAdapter;
import com.zenrotor.sdkcore.domain.adapter.VoucherAdapter;
import com.zenrotor.sdkcore.domain.pojo.CouponList;
import com.zenrotor.sdkcore.domain.pojo.CreditRepayTypeBean;
import com.zenrotor.sdkcore.domain.pojo.CreditRepayTypeList;
import com.zenrotor.sdkcore.domain.pojo.FinalPayPageResultBean;
import com.zenrotor.sdkcore.domain.pojo.PayNum;
import com.zenrotor.sdkcore.domain.pojo.PayPageResultBean;
import com.zenrotor.sdkcore.domain.pojo.PayResultBean;
import com.zenrotor.sdkcore.domain.pojo.PayType;
import com.zenrotor.sdkcore.domain.pojo.QueryOrder;
import com.zenrotor.sdkcore.pay.HuoPayApi;
import com.zenrotor.sdkcore.pay.IPayListener;
import com.zenrotor.sdkcore.ui.dialog.SelectVoucherDialog;
import com.zenrotor.sdkcore.ui.floatview.util.DisplayUtil;
import com.zenrotor.sdkcore.util.ArithUtil;
import com.zenrotor.sdkcore.util.DialogUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选择支付方式
 */
public class HuoPayActivityNew extends DLBasePluginActivity implements PayAdapter.IPayChoiceListener, PayNumAdapter.IPayNumChoiceListener {
    /**
     * The views below are injected by ButterKnife.bind in onCreate, so they are null until that
     * call returns.
     */
    @BindView(R.id.huo_sdk_iv_title)
    TextView ivTitle;
    @BindView(R.id.huo_sdk_tv_pay_title)
    TextView payTitle;
    @BindView(R.id.huo_rv_pay_type)
    RecyclerView rvPayType;
    @BindView(R.id.huo_ll_pay_zk)
    LinearLayout payZk;
    @BindView(R.id.huo_btn_pay)
    Button huoBtnPay;
    @BindView(R.id.huo_et_pay_num)
    EditText payNum;
    @BindView(R.id.huo_rv_pay_num)
    RecyclerView rvPayNum;
    @BindView(R.id.huo_tv_price)
    TextView tvPrice;

    // 分期选择布局
    @BindView(R.id.ll_select_repay)
    View llDelectRepay;
    @BindView(R.id.spinner)
    Spinner mSpinner1;
    @BindView(R.id.tv_pay_way)
    TextView payWay;
    @BindView(R.id.tv_pay_way_voucher_price)
    TextView voucherPrice;
    @BindView(R.id.tv_sx)
    TextView tv_sx;
    @BindView(R.id.tv_yh)
    TextView tv_yh;

    @BindView(R.id.sv_pay_view)
    View svPayView;

    /**
     * Codes passed to paymentError: fail for server or channel errors and negative order queries,
     * cancel when the user backs out or WeChat is absent.
     */
    private static final int CODE_PAY_FAIL = -1;
    private static final int CODE_PAY_CANCEL = -2;

    /**
     * Created in initView; setPayData calls notifyDataSetChanged on it, so it must exist before
     * the first setPayData call.
     */
    private PayAdapter adapter;
    private PayNumAdapter payNumAdapter;
    private List<PayNum> numList;

    private List<PayType> payTypes;

    /**
     * Page data read from the intent's "data" extra; nearly every method reads the order id, pay
     * token, prices or coupon list from it.
     */
    private PayPageResultBean pageResultBean;

    /**
     * Smaller of screen height and dialog width, minus two 10dp margins; initView splits it evenly
     * across the grid columns to size each pay-type cell.
     */
    private int width;
    private String orderId;
    /**
     * Set in startPay for unionalipay/unionwxpay and in payByProtocol; onResume queries the order
     * only while this is true, orderId is non-empty and payPrice is above zero.
     */
    boolean isQuery = false; //是否进行查询订单
    /**
     * Amount shown on the pay button; recomputed by setPayData and also copied into the native
     * plugin's request in startPay.
     */
    private float payPrice; //支付金额
    private String productName;//产品名称

    /**
     * Id of the chosen instalment plan, written by setData whenever the spinner selection changes.
     */
    private String selectId = "1"; // 选中的 期数ID

    SelectVoucherDialog selectVoucherDialog;//优惠券选择对话框
    /**
     * Coupon amount subtracted from the product price in setPayData; 0 when no coupon applies.
     */
    private float discountPrice = 0;//优惠券的折扣价格
    private int gmId = 0;
    /**
     * Starts at 2, becomes 3 once a coupon is chosen, and is forced to 0 in btnPay and
     * getRepayTypeList when select is false; only the instalment request sends it.
     */
    private int gmType = 2; // 0: 不使用, 3: 优惠券
    private CouponList.CouponListBean couponListBean; // 选中的优惠券
    /**
     * Written by selectClick; when false, btnPay and getRepayTypeList send gmType 0.
     */
    private boolean select = true; // 标记是否已经选择

    public static final int DEDUCTIBLE_TYPE_PTB = 1;
    public static final int DEDUCTIBLE_TYPE_GAME_COIN = 2;
    public static final int DEDUCTIBLE_TYPE_CRASH = 3;  // 优惠券


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huo_sdk_activity_pay_new);
        // Binding must happen before initData, which writes to tvPrice, rvPayType and the pay
        // button.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void onPause() {
        // Passing 0, 0 turns off the window transition animation when the activity is paused or
        // leaves.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("payQueryOrder:" + isQuery + "\norderId:" + orderId + "\npayPrice:" + payPrice);
        // Covers the return from an external app: after payByProtocol opens WeChat, isQuery is
        // true and orderId is set, so coming back with payPrice 6 runs a query, while a price of 0
        // skips it.
        if (isQuery && !TextUtils.isEmpty(orderId) && payPrice > 0) {
            queryOrder(orderId, payPrice, "查询支付结果");
        }
    }

    /**
     * The launching intent must carry the page bean under "data"; the result of getParcelableExtra
     * is dereferenced at once.
     */
    private void initData() {
        Intent intent = getIntent();
        pageResultBean = intent.getParcelableExtra("data");
        payTypes = pageResultBean.getPay_type();

        // 白条支付（creditpay）剩余额度不足时不显示
        Iterator<PayType> iterator = payTypes != null ? payTypes.iterator() : null;
        while (iterator != null && iterator.hasNext()) {
            PayType payType = iterator.next();
            if ("creditpay".equals(payType.getPayway())) {
                try {
                    int remain_line = Integer.valueOf(payType.getRemain_line());
                    LogUtils.d("pay_way creditpay remain_line:" + remain_line);
                    if (remain_line <= 0) {
                        iterator.remove();  // 剔除
                    }
                } catch (Exception e) {
                    LogUtils.e("remain_line read error");
                }
            }
        }

        // The first remaining method becomes the default choice; an empty or null list shows a
        // toast and finishes before any price is computed.
        if (payTypes != null && payTypes.size() > 0) {
            payTypes.get(0).setChoice(true);
            initView();
        } else {
            Toast.makeText(that, "获取支付信息失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Runs after initView because setPayData notifies the adapter that initView creates.
        setPayData();

        // 默认选中第一个可用的优惠券
        firstSelCoup();
    }

    // 第一次自动选择 优惠券
    private void firstSelCoup() {
        // Sorts coupons by condition descending, then money descending, then end_time ascending,
        // then id ascending, and applies the first coupon whose condition the product price meets.
        // Example: price 30 with coupons (condition 50, money 10), (30, 5), (30, 8), (0, 2) sorts
        // to 50/10, 30/8, 30/5, 0/2, so 30/8 is chosen and discountPrice becomes 8. A condition or
        // money string that is not numeric throws NumberFormatException from the parse calls.
        CouponList couponListNew = pageResultBean.getCoupon_list();
        if (couponListNew != null) {
            List<CouponList.CouponListBean> couponListBeen = couponListNew.getList();
            if (couponListBeen != null && couponListBeen.size() > 0) {
                Collections.sort(couponListBeen, new Comparator<CouponList.CouponListBean>() {
                    @Override
                    public int compare(CouponList.CouponListBean o1, CouponList.CouponListBean o2) {
                        if (Double.valueOf(o1.getCondition()) > Double.valueOf(o2.getCondition()))
                            return -1;
                        else if (Double.valueOf(o1.getCondition()) < Double.valueOf(o2.getCondition()))
                            return 1;
                        else {
                            if (Float.parseFloat(o1.getMoney()) > Float.parseFloat(o2.getMoney()))
                                return -1;
                            else if (Float.parseFloat(o1.getMoney()) < Float.parseFloat(o2.getMoney()))
                                return 1;
                            else {
                                if (o1.getEnd_time() > o2.getEnd_time())
                                    return 1;
                                else if (o1.getEnd_time() < o2.getEnd_time())
                                    return -1;
                                else {
                                    if (o1.getId() > o2.getId())
                                        return 1;
                                    else
                                        return -1;
                                }
                            }
                        }
                    }
                });
                for (CouponList.CouponListBean item : couponListBeen) {
                    if (pageResultBean.getProduct_price() >= Double.valueOf(item.getCondition())) {
                        // Only the first eligible coupon is applied; if none qualifies, gmType
                        // stays 2, select stays true and no coupon is marked.
                        this.couponListBean = item; // 赋值给全局变量
                        discountPrice = Float.parseFloat(item.getMoney());
                        gmType = 3;
                        gmId = item.getId();
                        item.setIsSelect(1);

                        // 更新默认值
                        selectClick(true, discountPrice, gmType, gmId, item.getTitle());
                        return;
                    }
                }
            }
        }
    }

    /**
     * Fills the price text and builds the pay-type grid: more than two methods gives 3 columns,
     * otherwise 2. Example: a 1080px minimum side at density 3 gives width 1080 - 60 = 1020, so
     * each of 3 cells is 340px wide.
     */
    private void initView() {
        tvPrice.setText("¥ " + pageResultBean.getProduct_price());
        final int radius = 10;
        int min = Math.min(DisplayUtil.getScreenHeight(), DisplayUtil.getDialogWidth());
        width = min - 2 * SizeUtils.dp2px(radius);
        int column = 2;
        if (pageResultBean.getPay_type().size() > 2) {
            column = 3;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(that, column);
        rvPayType.setLayoutManager(gridLayoutManager);
        rvPayType.setHasFixedSize(true);
        rvPayType.setNestedScrollingEnabled(false);
        int type = pageResultBean.getBenefit_type();

        adapter = new PayAdapter(that, width / column, type, payTypes, pageResultBean.getGm_cnt());
        adapter.setListener(this);
        rvPayType.setAdapter(adapter);
    }

    /**
     * Keeps a single chosen amount: finds the last chosen index (0 if none), clears it, then marks
     * the tapped position.
     */
    @Override
    public void clickPosition(int position) {
        int select = 0;
        for (int i = 0; i < numList.size(); i++) {
            if (numList.get(i).isChoice()) {
                select = i;
            }
        }
        numList.get(select).setChoice(false);
        numList.get(position).setChoice(true);
        payNumAdapter.notifyDataSetChanged();
    }

    /**
     * 选择支付方式
     *
     * @param position 选中的位置
     */
    @Override
    public void click(int position) {
        // Moves the single choice to the tapped method first, so setPayData recomputes the price
        // with that method's mem_rate before any credit checks.
        int state = 0;
        for (int i = 0; i < payTypes.size(); i++) {
            if (payTypes.get(i).isChoice()) {
                state = i;
            }
        }
        payTypes.get(state).setChoice(false);
        payTypes.get(position).setChoice(true);
        setPayData();
        adapter.notifyDataSetChanged();

        // 信用卡、白条支付 需要先判断 额度
        PayType payType = payTypes.get(position);
        LogUtils.e("click payType:" + new Gson().toJson(payType));
        String name = payType.getName();
        String payWay = payType.getPayway();
        int remain_line = -1;

        // For credit pay, a remaining line that fails to parse or is 0 or less returns silently
        // with the new method already chosen; a line below the real amount shows a toast, e.g. 100
        // against 150.
        if ("白条支付".equals(name) || "creditpay".equals(payWay)) {
            float real_amount = pageResultBean.getReal_amount();  // 实际金额

            try {
                remain_line = Integer.valueOf(payType.getRemain_line()); // 剩余额度
            } catch (Exception e) {
                LogUtils.e("remain_line read error");
                return;
            }
            if (remain_line <= 0) {
                LogUtils.e("没有余额");
                return;
            }
            if (remain_line < real_amount) {
                LogUtils.e("可用额度不足");
                Toast.makeText(that, "可用额度不足", Toast.LENGTH_SHORT).show();
                return;
            }
            int is_auth = payType.getIs_auth();
            String auth_url = payType.getAuth_url();
            LogUtils.d("is_auth:" + is_auth + " auth_url:" + auth_url);

            // When the method reports is_auth 1 with an authorisation URL, the URL opens in the
            // plugin web page and this activity finishes without reporting a payment result.
            if (is_auth == 1 && !TextUtils.isEmpty(auth_url)) {
                // 打开授权网页
                showFloatMenuActivity(auth_url);
                finish();
            }
        }
    }

    /**
     * 打开网页
     */
    public void showFloatMenuActivity(String url) {
        // Passes the URL under the key "url" to the plugin web activity.
        Map<String, String> map = new HashMap<>();
        map.put("url", url);
        ZenroTorManager.getInstance().startPluginActivity(FloatMenuWebActivity.class, map);
    }

    /**
     * Back reports a cancel with the product price before finishing; tv_pay_way opens the coupon
     * dialog.
     */
    @OnClick(value = {R.id.huo_sdk_iv_back, R.id.tv_pay_way, R.id.huo_btn_pay})
    public void actionClick(View view) {
        switch (view.getId()) {
            case R.id.huo_sdk_iv_back:
                cancelPay();
                finish();
                break;
            case R.id.huo_btn_pay:
                btnPay();
                break;
            case R.id.tv_pay_way:
                showVoucher();

                break;
            default:
                break;
        }
    }

    /**
     * Shows the progress dialog, then pays with the last chosen method, falling back to the first
     * method if none is marked.
     */
    private void btnPay() {

        DialogUtil.showDialog(that, "支付中...");
        PayType payType = payTypes.get(0);
        for (PayType bean : payTypes) {
            if (bean.isChoice()) {
                payType = bean;
            }
        }
        if (!select) {
            gmType = 0;
        }

        //如果是白条支付,先去请求分期方式
        String payway = payType.getPayway();
        String name = payType.getName();
        // Credit pay goes through instalment selection instead of the pay request;
        // getRepayTypeList dismisses the progress dialog just shown.
        if ("creditpay".equals(payway) || "白条支付".equals(name)) {
            getRepayTypeList();
        } else {
            // Sends order id, pay token, pay way and gmId as a string; gmType is not part of this
            // request. Success hands the result to startPay; failure dismisses the dialog, reports
            // the error with the real amount and finishes.
            NetworkApi.getInstance().payPageResult(pageResultBean.getOrder_id(), pageResultBean.getPay_token(),
                    payType.getPayway(), "" + gmId).enqueue(new BaseServerCallback<FinalPayPageResultBean>() {
                @Override
                public void onSuccess(FinalPayPageResultBean data, String message) {
                    startPay(data);
                }

                @Override
                protected void onError(int errorCode, String errorMessage) {
                    DialogUtil.dismissDialog();
                    ZenroTorManager.getInstance().paymentError(errorCode, errorMessage,
                            pageResultBean.getReal_amount());
                    finish();
                }
            });
        }
    }

    // 开始支付
    private void startPay(FinalPayPageResultBean data) {
        DialogUtil.dismissDialog();
        FinalPayPageResultBean payPageResultBean = data;
        LogUtils.i("start pay FinalPayPageResultBean=" + payPageResultBean);

        // status 为 2 且 pay_type 为 ptbpay/coupon 时已支付成功，直接查询订单
        if (payPageResultBean.getStatus() == 2
                && ("ptbpay".equalsIgnoreCase(payPageResultBean.getPay_type())
                || "coupon".equalsIgnoreCase(payPageResultBean.getPay_type()))) {
            queryOrder(payPageResultBean.getOrder_id(), payPageResultBean.getReal_amount(), "支付成功，等待处理");
        } else {
            LogUtils.i("call startPluginPay native");
            // 是否走native
            if (2 == payPageResultBean.getIs_native()) {
                // The plugin receives the order as JSON: pay type, order id, token, status,
                // product name and the locally computed payPrice, while the amount argument passed
                // alongside is the bean's real_amount.
                PayResultBean resultBean = new PayResultBean();
                resultBean.setPaytype(payPageResultBean.getPay_type());
                resultBean.setOrder_id(payPageResultBean.getOrder_id());
                resultBean.setReal_amount(payPrice);
                resultBean.setToken(payPageResultBean.getToken());
                resultBean.setProduct_name(productName);
                resultBean.setStatus(payPageResultBean.getStatus());
                String data1 = new Gson().toJson(resultBean);
                orderId = payPageResultBean.getOrder_id();
                // Union channels also set isQuery, so onResume queries the order when the user
                // returns from the external app.
                if ("unionalipay".equals(payPageResultBean.getPay_type()) || "unionwxpay".equals(payPageResultBean.getPay_type())) {
                    isQuery = true;
                }
                LogUtils.i("call startPluginPay native");
                HuoPayApi.getInstance().startPluginPay(that, new IPayListener() {
                    @Override
                    public void paySuccess(String orderId, float amount) {
                        // The callback's orderId and amount shadow the field and are used for the
                        // query.
                        LogUtils.e("pay_success", orderId);
                        LogUtils.e("pay_success", amount);
                        queryOrder(orderId, amount, "支付成功，等待处理");
                    }

                    /**
                     * 支付失败，按需查询订单
                     */
                    @Override
                    public void payFail(String orderId, float amount, boolean queryOrder, String msg) {
                        LogUtils.e("pay_orderId", orderId);
                        LogUtils.e("pay_money", amount);
                        LogUtils.e("pay_queryOrder", queryOrder);
                        LogUtils.e("pay_msg", msg);
                        // The plugin decides whether a failure is worth confirming with the
                        // server; if not, the failure is reported with its message and the
                        // activity finishes.
                        if (queryOrder) {
                            queryOrder(orderId, amount, msg);
                        } else {
                            ZenroTorManager.getInstance().paymentError(CODE_PAY_FAIL, msg, amount);
                            finish();
                        }
                    }
                }, pageResultBean.getReal_amount(), data1);
            } else if (!TextUtils.isEmpty(payPageResultBean.getToken())) {
                if (URLUtil.isNetworkUrl(payPageResultBean.getToken())) {
                    // 网址支付，打开 webview 展示
                    DLIntent intent;
                    // Pay types containing "wxpay" use the WeChat-specific web activity; both
                    // receive the order id, real amount and the token URL.
                    if (payPageResultBean.getPay_type().contains("wxpay")) {
                        intent = new DLIntent("com.zenrotor.sdkcore", PayWxWebViewActivity.class);
                    } else {
                        intent = new DLIntent("com.zenrotor.sdkcore", PayWebViewActivity.class);
                    }
                    intent.putExtra("orderId", payPageResultBean.getOrder_id());
                    intent.putExtra("money", payPageResultBean.getReal_amount());
                    intent.putExtra("url", payPageResultBean.getToken());
                    DLPluginManager.getInstance(that).startPluginActivity(that, intent);
                    finish();
                } else {
                    // 通道地址
                    if (payPageResultBean.getPay_type().contains("wxpay")) {
                        payByProtocol(payPageResultBean);
                    } else if (payPageResultBean.getPay_type().contains("creditpay")) { // 白条支付
                        queryOrder(payPageResultBean.getOrder_id(), payPageResultBean.getReal_amount(), "查询支付结果");
                    } else {
                        ZenroTorManager.getInstance().paymentError(CODE_PAY_FAIL, "支付失败", payPageResultBean.getReal_amount());
                        finish();
                    }
                }

            } else {
                ZenroTorManager.getInstance().paymentError(CODE_PAY_FAIL, "支付失败", payPageResultBean.getReal_amount());
                finish();
            }
        }
    }

    /**
     * 微信app2app支付
     */
    private void payByProtocol(FinalPayPageResultBean payPageResultBean) {
        // Without WeChat the payment is reported as cancelled and the activity finishes. With it,
        // the token is opened as a VIEW URI in a new task and the activity stays open with isQuery
        // and orderId set, so onResume queries the result on return.
        if (!isInstallWx()) {
            LogUtils.e("未安装微信");
            ToastUtils.showLong(getString(R.string.huo_sdk_no_wechat));
            cancelPay();
            finish();
        } else {
            LogUtils.d("have_wx");
            String token = payPageResultBean.getToken();
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri contentUrl = Uri.parse(token);
            intent.setData(contentUrl);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            that.startActivity(intent);
            isQuery = true;
            orderId = payPageResultBean.getOrder_id();
        }
    }

    private void cancelPay() {
        ZenroTorManager.getInstance().paymentError(CODE_PAY_CANCEL, "用户取消支付", pageResultBean.getProduct_price());
    }

    private boolean isInstallWx() {
        Uri uri = Uri.parse("weixin://");
        final Intent intent = new Intent("android.intent.action.VIEW", uri);
        return intent.resolveActivity(getApplicationContext().getPackageManager()) != null;
    }

    /**
     * Shows a progress dialog and asks the manager for the order status. Status "2" is success and
     * reports the manager's CP order id with the given amount, first opening the bind-mobile page
     * when its URL is set; any other status or a null result reports a failure with msg. Both
     * success and error callbacks finish the activity.
     */
    private void queryOrder(final String orderId, final float money, final String msg) {
        DialogUtil.showDialog(that, "查询支付结果...");
        ZenroTorManager.getInstance().queryOrder(orderId, new BaseServerCallback<QueryOrder>() {
            @Override
            public void onSuccess(QueryOrder queryOrder, String message) {
                DialogUtil.dismissDialog();
                if (queryOrder != null) {
                    // 2 为支付成功
                    if ("2".equals(queryOrder.getStatus())) {
                        if (null != pageResultBean && !TextUtils.isEmpty(pageResultBean.getBind_mobile_url())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", pageResultBean.getBind_mobile_url());
                            bundle.putBoolean("forbid_back_close", false);
                            ZenroTorManager.getInstance().startPluginActivity(FloatMenuWebActivity.class, bundle);
                        }
                        if ("2".equals(queryOrder.getCpStatus())) {
                            ZenroTorManager.getInstance().paymentSuccess(ZenroTorManager.getInstance().getCpOrderId(), money);
                        } else {
                            ZenroTorManager.getInstance().paymentSuccess(ZenroTorManager.getInstance().getCpOrderId(), money);
                        }
                    } else {
                        ZenroTorManager.getInstance().paymentError(CODE_PAY_FAIL, msg, money);
                    }
                } else {
                    ZenroTorManager.getInstance().paymentError(CODE_PAY_FAIL, msg, money);
                }
                finish();
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                DialogUtil.dismissDialog();
                ZenroTorManager.getInstance().paymentError(CODE_PAY_FAIL, errorMessage, money);
                finish();
            }
        });
    }

    /**
     * 获取分期数
     */
    private void getRepayTypeList() {
        // Dismisses the dialog from btnPay and swaps the payment view for the instalment view
        // before the plan request. A non-empty list fills the spinner; an empty one leaves the
        // view unchanged, while an error reports with the real amount and finishes.
        DialogUtil.dismissDialog();
        svPayView.setVisibility(View.GONE);
        llDelectRepay.setVisibility(View.VISIBLE);
        if (!select) {
            gmType = 0;
        }
        NetworkApi.getInstance().getRepayTypeList(pageResultBean.getOrder_id(), pageResultBean.getPay_token(), "" + gmType, "" + gmId)
                .enqueue(new BaseServerCallback<CreditRepayTypeList>() {
                    @Override
                    public void onSuccess(CreditRepayTypeList data, String message) {
                        List<CreditRepayTypeBean> typeList = data.getList();
                        if (typeList.size() > 0) {
                            showSpinner(typeList);
                        }
                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage) {
                        ZenroTorManager.getInstance().paymentError(errorCode, errorMessage,
                                pageResultBean.getReal_amount());
                        finish();
                    }
                });

    }

    /**
     * Builds a name array parallel to the plan list, so a spinner position indexes the same plan
     * in list.
     */
    private void showSpinner(final List<CreditRepayTypeBean> list) {
        String[] strings = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            strings[i] = list.get(i).getName();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                that, R.layout.huo_sdk_spinner_item, strings);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mSpinner1.setAdapter(adapter);
        // The first plan's details are shown as soon as the adapter is set.
        setData(list.get(0));

        mSpinner1.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CreditRepayTypeBean creditRepayTypeBean = list.get(position);
                setData(creditRepayTypeBean);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Stores the plan id and shows interest and average capital, showing "0" for either when the
     * server leaves it empty.
     */
    private void setData(CreditRepayTypeBean creditRepayTypeBean) {
        selectId = creditRepayTypeBean.getId();
        String sx = creditRepayTypeBean.getInterest_amount();
        String yh = creditRepayTypeBean.getAvg_capital_amount();
        sx = TextUtils.isEmpty(sx) ? "0" : sx;
        yh = TextUtils.isEmpty(yh) ? "0" : yh;
        tv_sx.setText(sx);
        tv_yh.setText(yh);
    }

    /**
     * Opens the coupon dialog only when the page has at least one coupon, otherwise shows a
     * no-coupon toast.
     */
    private void showVoucher() {
        if (pageResultBean.getCoupon_list() != null && pageResultBean.getCoupon_list().getList() != null
                && pageResultBean.getCoupon_list().getList().size() > 0) {
            selectVoucherDialog = new SelectVoucherDialog(that, new VoucherAdapter.onItemClickLisener() {
                @Override
                public void sureListener(int position, CouponList.CouponListBean couponListBean) {
                    // 商品价格未达到优惠券使用条件
                    if (pageResultBean.getProduct_price() < Double.valueOf(couponListBean.getCondition())) {
                        couponListBean.setIsSelect(0);
                        ToastUtils.showLong(getString(R.string.huo_sdk_coupon_price_err));
                        selectVoucherDialog.dismiss();
                        return;
                    }

                    if (selectVoucherDialog != null) {
                        selectVoucherDialog.cancel();
                    }

                    // Accepted coupons set gmType 3 and gmId, then selectClick refreshes the
                    // label, discount and price.
                    HuoPayActivityNew.this.couponListBean = couponListBean; // 赋值给全局变量

                    // 更新选中的优惠券
                    discountPrice = Float.parseFloat(couponListBean.getMoney());
                    gmType = 3;
                    gmId = couponListBean.getId();
                    selectClick(true, discountPrice, gmType, gmId, couponListBean.getTitle());

                }
            }, pageResultBean.getCoupon_list());
            //此处设置位置窗体大小
            WindowManager.LayoutParams p = selectVoucherDialog.getWindow().getAttributes();
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            selectVoucherDialog.getWindow().setAttributes(p);
            selectVoucherDialog.setCanceledOnTouchOutside(true);
            selectVoucherDialog.show();
        } else {
            ToastUtils.showLong(getString(R.string.huo_sdk_no_coupon));
        }
    }

    /**
     * 选择优惠券的回调
     *
     * @param select  是否选择
     * @param money   选择优惠券的金额
     * @param gmType  优惠类型
     * @param id      优惠券使用的id
     * @param voucher 优惠券的名称
     */
    private void selectClick(boolean select, float money, int gmType, int id, String voucher) {
        // With select false the discount drops to 0 but gmId is still replaced by id and the
        // coupon label is left as it was; either way the price is recomputed.
        this.select = select;
        if (this.select) {
            discountPrice = money;
            gmId = id;
            payWay.setText(voucher);
            voucherPrice.setText("-￥" + money);
        } else {
            discountPrice = 0;
            gmId = id;
        }
        setPayData();
    }

    // 设置主界面的价格
    void setPayData() {
        // Finds the last chosen method; if none is marked, returns without touching payPrice or
        // the button.
        float price = payPrice;
        PayType payType = null;
        for (PayType bean : payTypes) {
            if (bean.isChoice()) {
                payType = bean;
            }
        }
        if (payType == null) {
            return;
        }

        // Pay price is (product price − coupon) × the method's mem_rate, e.g. (30 − 8) × 0.9 =
        // 19.8.
        payPrice = (float) ArithUtil.mul((float) ArithUtil.sub(pageResultBean.getProduct_price(), discountPrice), payType.getMem_rate());// 总价减去优惠价格  再乘以 倍数

        if ((int) payPrice == payPrice) {
            payPrice = (int) payPrice;
        }
        //设置确认支付的状态
        huoBtnPay.setText((payPrice > 0f ? String.format("确认支付（¥ %s）", payPrice) : "确认支付"));
        adapter.notifyDataSetChanged();
    }

}
