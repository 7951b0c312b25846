/*
 * A forgotten-password screen that inflates its layout into itself and lets the user request an
 * SMS code for the typed account. When the code is verified, it pushes the reset-password view
 * onto the shared ViewStackManager. Clicks on the back, code and confirm controls all arrive at
 * actionClick, which dispatches to backToLogin, sendSms or verifyCode. A single Handler drives the
 * 60-second resend countdown. customerServiceInfo is set from outside through
 * setCustomerServiceInfo and is handed both to the customer-service dialog and to the reset view.
 */
package com.zenrotor.sdkcore.ui.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrotor.sdkcore.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.SdkConstant;
import com.zenrotor.sdkcore.domain.BaseServerCallback;
import com.zenrotor.sdkcore.domain.pojo.CustomerServiceInfo;
import com.zenrotor.sdkcore.domain.pojo.FindPasswordInfo;
import com.zenrotor.sdkcore.domain.pojo.Sms;
import com.zenrotor.sdkcore.ui.activity.UserActivity;
import com.zenrotor.sdkcore.ui.dialog.CustomerServiceDialog;
import com.zenrotor.sdkcore.ui.floatview.util.DisplayUtil;

/**
 * 忘记密码 view
 */

public class HuoForgetPasswordView extends FrameLayout {
    private static final String TAG = "HuoForgetPasswordView";
    private ViewStackManager viewStackManager;
    /**
     * Supplied by setCustomerServiceInfo and only read when the dialog opens or the reset view is
     * reached, so it can be set after construction.
     */
    CustomerServiceInfo customerServiceInfo;
    /**
     * Created on the thread that builds the view, so countdown ticks run there. It carries only
     * countdown callbacks, which is why it can be cleared wholesale with a null token.
     */
    Handler handler = new Handler();
    @BindView(R.id.huo_sdk_iv_logo)
    ImageView ivZenroTorLogo;
    @BindView(R.id.huo_sdk_ll_forget_password)
    LinearLayout llContainer;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.huo_sdk_tv_code)
    TextView tvCode;
    @BindView(R.id.huo_sdk_tv_customer_service)
    TextView tvCustomer;

    public HuoForgetPasswordView(@NonNull Context context) {
        this(context, null);
    }

    public HuoForgetPasswordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HuoForgetPasswordView(@NonNull Context context, @Nullable AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs before initData, so viewStackManager is still null during layout setup; it
        // is only used later, from click handlers.
        initView();
        initData();
    }

    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.huo_sdk_forget_password, this);
        // Must follow the inflate call, because binding looks up ids among the just-inflated
        // children and throws if a required one is absent.
        ButterKnife.bind(this);
        int screenSize = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
        // The container width is the shorter screen side minus a margin of 30/360 of it on each
        // side. For example, 720 gives padding 21600/360 = 60 and width 600, so the form keeps the
        // same proportions in portrait and landscape.
        int padding = screenSize * 30 / 360;
        llContainer.getLayoutParams().width = screenSize - padding * 2;
        // The logo is loaded only when one is configured; otherwise the image from the layout
        // stays.
        if (!SdkConstant.logo.equals("")) {
            Glide.with(getContext()).load(SdkConstant.logo).into(ivZenroTorLogo);
        }
        buildCustomerService();
    }

    private void initData() {
        viewStackManager = ViewStackManager.getInstance();
    }

    @OnClick({R.id.huo_sdk_tv_back, R.id.huo_sdk_tv_code, R.id.huo_sdk_btn_confirm})
    public void actionClick(View view) {
        switch (view.getId()) {
            case R.id.huo_sdk_tv_back:
                backToLogin();
                break;
            case R.id.huo_sdk_btn_confirm:
                verifyCode();
                break;
            case R.id.huo_sdk_tv_code:
                sendSms();
                break;
        }
    }


    /**
     * Both inputs are trimmed, so surrounding whitespace neither passes the empty check nor
     * reaches the server.
     */
    private String getCode() {
        return etCode.getText().toString().trim();
    }

    private String getAccount() {
        return etAccount.getText().toString().trim();
    }

    /**
     * 获取当前 UserActivity
     */
    public UserActivity getUserActivity() {
        // Casts whatever activity the stack manager holds; if it is not a UserActivity, this
        // throws ClassCastException.
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }

    private void sendSms() {
        Sms sms = new Sms(4, getAccount());
        ZenroTorManager.getInstance().send(sms, new BaseServerCallback() {
            @Override
            public void onSuccess(Object data, String msg) {
                // Clears any pending tick first, so a second successful send restarts at 60
                // instead of leaving two chains that each decrement the same tag.
                handler.removeCallbacksAndMessages(null);
                startCodeTime(60);
            }
        });
    }

    /**
     * 验证手机验证码
     */
    private void verifyCode() {
        // An empty code is rejected locally with a toast and no request is made; the account field
        // is not checked here.
        if (TextUtils.isEmpty(getCode())) {
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_input_verification));
            return;
        }
        ZenroTorManager.getInstance().passwordSmsVerify(getAccount(), getCode(), new
                BaseServerCallback<FindPasswordInfo>() {
            @Override
            public void onSuccess(FindPasswordInfo findPasswordInfo, String msg) {
                // Only a successful verification moves on; errors go to the base callback's
                // handling.
                gotoResetPassword(findPasswordInfo);
            }

            @Override
            protected void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
            }
        });
    }

    private void gotoResetPassword(FindPasswordInfo data) {
        // The reset view is pushed first and then filled with the server result and the
        // customer-service info, so it shows the same contact data as this screen.
        viewStackManager.addView(getUserActivity().getHuoResetPasswordView());
        getUserActivity().getHuoResetPasswordView().initData(data, customerServiceInfo);
    }

    /**
     * 开启倒计时
     */
    private void startCodeTime(int time) {
        // The remaining seconds live in the view tag, and each tick reads them from there rather
        // than from a captured variable. Tracing from 60: it shows "60秒", disables the control and
        // posts a tick. A second later it reads 60 and calls with 59, and so on. At 0 the prompt
        // text returns and the control becomes clickable again.
        tvCode.setTag(time);
        if (time <= 0) {
            tvCode.setText(getResources().getString(R.string.huo_sdk_input_get_code));
            tvCode.setClickable(true);
            return;
        }

        // Disabled while counting, so a tap cannot request another SMS before the timer ends.
        tvCode.setClickable(false);
        tvCode.setText(time + "秒");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int timeTag = (int) tvCode.getTag();
                startCodeTime(timeTag - 1);
            }
        }, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping pending ticks stops the countdown from touching this view after it leaves the
        // window, and releases the Runnables that reference it.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 退出到登录界面
     */
    private void backToLogin() {
        viewStackManager.showView(getUserActivity().getHuoLoginView());
        viewStackManager.removeView(this);
    }


    /**
     * 客服
     */
    private void buildCustomerService() {
        String tv1 = getResources().getString(R.string.huo_sdk_tv_customer_service);
        String tv2 = getResources().getString(R.string.huo_sdk_tv_contact_customer_service);
        String str = tv1 + tv2;
        // Only the second string becomes clickable. For example, with a 5-character prefix and a
        // 4-character link text, the span covers indices 5 to 9.
        int start = tv1.length();
        int end = str.length();

        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Built at click time, so it uses whatever customerServiceInfo holds at that
                // moment.
                CustomerServiceDialog customerServiceDialog = new CustomerServiceDialog
                        (getContext(), customerServiceInfo);
                customerServiceDialog.setCanceledOnTouchOutside(false);
                customerServiceDialog.show();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color
                        .huo_sdk_color_contact_customer_service));
                ds.setUnderlineText(true);
            }
        }, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvCustomer.setText(spannableString);
        // Without LinkMovementMethod, the TextView would not deliver taps to the ClickableSpan.
        tvCustomer.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * May be called at any time before the user opens the dialog or reaches the reset view.
     */
    public void setCustomerServiceInfo(CustomerServiceInfo info) {
        customerServiceInfo = info;
    }
}
