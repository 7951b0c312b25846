/*
 * Phone-number login screen that lives in the UserActivity view stack. initView inflates the
 * layout, binds its views and sizes the login panel from the screen's short side. It also loads an
 * optional logo, blocks spaces in the inputs and builds the clickable agreement text. The code
 * button validates the number, requests an SMS of type 4 and, on success, starts a one-second
 * countdown. The countdown is driven by the handler and stored in the button's tag, so it survives
 * detaching and reattaching. Confirm requires the agreement checkbox and sends an Sms of type 2.
 * The result is reported through ZenroTorManager as success or error.
 */
package com.zenrotor.sdkcore.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.zenrotor.sdkcore.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.SdkConstant;
import com.zenrotor.sdkcore.domain.BaseServerCallback;
import com.zenrotor.sdkcore.domain.NetworkApi;
import com.zenrotor.sdkcore.domain.pojo.Sms;
import com.zenrotor.sdkcore.domain.pojo.User;
import com.zenrotor.sdkcore.ui.activity.UserActivity;
import com.zenrotor.sdkcore.ui.floatview.util.DisplayUtil;
import com.zenrotor.sdkcore.util.DialogUtil;
import com.zenrotor.sdkcore.util.EditTextUtil;

/***
 * 手机号登录视图
 */
public class HuoPhoneLoginView extends FrameLayout {
    /**
     * The Handler is created on the thread that builds the view and runs the countdown ticks. All
     * of its pending posts are dropped when a new code is sent and when the view detaches.
     */
    Handler handler = new Handler();
    @BindView(R.id.huo_sdk_rl_login)
    LinearLayout zenroTorRlLogin;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.huo_sdk_tv_code)
    TextView btnCode;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.huo_sdk_login_back)
    TextView tvBack;
    @BindView(R.id.huo_sdk_tv_account_register)
    TextView tvAccountReg;
    @BindView(R.id.tv_goto_agreement)
    TextView tvGotoAgreement;
    @BindView(R.id.huo_sdk_iv_logo)
    ImageView ivZenroTorLogo;
    private ViewStackManager viewStackManager;
    /**
     * Holds the time of the last accepted agreement-link click. Because it starts at 0, the first
     * click is always accepted.
     */
    private long lastClickTime = 0;

    public HuoPhoneLoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The two shorter constructors chain here, so the layout is inflated and bound exactly
        // once whichever constructor is used.
        initView();
    }

    public HuoPhoneLoginView(@NonNull Context context) {
        this(context, null);
    }

    public HuoPhoneLoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.huo_sdk_phone_login_view, this);
        // Binding has to follow inflation, because the bound ids exist only once the layout has
        // been added to this view.
        ButterKnife.bind(this);
        viewStackManager = ViewStackManager.getInstance();
        setClickableRichText(tvGotoAgreement);
        int sw = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
        // Multiplying before dividing keeps integer precision. For a short side of 720, padding =
        // 720*30/360 = 60 and the panel width is 720 - 120 = 600.
        int padding = sw * 30 / 360;  //横向的 这里取短边对为标准按30比例设置边距离
        //按Padding 具体调整
        zenroTorRlLogin.getLayoutParams().width = sw - padding * 2;
        // Glide is only started when a logo value is set. Otherwise the layout's own image is
        // kept.
        if (!SdkConstant.logo.equals("")) {
            Glide.with(getContext()).load(SdkConstant.logo).into(ivZenroTorLogo);
        }
        //设置输入框输入参数为无空格
        EditTextUtil.setEditTextInhibitInputSpace(etAccount);
        EditTextUtil.setEditTextInhibitInputSpace(etCode);
    }

    @OnClick({R.id.huo_sdk_btn_confirm, R.id.huo_sdk_login_back, R.id.huo_sdk_tv_account_register, R.id.huo_sdk_tv_code, R.id.tv_agreement})
    public void actionClick(View view) {
        switch (view.getId()) {
            case R.id.huo_sdk_btn_confirm:
                confirmLogin();
                break;
            case R.id.huo_sdk_login_back:
                // The login view is shown first, and only then is this view removed from the
                // stack.
                viewStackManager.showView(getUserActivity().getHuoLoginView());
                viewStackManager.removeView(this);
                break;
            case R.id.huo_sdk_tv_account_register:
                viewStackManager.showView(getUserActivity().getHuoUserNameRegisterView(1));
                viewStackManager.removeView(this);
                break;
            case R.id.huo_sdk_tv_code:
                sendSms();
                break;
            case R.id.tv_agreement:
                // Tapping the agreement label toggles the checkbox, so the label acts as part of
                // the checkbox.
                cbAgreement.setChecked(!cbAgreement.isChecked());
                break;
            default:
                break;
        }
    }

    /**
     * 发送短信
     */
    private void sendSms() {
        // A number that fails the simple mobile check only shows a toast. No request is sent and
        // the countdown does not start.
        if (!RegexUtils.isMobileSimple(getAccount())) {
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_correct_phone));
            return;
        }
        ZenroTorManager.getInstance().send(new Sms(4, getAccount()), new BaseServerCallback() {
            @Override
            public void onSuccess(Object data, String msg) {
                // Pending ticks from an earlier countdown are cleared first. Otherwise two chains
                // would decrement the same tag, and a resend would count down two seconds per real
                // second.
                handler.removeCallbacksAndMessages(null);
                startCodeTime(60);
            }
        });
    }

    /**
     * 启动定时器
     *
     * @param time 时间
     **/
    private void startCodeTime(int time) {
        // The tag holds the seconds left. The next tick reads it, and so does onAttachedToWindow
        // to resume after a detach.
        btnCode.setTag(time);
        // When the count reaches zero or below, the button's label and clickability are restored
        // and no further tick is posted.
        if (time <= 0) {
            btnCode.setText(R.string.Get);
            btnCode.setClickable(true);

        } else {
            btnCode.setClickable(false);
            btnCode.setText(getContext().getString(R.string.Second, time));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each tick reads the tag instead of a captured value. Starting from 60, the
                    // ticks set it to 59, 58 and so on, and after 60 ticks it reaches 0 and the
                    // button is enabled again.
                    int timeTemp = (int) btnCode.getTag();
                    int time = timeTemp - 1;
                    startCodeTime(time);
                }
            }, 1000);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Object tag = btnCode.getTag();
        // Detaching cancelled the pending tick, so the count restarts from the last stored value.
        // That value is shown again for a full second before it continues down.
        if (tag instanceof Integer && (Integer) tag > 0) {
            startCodeTime((Integer) tag);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // No ticks keep running against a view that is off screen. The count itself stays in the
        // tag.
        handler.removeCallbacksAndMessages(null);
    }

    private String getAccount() {
        return etAccount.getText().toString().trim();
    }

    private String getCode() {
        return etCode.getText().toString().trim();
    }

    public UserActivity getUserActivity() {
        // The cast assumes the stack's activity is a UserActivity. Any other activity throws
        // ClassCastException.
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }

    /**
     * 确定登录
     */
    private void confirmLogin() {
        // The agreement is checked before the dialog and the request, so declining shows only a
        // toast.
        if (!cbAgreement.isChecked()) {
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_agree_user_agreement));
            return;
        }
        // The progress dialog is dismissed first thing in onSuccess, on both the user and the null
        // branch.
        DialogUtil.showDialog(getContext(), getContext().getString(R.string.IsLogin));
        ZenroTorManager.getInstance().loginm(new Sms(2, getAccount(), getCode()),
                new BaseServerCallback<User>() {
                    @Override
                    public void onSuccess(User user, String msg) {
                        DialogUtil.dismissDialog();
                        // A null user is treated as a failure and reported with code -1 and the
                        // LoginFailed text. Both branches call callBackFinish first.
                        if (user != null) {
                            getUserActivity().callBackFinish();
                            // The floating URL is only overwritten by a non-empty value, so an
                            // empty field keeps the previous NetworkApi.floatUrl.
                            if (!TextUtils.isEmpty(user.float_url)) {
                                NetworkApi.floatUrl = user.float_url;
                            }
                            ZenroTorManager.getInstance().loginSuccess(getAccount(), "", user);
                        } else {
                            getUserActivity().callBackFinish();
                            ZenroTorManager.getInstance().loginError(-1, getContext().getString(R.string.LoginFailed));
                        }
                    }
                });
    }

    /**
     * 可点击的富文本
     *
     * @param textView 显示用户协议和隐私政策的文本控件
     */
    public void setClickableRichText(TextView textView) {
        if (textView == null)
            return;
        String agreement = getContext().getString(R.string.UserAgreement);
        String and = getContext().getString(R.string.And);
        String privacyPolicy = getContext().getString(R.string.PrivacyPolicy);
        String total = agreement + and + privacyPolicy;
        textView.setText(total);

        int sta1, end1, sta2, end2;


        // The first span covers exactly the agreement text. The second runs from just past the
        // joiner to the end, so the joiner in between is not clickable.
        sta1 = "".length();
        end1 = sta1 + "".length() + agreement.length();

        sta2 = "".length() + agreement.length() + and.length();
        end2 = total.length();


        SpannableString spanString = new SpannableString(total);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                gotoWebViewDialog(0);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //设置颜色
                ds.setColor(Color.parseColor("#FFFF8740"));
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                gotoWebViewDialog(1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //设置颜色
                ds.setColor(Color.parseColor("#FFFF8740"));
            }
        };

        // The INCLUSIVE_INCLUSIVE flags only matter when text is inserted at a span edge. This
        // text is set once and never edited.
        spanString.setSpan(clickableSpan1, sta1, end1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spanString.setSpan(clickableSpan2, sta2, end2,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        textView.setText(spanString);

        // A transparent highlight hides the background that LinkMovementMethod paints while a link
        // is pressed.
        textView.setHighlightColor(Color.parseColor("#00000000"));
        // Without LinkMovementMethod, touches never reach the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void gotoWebViewDialog(int type) {
        if (isFastDoubleClick(1000)) {
            return;
        }
        ZenroTorManager.getInstance().gotoWebViewDialog(getContext(), type);
    }

    public boolean isFastDoubleClick(long time) {
        long currentTime = System.currentTimeMillis();
        // A rejected click does not update lastClickTime, so the window runs from the last
        // accepted click. With clicks at t, t+600 and t+1200 ms and a window of 1000, only the
        // middle click is dropped.
        if (currentTime - lastClickTime < time) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

}
