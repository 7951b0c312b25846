/*
 * Shows a password-reset form inside a FrameLayout, checks the new password locally, and submits
 * it with a verify token received earlier. initView inflates the layout and binds views through
 * ButterKnife. It then sizes the card to the screen and wires the show-password checkboxes, the
 * space filtering and the customer-service link. initData must then supply the username list, the
 * verify token and the service info before the user acts. Taps route through actionClick to a
 * dropdown of known usernames, to resetPassword, or back to login through gotoLogin, which
 * rearranges views on the shared ViewStackManager.
 */
package com.zenrotor.sdkcore.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zenrotor.sdkcore.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.SdkConstant;
import com.zenrotor.sdkcore.domain.BaseServerCallback;
import com.zenrotor.sdkcore.domain.adapter.UsernameAdapter;
import com.zenrotor.sdkcore.domain.pojo.CustomerServiceInfo;
import com.zenrotor.sdkcore.domain.pojo.FindPasswordInfo;
import com.zenrotor.sdkcore.domain.pojo.Mem;
import com.zenrotor.sdkcore.ui.activity.UserActivity;
import com.zenrotor.sdkcore.ui.dialog.CustomerServiceDialog;
import com.zenrotor.sdkcore.ui.floatview.util.DisplayUtil;
import com.zenrotor.sdkcore.util.EditTextUtil;
import com.zenrotor.sdkjar.util.RegExpUtil;

import java.util.List;

/**
 * 找回密码
 */
public class HuoResetPasswordView extends FrameLayout {
    private static final String TAG = "HuoResetPasswordView";
    @BindView(R.id.huo_sdk_rl_login)
    LinearLayout llContainer;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.huo_sdk_et_loginAccount)
    EditText etAccount;
    @BindView(R.id.huo_sdk_et_login_pwd)
    EditText etPassword;
    @BindView(R.id.huo_sdk_et_login_pwd_again)
    EditText etPasswordAgain;
    @BindView(R.id.huo_sdk_cb_show_pwd)
    CheckBox cbPassword;
    @BindView(R.id.huo_sdk_cb_show_pwd_again)
    CheckBox cbPasswordAgain;
    @BindView(R.id.huo_sdk_tv_customer_service)
    TextView tvCustomer;
    @BindView(R.id.huo_sdk_iv_logo)
    ImageView ivZenroTorLogo;
    /**
     * Usernames from initData; they feed the dropdown adapter and are read back by position when
     * an item is picked.
     */
    private List<String> usernameList;
    /**
     * Token from initData, sent with the reset request; it stays null if initData was never
     * called.
     */
    private String verifyToken;
    /**
     * Created on the first dropdown open and reused after that; whether it is non-null and showing
     * decides if a tap opens or closes it.
     */
    private PopupWindow pw_select_user;
    private UsernameAdapter adapter;
    private CustomerServiceInfo customerServiceInfo;
    private ViewStackManager viewStackManager;

    public HuoResetPasswordView(@NonNull Context context) {
        this(context, null);
    }

    public HuoResetPasswordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HuoResetPasswordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.huo_sdk_reset_password, this);
        ButterKnife.bind(this);
        viewStackManager = ViewStackManager.getInstance();

        // Sizes the card from the shorter screen side so it fits in either orientation: each side
        // gets a margin of 30/360 of that length, so a shorter side of 720 gives margin 60 and
        // card width 600.
        int min = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
        int margin = 30 * min / 360;
        llContainer.getLayoutParams().width = min - margin * 2;
        // Glide loads a logo only when one is configured; otherwise the layout's own image stays.
        if (!SdkConstant.logo.equals("")) {
            Glide.with(getContext()).load(SdkConstant.logo).into(ivZenroTorLogo);
        }

        // Runs after ButterKnife.bind because these helpers use the bound EditTexts and
        // CheckBoxes.
        banBlank();

        // Applies the current checkbox state to each password field once, since the checked-change
        // listeners fire only on later changes.
        editTextSetting();

        editTextSettingAgain();

        buildCustomerService();
    }

    /**
     * Call after construction and before the user taps anything: it supplies the dropdown list,
     * the token that resetPassword sends and the info the customer-service dialog shows.
     */
    public void initData(FindPasswordInfo findPasswordInfo,CustomerServiceInfo customerServiceInfo) {
        usernameList = findPasswordInfo.getUsernames();
        verifyToken = findPasswordInfo.getVerify_token();
        this.customerServiceInfo = customerServiceInfo;
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a single toast: empty, under
     * 6 characters, too simple, not matching the allowed pattern, same as the account, then
     * differing from the repeat field. Every value is trimmed before it is checked.
     */
    private void resetPassword() {
        if (TextUtils.isEmpty(getPassword())) {
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_password_not_empty));
            return;
        }
        if (getPassword().length() < 6) {
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_password_six));
            return;
        }
        if (RegExpUtil.isSimplePassword(getPassword())) {
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_password));
            return;
        }
        if (!RegExpUtil.isMatchPassword(getPassword())) {
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_password_six_to_sixteen));
            return;
        }
        if (getPassword().equals(getAccount())) {
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_account_password_same));
            return;
        }
        if (!getPassword().equals(getPasswordAgain())) {
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_toast_password_not_equal));
            return;
        }
        // Reached only when every check passed; on success it shows a toast and returns to the
        // login view.
        final Mem mem = new Mem(getAccount(), getPassword());
        ZenroTorManager.getInstance().resetPassword(mem,verifyToken,new BaseServerCallback() {
            @Override
            public void onSuccess(Object object, String msg) {
                ToastUtils.showShort(getResources().getString(R.string.ChangePasswordSuccess));
                gotoLogin();
            }
        });
    }

    /**
     * Trimmed, so leading and trailing whitespace never reaches validation or the request; the two
     * password getters do the same.
     */
    private String getAccount() {
        return etAccount.getText().toString().trim();
    }

    private String getPassword() {
        return etPassword.getText().toString().trim();
    }

    private String getPasswordAgain() {
        return etPasswordAgain.getText().toString().trim();
    }

    /**
     * 全部点击事件
     *
     * @param v 视图
     */
    @OnClick({R.id.huo_sdk_ib_login_user_select, R.id.huo_sdk_btn_confirm, R.id.huo_sdk_tv_back})
    public void actionClick(View v) {
        switch (v.getId()) {
            case R.id.huo_sdk_ib_login_user_select:
                // Passes the account row's width so the dropdown can be sized and offset against
                // it.
                userSelect(llAccount, llAccount.getWidth());
                break;

            case R.id.huo_sdk_btn_confirm:
                resetPassword();
                break;

            case R.id.huo_sdk_tv_back:
                gotoLogin();
                break;
            default:
        }

    }

    /**
     * Shows the login view, then removes the forgot-password view and this view from the shared
     * ViewStackManager; the back button and a successful reset both end here.
     */
    private void gotoLogin() {
        viewStackManager.showView(getUserActivity().getHuoLoginView());
        viewStackManager.removeView(getUserActivity().getHuoForgetPasswordView());
        viewStackManager.removeView(this);
    }

    /**
     * Casts the activity held by the ViewStackManager, so this view must be hosted by UserActivity
     * or the cast throws ClassCastException.
     */
    public UserActivity getUserActivity() {
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }

    /**
     * 用户选择
     *
     * @param v     视图
     * @param width 宽度
     */
    private void userSelect(View v, int width) {
        // 隐藏账号选择弹窗
        if (pw_select_user != null && pw_select_user.isShowing()) {
            pw_select_user.dismiss();
            return;
        } else {
            // With no usernames there is nothing to list, so the tap is ignored.
            if (usernameList == null || usernameList.isEmpty()) {
                return;
            }
            // The adapter and popup are built once; later opens only refresh the adapter.
            if (adapter == null) {
                adapter = new UsernameAdapter(getContext(), usernameList);
            }
            if (pw_select_user == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View vPop = inflater.inflate(R.layout.huo_sdk_pop_record_account, null);
                ListView lvPw = (ListView) vPop.findViewById(R.id.huo_sdk_lv_pw);
                // A transparent cache color hint keeps the list from painting an opaque background
                // behind its rows while it scrolls.
                lvPw.setCacheColorHint(0);
                lvPw.setAdapter(adapter);
                lvPw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Dismisses first, then copies the name at that position in usernameList
                        // into the account field.
                        pw_select_user.dismiss();

                        String str = usernameList.get(position);
                        etAccount.setText(str);
                    }
                });

                // Width is 17/27 of the anchor width, so a 540 px anchor gives 340 px; focusable
                // true lets touches outside the popup close it.
                pw_select_user = new PopupWindow(vPop, 17 * width / 27, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // Transparent background; a PopupWindow needs a background set for outside-touch
                // dismissal on older platform releases.
                pw_select_user.setBackgroundDrawable(new ColorDrawable(0));
                pw_select_user.setContentView(vPop);

            } else {
                adapter.notifyDataSetChanged();
            }
            // Shifts the popup right by 10/27 of the anchor width, so with a 540 px anchor it
            // starts 200 px in and its 340 px width ends at the anchor's right edge.
            pw_select_user.showAsDropDown(v, width * 10 / 27, 0);
        }
    }

    /**
     * 密码可见不可见
     */
    @OnCheckedChanged(R.id.huo_sdk_cb_show_pwd)
    public void editTextSetting() {
        // Puts the cursor at the end of the text, then shows plain text when the box is checked
        // and masks it otherwise; initView calls this for the initial state and the checkbox
        // listener calls it after each change.
        etPassword.setSelection(etPassword.getText().length());
        etPassword.setTransformationMethod(cbPassword.isChecked() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    /**
     * 密码可见不可见
     */
    @OnCheckedChanged(R.id.huo_sdk_cb_show_pwd_again)
    public void editTextSettingAgain() {
        // Same toggle for the repeat field, driven by its own checkbox.
        etPasswordAgain.setSelection(etPasswordAgain.getText().length());
        etPasswordAgain.setTransformationMethod(cbPasswordAgain.isChecked() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    /**
     * 禁止空格输入
     */
    private void banBlank() {
        // Applies the same space filter to all three inputs.
        EditTextUtil.setEditTextInhibitInputSpace(etAccount);
        EditTextUtil.setEditTextInhibitInputSpace(etPassword);
        EditTextUtil.setEditTextInhibitInputSpace(etPasswordAgain);
    }

    /**
     * 联系客服
     */
    private void buildCustomerService() {
        String customer_service = getResources().getString(R.string.huo_sdk_tv_customer_service);
        String contact_customer_service = getResources().getString(R.string.huo_sdk_tv_contact_customer_service);
        // The link covers only the appended part: the span runs from the prefix length to the full
        // length, so a 5-character prefix and a 4-character suffix give the range 5 to 9.
        String cs = customer_service + contact_customer_service;
        int size = customer_service.length();
        int sizeAll = cs.length();

        SpannableString spannableString = new SpannableString(cs);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens with the info passed to initData, which is still null if initData has not
                // run.
                CustomerServiceDialog dialog = new CustomerServiceDialog(getContext(), customerServiceInfo);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Colors and underlines only the spanned text so it reads as a link.
                ds.setColor(getResources().getColor(R.color.huo_sdk_color_contact_customer_service));
                ds.setUnderlineText(true);
            }
        }, size, sizeAll, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvCustomer.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tvCustomer.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
