/*
 * Last screen of the password-recovery flow: collects a new password twice, checks it locally, and
 * sends it to the server for the first username delivered by the verification step. Before the
 * user presses next, the caller must call setInfo with the server's FindPasswordInfo, because
 * resetPassword reads the username list and token it stores. Navigation goes through the shared
 * ViewStackManager singleton: back pops this view, and a successful reset shows the login view of
 * the hosting UserActivity. Two check boxes switch each field between masked and plain text.
 */
package com.zenrotor.sdkcore.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.domain.BaseServerCallback;
import com.zenrotor.sdkcore.domain.pojo.FindPasswordInfo;
import com.zenrotor.sdkcore.domain.pojo.Mem;
import com.zenrotor.sdkcore.ui.activity.UserActivity;
import com.zenrotor.sdkcore.util.EditTextUtil;
import com.zenrotor.sdkcore.util.ToastUtils;
import com.zenrotor.sdkjar.util.RegExpUtil;

import java.util.List;

public class HuoChangePasswordView extends FrameLayout {

    @BindView(R.id.change_password)
    ConstraintLayout changePasswordView;

    @BindView(R.id.change_password_back)
    ImageView back;

    @BindView(R.id.change_password_pwd)
    EditText password;
    @BindView(R.id.change_password_confirm)
    EditText confirmPassword;
    @BindView(R.id.change_password_next)
    Button next;

    private CheckBox pwd ;
    private CheckBox repeatPwd ;

    /**
     * Set only by setInfo; resetPassword reads index 0, so the list must be non-null and non-empty
     * before submit.
     */
    private List<String> usernameList ;
    /**
     * Token from the SMS verification step, passed unchanged to the reset request.
     */
    private String verifyToken ;

    private ViewStackManager viewStackManager ;
    private String phone = "";

    public HuoChangePasswordView(@NonNull Context context) {
        this(context,null);
    }

    public HuoChangePasswordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }


    public HuoChangePasswordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setInfo(FindPasswordInfo info){
        usernameList = info.getUsernames();
        verifyToken = info.getVerify_token();
    }

    /**
     * The layout must be inflated into this frame before ButterKnife.bind, which looks up the
     * annotated fields among the inflated children; the two check boxes are then found by hand.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.huo_sdk_change_password , this);
        ButterKnife.bind(this);
        viewStackManager = ViewStackManager.getInstance();

        pwd = findViewById(R.id.change_password_see_pwd);
        pwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Moves the cursor to the end before the transformation changes; checked shows
                // plain text, unchecked masks it.
                password.setSelection(password.getText().length());
                password.setTransformationMethod(!pwd.isChecked() ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
            }
        });

        repeatPwd = findViewById(R.id.change_password_see_repeat_pwd);
        repeatPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same toggle for the confirmation field, driven by its own check box.
                confirmPassword.setSelection(confirmPassword.getText().length());
                confirmPassword.setTransformationMethod(!repeatPwd.isChecked() ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
            }
        });

        EditTextUtil.setEditTextInhibitInputSpace(password);
        EditTextUtil.setEditTextInhibitInputSpace(confirmPassword);


        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewStackManager.removeTopView();
            }
        });

        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard only for whichever of the two fields has focus; if neither
                // does, nothing is hidden.
                InputMethodManager im = (InputMethodManager) getUserActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im != null) {
                    if (password.isFocused()) {
                        im.hideSoftInputFromWindow(password.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } else if (confirmPassword.isFocused()) {
                        im.hideSoftInputFromWindow(confirmPassword.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }

                // The request goes out only when every local check passes; a failed check shows
                // one toast and stops.
                if (checkPassword()) {
                    resetPassword();
                }
            }
        });

    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, each with its own toast:
     * empty, shorter than 6, rejected by isSimplePassword, not matching isMatchPassword, then
     * different from the confirmation. Example: "abc" fails the length check and never reaches the
     * pattern checks. Both values are trimmed first, so "pass12 " and "pass12" count as equal.
     */
    public boolean checkPassword() {

        if ("".equals(getPassword())){
            ToastUtils.showShort("密码不能为空！");
            return false;
        }

        if (getPassword().length() < 6){
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_password_six));
            return false;
        }

        if (RegExpUtil.isSimplePassword(getPassword())){
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_password));
            return false;
        }

        if (!RegExpUtil.isMatchPassword(getPassword())){
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_password_six_to_sixteen));
            return false;
        }

        if (!getPassword().equals(confirmPassword.getText().toString().trim())){
            ToastUtils.showShort("两次输入的密码不一致！");
            return false;
        }

        return true;
    }

    private void resetPassword() {
        // Only the first username is reset; the token stored by setInfo goes with the request.
        Mem mem = new Mem(usernameList.get(0) , getPassword());
        ZenroTorManager.getInstance().resetPassword(mem, verifyToken, new BaseServerCallback(){
            @Override
            public void onSuccess(Object t, String msg) {
                ToastUtils.showShort("修改密码成功");
                gotoLogin();
            }
        });
    }


    private void gotoLogin() {
        // Shows the login view held by the hosting UserActivity through the same view stack.
        viewStackManager.showView(getUserActivity().getHuoLoginView());
    }

    public String getPassword() {
        // Trimmed text of the first field; every check and the request use this value.
        return password.getText().toString().trim();
    }

    public UserActivity getUserActivity() {
        // Casts the stack manager's activity, so this view works only while hosted by a
        // UserActivity; any other activity throws ClassCastException.
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }

}
