/*
 * Password-recovery screen that takes an SMS code for a phone number given through setPhone,
 * checks it with the server, and on success pushes the change-password view with the returned
 * FindPasswordInfo. sendSms requests a code and starts a 60-second countdown on the send-code
 * label, driven by a Handler that posts itself again each second. The remaining seconds live in
 * the label's tag, so the countdown stops when the view leaves the window and resumes from the
 * stored value when it comes back.
 */
package com.zenrotor.sdkcore.ui.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.RegexUtils;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.domain.BaseServerCallback;
import com.zenrotor.sdkcore.domain.pojo.FindPasswordInfo;
import com.zenrotor.sdkcore.domain.pojo.Sms;
import com.zenrotor.sdkcore.ui.activity.UserActivity;
import com.zenrotor.sdkcore.util.EditTextUtil;
import com.zenrotor.sdkcore.util.ToastUtils;

public class HuoFindBackPasswordVerifyView extends FrameLayout {

    @BindView(R.id.find_password_verify)
    ConstraintLayout findPasswordVerifyView ;

    @BindView(R.id.find_password_verify_back)
    ImageView back;
    @BindView(R.id.find_password_verify_code)
    EditText verifyCode;
    @BindView(R.id.find_password_verify_send_code)
    TextView sendCode ;
    @BindView(R.id.find_password_verify_next)
    Button next;

    /**
     * Starts empty; sendSms runs it through the mobile-number check before any request.
     */
    private String phone = "" ;
    private ViewStackManager viewStackManager ;

    public HuoFindBackPasswordVerifyView(@NonNull Context context) {
        this(context,null);
    }

    public HuoFindBackPasswordVerifyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }


    public HuoFindBackPasswordVerifyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates before ButterKnife.bind so the annotated fields can be found among the children.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.huo_sdk_findback_password_verify , this);
        ButterKnife.bind(this);
        viewStackManager = ViewStackManager.getInstance();

        EditTextUtil.setEditTextInhibitInputSpace(verifyCode);

        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewStackManager.removeTopView();
            }
        });

        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkCode and verifyCode both reject an empty code, so only a non-empty code
                // reaches the server.
                if (checkCode()) {
                    verifyCode();
                }

            }
        });

    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void sendSms(){
        // Checks the stored phone locally before any request is made.
        if (!RegexUtils.isMobileSimple(phone)){
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_correct_phone));
            return;
        }
        
        ZenroTorManager.getInstance().send(new Sms(4 , phone), new BaseServerCallback() {
            @Override
            public void onSuccess(Object t, String msg) {
                ToastUtils.showShort(msg);
                // Clears any tick still pending before starting again at 60, so two runnables
                // never count down the same label.
                handler.removeCallbacksAndMessages(null);
                startCodeTime(60);
            }
        });
    }


    private void verifyCode() {
        if (TextUtils.isEmpty(getCode())){
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_input_verification));
            return;
        }

        // Verifies against the stored phone, not against any text field on this screen.
        ZenroTorManager.getInstance().passwordSmsVerify(phone, getCode(), new BaseServerCallback<FindPasswordInfo>() {
            @Override
            public void onSuccess(FindPasswordInfo t, String msg) {
                gotoResetPassword(t);
            }

            @Override
            protected void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
            }
        });

    }

    private void gotoResetPassword(FindPasswordInfo info) {
        HuoChangePasswordView changePasswordView = getUserActivity().getChangePasswordView();
        // Pushes the view, then gives it the phone and the token data in the same call, so setInfo
        // has run before the user can press next there.
        viewStackManager.addView(changePasswordView);
        changePasswordView.setPhone(phone);
        changePasswordView.setInfo(info);

    }


    private boolean checkCode() {

        //校验验证码
        if ("".equals(getCode())) {
            // Shows this message and stops; nothing is sent.
            ToastUtils.showShort("验证码不能为空");
            return false;
        }

        return true;
    }

    /**
     * Built with the looper of the thread that constructs the view, so its runnables run on the UI
     * thread where the label can be changed.
     */
    Handler handler = new Handler();
    /**
     * Stores time in the tag, then either puts the label back to its clickable Get text when time
     * is 0 or less, or shows the seconds left, blocks clicks and schedules the next tick. Example:
     * startCodeTime(60) shows 60; a second later the runnable reads 60 from the tag and calls
     * startCodeTime(59), and so on until 0 makes the label clickable again.
     */
    private void startCodeTime(final int time) {

        sendCode.setTag(time);
        if (time <= 0) {
            sendCode.setText(R.string.Get);
            sendCode.setClickable(true);
            return;
        }
        sendCode.setClickable(false);
        sendCode.setText(getContext().getString(R.string.Second, time));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads the tag, not the captured parameter, so each tick goes on from the latest
                // stored value.
                int time = (int) sendCode.getTag();
                startCodeTime(--time);
            }
        }, 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Object tag = sendCode.getTag();
        // Restarts only a countdown that was still running; no tag or a tag of 0 leaves the label
        // as it is. Example: detached at 42, the label resumes from 42 on reattach, whatever time
        // passed meanwhile.
        if (tag instanceof Integer && (Integer) tag > 0) {
            startCodeTime((Integer) tag);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending tick so nothing fires while off the window; the tag keeps the
        // remaining count.
        handler.removeCallbacksAndMessages(null);
    }

    private String getCode() {
        return verifyCode.getText().toString().trim();
    }

    public UserActivity getUserActivity() {
        // Casts the stack manager's activity; a host that is not a UserActivity throws
        // ClassCastException.
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }
}
