/*
 * Runs an order's payment page: the user picks a payment channel and one deduction source
 * (platform coin, game coin or coupon), and the choice is sent to the server. initData and
 * initView parse the order JSON from the intent and set defaults. Each later change goes through
 * selectClick or payClickBack into setPayData, which recomputes payPrice. btnPay or creditPay
 * submits; startPay routes the reply to a QR dialog, a web page, an external app, WeChat or the
 * Alipay plugin; queryOrder reports the outcome to ZenroTorManager and finishes. isQuery and
 * orderId let onResume or the WeChat event query once after another app returns.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.Gson;
import com.zenrotor.dl.dl.DLBasePluginActivity;
import com.zenrotor.dl.dl.internal.DLIntent;
import com.zenrotor.dl.dl.internal.DLPluginManager;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.SdkConstant;
import com.zenrotor.sdkcore.domain.BaseServerCallback;
import com.zenrotor.sdkcore.domain.NetworkApi;
import com.zenrotor.sdkcore.domain.adapter.PayNewAdapter;
import com.zenrotor.sdkcore.domain.adapter.VoucherAdapter;
import com.zenrotor.sdkcore.domain.pojo.AgreementBean;
import com.zenrotor.sdkcore.domain.pojo.CouponList;
import com.zenrotor.sdkcore.domain.pojo.CreditRepayTypeBean;
import com.zenrotor.sdkcore.domain.pojo.CreditRepayTypeList;
import com.zenrotor.sdkcore.domain.pojo.DeductibleBean;
import com.zenrotor.sdkcore.domain.pojo.FinalPayPageResultBean;
import com.zenrotor.sdkcore.domain.pojo.Order;
import com.zenrotor.sdkcore.domain.pojo.PayPageResultBean;
import com.zenrotor.sdkcore.domain.pojo.PayResultBean;
import com.zenrotor.sdkcore.domain.pojo.PayType;
import com.zenrotor.sdkcore.domain.pojo.QueryOrder;
import com.zenrotor.sdkcore.event.WxNotifyEvent;
import com.zenrotor.sdkcore.pay.HuoPayApi;
import com.zenrotor.sdkcore.pay.IPayListener;
import com.zenrotor.sdkcore.plugin.JunLiangManager;
import com.zenrotor.sdkcore.ui.dialog.QrcodeDialog;
import com.zenrotor.sdkcore.ui.dialog.SelectVoucherDialog;
import com.zenrotor.sdkcore.ui.floatview.util.DisplayUtil;
import com.zenrotor.sdkcore.util.ArithUtil;
import com.zenrotor.sdkcore.util.DialogUtil;
import com.zenrotor.sdkcore.util.HSToastUtil;
import com.zenrotor.sdkcore.util.NavBarUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PayNewAdapter.IPayChoiceListener so the channel list calls payClickBack with the
 * tapped position.
 */
public class HuoPayNewActivity extends DLBasePluginActivity implements PayNewAdapter.IPayChoiceListener {

    /**
     * Codes passed to paymentError for cancel and failure.
     */
    private static final int CODE_PAY_CANCEL = -2;
    private static final int CODE_PAY_FAIL = -1;
    @BindView(R.id.huo_rv_pay)
    RecyclerView rvPay;  // 充值方式列表
    /**
     * Created in initView with one cell width per column; setPayData pushes ptbEnough into it and
     * refreshes it after every price change.
     */
    private PayNewAdapter adapter;
    /**
     * The coupon currently in use, set from the first coupon in initView or from the voucher
     * dialog. Picking platform or game coin in the popup sets it back to null, which makes the
     * huo_iv_select toggle fall back to gmType.
     */
    private CouponList.CouponListBean couponListBean;
    @BindView(R.id.huo_btn_pay)
    Button  huoBtnPay;  // 点击充值监听
    @BindView(R.id.huo_tv_price)
    TextView tvPrice;  // 充值金额
    @BindView(R.id.huo_ll_pay_root)
    LinearLayout llPayRoot; // 充值布局
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay; // 选择的支付方式
    /**
     * Parsed once in initData; nearly every price calculation reads product_price, mem_rate and
     * the coin counts and rates from it.
     */
    private PayPageResultBean pageResultBean; // 下单返回整体结果
    /**
     * The channel in use is the last item whose choice flag is set, as found by btnPay and
     * setPayData.
     */
    private List<PayType> payTypes; // 支持的支付方式
    @BindView(R.id.sv_pay_view)
    View svPayView; // 充值界面
    @BindView(R.id.ll_select_repay)
    View llDelectRepay; // 信用支付还款方式选择
    /**
     * Set in initView and divided by the column count to size each channel cell.
     */
    private int width; // 最新宽度
    /**
     * These values are the gm_type keys of deductibleMap and the gmType sent to the server.
     */
    public static final int DEDUCTIBLE_TYPE_PTB = 1;       // 平台币
    public static final int DEDUCTIBLE_TYPE_GAME_COIN = 2; // 游戏币
    public static final int DEDUCTIBLE_TYPE_CRASH = 3;     // 抵金券

    @BindView(R.id.huo_sdk_ll_ptb)
    RelativeLayout ll_ptb;
    @BindView(R.id.huo_sdk_ll_yxb)
    RelativeLayout ll_yxb;
    @BindView(R.id.huo_sdk_ll_dj)
    RelativeLayout ll_dj; // 抵金券
    @BindView(R.id.huo_pt_cb)
    ImageView cbPTB; // 平台币折扣监听
    @BindView(R.id.huo_yxb_cb)
    ImageView cbYXB;
    @BindView(R.id.huo_dj_cb)
    ImageView cbTJ;

    /**
     * Checked state of the coupon, platform coin and game coin boxes; each click handler sets the
     * other two to false.
     */
    private boolean flagTJ = false;
    private boolean flagPTB = false;
    private boolean flagYXB = false;


    @BindView(R.id.huo_sdk_ll_zhekou)
    RelativeLayout ll_zhekou;
    @BindView(R.id.huo_tv_discounted)
    TextView tvDiscounted; // 会员折扣比例
    @BindView(R.id.huo_tv_old_price)
    TextView tvOldPrice; // 原始充值金额
    @BindView(R.id.tv_money)
    TextView tvMoney; // 充值金额按钮显示金额
    @BindView(R.id.huo_tv_discounted_price)
    TextView tvDiscountedPrice; // 折扣后充值金额
    @BindView(R.id.huo_tv_discounted_t)
    TextView tvDisText; // 折扣后充值金额标题
    @BindView(R.id.huo_tv_need_rg_price)
    TextView tvNeedPayPrice;

    @BindView(R.id.huo_tv_rg_dis)
    TextView tvRgDis;
    @BindView(R.id.huo_tv_rg_price)
    TextView tvRgPrice;
    @BindView(R.id.huo_tv_rg_dis_price)
    TextView tvRgDisPrice;

    @BindView(R.id.huo_tv_yxb)
    TextView tvYXB; // 游戏币
    @BindView(R.id.huo_tv_ptb)
    TextView tvPtb; // 平台币
    @BindView(R.id.huo_tv_yxb_price)
    TextView tvYXBPrice; // 游戏币抵扣
    @BindView(R.id.huo_tv_ptb_price)
    TextView tvPtbPrice; // 平台币抵扣
    @BindView(R.id.huo_tv_choc_dj)
    TextView tvChocDj;
    @BindView(R.id.huo_tv_product_name)
    TextView tvName;

    /**
     * Written only in setPayData. onResume requires it to be above zero before querying, and the
     * native branch of startPay sends it as real_amount.
     */
    private float payPrice; // 实际需要支付的价格
    private String productName;

    /**
     * True when the deductions cover the whole price, meaning payPrice is at or below zero; it is
     * passed to the adapter.
     */
    private boolean ptbEnough;
    @BindView(R.id.tv_sx)
    TextView tv_sx;
    @BindView(R.id.tv_yh)
    TextView tv_yh;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.huo_iv_down)
    ImageView huoIvDown;
    /**
     * Money value of the current deduction, either a coin count times its rate or a coupon's money
     * string. selectClick sets it to 0 when the deduction is switched off.
     */
    private float discountPrice = 0;
    /**
     * btnPay and getRepayTypeList send 0 instead when select is false.
     */
    private int gmType = DEDUCTIBLE_TYPE_GAME_COIN; //1平台币2游戏币3抵金券
    /**
     * Coupon id sent with the payment when gmType is the coupon type; coin deductions set it to 0.
     */
    private int gmId = 0;
    @BindView(R.id.huo_iv_select)
    ImageView huoIvSelect;

    /**
     * Whether the deduction is applied at all. It is toggled by huo_iv_select and overwritten by
     * every selectClick call.
     */
    private boolean select = true;

    @BindView(R.id.ll_pay_way)
    LinearLayout llPayWay;
    @BindView(R.id.huo_ll_otherpay)
    LinearLayout llSelectOtherPay;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.spinner)
    Spinner mSpinner1;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    private PopupWindow selectPaywayPopupWindow;
    SelectVoucherDialog selectVoucherDialog;
    /**
     * Repayment type id sent by creditPay; it stays "1" until setData stores the spinner's choice.
     */
    private String selectId = "1";
    /**
     * 支付是否需要查询订单结果，用于微信支付
     */
    boolean isQuery = false;
    /**
     * Order to query after returning from an external app or WeChat. startPay and payByProtocol
     * set it; onResume and notifyWxPay read it.
     */
    private String orderId;
    /**
     * Deduction options keyed by gm_type; a later entry with the same key replaces an earlier one.
     * Whether a key is present decides which deduction rows and popup items are shown.
     */
    private Map<Integer, DeductibleBean> deductibleMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavBarUtils.getInstance().hideNavBar(this);
        // Landscape and portrait use separate layouts, and ButterKnife.bind runs after
        // setContentView so the bound views come from whichever layout was inflated.
        if (DisplayUtil.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(R.layout.huo_sdk_activity_new_pay_land);
        } else {
            setContentView(R.layout.huo_sdk_activity_new_pay);
        }
        // Must come before initData, because initView writes to the bound views.
        ButterKnife.bind(this);
        initData();
        // Registers notifyWxPay as an EventBus subscriber; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        svPayView.setVisibility(View.VISIBLE);
        llDelectRepay.setVisibility(View.GONE);
        LogUtils.d("ScreenOrientation" + (DisplayUtil.getScreenOrientation()));
    }

    @Override
    public void onPause() {
        // Passing 0, 0 turns off the transition animation.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("payQueryOrder:" + isQuery + "\norderId:" + orderId + "\npayPrice:" + payPrice);
        // The query runs only when a payment was handed to another app (isQuery), an order id is
        // known and the computed price is positive. isQuery is cleared first, so a later resume
        // does not query again.
        if (isQuery && !TextUtils.isEmpty(orderId) && payPrice > 0) {
            isQuery = false;
            queryOrder(orderId, payPrice, getString(R.string.QueryPayResult));
        }
    }

    /**
     * 接收微信返回事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyWxPay(WxNotifyEvent notifyEvent) {
        LogUtils.d("---WxNotifyEvent--->" + notifyEvent.result);
        // The WeChat callback and onResume share isQuery, so only the first of them queries the order.
        if (isQuery) {
            isQuery = false;
            queryOrder(orderId, payPrice, getString(R.string.QueryPayResult));
        }
    }

    private void initData() {
        // Parses the JSON in the "data" extra into pageResultBean and keeps product_name for the
        // native payment request.
        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        pageResultBean = new Gson().fromJson(data, PayPageResultBean.class);
        productName = intent.getStringExtra("product_name");
        payTypes = pageResultBean.getPay_type();
        // Credit channels whose remain_line parses to zero or less are removed in place through
        // the iterator. A channel whose remain_line fails to parse is logged and kept. Example:
        // remain_line "0" removes the channel, while "abc" keeps it.
        Iterator<PayType> iterator = payTypes != null ? payTypes.iterator() : null;
        while (iterator != null && iterator.hasNext()) {
            PayType payType = iterator.next();
            String payway = payType.getPayway();
            if ("creditpay".equals(payway)) {
                try {
                    int remain_line = Integer.valueOf(payType.getRemain_line());
                    LogUtils.d("pay_way creditpay remain_line:" + remain_line);
                    if (remain_line <= 0) {
                        iterator.remove();
                    }
                } catch (Exception e) {
                    LogUtils.e("remain_line read error");
                }
            }
        }
        // With no channel left the page can't pay, so it shows a toast and finishes before
        // initView. The rest of onCreate still runs after this return.
        if (payTypes == null || payTypes.size() <= 0) {
            Toast.makeText(that,
                    getString(R.string.GetPayInfoFailed),
                    Toast.LENGTH_SHORT
            ).show();
            this.finish();
            return;
        }
        // Marks the first channel as chosen so btnPay and setPayData find a channel from the
        // start.
        payTypes.get(0).setChoice(true);
        initView();
    }

    private void initView() {
        // The smaller of screen height and dialog width, minus 10dp of margin on each side.
        // Example: height 1080 px, dialog width 1200 px and 10dp = 30 px give 1080 − 60 = 1020.
        width = (Math.min(DisplayUtil.getScreenHeight(), DisplayUtil.getDialogWidth()) - SizeUtils.dp2px(10) * 2);
        // Example for the column cap below: 2 channels in portrait stay 2. Five channels in
        // portrait become 3 columns, so with width 1020 each adapter cell is 340 px wide.
        int payTypeSize = pageResultBean.getPay_type().size();
        // 竖屏每行最多3个，横屏每行最多4个
        if (DisplayUtil.isPortrait()) {
            if (payTypeSize > 2) {
                payTypeSize = 3;
            }
        } else if (payTypeSize > 3) {
            payTypeSize = 4;
        }
        // Turns the member rate into the displayed discount figure. Rate 0.85 gives round(850) =
        // 850, then 850 / 100 = 8.5. A rate of 1 or more hides the discount rows below.
        float mem_rate = (float) Math.round(pageResultBean.getMem_rate() * 1000) / 100;

        if (pageResultBean.getMem_rate() < 1) {
            ll_zhekou.setVisibility(View.VISIBLE);
            tvDiscounted.setVisibility(View.VISIBLE);
            tvDiscounted.setText(mem_rate + that.getString(R.string.Discount));

        } else {
            tvDiscounted.setVisibility(View.GONE);
            ll_zhekou.setVisibility(View.GONE);

        }
        if (pageResultBean.getBenefit_type() == 1) {
            if (pageResultBean.getMem_rate() < 1) {
                PayType payType = pageResultBean.getPay_type().get(0);
            }
        }

        // With a member rate below 1, the old price is struck through and the discounted price is
        // rate × price. Example: price 100 and rate 0.85 show ￥85.0 and a saving of -15.0.
        if (pageResultBean.getMem_rate() < 1) {
            tvDisText.setText(that.getString(R.string.huozhekouprice));
            tvOldPrice.setVisibility(View.VISIBLE);
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
            tvOldPrice.setText(that.getString(R.string.huo_old_price)
                    + "￥" + pageResultBean.getProduct_price());

            tvDiscountedPrice.setText("￥" + (float) ArithUtil.mul(pageResultBean.getMem_rate(), pageResultBean.getProduct_price()));
            float pr = (float) ArithUtil.mul(pageResultBean.getMem_rate(), pageResultBean.getProduct_price());
            // Writes the member price back into JunLiangManager's stored last order, so later
            // readers of that order see the discounted amount.
            Order order = JunLiangManager.getLastOrderInfo();
            order.setProduct_price(pr);
            JunLiangManager.setLastOrderInfo(order);

            float discount = (float) ArithUtil.mul(pageResultBean.getMem_rate(), pageResultBean.getProduct_price());
            tvRgDisPrice.setText("-" + (float) ArithUtil.sub(pageResultBean.getProduct_price(), discount) + that.getString(R.string.CNY));
        } else {
            // Without a member discount the full price is shown and the saving is fixed at -0.
            tvOldPrice.setVisibility(View.GONE);
            tvDisText.setVisibility(View.GONE);
            tvDiscountedPrice.setText("￥" + pageResultBean.getProduct_price());
            tvRgDisPrice.setText("-0" + that.getString(R.string.CNY));
        }


        // The rate line is built from mem_rate whether or not a discount applies; a rate of 1
        // shows 10.0.
        tvRgDis.setText(that.getString(R.string.huo_rechagre_zhekou) + mem_rate + that.getString(R.string.Discount));
        tvRgPrice.setText(pageResultBean.getProduct_price() + that.getString(R.string.CNY));

        rvPay.setLayoutManager(new LinearLayoutManager(that));
        rvPay.setHasFixedSize(true);
        rvPay.setNestedScrollingEnabled(false);
        // The adapter gets the per-cell width, the benefit type, the channel list and the
        // game-coin count; this activity is its choice listener.
        adapter = new PayNewAdapter(that, width / payTypeSize, pageResultBean.getBenefit_type(), payTypes, pageResultBean.getGm_cnt());
        adapter.setListener(this);
        rvPay.setAdapter(adapter);
        // Shows the undiscounted product price.
        tvPrice.setText("¥ " + pageResultBean.getProduct_price()); // 显示需要支付的金额

        List<DeductibleBean> deductible_list = pageResultBean.getDeductible_list(); // 折扣

        // Each deduction row is hidden when its type is missing from the list. An empty or absent
        // list instead hides the whole deduction area through notShowWelfareView.
        if (deductible_list != null && deductible_list.size() > 0) {
            for (DeductibleBean bean : deductible_list) {
                deductibleMap.put(bean.getGm_type(), bean);
            }
            if (!deductibleMap.containsKey(DEDUCTIBLE_TYPE_PTB)) { // 不展示平台币抵扣
                ll_ptb.setVisibility(View.GONE);
            }
            if (!deductibleMap.containsKey(DEDUCTIBLE_TYPE_GAME_COIN)) { // 不展示游戏币
                ll_yxb.setVisibility(View.GONE);
            }
            if (!deductibleMap.containsKey(DEDUCTIBLE_TYPE_CRASH)) { // 不展示抵金券
                ll_dj.setVisibility(View.GONE);
            }
        } else {
            notShowWelfareView();
        }

        // The default stays game coin (2). It switches to platform coin only when the game-coin
        // value is below the price and the platform-coin value covers it. Counts are converted to
        // money by their rates. Example: price 6, gm_cnt 3, ptb_cnt 10, both rates 1 gives gmType 1.
        if (deductibleMap.containsKey(DEDUCTIBLE_TYPE_PTB)) {
            if (ArithUtil.mul(pageResultBean.getGm_cnt(), pageResultBean.getGm_rate()) < pageResultBean.getProduct_price()
                    && ArithUtil.mul(pageResultBean.getPtb_cnt(), pageResultBean.getPtb_rate()) >= pageResultBean.getProduct_price()) {
                gmType = DEDUCTIBLE_TYPE_PTB;
            }
        }

        // The platform-coin row shows the saving capped at the member price. Example: price 100,
        // rate 0.8 and 120 coins at rate 1 show -80.0; with 50 coins the row shows -50.0.
        if (deductibleMap.containsKey(DEDUCTIBLE_TYPE_PTB)) {
            double money = ArithUtil.mul(pageResultBean.getPtb_cnt(), pageResultBean.getPtb_rate());
            tvPtb.setText(that.getString(R.string.huo_ptz_dikou) + pageResultBean.getPtb_cnt());
            if (money > ArithUtil.mul(pageResultBean.getProduct_price(), pageResultBean.getMem_rate())) {
                tvPtbPrice.setText("-" + ArithUtil.mul(pageResultBean.getProduct_price(), pageResultBean.getMem_rate()) + getString(R.string.CNY));
            } else {
                tvPtbPrice.setText("-" + money + getString(R.string.CNY));
            }
        }


        // The game-coin row caps at the full product price, not the member price. Example: at
        // price 6, ten coins at rate 1 show the price, and three coins show 3.
        if (deductibleMap.containsKey(DEDUCTIBLE_TYPE_GAME_COIN)) {
            tvYXB.setText(that.getString(R.string.huo_gameb_dikou) + pageResultBean.getGm_cnt());
            float s = (float) ArithUtil.mul(pageResultBean.getGm_cnt(), pageResultBean.getGm_rate());
            if (s > pageResultBean.getProduct_price()) {
                tvYXBPrice.setText("-" + pageResultBean.getProduct_price() + getString(R.string.CNY));
            } else {
                tvYXBPrice.setText("-" + s + getString(R.string.CNY));
            }
        }


        //优先选择平台币
        if (deductibleMap.containsKey(DEDUCTIBLE_TYPE_PTB) && gmType == DEDUCTIBLE_TYPE_PTB) {
            tvPayWay.setText(deductibleMap.get(DEDUCTIBLE_TYPE_PTB).getGm_name());
            discountPrice = (float) ArithUtil.mul(pageResultBean.getPtb_cnt(), pageResultBean.getPtb_rate());
        } else if (deductibleMap.containsKey(DEDUCTIBLE_TYPE_GAME_COIN) && gmType == DEDUCTIBLE_TYPE_GAME_COIN) {  //默认游戏币
            tvPayWay.setText(deductibleMap.get(DEDUCTIBLE_TYPE_GAME_COIN).getGm_name());
            discountPrice = (float) ArithUtil.mul(pageResultBean.getGm_cnt(), pageResultBean.getGm_rate());
        }

        // First price computation with the coin deduction; the coupon branch below may replace the
        // deduction and compute again.
        setPayData();

        // When coupons are offered and the list is non-empty, the first coupon overrides any coin:
        // it is marked selected, its money string becomes discountPrice, and only the coupon box
        // is checked. Float.parseFloat throws on a money string that isn't a number.
        if (deductibleMap.containsKey(DEDUCTIBLE_TYPE_CRASH) && pageResultBean.getCoupon_list() != null
                && pageResultBean.getCoupon_list().getList() != null
                && pageResultBean.getCoupon_list().getList().size() > 0) {
            pageResultBean.getCoupon_list().getList().get(0).setIsSelect(1);
            tvPayWay.setText(deductibleMap.get(DEDUCTIBLE_TYPE_CRASH).getGm_name());
            discountPrice = Float.parseFloat(pageResultBean.getCoupon_list().getList().get(0).getMoney());
            gmType = DEDUCTIBLE_TYPE_CRASH;
            gmId = pageResultBean.getCoupon_list().getList().get(0).getId();
            tvChocDj.setText(pageResultBean.getCoupon_list().getList().get(0).getMoney());
            tvChocDj.setTextColor(getResources().getColor(R.color.huo_sdk_ff0000));
            couponListBean = pageResultBean.getCoupon_list().getList().get(0);
            cbTJ.setBackgroundResource(R.drawable.zenrotor_check_pay_t);
            cbPTB.setBackgroundResource(R.drawable.zenrotor_check_pay_f);
            cbYXB.setBackgroundResource(R.drawable.zenrotor_check_pay_f);
            this.flagTJ = true;
            this.flagYXB = false;
            this.flagPTB = false;


            setPayData();
        } else {
            // No coupon: the coupon box shows the no-choice image and the text shows a grey
            // placeholder.
            cbTJ.setBackgroundResource(R.drawable.huo_sdk_pay_nochoice);
            tvChocDj.setText(R.string.huo_sdk_no_coupon);
            tvChocDj.setTextColor(Color.parseColor("#9BA6BD"));
        }

        // Runs last because it can override the default chosen above, and it attaches all the
        // deduction click handlers.
        initCheckListener();
    }

    private void initCheckListener() {
        // Greys the coin boxes for zero balances, picks a coin default again when no coupon
        // applies, and wires the handlers of the three boxes and the coupon text.
        if (pageResultBean.getPtb_cnt() <= 0) {
            cbPTB.setBackgroundResource(R.drawable.huo_sdk_pay_nochoice);
        }
        if (pageResultBean.getGm_cnt() <= 0) {
            cbYXB.setBackgroundResource(R.drawable.huo_sdk_pay_nochoice);
        }

        // This branch runs when the coupon type isn't offered, or when a non-null coupon list is
        // empty. Platform coin is picked when its count is positive, otherwise game coin. Each
        // pick checks only its own box and calls selectClick, so setPayData runs again.
        if (!deductibleMap.containsKey(DEDUCTIBLE_TYPE_CRASH) || pageResultBean.getCoupon_list() != null
                && pageResultBean.getCoupon_list().getList() != null
                && pageResultBean.getCoupon_list().getList().size() <= 0) {
            if (deductibleMap.containsKey(DEDUCTIBLE_TYPE_PTB) && pageResultBean.getPtb_cnt() > 0) {
                if (pageResultBean.getCoupon_list() != null
                        && pageResultBean.getCoupon_list().getList() != null
                        && pageResultBean.getCoupon_list().getList().size() > 0) {
                    cbTJ.setBackgroundResource(R.drawable.zenrotor_check_pay_f);
                }

                if (pageResultBean.getPtb_cnt() > 0) {
                    cbPTB.setBackgroundResource(R.drawable.zenrotor_check_pay_t);

                }
                if (pageResultBean.getGm_cnt() > 0) {
                    cbYXB.setBackgroundResource(R.drawable.zenrotor_check_pay_f);
                }

                this.flagTJ = false;
                this.flagYXB = false;
                this.flagPTB = true;

                discountPrice = (float) ArithUtil.mul(pageResultBean.getPtb_cnt(), pageResultBean.getPtb_rate());
                tvPayWay.setText(deductibleMap.get(DEDUCTIBLE_TYPE_PTB).getGm_name());
                gmType = DEDUCTIBLE_TYPE_PTB;
                gmId = 0;

                // This picks platform coin whenever its count is positive. Example: game coins
                // 100, platform coins 1 and price 6 leave gmType as game coin in initView, and
                // then this branch switches it to platform coin.
                selectClick(true, discountPrice, gmType, gmId);
            } else if (deductibleMap.containsKey(DEDUCTIBLE_TYPE_GAME_COIN) && pageResultBean.getGm_cnt() > 0) {

                if (pageResultBean.getCoupon_list() != null
                        && pageResultBean.getCoupon_list().getList() != null
                        && pageResultBean.getCoupon_list().getList().size() > 0) {
                    cbTJ.setBackgroundResource(R.drawable.zenrotor_check_pay_f);
                }
                if (pageResultBean.getPtb_cnt() > 0) {
                    cbPTB.setBackgroundResource(R.drawable.zenrotor_check_pay_f);

                }
                if (pageResultBean.getGm_cnt() > 0) {
                    cbYXB.setBackgroundResource(R.drawable.zenrotor_check_pay_t);
                }

                this.flagTJ = false;
                this.flagYXB = true;
                this.flagPTB = false;

                discountPrice = (float) ArithUtil.mul(pageResultBean.getGm_cnt(), pageResultBean.getGm_rate());
                tvPayWay.setText(deductibleMap.get(DEDUCTIBLE_TYPE_GAME_COIN).getGm_name());
                gmType = DEDUCTIBLE_TYPE_GAME_COIN;
                gmId = 0;

                selectClick(true, discountPrice, gmType, gmId);
            }

        }

        // Toggles the coupon deduction. Turning it on reuses couponListBean's money and id; with
        // no coupon held, discountPrice is 0 and gmType keeps its old value. The coin boxes are
        // unchecked either way, and selectClick receives the new flag, so turning it off sets the
        // deduction to zero.
        cbTJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pageResultBean.getCoupon_list() != null
                        && pageResultBean.getCoupon_list().getList() != null
                        && pageResultBean.getCoupon_list().getList().size() > 0) {
                    if (pageResultBean.getCoupon_list() != null
                            && pageResultBean.getCoupon_list().getList() != null
                            && pageResultBean.getCoupon_list().getList().size() > 0) {
                        if (!flagTJ) {
                            cbTJ.setBackgroundResource(R.drawable.zenrotor_check_pay_t);

                            flagTJ = true;
                        } else {
                            cbTJ.setBackgroundResource(R.drawable.zenrotor_check_pay_f);

                            flagTJ = false;
                        }
                    } else {
                        flagTJ = false;
                    }
                    if (pageResultBean.getPtb_cnt() > 0) {
                        cbPTB.setBackgroundResource(R.drawable.zenrotor_check_pay_f);

                    }
                    if (pageResultBean.getGm_cnt() > 0) {
                        cbYXB.setBackgroundResource(R.drawable.zenrotor_check_pay_f);
                    }

                    flagYXB = false;
                    flagPTB = false;

                    if (couponListBean != null) {
                        discountPrice = Float.parseFloat(couponListBean.getMoney());
                        tvChocDj.setText(couponListBean.getMoney());
                        gmId = couponListBean.getId();
                        tvChocDj.setTextColor(getResources().getColor(R.color.huo_sdk_ff0000));
                        gmType = DEDUCTIBLE_TYPE_CRASH;
                    } else {
                        discountPrice = 0;
                    }

                    selectClick(flagTJ, discountPrice, gmType, gmId);
                }
            }
        });

        // Ignored when the platform-coin count is zero or less. Otherwise it toggles the box,
        // unchecks the others and passes the full coin value (count × rate) to selectClick. A
        // second tap passes false, which sets discountPrice to 0 there.
        cbPTB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pageResultBean.getPtb_cnt() <= 0) {
                    return;
                }

                if (pageResultBean.getCoupon_list() != null
                        && pageResultBean.getCoupon_list().getList() != null
                        && pageResultBean.getCoupon_list().getList().size() > 0) {
                    cbTJ.setBackgroundResource(R.drawable.zenrotor_check_pay_f);

                }
                if (pageResultBean.getPtb_cnt() > 0) {
                    if (!flagPTB) {
                        flagPTB = true;
                        cbPTB.setBackgroundResource(R.drawable.zenrotor_check_pay_t);

                    } else {
                        flagPTB = false;
                        cbPTB.setBackgroundResource(R.drawable.zenrotor_check_pay_f);
                    }
                } else {
                    flagPTB = false;
                }
                if (pageResultBean.getGm_cnt() > 0) {
                    cbYXB.setBackgroundResource(R.drawable.zenrotor_check_pay_f);

                }
                flagTJ = false;

                flagYXB = false;

                discountPrice = (float) ArithUtil.mul(pageResultBean.getPtb_cnt(), pageResultBean.getPtb_rate());
                if (deductibleMap.containsKey(DEDUCTIBLE_TYPE_PTB)) {
                    tvPayWay.setText(deductibleMap.get(DEDUCTIBLE_TYPE_PTB).getGm_name());
                }
                gmType = DEDUCTIBLE_TYPE_PTB;
                gmId = 0;

                selectClick(flagPTB, discountPrice, gmType, gmId);
            }
        });

        // Same pattern as the platform-coin box, for game coin. The value passed on is gm_cnt ×
        // gm_rate, not capped at the price; setPayData caps it only in the tvMoney text and shows
        // a negative remainder as 0.
        cbYXB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pageResultBean.getGm_cnt() <= 0) {
                    return;
                }

                if (pageResultBean.getCoupon_list() != null
                        && pageResultBean.getCoupon_list().getList() != null
                        && pageResultBean.getCoupon_list().getList().size() > 0) {
                    cbTJ.setBackgroundResource(R.drawable.zenrotor_check_pay_f);

                }
                if (pageResultBean.getPtb_cnt() > 0) {
                    cbPTB.setBackgroundResource(R.drawable.zenrotor_check_pay_f);

                }
                if (pageResultBean.getGm_cnt() > 0) {

                    if (!flagYXB) {
                        flagYXB = true;
                        cbYXB.setBackgroundResource(R.drawable.zenrotor_check_pay_t);

                    } else {
                        flagYXB = false;
                        cbYXB.setBackgroundResource(R.drawable.zenrotor_check_pay_f);
                    }
                } else {
                    flagYXB = false;
                }
                flagTJ = false;
                flagPTB = false;

                discountPrice = (float) ArithUtil.mul(pageResultBean.getGm_cnt(), pageResultBean.getGm_rate());
                if (deductibleMap.containsKey(DEDUCTIBLE_TYPE_GAME_COIN)) {
                    tvPayWay.setText(deductibleMap.get(DEDUCTIBLE_TYPE_GAME_COIN).getGm_name());
                }
                gmType = DEDUCTIBLE_TYPE_GAME_COIN;
                gmId = 0;

                selectClick(flagYXB, discountPrice, gmType, gmId);

            }
        });

        tvChocDj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the voucher picker only when coupons exist and the coupon box is checked.
                // Otherwise it shows the no-coupon toast, which also happens when coupons exist
                // but the box is unchecked.
                if (pageResultBean.getCoupon_list() != null
                        && pageResultBean.getCoupon_list().getList() != null
                        && pageResultBean.getCoupon_list().getList().size() > 0 && flagTJ) {
                    selectVoucherDialog = new SelectVoucherDialog(that, new VoucherAdapter.onItemClickLisener() {
                        @Override
                        public void sureListener(int pos, CouponList.CouponListBean couponListBean) {
                            // The dialog is closed through the stored field, then the picked
                            // coupon becomes the current deduction and goes through selectClick.
                            if (selectVoucherDialog != null) {
                                selectVoucherDialog.cancel();
                            }
                            HuoPayNewActivity.this.couponListBean = couponListBean;
                            discountPrice = Float.parseFloat(couponListBean.getMoney());
                            tvPayWay.setText(deductibleMap.get(DEDUCTIBLE_TYPE_CRASH).getGm_name());
                            tvChocDj.setText(couponListBean.getMoney());
                            tvChocDj.setTextColor(getResources().getColor(R.color.huo_sdk_ff0000));
                            gmType = DEDUCTIBLE_TYPE_CRASH;
                            gmId = couponListBean.getId();
                            selectClick(true, discountPrice, gmType, gmId);
                        }
                    }, pageResultBean.getCoupon_list());
                    // Window attributes are set after construction so the dialog spans the full
                    // width; touches outside do not close it.
                    WindowManager.LayoutParams params = selectVoucherDialog.getWindow().getAttributes();
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    selectVoucherDialog.getWindow().setAttributes(params);
                    selectVoucherDialog.setCanceledOnTouchOutside(false);
                    selectVoucherDialog.show();
                } else {
                    HSToastUtil.showLong(that, getString(R.string.huo_sdk_no_coupon));
                }
            }
        });
    }

    /**
     * 不展示福利界面
     */
    private void notShowWelfareView() {
        // Hides the deduction selectors and the divider, marks the first channel again, and tells
        // the adapter the deductions don't cover the price.
        llSelectOtherPay.setVisibility(View.GONE);
        llSelect.setVisibility(View.GONE);
        payTypes.get(0).setChoice(true);
        adapter.setPtbEnough(false);
        adapter.notifyDataSetChanged();
        tvChocDj.setText(R.string.huo_sdk_no_coupon);
        tvChocDj.setTextColor(Color.parseColor("#9BA6BD"));
        viewLine.setVisibility(View.GONE);
        ll_ptb.setVisibility(View.VISIBLE);
        ll_yxb.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_return, R.id.huo_btn_pay, R.id.huo_iv_select, R.id.huo_iv_close, R.id.ll_pay_way, R.id.btn_pay, R.id.tv_agreement})
    public void actionClick(View view) {
        // One handler for the close, return, pay, toggle, payment-way, credit-pay and agreement
        // views, dispatched by view id.
        switch (view.getId()) {
            case R.id.huo_btn_pay:
                btnPay();
                break;
            case R.id.huo_iv_close:
                cancelPay();
                finish();
                break;
            case R.id.huo_iv_select:
                // Flips select. With a coupon held, the coupon's money is passed, with its id only
                // when switching on and id 0 when switching off. Without a coupon, the value is
                // recomputed from gmType; for any other gmType the tap does nothing.
                if (couponListBean != null) {
                    int gmId = !select ? couponListBean.getId() : 0;
                    selectClick(!select, Float.parseFloat(couponListBean.getMoney()), DEDUCTIBLE_TYPE_CRASH, gmId);
                } else {
                    if (gmType == DEDUCTIBLE_TYPE_PTB) {
                        selectClick(!select, (float) ArithUtil.mul(pageResultBean.getPtb_cnt(), pageResultBean.getPtb_rate()), gmType, 0);

                    } else if (gmType == DEDUCTIBLE_TYPE_GAME_COIN) {
                        selectClick(!select, (float) ArithUtil.mul(pageResultBean.getGm_cnt(), pageResultBean.getGm_rate()), gmType, 0);
                    }
                }
                break;
            case R.id.ll_pay_way:
                showPopupWindow();
                huoIvDown.setImageResource(R.drawable.huo_sdk_icon_zhankai);
                break;
            case R.id.iv_return://信用支付还款方式
                cancelPay();
                finish();
                break;
            case R.id.btn_pay://信用支付
                creditPay(selectId);
                break;
            case R.id.tv_agreement://信用支付服务协议
                getCreditAgreement();
                break;
        }
    }

    private void btnPay() {
        // Shows the busy dialog and picks the last channel whose choice flag is set, or the first
        // one if none is. It sends gmType 0 when the deduction is switched off.
        DialogUtil.showDialog(that, getString(R.string.DuringPayment));
        PayType oPayType = payTypes.get(0);
        for (PayType payType : payTypes) {
            boolean choice = payType.isChoice();
            if (choice) {
                oPayType = payType;
            }
        }
        if (!select) {
            gmType = 0;
        }

        String payway = oPayType.getPayway();
        String name = oPayType.getName();
        //白条支付
        if ("creditpay".equals(payway) || "白条支付".equals(name)) {
            // Credit channels are matched by payway or by name. They switch to the repayment view
            // instead of paying now.
            getRepayTypeList();
        } else {
            // Submits the order id, pay token, channel, deduction type and coupon id; gmType and
            // gmId are sent as strings.
            NetworkApi.getInstance().payPageResult(pageResultBean.getOrder_id(), pageResultBean.getPay_token(),
                    oPayType.getPayway(), gmType + "", gmId + "")
                    .enqueue(new BaseServerCallback<FinalPayPageResultBean>() {
                        @Override
                        public void onSuccess(FinalPayPageResultBean data, String msg) {
                            // startPay runs before the query flag is set on ZenroTorManager.
                            startPay(data);
                            ZenroTorManager.getInstance().setIsQueryOrder(true);
                        }

                        @Override
                        protected void onError(int code, String errorMsg) {
                            // On failure the query flag on ZenroTorManager is cleared, the error
                            // is reported with the server's real amount, and the page closes.
                            ZenroTorManager.getInstance().setIsQueryOrder(false);
                            DialogUtil.dismissDialog();
                            ZenroTorManager.getInstance().paymentError(code, errorMsg, pageResultBean.getReal_amount());
                            finish();
                        }
                    });
        }
    }

    /**
     * 显示提示页面
     */
    public void showOpenAppSettingDialog(String msg) {
        // An empty message opens nothing; otherwise the text is passed to ShowMsgActivity under
        // the key "url".
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", msg);
        ZenroTorManager.getInstance().startPluginActivity(ShowMsgActivity.class, bundle);
    }

    /**
     * 获取还款方式
     */
    private void getRepayTypeList() {
        // Shows the repayment view before the request, so it is visible before any list arrives.
        DialogUtil.dismissDialog();
        svPayView.setVisibility(View.GONE);
        llDelectRepay.setVisibility(View.VISIBLE);
        if (!select) {
            gmType = 0;
        }
        NetworkApi.getInstance().getRepayTypeList(pageResultBean.getOrder_id(), pageResultBean.getPay_token(),
                gmType + "", gmId + "").enqueue(new BaseServerCallback<CreditRepayTypeList>() {

            @Override
            protected void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(CreditRepayTypeList result, String msg) {
                final List<CreditRepayTypeBean> list = result.getList();
                // The spinner is filled only for a non-empty list; with an empty list, selectId
                // keeps its previous value.
                if (list.size() > 0) {
                    showSpinner(list);
                }
            }
        });
    }

    /**
     * 展示还款方式列表
     */
    private void showSpinner(final List<CreditRepayTypeBean> list) {
        // Spinner labels are the names in list order, so a spinner position indexes the same list
        // in the listener.
        String[] items = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            items[i] = list.get(i).getName();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(that, R.layout.huo_sdk_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner1.setAdapter(adapter);
        // Shows the first repayment option's figures and stores its id before any selection event.
        setData(list.get(0));
        mSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CreditRepayTypeBean b = list.get(position);
                setData(b);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setData(CreditRepayTypeBean bean) {
        // Stores the id that creditPay will send and shows interest_amount and avg_capital_amount,
        // showing "0" for an empty value.
        selectId = bean.getId();
        String interestRate = bean.getInterest_amount();
        String monthAmount = bean.getAvg_capital_amount();
        if (TextUtils.isEmpty(interestRate)) {
            interestRate = "0";
        }
        if (TextUtils.isEmpty(monthAmount)) {
            monthAmount = "0";
        }
        tv_sx.setText(interestRate);
        tv_yh.setText(monthAmount);
    }

    /**
     * 信用支付
     */
    private void creditPay(String id) {
        // Submits the credit payment with the chosen repayment id, sending gmType and gmId as they
        // stand.
        DialogUtil.showDialog(that, getString(R.string.DuringPayment));
        NetworkApi.getInstance().creditPayPageResult(pageResultBean.getOrder_id(), pageResultBean.getPay_token(),
                gmType + "", gmId + "", id)
                .enqueue(new BaseServerCallback<FinalPayPageResultBean>() {
                    @Override
                    public void onSuccess(FinalPayPageResultBean data, String msg) {
                        DialogUtil.dismissDialog();
                        // A success whose message equals the PleaseAuthentication string passes
                        // the token to ShowMsgActivity instead of paying.
                        if (getString(R.string.PleaseAuthentication).equals(msg)) {
                            showOpenAppSettingDialog(data.getToken() + "");
                            return;
                        }
                        startPay(data);
                    }

                    @Override
                    protected void onError(int code, String errorMsg) {
                        DialogUtil.dismissDialog();
                        ZenroTorManager.getInstance().paymentError(code, errorMsg, pageResultBean.getReal_amount());
                        finish();
                    }
                });
    }

    private void selectClick(boolean select, float discountPrice, int gmType, int gmId) {
        // The single place that applies a deduction choice. When select is false the discount is
        // set to zero, but gmType and gmId are still stored, so switching back through
        // huo_iv_select can recompute from gmType. It always ends with setPayData.
        this.select = select;
        huoIvSelect.setImageResource(this.select ? R.drawable.zenrotor_icon_select : R.drawable.zenrotor_icon_normal);
        if (this.select) {
            this.discountPrice = discountPrice;
            this.gmType = gmType;
            this.gmId = gmId;
        } else {
            this.discountPrice = 0;
            this.gmType = gmType;
            this.gmId = gmId;
        }
        setPayData();
    }

    /**
     * 提交成功后，拉起支付宝、微信或游戏币支付
     */
    private void startPay(final FinalPayPageResultBean resultBean) {
        // Routes the server reply by status, is_native and pay_type. Example: status 2 with
        // pay_type "coupon" goes straight to queryOrder; is_native 2 with "alipay" goes to the
        // Alipay plugin.
        DialogUtil.dismissDialog();
        LogUtils.i("start pay FinalPayPageResultBean=" + new Gson().toJson(resultBean));
        // 如果已经支付成功（平台币支付或者抵金券支付或游戏币支付）
        if (resultBean.getStatus() == 2 && ("ptbpay".equalsIgnoreCase(resultBean.getPay_type())
                || "coupon".equalsIgnoreCase(resultBean.getPay_type())
                || "gamepay".equalsIgnoreCase(resultBean.getPay_type())
        )) {
            queryOrder(resultBean.getOrder_id(), resultBean.getReal_amount(), getString(R.string.PaySuccessAndWaitForHandle));
            return;
        }

        LogUtils.i("call startPluginPay native");
        // 非原生支付（is_native 为 2 时走原生支付）
        if (2 != resultBean.getIs_native()) {
            //h5支付
            if (!TextUtils.isEmpty("" + resultBean.getToken())) {
                //微信扫码支付
                if (resultBean.getPay_type().equals("wxpayqr")) {
                    // The QR channels show the token as a QR code. The first click handler queries
                    // the order with "支付失败" as the failure prompt; the second closes the busy
                    // dialog and the page.
                    QrcodeDialog dialog = new QrcodeDialog(that, "微信扫码付款", resultBean.getToken() + "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            queryOrder(resultBean.getOrder_id(), resultBean.getReal_amount(), "支付失败");
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil.dismissDialog();
                            finish();
                        }
                    });
                    dialog.show();
                } else if (resultBean.getPay_type().equals("alipayxy")) {//支付宝扫码支付
                    // Same dialog for the Alipay QR channel.
                    QrcodeDialog dialog = new QrcodeDialog(that, "支付宝扫码付款", resultBean.getToken() + "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            queryOrder(resultBean.getOrder_id(), resultBean.getReal_amount(), "支付失败");
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil.dismissDialog();
                            finish();
                        }
                    });
                    dialog.show();
                }
                //wap 支付
                else if (resultBean.getPay_type().contains("pattern_url")) {
                    // pattern_url is tested before the network-URL and wxpay checks, so a pay_type
                    // containing both pattern_url and wxpay still opens PayWebViewActivity. The
                    // page finishes right after starting it.
                    DLIntent pluginIntent = new DLIntent("com.zenrotor.sdkcore", PayWebViewActivity.class);
                    pluginIntent.putExtra("orderId", resultBean.getOrder_id());
                    pluginIntent.putExtra("money", resultBean.getReal_amount());
                    pluginIntent.putExtra("url", "" + resultBean.getToken());
                    DLPluginManager pluginManager = DLPluginManager.getInstance(that);
                    pluginManager.startPluginActivity(that, pluginIntent);
                    finish();
                }//协议支付
                else if (resultBean.getPay_type().contains("pattern_protocol")) { //协议模式
                    payByProtocol(resultBean);
                } else if (URLUtil.isNetworkUrl("" + resultBean.getToken())) {
                    // A token that is a network URL opens a web page, using the WeChat-specific
                    // one when pay_type contains wxpay.
                    DLIntent pluginIntent;
                    if (resultBean.getPay_type().contains("wxpay")) {
                        pluginIntent = new DLIntent("com.zenrotor.sdkcore", PayWxWebViewActivity.class);
                    } else {
                        pluginIntent = new DLIntent("com.zenrotor.sdkcore", PayWebViewActivity.class);
                    }
                    pluginIntent.putExtra("orderId", resultBean.getOrder_id());
                    pluginIntent.putExtra("money", resultBean.getReal_amount());
                    pluginIntent.putExtra("url", "" + resultBean.getToken());
                    DLPluginManager pluginManager = DLPluginManager.getInstance(that);
                    pluginManager.startPluginActivity(that, pluginIntent);
                    finish();
                } else {
                    //支持微信wxpay
                    if (resultBean.getPay_type().contains("wxpay")) {
                        // A wxpay token that isn't a network URL is opened as a URI through
                        // payByProtocol, which first checks that WeChat is installed.
                        payByProtocol(resultBean);
                    } else if (resultBean.getPay_type().contains("creditpay")) {
                        // creditpay needs no external step here, so the order is queried at once.
                        queryOrder(resultBean.getOrder_id(), resultBean.getReal_amount(), getString(R.string.QueryPayResult));
                    } else { //其他付款方式
                        try {
                            LogUtils.d("调用其他支付方式 payType: " + resultBean.getPay_type() + "  token: " + resultBean.getToken());
                            // Any other channel hands the token URI to whatever app handles it;
                            // isQuery and orderId let onResume query the order on return. If no
                            // app can be started, the failure is reported and the page closes.
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse("" + resultBean.getToken());
                            intent.setData(content_url);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            that.startActivity(intent);
                            isQuery = true;
                            orderId = resultBean.getOrder_id();
                        } catch (Exception e) {
                            LogUtils.d("调用其他支付方式失败：" + e.toString() + "   payType: " + resultBean.getPay_type() + "  token: " + resultBean.getToken());
                            ZenroTorManager.getInstance().paymentError(CODE_PAY_FAIL, getString(R.string.PayFailed), resultBean.getReal_amount());
                            this.finish();
                        }
                    }
                }
            } else {
                // A token that can't be routed is reported as a failure and the page closes.
                ZenroTorManager.getInstance().paymentError(CODE_PAY_FAIL, getString(R.string.PayFailed), resultBean.getReal_amount());
                this.finish();
            }

        }// 原生支付
        else {
            // Native channels get a PayResultBean as JSON. Its real_amount is the locally computed
            // payPrice, not the server's amount, and product_name comes from the intent.
            PayResultBean nativeResultBean = new PayResultBean();
            nativeResultBean.setPaytype(resultBean.getPay_type());
            nativeResultBean.setOrder_id(resultBean.getOrder_id());
            nativeResultBean.setReal_amount(payPrice);
            nativeResultBean.setToken("" + resultBean.getToken());
            nativeResultBean.setProduct_name(productName);
            nativeResultBean.setStatus(resultBean.getStatus());
            String data = new Gson().toJson(nativeResultBean);
            orderId = resultBean.getOrder_id();
            // For the two union channels, isQuery lets onResume query the order when the activity
            // resumes.
            if ("unionalipay".equals(resultBean.getPay_type()) || "unionwxpay".equals(resultBean.getPay_type())) {
                isQuery = true;
            }
            // 支付宝支付
            LogUtils.i("call startPluginPay native");
            if (resultBean.getPay_type().equals("alipay")) {
                // The Alipay plugin gets the listener, the server's real amount and the JSON.
                // Success always queries the order; failure queries only when the plugin asks for
                // it, and otherwise reports CODE_PAY_FAIL and closes.
                HuoPayApi.getInstance().startPluginPay(that, new IPayListener() {
                    @Override
                    public void paySuccess(String orderId, float money) {
                        LogUtils.e("pay_success", orderId);
                        LogUtils.e("pay_success", money);
                        queryOrder(orderId, money, getString(R.string.PaySuccessAndWaitForHandle));
                    }

                    @Override
                    public void payFail(String orderId, float money, boolean queryOrder, String msg) {
                        LogUtils.e("pay_orderId", orderId);
                        LogUtils.e("pay_money", money);
                        LogUtils.e("pay_queryOrder", queryOrder);
                        LogUtils.e("pay_msg", msg);
                        if (queryOrder) {
                            queryOrder(orderId, money, msg);
                        } else {
                            ZenroTorManager.getInstance().paymentError(CODE_PAY_FAIL, msg, money);
                            HuoPayNewActivity.this.finish();
                        }
                    }
                }, pageResultBean.getReal_amount(), data);
            } // 微信支付
            else if (resultBean.getPay_type().equals("wxpay")) {
                // On the native path, wxpay passes the token's text to toPayWx; a null token does
                // nothing.
                if (resultBean.getToken() != null) {
                    toPayWx(resultBean.getToken().toString());
                }
            }
        }
    }

    /**
     * 微信支付
     */
    private void toPayWx(String token) {
        // An unset app id stops here with a toast, before any request is made.
        if (TextUtils.isEmpty(SdkConstant.WX_APPID)) {
            Toast.makeText(this, "微信app_id为空，请先配置", Toast.LENGTH_SHORT).show();
            return;
        }
        // WeChat must be registered through ZenroTorManager and installed, or nothing is sent.
        if (ZenroTorManager.getInstance().getIwxapi() == null || !ZenroTorManager.getInstance().getIwxapi().isWXAppInstalled()) {
            Toast.makeText(this, "未安装微信，请安装微信支付", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // isQuery is set before parsing, so a malformed token still leaves it set; the
            // JSONException is only printed.
            isQuery = true;
            JSONObject json = new JSONObject(token);

            // Each PayReq field comes from the same-named lowercase key of the token JSON;
            // optString gives an empty string for a missing key.
            PayReq request = new PayReq();
            request.appId = json.optString("appid");
            request.partnerId = json.optString("partnerid");
            request.prepayId = json.optString("prepayid");
            request.packageValue = json.optString("package");
            request.nonceStr = json.optString("noncestr");
            request.timeStamp = json.optString("timestamp");
            request.sign = json.optString("sign");
            ZenroTorManager.getInstance().getIwxapi().sendReq(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void payByProtocol(FinalPayPageResultBean resultBean) {
        // Without WeChat the payment is reported as a user cancel through cancelPay, and the page
        // closes.
        if (!isInstallWx()) {
            LogUtils.e("未安装微信");
            HSToastUtil.showLong(that, getString(R.string.huo_sdk_no_wechat));
            cancelPay();
            finish();
            return;
        }
        LogUtils.d("have_wx");
        // Concatenating with "" turns a null token into the text "null", so Uri.parse always gets
        // a string.
        final String tokenUri = "" + resultBean.getToken();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(tokenUri);
        intent.setData(content_url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        that.startActivity(intent);
        isQuery = true;
        orderId = resultBean.getOrder_id();
    }

    /**
     * 是否安装微信
     */
    private boolean isInstallWx() {
        Uri uri = Uri.parse("weixin://");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(getApplicationContext().getPackageManager());
        return componentName != null;
    }

    /**
     * 查询订单信息
     *
     * @param pay_success 订单未成功时回调的提示信息
     */
    private void queryOrder(String orderId, final float money, final String pay_success) {
        // Every path through both callbacks ends by finishing the activity, so queryOrder is the
        // last step of any payment that reaches it.
        DialogUtil.showDialog(that, getString(R.string.QueryPayment));
        ZenroTorManager.getInstance().queryOrder(orderId, new BaseServerCallback<QueryOrder>() {
            @Override
            public void onSuccess(QueryOrder data, String msg) {
                DialogUtil.dismissDialog();
                if (data != null) {
                    //2代表充值成功
                    if ("2".equals(data.getStatus())) {
                        //充值成功后打开绑定手机号的页面
                        if (pageResultBean != null &&
                                !TextUtils.isEmpty(pageResultBean.getBind_mobile_url())) {
                            // A bind-mobile page from the order data opens before success is
                            // reported.
                            ZenroTorManager.getInstance().startWebView(pageResultBean.getBind_mobile_url(), false);
                        }
                        // Both branches report success with ZenroTorManager's CP order id and the
                        // money passed in.
                        if ("2".equals(data.getCpStatus())) {
                            ZenroTorManager.getInstance().paymentSuccess(ZenroTorManager.getInstance().getCpOrderId(), money);
                        } else {
                            ZenroTorManager.getInstance().paymentSuccess(ZenroTorManager.getInstance().getCpOrderId(), money);
                        }
                        if (!TextUtils.isEmpty(data.service_url)) {
                            ZenroTorManager.getInstance().startWebView(data.service_url);
                        }

                    } else {
                        // Any other status, or a null body, reports CODE_PAY_FAIL with the
                        // caller's prompt text.
                        ZenroTorManager.getInstance().paymentError(CODE_PAY_FAIL, pay_success, money);
                    }
                } else {
                    ZenroTorManager.getInstance().paymentError(CODE_PAY_FAIL, pay_success, money);
                }
                HuoPayNewActivity.this.finish();
            }

            @Override
            protected void onError(int code, String errorMsg) {
                DialogUtil.dismissDialog();
                ZenroTorManager.getInstance().paymentError(CODE_PAY_FAIL, errorMsg, money);
                HuoPayNewActivity.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back reports a cancel and then finishes through setBackFinish; super.onBackPressed is
        // not called.
        cancelPay();
        setBackFinish(true);
    }

    /**
     * 取消支付。
     */
    private void cancelPay() {
        // Reports CODE_PAY_CANCEL with the undiscounted product price.
        ZenroTorManager.getInstance().paymentError(CODE_PAY_CANCEL, getString(R.string.UserCancelPay), pageResultBean.getProduct_price());
    }

    /**
     * 显示下拉列表pop
     */
    private void showPopupWindow() {
        // Builds a new popup on each call. The platform-coin name text is replaced only when
        // SdkConstant.ptbName is set.
        View view = LayoutInflater.from(that).inflate(R.layout.huo_sdk_view_select_pay_way, null);
        selectPaywayPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        TextView tvPTBName = (TextView) view.findViewById(R.id.tv_ptb_name);
        if (!TextUtils.isEmpty(SdkConstant.ptbName)) {
            tvPTBName.setText(SdkConstant.ptbName);
        }
        LinearLayout llPtb = (LinearLayout) view.findViewById(R.id.ll_pay_way_ptb);
        llPtb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing platform coin drops any held coupon, so later toggles of huo_iv_select
                // recompute from gmType; the game-coin item below does the same.
                discountPrice = (float) ArithUtil.mul(pageResultBean.getPtb_cnt(), pageResultBean.getPtb_rate());
                tvPayWay.setText(deductibleMap.get(DEDUCTIBLE_TYPE_PTB).getGm_name());
                selectPaywayPopupWindow.dismiss();
                gmType = DEDUCTIBLE_TYPE_PTB;
                gmId = 0;
                couponListBean = null;
                selectClick(true, discountPrice, gmType, gmId);
            }
        });
        if (!deductibleMap.containsKey(DEDUCTIBLE_TYPE_PTB)) {
            llPtb.setVisibility(View.GONE);
        }


        LinearLayout llGame = (LinearLayout) view.findViewById(R.id.ll_pay_way_game);
        llGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                discountPrice = (float) ArithUtil.mul(pageResultBean.getGm_cnt(), pageResultBean.getGm_rate());
                tvPayWay.setText(deductibleMap.get(DEDUCTIBLE_TYPE_GAME_COIN).getGm_name());
                selectPaywayPopupWindow.dismiss();
                gmType = DEDUCTIBLE_TYPE_GAME_COIN;
                gmId = 0;
                couponListBean = null;
                selectClick(true, discountPrice, gmType, gmId);
            }
        });
        if (!deductibleMap.containsKey(DEDUCTIBLE_TYPE_GAME_COIN)) {
            llGame.setVisibility(View.GONE);
        }

        TextView tvPtb = (TextView) view.findViewById(R.id.tv_pay_way_ptb);
        // Both balance lines show raw counts through the BalanceDetail format, not money values.
        tvPtb.setText(getString(R.string.BalanceDetail, pageResultBean.getPtb_cnt() + ""));
        TextView tvGame = (TextView) view.findViewById(R.id.tv_pay_way_game);
        tvGame.setText(getString(R.string.BalanceDetail, pageResultBean.getGm_cnt() + ""));
        LinearLayout llVoucher = (LinearLayout) view.findViewById(R.id.ll_pay_way_voucher);
        llVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The coupon list is checked for null here, as in initView.
                if (pageResultBean.getCoupon_list() != null
                        && pageResultBean.getCoupon_list().getList() != null
                        && pageResultBean.getCoupon_list().getList().size() > 0) {
                    selectVoucherDialog = new SelectVoucherDialog(that, new VoucherAdapter.onItemClickLisener() {
                        @Override
                        public void sureListener(int pos, CouponList.CouponListBean couponListBean) {
                            if (selectVoucherDialog != null) {
                                selectVoucherDialog.cancel();
                            }
                            HuoPayNewActivity.this.couponListBean = couponListBean;
                            discountPrice = Float.parseFloat(couponListBean.getMoney());
                            tvPayWay.setText(deductibleMap.get(DEDUCTIBLE_TYPE_CRASH).getGm_name());
                            gmType = DEDUCTIBLE_TYPE_CRASH;
                            gmId = couponListBean.getId();
                            selectClick(true, discountPrice, gmType, gmId);
                        }
                    }, pageResultBean.getCoupon_list());
                    WindowManager.LayoutParams params = selectVoucherDialog.getWindow().getAttributes();
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    selectVoucherDialog.getWindow().setAttributes(params);
                    selectVoucherDialog.setCanceledOnTouchOutside(false);
                    selectVoucherDialog.show();
                    // The popup closes once the voucher dialog is shown; a pick in the dialog goes
                    // through selectClick like the other choices.
                    selectPaywayPopupWindow.dismiss();
                } else {
                    HSToastUtil.showLong(that, getString(R.string.huo_sdk_no_coupon));
                }
            }
        });

        if (!deductibleMap.containsKey(DEDUCTIBLE_TYPE_CRASH)) {
            llVoucher.setVisibility(View.GONE);
        }

        selectPaywayPopupWindow.setFocusable(true);
        // A background drawable is set so that touches outside dismiss the popup. The arrow icon
        // set when the popup opens is restored in onDismiss.
        selectPaywayPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        selectPaywayPopupWindow.setTouchable(true);
        selectPaywayPopupWindow.setOutsideTouchable(true);
        selectPaywayPopupWindow.showAsDropDown(llPayWay, 0, 0);
        selectPaywayPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                huoIvDown.setImageResource(R.drawable.huo_sdk_icon_xiala);
            }
        });
    }

    /**
     * Recomputes the amount shown on the button and payPrice. Platform coin is subtracted after
     * the member rate, other deductions before it. Example: price 100, rate 0.8 and discount 30
     * give 80 − 30 = 50 for platform coin, and (100 − 30) × 0.8 = 56 for game coin or coupon.
     */
    void setPayData() {

        // The button amount is the smaller of discount and price: a discount of 120 on a price of
        // 100 shows the price.
        if (pageResultBean.getProduct_price() > discountPrice) {
            tvMoney.setText(discountPrice + "");
        } else {
            tvMoney.setText(pageResultBean.getProduct_price() + "");
        }

        PayType oPayType = null;

        // 计算还需支付金额
        for (PayType payType : payTypes) {
            boolean choice = payType.isChoice();
            if (choice) {
                oPayType = payType;
            }
        }
        // Without a chosen channel the method stops after the button text, leaving payPrice and
        // the adapter unchanged.
        if (oPayType == null) {
            return;
        }

        if (gmType == DEDUCTIBLE_TYPE_PTB) {
            payPrice = (float) ArithUtil.sub((float) ArithUtil.mul(pageResultBean.getProduct_price(), pageResultBean.getMem_rate()), discountPrice);
        } else {
            payPrice = (float) ArithUtil.mul((float) ArithUtil.sub(pageResultBean.getProduct_price(), discountPrice), pageResultBean.getMem_rate());
        }

        if ((int) (payPrice) == payPrice) {
            payPrice = (int) payPrice;
        }


        // A negative remainder, as when coins exceed the price, is shown as 0, and ptbEnough below
        // becomes true for it.
        if (payPrice <= 0) {
            tvNeedPayPrice.setText(String.format("还需支付：￥%s", "0"));
        } else {
            tvNeedPayPrice.setText(String.format("还需支付：￥%s", payPrice + ""));
        }

        this.ptbEnough = this.payPrice <= 0;
        adapter.setPtbEnough(ptbEnough);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void payClickBack(int pos) {
        // Clears the flag of the previously chosen channel (the last one found) and sets the
        // tapped one. Tapping the current channel clears and then sets the same item again.
        int l = 0;
        for (int i = 0; i < payTypes.size(); i++) {
            boolean choice = payTypes.get(i).isChoice();
            if (choice) {
                l = i;
            }
        }
        payTypes.get(l).setChoice(false);
        payTypes.get(pos).setChoice(true);
        setPayData();
        PayType payType = payTypes.get(pos);
        LogUtils.e("click payType:" + new Gson().toJson(payType));
        String name = payType.getName();
        String payway = payType.getPayway();
        //白条支付
        if ("白条支付".equals(name) || "creditpay".equals(payway)) {
            // Credit channels are checked before repayment options are shown. remain_line is
            // compared as an int with the float real amount: 50 against 50.5 shows the
            // insufficient-balance toast, and a parse failure or a value of 0 returns without a
            // message.
            float realAmount = pageResultBean.getReal_amount();
            int remain_line;
            try {
                remain_line = Integer.valueOf(payType.getRemain_line());
            } catch (Exception e) {
                LogUtils.e("remain_line read error");
                return;
            }
            if (remain_line <= 0) {
                LogUtils.e("没有余额");
                return;
            } else if (remain_line < realAmount) {
                LogUtils.e("可用额度不足");
                Toast.makeText(that, getString(R.string.InsufficientBalance),
                        Toast.LENGTH_SHORT
                ).show();
                return;
            } else {
                int is_auth = payType.getIs_auth();
                String auth_url = payType.getAuth_url();
                LogUtils.d("is_auth:" + is_auth + " auth_url:" + auth_url);
                // When is_auth equals 1 and an auth URL is present, the URL opens in
                // FloatMenuWebActivity and this page closes instead of listing repayments.
                if (is_auth == 1 && !TextUtils.isEmpty(auth_url)) {
                    showFloatMenuActivity(auth_url);
                    this.finish();
                    return;
                }
            }
            getRepayTypeList();
        }
    }

    public void showFloatMenuActivity(String msg) {
        // Passes the URL to FloatMenuWebActivity under the key "url".
        Map<String, String> map = new HashMap<>();
        map.put("url", msg);
        ZenroTorManager.getInstance().startPluginActivity(FloatMenuWebActivity.class, map);
    }

    /**
     * 获取信用支付服务协议
     */
    private void getCreditAgreement() {
        // On success, opens WebViewActivity with the agreement title and HTML body under "title"
        // and "htmlText".
        NetworkApi.getInstance().getCreditAgreement().enqueue(new BaseServerCallback<AgreementBean>() {
            @Override
            public void onSuccess(AgreementBean data, String msg) {
                String post_title = data.getPost_title();
                String post_content = data.getPost_content();
                Map<String, String> map = new HashMap<>();
                map.put("title", post_title);
                map.put("htmlText", post_content);
                ZenroTorManager.getInstance().startPluginActivity(WebViewActivity.class, map);
            }

            @Override
            protected void onError(int code, String errorMsg) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the EventBus subscriber registered in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
