/*
 * Builds the phone-number registration panel: it inflates its layout into this FrameLayout, binds
 * widgets with ButterKnife, sizes the panel to the screen, loads the configured logo and turns the
 * agreement text into two tappable links. The user first requests an SMS code; on success a
 * one-second countdown starts, driven by the shared handler and kept in the code button's tag. The
 * confirm button then runs regByPhone, which validates the input, calls the manager's regm and
 * hands a returned User to loginSuccess. Navigation swaps this panel for others through the
 * ViewStackManager singleton, whose activity is cast to UserActivity.
 */
package com.zenrotor.sdkcore.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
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
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.zenrotor.sdkcore.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.SdkConfig;
import com.zenrotor.sdkcore.SdkConstant;
import com.zenrotor.sdkcore.domain.BaseServerCallback;
import com.zenrotor.sdkcore.domain.pojo.Mem;
import com.zenrotor.sdkcore.domain.pojo.Sms;
import com.zenrotor.sdkcore.domain.pojo.User;
import com.zenrotor.sdkcore.plugin.JunLiangManager;
import com.zenrotor.sdkcore.ui.activity.UserActivity;
import com.zenrotor.sdkcore.ui.floatview.util.DisplayUtil;
import com.zenrotor.sdkcore.util.DialogUtil;
import com.zenrotor.sdkcore.util.EditTextUtil;
import com.zenrotor.sdkjar.util.RegExpUtil;

/**
 * 手机号注册页面
 *
 */
public class HuoMobileRegisterView extends FrameLayout {

    @BindView(R.id.huo_sdk_rl_login)
    LinearLayout huoLlFastLogin;
    @BindView(R.id.huo_sdk_iv_logo)
    ImageView ivZenroTorLogo;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd_again)
    EditText etPwdAgain;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.huo_sdk_cb_show_pwd)
    CheckBox cbShowPwd;//是否显示密码
    @BindView(R.id.huo_sdk_cb_show_pwd_again)
    CheckBox cbShowPwdAgain;//是否显示密码
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;//是否同意协议
    @BindView(R.id.ll_agreement)
    LinearLayout llAgreement;
    //用于接受页面的显示
    private ViewStackManager viewStackManager;
    @BindView(R.id.tv_goto_agreement)
    TextView tvGotoAgreement;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.huo_sdk_tv_code)
    TextView btnCode;
    @BindView(R.id.huo_sdk_pwd_again)
    LinearLayout pwdAgain;
    /**
     * Bound to the looper of the constructing thread, the UI thread for a view, so countdown ticks
     * run there; it is cleared before each new countdown and when the view detaches.
     */
    Handler handler = new Handler();

    public HuoMobileRegisterView(@NonNull Context context) {
        this(context, null);
    }

    public HuoMobileRegisterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HuoMobileRegisterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The layout has to be inflated into this view before ButterKnife.bind, because binding
        // searches the inflated children for the annotated ids.
        LayoutInflater.from(getContext()).inflate(R.layout.huo_sdk_include_phone_reg, this);
        ButterKnife.bind(this);
        viewStackManager = ViewStackManager.getInstance();
        setClickableRichText(tvGotoAgreement);
        // 获取横竖屏最小值作为宽
        int width = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
        // The shorter screen side is used so the panel fits in both orientations, and padding is
        // 30/360 of it. Example: a 1080 x 1920 screen gives width 1080, padding 1080*30/360 = 90
        // and a panel width of 1080 - 180 = 900. Multiplying before dividing stops integer
        // division from truncating the ratio to zero.
        int padding = width * 30 / 360;
        // 设置布局大小
        huoLlFastLogin.getLayoutParams().width = width - padding * 2;
        // 设置SDK的logo
        if (!SdkConstant.logo.equals("")) {
            Glide.with(getContext()).load(SdkConstant.logo).into(ivZenroTorLogo);
        }
        // 设置密码是否可见
        pwdCheckChanged();
        // 隐藏确认密码输入框
        pwdAgain.setVisibility(GONE);
        //输入框禁止输入空格
        EditTextUtil.setEditTextInhibitInputSpace(etAccount);
        EditTextUtil.setEditTextInhibitInputSpace(etPwd);
        EditTextUtil.setEditTextInhibitInputSpace(etCode);
    }

    /**
     * butterknife 添加点击事件
     */
    @OnClick({R.id.huo_sdk_tv_login_back, R.id.huo_sdk_tv_code, R.id.huo_sdk_tv_account_login, R.id.huo_sdk_btn_confirm, R.id.tv_agreement})
    void actionClick(View v) {
        // Dispatches on the clicked id and ignores any id not listed. In the two navigation cases
        // the replacement panel is shown before this one is removed from the stack.
        switch (v.getId()) {
            case R.id.huo_sdk_tv_login_back: // 返回
                viewStackManager.showView(getUserActivity().getHuoLoginView());
                viewStackManager.removeView(this);
                break;
            case R.id.huo_sdk_tv_account_login: // 账号登陆
                viewStackManager.showView(getUserActivity().getHuoUserNameRegisterView(1));
                viewStackManager.removeView(this);
                break;
            case R.id.huo_sdk_tv_code: // 验证码
                sendSms();
                break;
            case R.id.huo_sdk_btn_confirm: // 注册
                regByPhone();
                break;
            case R.id.tv_agreement: // 勾选协议
                // Tapping the agreement label toggles the checkbox, so the label works as a larger
                // target for it.
                cbAgreement.setChecked(!cbAgreement.isChecked());
                break;
        }
    }

    /**
     * 账号登录
     */
    @OnClick(2131165504)
    void loginUser() {
        viewStackManager.showView(getUserActivity().getHuoUserNameRegisterView(1));
        viewStackManager.removeView(this);
    }

    /**
     * 打开类型为2的注册页面
     */
    @OnClick(2131165503)
    void loginPhone() {
        viewStackManager.showView(getUserActivity().getHuoUserNameRegisterView(2));
        viewStackManager.removeView(this);
    }

    /**
     * 手机号注册
     */
    private void regByPhone() {
        // The checks run in a fixed order, and the first failure shows its toast and returns, so
        // each tap shows at most one message. For example, an unchecked agreement box is reported
        // even if every field is also invalid. Each getter trims its value, so length and equality
        // are judged without surrounding spaces.
        if (!cbAgreement.isChecked()) {
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_agree_user_agreement));
            return;
        }
        if (!RegexUtils.isMobileSimple(getAccount())) {
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_correct_phone));
            return;
        }
        if (getPwd().length() < 6) {
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_password_six));
            return;
        }

        if (RegExpUtil.isSimplePassword(getPwd())) {
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_password));
            return;
        }
        if (TextUtils.isEmpty(getCode())) {
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_input_verification));
            return;
        }

        if (getAccount().equals(getPwd())) {
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_account_password_same));
            return;
        }

        // Uses type 1, the same Sms type that sendSms uses when requesting the code.
        Sms sms = new Sms();
        sms.type = 1;
        sms.mobile = getAccount();
        sms.code = getCode();
        Mem mem = new Mem();
        mem.password = getPwd();
        // Both callbacks dismiss this dialog, so any reply from regm closes it.
        DialogUtil.showDialog(getContext(), getResources().getString(R.string.IsLogin));
        ZenroTorManager.getInstance().regm(sms, mem, new BaseServerCallback<User>() {
            @Override
            public void onSuccess(User user, String msg) {
                // The panel is hidden on any success reply, even one without a User. The account
                // and password given to loginSuccess are read from the fields again when the
                // callback runs.
                setVisibility(GONE);
                DialogUtil.dismissDialog();
                if (user != null) {
                    SdkConfig.HAS_CHANGE_ACCOUNT = false;
                    getUserActivity().callBackFinish();
                    JunLiangManager.getJunLiangApi().setRegister("phone", true);
                    ZenroTorManager.getInstance().loginSuccess(getAccount(), getPwd(), user);
                } else {
                    // A success reply with no User still finishes the activity callback, then
                    // reports a login error with code -1.
                    getUserActivity().callBackFinish();
                    ZenroTorManager.getInstance().loginError(-1, getResources().getString(R.string.LoginFailed));
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Only the dialog is closed here; the panel stays visible with its input for
                // another attempt.
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendSms() {
        // Only the phone format is checked before sending, so neither the agreement nor the
        // password is needed to request a code.
        if (!RegexUtils.isMobileSimple(getAccount())) {
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_correct_phone));
            return;
        }
        Sms sms = new Sms(1, getAccount());
        ZenroTorManager.getInstance().send(sms, new BaseServerCallback() {
            @Override
            public void onSuccess(Object o, String msg) {
                // Cancels any countdown still queued before starting a new one at 60, so two
                // countdowns never tick at once.
                handler.removeCallbacksAndMessages(null);
                startCodeTime(60);
            }
        });
    }

    /**
     * Counts down by re-posting itself once per second, keeping the remaining seconds in the
     * button tag. Example: startCodeTime(60) disables the button and shows the formatted seconds
     * text for 60; each tick reads the tag, subtracts one and recurses, until the call with 0
     * restores the Get label and re-enables the button about 60 seconds later. Any value at or
     * below zero finishes at once.
     */
    private void startCodeTime(int time) {
        btnCode.setTag(time);
        if (time <= 0) {
            btnCode.setText(R.string.Get);
            btnCode.setClickable(true);
            return;
        }
        btnCode.setClickable(false);
        btnCode.setText(getContext().getString(R.string.Second, time));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The value is read back from the tag rather than captured from the parameter, so
                // the tag is the single record of the remaining time.
                int time = (int) btnCode.getTag();
                time--;
                startCodeTime(time);
            }
        }, 1000);
    }

    /**
     * 根据复选框切换密码显示模式
     */
    @OnCheckedChanged(R.id.huo_sdk_cb_show_pwd)
    public void pwdCheckChanged() {
        //密码隐藏:PasswordTransformationMethod.getInstance() 密码显示:HideReturnsTransformationMethod.getInstance()
        etPwd.setSelection(etPwd.getText().length());
        // Checked means the password is shown. initView also calls this method, so the field
        // starts in the state the checkbox shows.
        etPwd.setTransformationMethod(!cbShowPwd.isChecked() ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
    }

    /**
     * 根据复选框切换密码显示模式
     */
    @OnCheckedChanged(R.id.huo_sdk_cb_show_pwd_again)
    public void pwdCheckChangedAgain() {
        //密码隐藏:PasswordTransformationMethod.getInstance() 密码显示:HideReturnsTransformationMethod.getInstance()
        etPwdAgain.setSelection(etPwdAgain.getText().length());
        etPwdAgain.setTransformationMethod(!cbShowPwdAgain.isChecked() ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
    }

    /**
     * Casts whatever activity the ViewStackManager singleton holds; if it is not a UserActivity,
     * this throws ClassCastException.
     */
    public UserActivity getUserActivity() {
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }

    /**
     * 获取输入的账号
     */
    private String getAccount() {
        return etAccount.getText().toString().trim();
    }

    /**
     * 获取输入的密码
     */
    private String getPwd() {
        return etPwd.getText().toString().trim();
    }

    private String getCode() {
        return etCode.getText().toString().trim();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops queued countdown ticks so that none run after the view has left the window.
        handler.removeCallbacksAndMessages(null);
    }

    public void setClickableRichText(final TextView view) {
        if (view == null) {
            return;
        }
        String str1 = getResources().getString(R.string.UserAgreement);
        String and = getResources().getString(R.string.And);
        String str2 = getResources().getString(R.string.PrivacyPolicy);
        // The label is the agreement title, the connector and the policy title joined together.
        // The first link spans exactly the first title, and the second runs from just after the
        // connector to the end of the text, so the connector itself cannot be clicked.
        String sumStr = str1 + and + str2;
        view.setText(sumStr);
        int startStr1 = "".length(); //第一个词开始位置
        int endStr1 = startStr1 + str1.length();//第一个词结束位置
        int startStr2 = endStr1 + and.length();//第二个词开始位置
        int endStr2 = sumStr.length();//第二个词结束位置
        SpannableString ss = new SpannableString(sumStr);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                gotoWebViewDialog(0);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Both links use one fixed color; because super is not called, the default link
                // underline is not applied.
                ds.setColor(Color.parseColor("#FFFF8740"));
            }
        }, startStr1, endStr1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                gotoWebViewDialog(1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FFFF8740"));
            }
        }, startStr2, endStr2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        view.setText(ss);
        // A transparent highlight means a tapped link shows no selection background;
        // LinkMovementMethod is what lets the spans receive taps at all.
        view.setHighlightColor(Color.parseColor("#00000000"));
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Time of the last accepted link tap, shared by both links, so a tap on either one blocks the
     * other for the interval.
     */
    private long lastClickTime = 0;

    private void gotoWebViewDialog(int type) {
        // Taps within one second of the last accepted tap are ignored, so a double tap does not
        // open two dialogs.
        if (isFastDoubleClick(1000)) {
            return;
        }
        ZenroTorManager.getInstance().gotoWebViewDialog(getContext(), type);
    }

    /**
     * 判断是否点击过快
     *
     * @param intervalMillis 每次的间隔
     * @return 距上次有效点击不足间隔时返回true
     */
    public boolean isFastDoubleClick(long intervalMillis) {
        long time = System.currentTimeMillis();
        long timeInterval = time - lastClickTime;
        // Example with interval 1000: a tap at 5000 ms is accepted and recorded, one at 5600 is
        // rejected without changing the stored time, and one at 6100 is accepted. The initial
        // value of 0 lets the first call through.
        if (timeInterval < intervalMillis) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }
}
