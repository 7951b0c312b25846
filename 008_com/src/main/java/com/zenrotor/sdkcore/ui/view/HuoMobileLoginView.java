/*
 * A phone-number login panel built as a FrameLayout. It inflates its layout, binds views through
 * ButterKnife, and fills the account box with the number saved after the last successful login. A
 * login validates the agreement box, the number format and the code, then sends an Sms of type 2
 * to ZenroTorManager.loginm. A success stores the token and number and reports the login, while a
 * failure clears the saved token. The SMS button runs a 60-second countdown through a Handler that
 * re-posts itself and keeps the remaining seconds in the button's tag, and navigation goes through
 * the ViewStackManager singleton and the UserActivity it holds.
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
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.SdkConfig;
import com.zenrotor.sdkcore.SdkConstant;
import com.zenrotor.sdkcore.domain.BaseServerCallback;
import com.zenrotor.sdkcore.domain.pojo.Result;
import com.zenrotor.sdkcore.domain.pojo.Sms;
import com.zenrotor.sdkcore.domain.pojo.User;
import com.zenrotor.sdkcore.plugin.JunLiangManager;
import com.zenrotor.sdkcore.ui.activity.UserActivity;
import com.zenrotor.sdkcore.ui.floatview.util.DisplayUtil;
import com.zenrotor.sdkcore.util.DialogUtil;
import com.zenrotor.sdkcore.util.EditTextUtil;
import com.zenrotor.sdkcore.util.HSToastUtil;

import retrofit2.Call;

public class HuoMobileLoginView extends FrameLayout {
    @BindView(R.id.huo_sdk_rl_login)
    LinearLayout huoLlFastLogin;

    @BindView(R.id.et_account)
    EditText etAccount;

    @BindView(R.id.et_pwd)
    EditText etPwd;

    @BindView(R.id.et_code)
    EditText etCode;

    @BindView(R.id.huo_sdk_tv_code)
    TextView btnCode;

    @BindView(R.id.huo_sdk_cb_show_pwd)
    CheckBox cbShowPwd;

    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;

    @BindView(R.id.tv_goto_agreement)
    TextView tvGotoAgreement;

    @BindView(R.id.huo_sdk_iv_logo)
    ImageView ivZenroTorLogo;

    @BindView(R.id.ll_order_reg)
    LinearLayout llOrderReg;

    /**
     * Cached from the singleton in initView; every navigation action pushes, shows or removes
     * views through it.
     */
    private ViewStackManager viewStackManager;
    /**
     * Timestamp of the last accepted link click for isFastDoubleClick; starting at 0 makes the
     * first click pass, because the current time is far more than any diff past it.
     */
    private long lastClickTime = 0;


    public HuoMobileLoginView(@NonNull Context context) {
        this(context, null);
    }

    public HuoMobileLoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here, so initView runs once per instance whichever
     * constructor the inflater picks.
     */
    public HuoMobileLoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is attached to this view before ButterKnife.bind, because binding looks the
        // fields up in the inflated hierarchy.
        LayoutInflater.from(getContext()).inflate(R.layout.huo_sdk_include_phone_login, this);
        ButterKnife.bind(this);

        // Uses the shorter screen side minus 30dp of margin on each side, so the panel is as wide
        // in landscape as in portrait; for example, a 1080px short side at density 3 gives 1080 -
        // 90*2 = 900px.
        int sceenWidth = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
        int allWidth = sceenWidth - SizeUtils.dp2px(30) * 2;
        huoLlFastLogin.getLayoutParams().width = allWidth;

        // The logo is loaded only for a non-empty configured URL; otherwise the image view is left
        // untouched.
        if (!SdkConstant.logo.equals("")) {
            Glide.with(getContext()).load(SdkConstant.logo).into(ivZenroTorLogo);
        }

        viewStackManager = ViewStackManager.getInstance();
        // Applies the masking that matches the checkbox's initial state, since the checked-change
        // listener fires only on later changes.
        pwdCheckChanged();

        EditTextUtil.setEditTextInhibitInputSpace(etAccount);
        EditTextUtil.setEditTextInhibitInputSpace(etPwd);
        EditTextUtil.setEditTextInhibitInputSpace(etCode);
        setClickableRichText(tvGotoAgreement);

        // Pre-fills the number that the success callback in loginByPhone stores, or empty text
        // when none is saved.
        String phoneNumber = SPUtils.getInstance().getString("phone_number", "");
        etAccount.setText(phoneNumber);

        // A value of 1 hides the registration row; any other value shows it.
        if (SdkConstant.is_mobile_reg == 1) {
            llOrderReg.setVisibility(GONE);
        } else {
            llOrderReg.setVisibility(VISIBLE);
        }
    }

    /**
     * 点击事件
     *
     * @param view 被点击的控件
     */
    @OnClick({R.id.tv_username_login, R.id.huo_sdk_tv_code, R.id.huo_sdk_btn_confirm, R.id.tv_agreement, R.id.huo_sdk_tv_quick_register})
    void actionClick(View view) {
        switch (view.getId()) {
            case R.id.tv_username_login:
                // The username view is shown before this one is removed from the stack.
                viewStackManager.showView(getUserActivity().getHuoLoginView());
                viewStackManager.removeView(this);
                break;
            case R.id.huo_sdk_btn_confirm:
                loginByPhone();
                break;
            case R.id.huo_sdk_tv_quick_register:
                // Unlike the other actions, addView pushes the registration view without removing
                // this one; loginPhone passes the same 2, while loginUser passes 1.
                viewStackManager.addView(getUserActivity().getHuoUserNameRegisterView(2));
                break;
            case R.id.huo_sdk_tv_code:
                sendSms();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.tv_login_user)
    void loginUser() {
        viewStackManager.showView(getUserActivity().getHuoUserNameRegisterView(1));
        viewStackManager.removeView(this);
    }

    @OnClick(R.id.tv_login_phone)
    void loginPhone() {
        viewStackManager.showView(getUserActivity().getHuoUserNameRegisterView(2));
        viewStackManager.removeView(this);
    }

    /**
     * The checks run in the order agreement, number format, then code; the first failure shows a
     * toast and returns before any network call.
     */
    private void loginByPhone() {
        if (!cbAgreement.isChecked()) {
            HSToastUtil.showShort(getContext(), "请先同意用户协议");
            return;
        }
        if (!RegexUtils.isMobileSimple(getAccount())) {
            HSToastUtil.showShort(getContext(), "请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(getCode())) {
            HSToastUtil.showShort(getContext(), "请先输入验证码");
            return;
        }

        // Type 2 matches the Sms that sendSms builds for requesting the code.
        Sms sms = new Sms();
        sms.type = 2;
        sms.mobile = getAccount();
        sms.code = getCode();

        // The progress dialog is dismissed in each of the three callback paths.
        DialogUtil.showDialog(getContext(), "登录中...");
        ZenroTorManager.getInstance().loginm(sms, new BaseServerCallback<User>(true) {
            @Override
            public void onSuccess(User user, String model) {
                // The view is hidden before the null check, so it is hidden even when the user
                // comes back null.
                setVisibility(GONE);
                DialogUtil.dismissDialog();

                if (user != null) {
                    // On a non-null user, the activity is finished, then the token and number are
                    // saved for the next initView, and only then is the login reported.
                    SdkConfig.HAS_CHANGE_ACCOUNT = false;

                    getUserActivity().callBackFinish();
                    SPUtils.getInstance().put("phone_login_token", user.user_token);
                    SPUtils.getInstance().put("phone_number", getAccount());
                    JunLiangManager.getJunLiangApi().setRegister("phone", true);
                    //登录成功
                    ZenroTorManager.getInstance().loginSuccess(getAccount(), "", user);
                    ZenroTorManager.getInstance().resportPayData("0", user);

                } else {
                    // A null user still finishes the activity, but it is reported as error -1.
                    getUserActivity().callBackFinish();
                    //登录失败
                    ZenroTorManager.getInstance().loginError(-1, "登录失败");
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Neither error path finishes the activity, so the panel stays open for another
                // try.
                DialogUtil.dismissDialog();
                //登录失败时清空保存的 token
                SPUtils.getInstance().put("phone_login_token", "");
                ZenroTorManager.getInstance().loginError(-1, "登录失败");
            }

            @Override
            public void onFailure(Call<Result<User>> call, Throwable t) {
                DialogUtil.dismissDialog();
                //登录失败时清空保存的 token
                SPUtils.getInstance().put("phone_login_token", "");
                ZenroTorManager.getInstance().loginError(-1, "登录失败");
            }
        });
    }

    /**
     * Only the number format is checked here; the agreement box is not required to request a code.
     */
    private void sendSms() {
        if (!RegexUtils.isMobileSimple(getAccount())) {
            HSToastUtil.showShort(getContext(), "请输入正确的手机号");
            return;
        }

        // Only onSuccess is overridden, so a failed send does not start the countdown.
        ZenroTorManager.getInstance().send(new Sms(2, getAccount()), new BaseServerCallback(true) {
            @Override
            public void onSuccess(Object data, String model) {
                // The countdown starts only after the server accepts the request, so a failed send
                // leaves the button usable. Pending ticks are dropped so only one countdown runs.
                handler.removeCallbacksAndMessages(null);
                startCodeTime(60);
            }
        });
    }

    /**
     * new Handler() binds to the Looper of the thread that constructs the view, so countdown ticks
     * run on that thread.
     */
    Handler handler = new Handler();

    /**
     * Counts down by recursion through the tag. With 60 the button shows "60秒" and is disabled;
     * each second the posted runnable reads the tag and calls with one less, and at 0 the original
     * text and clickability come back.
     */
    private void startCodeTime(int time) {
        btnCode.setTag(time);
        if (time <= 0) {
            btnCode.setText(getContext().getResources().getString(R.string.huo_input_get_code));
            btnCode.setClickable(true);
        } else {
            btnCode.setClickable(false);
            btnCode.setText(time + "秒");

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The runnable reads the tag, not the outer parameter, so it always continues
                    // from the value last stored on the button.
                    int time = (int) btnCode.getTag();
                    startCodeTime(time - 1);
                }
            }, 1000);
        }
    }

    @OnCheckedChanged(R.id.huo_sdk_cb_show_pwd)
    public void pwdCheckChanged() {
        etPwd.setTransformationMethod(!cbShowPwd.isChecked() ? PasswordTransformationMethod.getInstance
                () : HideReturnsTransformationMethod.getInstance());
        // Puts the cursor back at the end of the text after the transformation method is swapped.
        etPwd.setSelection(etPwd.getText().length());
    }

    /**
     * Casts whatever activity ViewStackManager holds; any other activity type throws
     * ClassCastException.
     */
    public UserActivity getUserActivity() {
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }

    private String getAccount() {
        // Trimmed so that stray edge whitespace cannot fail the regex or the empty check.
        return etAccount.getText().toString().trim();
    }

    private String getPwd() {
        return etPwd.getText().toString().trim();
    }

    private String getCode() {
        return etCode.getText().toString().trim();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping pending ticks on detach stops the countdown from running against a view that
        // has left the window.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 设置可点击超链接
     */
    public void setClickableRichText(TextView tv) {
        if (tv == null) {
            return;
        }
        // With the empty prefix the spans start at 0: "用户协议" covers 0 to 4, "和" is 4 to 5, and
        // "隐私政策" covers 5 to 9.
        String tempStr1 = "";//用于拼接各项，方便取值
        String str1 = "用户协议";
        String str2 = "和";
        String str3 = "隐私政策";
        String str = tempStr1 + str1 + str2 + str3;
        tv.setText(str);
        int index = 0;
        int agreement = index + tempStr1.length();
        int personal = agreement + str1.length();
        int agreement2 = personal + str2.length();
        int end = agreement2 + str3.length();

        SpannableString richText = new SpannableString(str);

        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                gotoWebViewDialog(0);
            }

            /**
             * 设置链接文本显示的样式
             */
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#ff108CEF"));//设置前景色为蓝色
            }
        };

        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                gotoWebViewDialog(1);
            }

            /**
             * 设置链接文本显示的样式
             */
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#ff108CEF"));//设置前景色为蓝色
            }
        };

        // Each span covers only its own phrase, so the joining character between them stays plain
        // and does not react to clicks.
        richText.setSpan(span1, agreement, personal, Spannable.SPAN_INCLUSIVE_INCLUSIVE); //设置点击事件和文本显示指定样式
        richText.setSpan(span2, agreement2, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE); //设置点击事件和文本显示指定样式

        tv.setText(richText);
        // A transparent highlight keeps the links from showing a colored background when pressed.
        tv.setHighlightColor(Color.parseColor("#00000000"));//设置文本点击后的背景色为透明色。
        // ClickableSpan.onClick only fires when the TextView uses LinkMovementMethod.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 跳转到显示协议dialog
     *
     * @param mtype 0 为用户协议，1 为隐私政策
     */
    private void gotoWebViewDialog(int mtype) {
        // Both links share lastClickTime, so a tap on either one blocks the other for 1000 ms.
        if (isFastDoubleClick(1000)) {
            return;
        }
        ZenroTorManager.getInstance().gotoWebViewDialog(getContext(), mtype);
    }

    /**
     * 两次点击之间的间隔不能少于 diff 毫秒
     *
     * @param diff 最小点击间隔（毫秒）
     * @return 间隔过短时返回 true
     */
    public boolean isFastDoubleClick(long diff) {
        // A rejected click does not update lastClickTime; with the last click at 5000 and now 5600
        // the gap 600 < 1000 returns true, and the window still ends at 6000.
        long curTime = System.currentTimeMillis();
        long timediff = curTime - lastClickTime;
        if (timediff < diff) {
            return true;
        }
        lastClickTime = curTime;
        return false;
    }

}
