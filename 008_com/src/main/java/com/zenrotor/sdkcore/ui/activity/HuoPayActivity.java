/*
 * Shows a payment page for one order, lets the user pick a pay channel and at most one deduction
 * source (platform currency, game currency or a coupon), and asks the server to create the final
 * payment for that choice. initData parses the order JSON from the intent and drops empty credit
 * channels, initView builds the channel grid and picks a default deduction, and setPayData
 * recomputes the payable amount after every change. The fields gmType, gmId, discountPrice and
 * select hold the current deduction between the click handlers and the network calls. startPay
 * routes the server reply to a QR dialog, a web page, an external app link, the credit flow or the
 * native payment API, and queryOrder reports the outcome to ZenroTorManager and closes the page.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.zenrotor.sdkcore.SdkConstant;
import com.zenrotor.sdkcore.domain.BaseServerCallback;
import com.zenrotor.sdkcore.domain.NetworkApi;
import com.zenrotor.sdkcore.domain.adapter.PayAdapter;
import com.zenrotor.sdkcore.domain.adapter.VoucherAdapter;
import com.zenrotor.sdkcore.domain.pojo.AgreementBean;
import com.zenrotor.sdkcore.domain.pojo.CouponList;
import com.zenrotor.sdkcore.domain.pojo.CreditRepayTypeBean;
import com.zenrotor.sdkcore.domain.pojo.CreditRepayTypeList;
import com.zenrotor.sdkcore.domain.pojo.DeductibleBean;
import com.zenrotor.sdkcore.domain.pojo.FinalPayPageResultBean;
import com.zenrotor.sdkcore.domain.pojo.PayPageResultBean;
import com.zenrotor.sdkcore.domain.pojo.PayResultBean;
import com.zenrotor.sdkcore.domain.pojo.PayType;
import com.zenrotor.sdkcore.domain.pojo.QueryOrder;
import com.zenrotor.sdkcore.pay.HuoPayApi;
import com.zenrotor.sdkcore.pay.IPayListener;
import com.zenrotor.sdkcore.ui.dialog.QrcodeDialog;
import com.zenrotor.sdkcore.ui.dialog.SelectVoucherDialog;
import com.zenrotor.sdkcore.ui.floatview.util.DisplayUtil;
import com.zenrotor.sdkcore.util.ArithUtil;
import com.zenrotor.sdkcore.util.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Plugin activity for the payment page; it implements the adapter's choice callback, so taps in
 * the channel grid arrive in click.
 */
public class HuoPayActivity extends DLBasePluginActivity implements PayAdapter.IPayChoiceListener {
    @BindView(R.id.huo_rv_pay)
    RecyclerView rvPay;
    @BindView(R.id.huo_tv_product_name)
    TextView tvName;
    @BindView(R.id.tv_money)
    TextView tvMoney; //抵扣金额
    @BindView(R.id.huo_tv_price)
    TextView tvPrice; //商品价格
    @BindView(R.id.huo_btn_pay)
    Button huoBtnPay;//确认支付
    @BindView(R.id.huo_iv_select)
    ImageView huoIvSelect; //选择币种
    @BindView(R.id.huo_iv_down)
    ImageView huoIvDown; //下拉框
    @BindView(R.id.huo_ll_pay_root)
    LinearLayout llPayRoot; //根布局
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay; //抵扣方式名称
    @BindView(R.id.ll_pay_way)
    LinearLayout llPayWay; //抵扣方式选择布局
    @BindView(R.id.view_line)
    View viewLine; //分割线
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.sv_pay_view)
    View svPayView;
    @BindView(R.id.spinner)
    Spinner mSpinner1;
    @BindView(R.id.ll_select_repay)
    View llDelectRepay;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.tv_sx)
    TextView tv_sx;
    @BindView(R.id.tv_yh)
    TextView tv_yh;

    /**
     * Built anew each time the voucher row is tapped; kept in a field so the dialog's confirm
     * callback can cancel it.
     */
    SelectVoucherDialog selectVoucherDialog;  //优惠券选取对话框

    /**
     * Parsed once in initData and read by nearly every method afterwards, so it must not be null
     * once initView runs.
     */
    private PayPageResultBean pageResultBean; //充值界面数据
    private PayAdapter adapter;
    private List<PayType> payTypes;
    private String productName;
    /**
     * True when the deduction covers the whole price (payPrice at or below zero); passed to the
     * adapter on every recompute.
     */
    private boolean ptbEnough;
    private int width; //dialog宽度
    /**
     * Whether the current deduction is applied; toggled by the huo_iv_select icon, and when false
     * btnPay and getRepayTypeList send gmType as 0.
     */
    private boolean select = true;
    private PopupWindow selectPaywayPopupWindow;
    private float discountPrice = 0; //抵扣金额
    /**
     * Starts as the game currency type; initView may switch it to platform currency or coupon, and
     * btnPay or getRepayTypeList set it to 0 when the deduction is switched off.
     */
    private int gmType = 2; //抵扣类型
    /**
     * Sent to the server as a string; 0 unless a coupon is the active deduction.
     */
    private  int gmId=0; //优惠券ID
    /**
     * Non-null only while a coupon is the active deduction; the toggle icon handler checks this
     * before it looks at gmType.
     */
    private CouponList.CouponListBean couponListBean;//优惠券
    private static final int CODE_PAY_CANCEL = -2; //取消
    private static final int CODE_PAY_FAIL = -1; //失败
    /**
     * Repay plan id sent by creditPay; replaced by setData whenever the spinner gets or changes a
     * selection.
     */
    private String selectId="1"; //白条下拉选择

    public static final int DEDUCTIBLE_TYPE_PTB = 1; // 抵扣类型为平台币
    public static final int DEDUCTIBLE_TYPE_GAME_COIN = 2; // 抵扣类型为游戏币(元宝)
    public static final int DEDUCTIBLE_TYPE_CRASH = 3; // 抵扣类型为点卷

    private String orderId;
    /**
     * Payable amount computed by setPayData; onResume only queries the order when it is above
     * zero.
     */
    private float payPrice;
    /**
     * Set when payment continues outside this page (external link or the union pay types), so the
     * next onResume queries the order.
     */
    boolean isQuery = false;

    /**
     * Keyed by gm_type; a later entry with the same gm_type replaces the earlier one, and a
     * missing key hides that row in the popup.
     */
    private Map<Integer, DeductibleBean> deductibleMap = new HashMap<>();//存储deductible_list数据的map

    public static int couponSelectId; //HuoCouponActivity 选中的优惠券ID

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData, because initView writes to them straight away.
        setContentView(R.layout.huo_sdk_activity_pay);
        ButterKnife.bind(this);
        initData();
        // Starts on the main pay view with the repay plan selector hidden; getRepayTypeList swaps
        // the two.
        svPayView.setVisibility(View.VISIBLE);
        llDelectRepay.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        // Turns off the transition animation for this activity as it leaves the foreground.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("payQueryOrder:" + isQuery + "\norderId:" + orderId + "\npayPrice:" + payPrice);
        // Fires when the user comes back from an external app or link started by payByProtocol or
        // the union pay branch of startPay.
        if (isQuery && !TextUtils.isEmpty(orderId) && payPrice > 0)
            queryOrder(orderId, payPrice, getString(R.string.QueryPayResult));
    }

    private void initData() {
        // The order arrives as a JSON string under "data"; the product name is passed separately
        // because the page shows it as given.
        String data = getIntent().getStringExtra("data");
        pageResultBean = (new Gson()).fromJson(data, PayPageResultBean.class);
        productName = getIntent().getStringExtra("product_name");
        payTypes = pageResultBean.getPay_type();
        // An absent channel list becomes empty, so the filter below runs and the page then closes
        // with a failure toast.
        if (payTypes == null) payTypes = new ArrayList<>();

        //去除支付渠道中白条支付为空的情况
        Iterator<PayType> iterator = payTypes.iterator();
        // Credit channels whose remain_line parses to zero or less are removed; a remain_line that
        // fails to parse keeps the channel in the list.
        while (iterator.hasNext()){
            PayType payType = iterator.next();
            String payway = payType.getPayway();
            if ("creditpay".equals(payway)){
                try{
                    int remain_line = Integer.valueOf(payType.getRemain_line());
                    LogUtils.d("pay_way creditpay remain_line:"+remain_line);
                    if (remain_line<=0){
                        iterator.remove();
                    }
                }catch (Exception e){
                    LogUtils.e("remain_line read error");
                }
            }
        }

        // The first remaining channel is the default choice; with no channels left the page cannot
        // pay and closes.
        if (payTypes != null && payTypes.size() > 0) {
            payTypes.get(0).setChoice(true);
            initView();
        } else {
            Toast.makeText(that, getString(R.string.GetPayInfoFailed), Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    private void initView() {
        // Width is the smaller of screen height and dialog width, less 10dp on each side; e.g.
        // height 1080 px, dialog width 900 px and 10dp = 30 px give 900 - 60 = 840 px.
        width = Math.min(DisplayUtil.getScreenHeight(), DisplayUtil.getDialogWidth()) - 2 * SizeUtils.dp2px(10);
        llPayRoot.getLayoutParams().width = width;
        int column;
        // payTypes is this same list, so the count already excludes filtered credit channels and
        // is at least one here.
        int size = pageResultBean.getPay_type().size();
        // At most three columns in portrait and four in landscape, fewer when there are fewer
        // channels; e.g. five channels in portrait give three columns.
        if (DisplayUtil.isPortrait()) {
            column = size > 2 ? 3 : size;
        } else {
            column = size > 3 ? 4 : size;
        }
        //设置radio显示
        rvPay.setLayoutManager(new GridLayoutManager(that, column));
        // 设置固定大小
        rvPay.setHasFixedSize(true);
        rvPay.setNestedScrollingEnabled(false);
        // Each grid cell gets an equal share of the page width; column is never zero because
        // initView only runs with channels present.
        adapter = new PayAdapter(that, width / column, pageResultBean.getBenefit_type(), payTypes,pageResultBean.getGm_cnt());
        adapter.setListener(this);
        rvPay.setAdapter(adapter);
        tvPrice.setText("¥ " + pageResultBean.getProduct_price());
        tvName.setText(productName);
        List<DeductibleBean> deductible_list = pageResultBean.getDeductible_list();
        // Without any deductible entries the deduction row is hidden at once, and the map stays
        // empty so no popup row is shown.
        if (deductible_list !=null && deductible_list.size()>0){
            for (DeductibleBean deductibleBean : deductible_list) {
                deductibleMap.put(deductibleBean.getGm_type(),deductibleBean);
            }
        }else {
            notShowWelfareView();
        }
        // Platform currency becomes the default only if game currency can't cover the price but
        // platform currency can; e.g. price 10, game 50 × 0.1 = 5 and platform 120 × 0.1 = 12 pick
        // platform currency.
        if (deductibleMap.containsKey(DEDUCTIBLE_TYPE_PTB) && ArithUtil.mul(pageResultBean.getGm_cnt(), pageResultBean.getGm_rate()) < pageResultBean.getProduct_price()
                && ArithUtil.mul(pageResultBean.getPtb_cnt(), pageResultBean.getPtb_rate()) >= pageResultBean.getProduct_price()) {
            gmType = DEDUCTIBLE_TYPE_PTB;
        }
        // Sets the label and discount for the default type; if the map has no entry for gmType,
        // discountPrice stays 0 and the label is left as laid out.
        if (deductibleMap.containsKey(DEDUCTIBLE_TYPE_PTB) && gmType == DEDUCTIBLE_TYPE_PTB) { //不一定显示该字段 ArithUtil.mul 精确运算
            tvPayWay.setText(deductibleMap.get(DEDUCTIBLE_TYPE_PTB).getGm_name());
            discountPrice = (float) ArithUtil.mul(pageResultBean.getPtb_cnt(), pageResultBean.getPtb_rate());
        } else if (deductibleMap.containsKey(DEDUCTIBLE_TYPE_GAME_COIN) && gmType == DEDUCTIBLE_TYPE_GAME_COIN) {
            tvPayWay.setText(deductibleMap.get(DEDUCTIBLE_TYPE_GAME_COIN).getGm_name());
            discountPrice = (float) ArithUtil.mul(pageResultBean.getGm_cnt(), pageResultBean.getGm_rate());
        }
        // Recomputes once here, so the button shows an amount even when no coupon default follows.
        setPayData();
        // Hides the deduction row when there is no currency balance of either kind and no coupon
        // to offer.
        if (pageResultBean.getPtb_cnt() == 0 && pageResultBean.getGm_cnt() == 0 && (pageResultBean.getCoupon_list() == null
                || pageResultBean.getCoupon_list().getList() == null || pageResultBean.getCoupon_list().getList().size() < 1)) {
            notShowWelfareView();
        }

        // A coupon, when one exists and coupons are allowed, replaces any currency default chosen
        // above.
        if (deductibleMap.containsKey(DEDUCTIBLE_TYPE_CRASH) && pageResultBean.getCoupon_list()!=null &&
                pageResultBean.getCoupon_list().getList()!=null && pageResultBean.getCoupon_list().getList().size()>0) {
            //设置优惠券默认选择固定位置
            pageResultBean.getCoupon_list().getList().get(0).setIsSelect(1);
            tvPayWay.setText(deductibleMap.get(DEDUCTIBLE_TYPE_CRASH).getGm_name());
            // The coupon's money is a string; a value that is not a number throws here during
            // initView.
            discountPrice = Float.parseFloat(pageResultBean.getCoupon_list().getList().get(0).getMoney());
            gmType = DEDUCTIBLE_TYPE_CRASH;
            gmId = pageResultBean.getCoupon_list().getList().get(0).getId();
            // The toggle icon is only made visible here, so it is shown only when a coupon default
            // was applied.
            huoIvSelect.setVisibility(View.VISIBLE);
            couponListBean = pageResultBean.getCoupon_list().getList().get(0);
            setPayData();
        }
    }


    //不显示布局
    private void notShowWelfareView() {
        // Also re-marks the first channel and tells the adapter the price is not covered, so no
        // channel is shown as disabled by a full deduction.
        llSelect.setVisibility(View.GONE);
        payTypes.get(0).setChoice(true);
        adapter.setPtbEnough(false);
        adapter.notifyDataSetChanged();
        viewLine.setVisibility(View.GONE);
    }

    //支付按钮点击
    private void btnPay() {
        // The progress dialog stays up until the network reply; the credit path dismisses it
        // straight away in getRepayTypeList.
        DialogUtil.showDialog(that, getString(R.string.DuringPayment));
        PayType payType = payTypes.get(0);
        // Takes the last channel with its choice flag set, falling back to the first one; click
        // keeps only one flag set.
        for (PayType payType1 : payTypes) { //选取支付渠道
            if (payType1.isChoice()) {
                payType = payType1;
            }
        }
        // Writes 0 into the field itself, not just into the request, so the deduction type is
        // cleared for later calls too.
        if (!select) gmType= 0;

        String pay_way = payType.getPayway();
        String payTypeName = payType.getName();
        // Credit payment first needs a repay plan, so it opens the plan selector instead of
        // creating a payment here.
        if ("creditpay".equals(pay_way) || "白条支付".equals(payTypeName)) {
            getRepayTypeList();
        }else{
            // Sends order id, pay token, pay way, deduction type and coupon id, the numbers sent
            // as strings.
            NetworkApi.getInstance().payPageResult(pageResultBean.getOrder_id(), pageResultBean.getPay_token(), payType.getPayway(), gmType+"", gmId+"").
                    enqueue(new BaseServerCallback<FinalPayPageResultBean>() {
                        @Override
                        public void onSuccess(FinalPayPageResultBean pageResultBean, String msg) {
                            // The reply parameter shadows the page field inside this method only;
                            // onError below still reads the field.
                            startPay(pageResultBean);
                        }

                        @Override
                        protected void onError(int code, String msg) {
                            DialogUtil.dismissDialog();
                            //调启对应的用户充值失败回调
                            ZenroTorManager.getInstance().paymentError(code, msg, pageResultBean.getReal_amount());
                            finish();
                        }
                    });
        }
    }

    public void showOpenAppSettingDialog(String jumpUrl){//展示认证页面

        // An empty url means there is nothing to open, so the page is left as it is.
        if (TextUtils.isEmpty(jumpUrl)){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url",jumpUrl);
        ZenroTorManager.getInstance().startPluginActivity(ShowMsgActivity.class, bundle);
    }

    @OnClick({R.id.huo_iv_close, R.id.huo_btn_pay, R.id.ll_pay_way, R.id.huo_iv_select, R.id.btn_pay, R.id.iv_return, R.id.tv_agreement})
    public void actionClick(View view) {
        switch (view.getId()){
            //白条支付
            case R.id.btn_pay:
                // Confirm button of the repay plan view; submits the plan id last set by setData.
                creditPay(selectId);
                break;
            case R.id.huo_btn_pay:
                btnPay();
                break;
            case R.id.huo_iv_close:
                cancelPay();
                finish();
                break;
            case R.id.huo_iv_select:
                // With a coupon active, switching off sends id 0 and switching on sends the
                // coupon's id; e.g. select true gives selectClick(false, money, 3, 0).
                if (couponListBean != null){
                    selectClick(!select,Float.parseFloat(couponListBean.getMoney()),DEDUCTIBLE_TYPE_CRASH,select? 0 : couponListBean.getId());
                }else if (gmType == DEDUCTIBLE_TYPE_PTB)
                    selectClick(!select,(float)ArithUtil.mul(pageResultBean.getPtb_cnt(),pageResultBean.getPtb_rate()),gmType,0);
                else if (gmType == DEDUCTIBLE_TYPE_GAME_COIN)
                    selectClick(!select,(float) ArithUtil.mul(pageResultBean.getGm_cnt(),pageResultBean.getGm_rate()),gmType,0);
                // If no coupon is held and gmType is 0 (set by btnPay), the tap does nothing.
                break;
            case R.id.iv_return:
                // Back arrow and close icon both report a cancel before closing.
                cancelPay();
                finish();
                break;
            case R.id.ll_pay_way:
                showPopupWindow();
                // Shows the open arrow; the popup's dismiss listener puts the closed arrow back.
                huoIvDown.setImageResource(R.drawable.huo_sdk_icon_zhankai);
                break;
            //点击协议
            case R.id.tv_agreement:
                getCreditAgreement();
                break;
            default:
                break;
        }
    }

    private void getCreditAgreement() {
        // Opens the agreement title and HTML body in WebViewActivity; a failed request is ignored
        // and nothing is shown.
        NetworkApi.getInstance().getCreditAgreement().enqueue(new BaseServerCallback<AgreementBean>() {
            @Override
            public void onSuccess(AgreementBean agreementBean, String msg) {
                String post_title = agreementBean.getPost_title();
                String post_content = agreementBean.getPost_content();
                Map<String,String> map = new HashMap<>();
                map.put("title",post_title);
                map.put("htmlText",post_content);
                ZenroTorManager.getInstance().startPluginActivity(WebViewActivity.class,map);
            }

            @Override
            protected void onError(int code, String msg) {

            }
        });
    }

    private void getRepayTypeList() {
        // Closes any progress dialog from btnPay and swaps to the repay plan view before the plan
        // list arrives.
        DialogUtil.dismissDialog();
        svPayView.setVisibility(View.GONE);
        llDelectRepay.setVisibility(View.VISIBLE);
        // Same rule as btnPay: with the deduction switched off, type 0 is stored and sent.
        if (!select) gmType= 0;
        NetworkApi.getInstance().getRepayTypeList(pageResultBean.getOrder_id(), pageResultBean.getPay_token(),gmType+"", gmId+"").
                enqueue(new BaseServerCallback<CreditRepayTypeList>() {
                    @Override
                    public void onSuccess(CreditRepayTypeList result, String msg) {
                        List<CreditRepayTypeBean> list = result.getList();
                        // An empty plan list leaves the repay view showing with no spinner entries
                        // and selectId unchanged.
                        if (list.size()>0){
                            showSpinner(list);
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {

                    }
                });
    }

    private void showSpinner(final List<CreditRepayTypeBean> list) {
        // Spinner items are the plan names, in the same order as list, so a position maps straight
        // back to its bean.
        String[] mItems = new String[list.size()];
        for (int i=0;i<list.size();i++){
            mItems[i]=list.get(i).getName();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(that,R.layout.huo_sdk_spinner_item,mItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner1.setAdapter(adapter);
        // Applies the first plan at once so selectId and the fee labels match what the spinner
        // shows before any user choice.
        setData(list.get(0));
        mSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CreditRepayTypeBean bean = list.get(position);
                setData(bean);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setData(CreditRepayTypeBean bean) {
        // Stores the plan id used by the credit pay button.
        selectId = bean.getId();
        String interest_amount = bean.getInterest_amount();
        String avg_capital_amount = bean.getAvg_capital_amount();
        // Empty amounts are shown as "0" rather than as blank text.
        if (TextUtils.isEmpty(interest_amount))interest_amount="0";
        if (TextUtils.isEmpty(avg_capital_amount))avg_capital_amount="0";
        tv_sx.setText(interest_amount);
        tv_yh.setText(avg_capital_amount);
    }

    private void creditPay(String repayTypeId) {
        DialogUtil.showDialog(that, getString(R.string.DuringPayment));
        // Same request shape as the normal pay call plus the repay plan id, sending the current
        // gmType and gmId as they stand.
        NetworkApi.getInstance().creditPayPageResult(pageResultBean.getOrder_id(), pageResultBean.getPay_token(), gmType + "", gmId + "",repayTypeId).
                enqueue(new BaseServerCallback<FinalPayPageResultBean>() {
                    @Override
                    public void onSuccess(FinalPayPageResultBean pageResultBean, String msg) {
                        DialogUtil.dismissDialog();

                        String authenticationPrompt = getString(R.string.PleaseAuthentication);
                        // When the server message equals the localized authentication prompt, the
                        // token carries the verification URL; the page stays open so the user can
                        // return and pay.
                        if (authenticationPrompt.equals(msg)){
                            String token = pageResultBean.getToken();
                            showOpenAppSettingDialog(token);
                            return;
                        }
                        // Otherwise the reply goes through the same routing as any other channel.
                        startPay(pageResultBean);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        DialogUtil.dismissDialog();
                        //调启对应的用户充值失败回调
                        ZenroTorManager.getInstance().paymentError(code, msg, pageResultBean.getReal_amount());
                        finish();
                    }
                });
    }

    private void selectClick(boolean isSelect,float discount, int type,int couponId) {
        // Both branches store the given type and id; only the discount differs, 0 when switched
        // off, so the button then shows the full price.
        this.select = isSelect;
        // The icon always mirrors select after the call.
        huoIvSelect.setImageResource(select ? R.drawable.zenrotor_icon_select : R.drawable.zenrotor_icon_normal);
        if (select) {
            discountPrice = discount;
            gmType = type;
            gmId = couponId;
        } else {
            discountPrice = 0;
            gmType = type;
            gmId =couponId;
        }

        setPayData();
    }

    private void startPay(final FinalPayPageResultBean pageResultBean) {
        DialogUtil.dismissDialog();
        LogUtils.i("start pay FinalPayPageResultBean=" + pageResultBean);
        // A status 2 reply for a ptbpay or coupon payment needs no external step, so the order is
        // queried straight away.
        if (pageResultBean.getStatus() == 2 && ("ptbpay".equalsIgnoreCase(pageResultBean.getPay_type()) || "coupon".equalsIgnoreCase(pageResultBean.getPay_type()))) {
            queryOrder(pageResultBean.getOrder_id(), pageResultBean.getReal_amount(), getString(R.string.PaySuccessAndWaitForHandle));
            return;
        }
        LogUtils.i("call startPluginPay native");
        //是否本地支付
        if (2 != pageResultBean.getIs_native()) {
            // Every in-page route needs the token as a URL or code, so an empty token is reported
            // as a failure.
            if (TextUtils.isEmpty(pageResultBean.getToken())) {
                //调启用户充值失败，返回错误信息
                ZenroTorManager.getInstance().paymentError(CODE_PAY_FAIL, getString(R.string.PayFailed), pageResultBean.getReal_amount());
                finish();
                return;
            }
            // Exact pay types are checked first, then substring matches, so the order of these
            // branches decides the route.
            if (pageResultBean.getPay_type().equals("wxpayqr")) {//native 微信扫码
                QrcodeDialog dialog = new QrcodeDialog(that, "微信扫码付款", pageResultBean.getToken(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The message here is only used if the order query does not report
                        // success.
                        queryOrder(pageResultBean.getOrder_id(), pageResultBean.getReal_amount(), "支付失败");
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closing the QR dialog ends the page without querying the order.
                        DialogUtil.dismissDialog();
                        finish();
                    }
                });
                dialog.show();
            } else  if (pageResultBean.getPay_type().equals("alipayxy")) {//支付宝扫码
                QrcodeDialog dialog = new QrcodeDialog(that, "支付宝扫码付款", pageResultBean.getToken(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        queryOrder(pageResultBean.getOrder_id(), pageResultBean.getReal_amount(), "支付失败");
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtil.dismissDialog();
                        finish();
                    }
                });
                dialog.show();
            }else if (pageResultBean.getPay_type().contains("pattern_url")) {//需要跳转链接,在插件中添加WebView显示
                DLIntent intent = new DLIntent("com.zenrotor.sdkcore", PayWebViewActivity.class);
                intent.putExtra("orderId", pageResultBean.getOrder_id());
                intent.putExtra("money", pageResultBean.getReal_amount());
                intent.putExtra("url", pageResultBean.getToken());
                DLPluginManager.getInstance(that).startPluginActivity(that, intent);
                finish();
            } else if (pageResultBean.getPay_type().contains("pattern_protocol")) {//需要跳转协议
                payByProtocol(pageResultBean);
            } else if (URLUtil.isNetworkUrl(pageResultBean.getToken())) {//判断获取的路径是否为http链接
                DLIntent intent;
                if (pageResultBean.getPay_type().contains("wxpay")) {
                    intent = new DLIntent("com.zenrotor.sdkcore", PayWxWebViewActivity.class);
                } else {
                    intent = new DLIntent("com.zenrotor.sdkcore", PayWebViewActivity.class);
                }
                intent.putExtra("orderId", pageResultBean.getOrder_id());
                intent.putExtra("money", pageResultBean.getReal_amount());
                intent.putExtra("url", pageResultBean.getToken());
                DLPluginManager.getInstance(that).startPluginActivity(that, intent);
                finish();
            } else if (pageResultBean.getPay_type().contains("wxpay")) {
                payByProtocol(pageResultBean);
            } else if (pageResultBean.getPay_type().contains("creditpay")) {
                // Credit payments need no client step once the server accepts them, so the result
                // is queried directly.
                queryOrder(pageResultBean.getOrder_id(), pageResultBean.getReal_amount(), getString(R.string.QueryPayResult));
            } else {
                // A pay type no branch recognises is reported as a failure.
                ZenroTorManager.getInstance().paymentError(CODE_PAY_FAIL, getString(R.string.PayFailed), pageResultBean.getReal_amount());
                finish();
            }
        } else {
            PayResultBean payResultBean = new PayResultBean();
            payResultBean.setPaytype(pageResultBean.getPay_type());
            payResultBean.setOrder_id(pageResultBean.getOrder_id());
            // The result bean carries the locally computed payPrice, while startPluginPay below
            // gets the server's real_amount.
            payResultBean.setReal_amount(payPrice);
            payResultBean.setToken(pageResultBean.getToken());
            payResultBean.setProduct_name(productName);
            payResultBean.setStatus(pageResultBean.getStatus());
            String data = new Gson().toJson(payResultBean);
            // Stored so onResume can query this order once the user comes back.
            orderId = pageResultBean.getOrder_id();
            // Only these two native pay types set isQuery, so only they get a query on return.
            if ("unionalipay".equals(pageResultBean.getPay_type()) || "unionwxpay".equals(pageResultBean.getPay_type())) {
                isQuery = true;
            }

            LogUtils.i("call startPluginPay native");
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
                    // The payment API decides whether a failure still needs a server check; if
                    // not, the failure is reported with its own message.
                    if (queryOrder) {
                        queryOrder(orderId, money, msg);
                    } else {
                        //调启对应的用户充值回调
                        ZenroTorManager.getInstance().paymentError(CODE_PAY_FAIL, msg, money);
                        finish();
                    }
                }
            }, pageResultBean.getReal_amount(), data);
        }
    }

    private void payByProtocol(FinalPayPageResultBean pageResultBean) {
        // The token is opened as a URI through the app that handles it, so that app must be
        // installed first.
        if (isInstallWx()) {
            LogUtils.d("have_wx");
            String urlStr = pageResultBean.getToken();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(urlStr);
            intent.setData(uri);
            // NEW_TASK lets the external app start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            that.startActivity(intent);
            // Together with orderId this makes onResume query the order when the user returns,
            // provided payPrice is above zero.
            isQuery = true;
            orderId = pageResultBean.getOrder_id();
        } else {
            LogUtils.e("未安装微信");
            ToastUtils.showLong(getString(R.string.huo_sdk_no_wechat));
            // Without the app the payment is reported as cancelled, not failed.
            cancelPay();
            finish();
        }
    }

    private boolean isInstallWx(){
        Uri uri = Uri.parse("weixin://");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager packageManager = getApplicationContext().getPackageManager();
        ComponentName componentName = intent.resolveActivity(packageManager);
        if (componentName != null) {
            return true;
        }
        return false;
    }


    private void queryOrder(String orderId, final float money, final String msg) {
        // The progress dialog stays up until the query replies; both outcomes dismiss it and close
        // the page.
        DialogUtil.showDialog(that, getString(R.string.QueryPayment));
        ZenroTorManager.getInstance().queryOrder(orderId, new BaseServerCallback<QueryOrder>() {
            @Override
            public void onSuccess(QueryOrder result, String msg1) {
                DialogUtil.dismissDialog();
                if (result != null) {
                    // Status "2" counts as paid; success is reported with the stored CP order id
                    // and the amount passed in.
                    if ("2".equals(result.getStatus())) {
                        if (pageResultBean!=null){
                            // When the server sends a bind-mobile URL, it is opened in a web view
                            // before success is reported.
                            if (!TextUtils.isEmpty(pageResultBean.getBind_mobile_url())) {
                                ZenroTorManager.getInstance().startWebView(pageResultBean.getBind_mobile_url(),false);
                            }
                        }
                        if ("2".equals(result.getCpStatus())) {
                            ZenroTorManager.getInstance().paymentSuccess(ZenroTorManager.getInstance().getCpOrderId(), money);
                        } else {
                            ZenroTorManager.getInstance().paymentSuccess(ZenroTorManager.getInstance().getCpOrderId(), money);
                        }
                    } else {
                        // On any other status or a null reply, the caller's message is reported,
                        // not the server's.
                        ZenroTorManager.getInstance().paymentError(CODE_PAY_FAIL, msg, money);
                    }
                } else {
                    ZenroTorManager.getInstance().paymentError(CODE_PAY_FAIL, msg, money);
                }
                finish();
            }

            @Override
            protected void onError(int code, String msg2) {
                DialogUtil.dismissDialog();
                //调启对应的用户充值失败回调
                ZenroTorManager.getInstance().paymentError(CODE_PAY_FAIL, msg2, money);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Cancel is reported first, then the base class is told the back press should finish the
        // page.
        cancelPay();
        setBackFinish(true);
    }

    private void cancelPay(){
        //调启对应的用户充值取消回调
        ZenroTorManager.getInstance().paymentError(CODE_PAY_CANCEL, getString(R.string.UserCancelPay), pageResultBean.getProduct_price());
    }

    private void showPopupWindow() {
        // A new popup is inflated on every open, so its rows always reflect the current map and
        // balances.
        View contentView = LayoutInflater.from(that).inflate(R.layout.huo_sdk_view_select_pay_way, null);
        selectPaywayPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        if (!TextUtils.isEmpty(SdkConstant.ptbName)){
            ((TextView)contentView.findViewById(R.id.tv_ptb_name)).setText(SdkConstant.ptbName);
        }
        LinearLayout llPayWayPtb = (LinearLayout) contentView.findViewById(R.id.ll_pay_way_ptb);
        llPayWayPtb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking platform currency clears any coupon and turns the deduction on at count
                // × rate; e.g. 120 × 0.1 gives a discount of 12.
                discountPrice = (float) ArithUtil.mul(pageResultBean.getPtb_cnt(),pageResultBean.getPtb_rate());
                tvPayWay.setText(deductibleMap.get(DEDUCTIBLE_TYPE_PTB).getGm_name());
                selectPaywayPopupWindow.dismiss();
                gmType = DEDUCTIBLE_TYPE_PTB;
                gmId = 0;
                couponListBean = null;
                selectClick(true,discountPrice,gmType,gmId);
            }
        });
        // Rows for deduction types the server did not list are hidden, so their click handlers
        // can't run against a missing map entry.
        if (!deductibleMap.containsKey(DEDUCTIBLE_TYPE_PTB))
            llPayWayPtb.setVisibility(View.GONE);

        LinearLayout llPayWayGame = (LinearLayout) contentView.findViewById(R.id.ll_pay_way_game);
        llPayWayGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                discountPrice = (float) ArithUtil.mul(pageResultBean.getGm_cnt(),pageResultBean.getGm_rate());
                tvPayWay.setText(deductibleMap.get(DEDUCTIBLE_TYPE_GAME_COIN).getGm_name());
                selectPaywayPopupWindow.dismiss();
                gmType = DEDUCTIBLE_TYPE_GAME_COIN;
                gmId = 0;
                couponListBean = null;
                selectClick(true,discountPrice,gmType,gmId);
            }
        });
        if (!deductibleMap.containsKey(DEDUCTIBLE_TYPE_GAME_COIN))
            llPayWayGame.setVisibility(View.GONE);

        TextView tvPtb = (TextView) contentView.findViewById(R.id.tv_pay_way_ptb);
        // Both balance lines show the raw counts, not their value in money.
        tvPtb.setText(getString(R.string.BalanceDetail, String.valueOf(pageResultBean.getPtb_cnt())));
        TextView tvGame = (TextView) contentView.findViewById(R.id.tv_pay_way_game);
        tvGame.setText(getString(R.string.BalanceDetail, String.valueOf(pageResultBean.getGm_cnt())));

        LinearLayout ll_pay_way_voucher = (LinearLayout) contentView.findViewById(R.id.ll_pay_way_voucher);
        ll_pay_way_voucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The voucher dialog opens only when coupons exist; otherwise a toast says there
                // are none and the popup stays open.
                if (pageResultBean.getCoupon_list() != null && pageResultBean.getCoupon_list().getList() != null
                        && pageResultBean.getCoupon_list().getList().size()>0) {
                    selectVoucherDialog = new SelectVoucherDialog(that,
                            new VoucherAdapter.onItemClickLisener() {
                                @Override
                                public void sureListener(int position, CouponList.CouponListBean bean) {
                                    if (selectVoucherDialog != null) {
                                        selectVoucherDialog.cancel();
                                    }
                                    couponListBean = bean;
                                    // The chosen coupon becomes the active deduction; its money
                                    // string is parsed the same way as in initView.
                                    discountPrice = Float.parseFloat(bean.getMoney());
                                    tvPayWay.setText(deductibleMap.get(DEDUCTIBLE_TYPE_CRASH).getGm_name());
                                    gmType = DEDUCTIBLE_TYPE_CRASH;
                                    gmId = bean.getId();
                                    selectClick(true, discountPrice, gmType, gmId);
                                }
                            },
                            pageResultBean.getCoupon_list());
                    // The dialog spans the full window width with wrap-content height and ignores
                    // outside taps.
                    WindowManager.LayoutParams params = selectVoucherDialog.getWindow().getAttributes();
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    selectVoucherDialog.getWindow().setAttributes(params);
                    selectVoucherDialog.setCanceledOnTouchOutside(false);
                    selectVoucherDialog.show();
                    selectPaywayPopupWindow.dismiss();
                }else {
                    ToastUtils.showLong(getString(R.string.huo_sdk_no_coupon));
                }
            }
        });
        if (!deductibleMap.containsKey(DEDUCTIBLE_TYPE_CRASH))
            ll_pay_way_voucher.setVisibility(View.GONE);

        selectPaywayPopupWindow.setFocusable(true);
        // A background is set together with outside-touchable so a tap outside the popup dismisses
        // it.
        selectPaywayPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置好参数之后再show
        selectPaywayPopupWindow.setTouchable(true);
        //点击外部区域可关闭
        selectPaywayPopupWindow.setOutsideTouchable(true);
        // Anchored just below the deduction row with no offset.
        selectPaywayPopupWindow.showAsDropDown(llPayWay, 0, 0);

        selectPaywayPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                huoIvDown.setImageResource(R.drawable.huo_sdk_icon_xiala);
            }
        });
    }

    void setPayData() {
        // The discount label is capped at the product price; e.g. price 6 and discount 10 show 6.
        if (pageResultBean.getProduct_price() > discountPrice) {
            tvMoney.setText(discountPrice + "");
        } else {
            tvMoney.setText(pageResultBean.getProduct_price() + "");
        }
        PayType payType = null;
        float pay_price = payPrice;
        for (PayType payType1 : payTypes) {
            if (payType1.isChoice()) {
                payType = payType1;
            }
        }
        // With no channel chosen, the amount and button are left unchanged.
        if (payType == null) return;
        // Amount is (price - discount) × the channel's mem_rate; e.g. price 10, discount 3,
        // mem_rate 0.9 give 6.3, and a discount above the price gives a negative value.
        payPrice = (float) ArithUtil.mul((float) ArithUtil.sub(pageResultBean.getProduct_price(),discountPrice),payType.getMem_rate());
        // Only whole values are cast, so 6.3 stays as it is.
        if ((int)payPrice == payPrice) {
            payPrice = (int)payPrice;
        }


        // A positive amount is shown on the button; zero or less shows the plain confirm text.
        huoBtnPay.setText(payPrice > 0 ? getString(R.string.ConfirmPaymentDetail, String.valueOf(payPrice)) : getString(R.string.ConfirmPayment));
        ptbEnough = payPrice <= 0;
        adapter.setPtbEnough(ptbEnough);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void click(int position) { //点击充值渠道
        // Clears the flag of the last chosen channel and sets the tapped one, so only one stays
        // chosen; the amount is then recomputed for its mem_rate.
        int chosen = 0;
        for (int i = 0; i < payTypes.size(); i++) {
            if (payTypes.get(i).isChoice()) {
                chosen = i;
            }
        }
        payTypes.get(chosen).setChoice(false);
        payTypes.get(position).setChoice(true);
        setPayData();

        PayType payType = payTypes.get(position);
        LogUtils.e("click payType:" + (new Gson()).toJson(payType));
        String name = payType.getName();
        String payway = payType.getPayway();
        // Credit channels are matched by display name or pay way, the same test btnPay uses.
        if ("白条支付".equals(name) || "creditpay".equals(payway)) {
            float real_amount = pageResultBean.getReal_amount();
            int remain_line = 0;
            try{
                // An unreadable remain_line stops here and leaves the channel selected with no
                // further step.
                remain_line = Integer.valueOf(payType.getRemain_line());
            }catch (Exception e){
                LogUtils.e("remain_line read error");
                return;
            }
            // A limit of zero or less only logs; initData has already removed such channels.
            if (remain_line<=0){
                LogUtils.e("没有余额");
            }else {
                // The int limit is compared with the float real amount; e.g. limit 100 and amount
                // 120.5 show the insufficient-balance toast.
                if (remain_line < real_amount){
                    LogUtils.e("可用额度不足");
                    Toast.makeText(that, getString(R.string.InsufficientBalance), Toast.LENGTH_SHORT).show();
                }else {
                    // is_auth 为1且有认证地址时跳转认证页面
                    int isAuth = payType.getIs_auth();
                    String authUrl = payType.getAuth_url();
                    LogUtils.d("is_auth:"+isAuth+" auth_url:"+authUrl);
                    // When authentication is needed, the auth URL opens in a separate web activity
                    // and this page closes without reporting a result.
                    if (isAuth == 1 && !TextUtils.isEmpty(authUrl)) {
                        showFloatMenuActivity(authUrl);
                        finish();
                    }else {
                        //跳转白条一期填写
                        getRepayTypeList();
                    }
                }
            }
        }
    }

    public void showFloatMenuActivity(String url) {
        /**
         * 利用FloatMenuWebActivity 打开白条流程
         */
        Map<String,String> map = new HashMap<>();
        // The web activity reads the address from the "url" key.
        map.put("url",url);
        ZenroTorManager.getInstance().startPluginActivity(FloatMenuWebActivity.class,map);
    }
}
