/*
 * A login screen view that inflates its layout, binds the widgets and prefills the last saved
 * account from UserLoginInfodao. It also tries to load a third-party login plugin by reflection
 * and shows an icon for each configured login type. Every click goes through actionClick. That
 * method either pushes another screen onto the ViewStackManager of the hosting UserActivity or
 * sends a login request through ZenroTorManager. A successful result always calls callBackFinish
 * before loginSuccess. A dropdown of saved accounts shares the userInfoList field with its adapter
 * and item handler, and deleting a row removes the record from storage as well as from the list.
 */
package com.zenrotor.sdkcore.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import com.blankj.utilcode.util.Utils;
import com.game.sdk.SdkNativeConstant;
import com.game.sdk.db.impl.UserLoginInfodao;
import com.game.sdk.domain.UserInfo;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.SdkConstant;
import com.zenrotor.sdkcore.domain.BaseServerCallback;
import com.zenrotor.sdkcore.domain.NetworkApi;
import com.zenrotor.sdkcore.domain.ThirdLoginRequestBean;
import com.zenrotor.sdkcore.domain.pojo.AgreementBean;
import com.zenrotor.sdkcore.domain.pojo.CustomerServiceInfo;
import com.zenrotor.sdkcore.domain.pojo.Mem;
import com.zenrotor.sdkcore.domain.pojo.Oauth;
import com.zenrotor.sdkcore.domain.pojo.OauthInfo;
import com.zenrotor.sdkcore.domain.pojo.User;
import com.zenrotor.sdkcore.plugin.IHuoLogin;
import com.zenrotor.sdkcore.ui.activity.UserActivity;
import com.zenrotor.sdkcore.ui.activity.WebViewActivity;
import com.zenrotor.sdkcore.ui.floatview.util.DisplayUtil;
import com.zenrotor.sdkcore.util.DialogUtil;
import com.zenrotor.sdkcore.util.EditTextUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HuoLoginView extends FrameLayout {

    private static final String TAG = HuoLoginView.class.getName();

    @BindView(R.id.huo_sdk_btn_login_submit)
    Button btnZenroTorLoginSubmit;
    @BindView(R.id.huo_sdk_ib_login_user_select)
    ImageButton ibZenroTorLoginUserSelect;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.huo_sdk_et_loginAccount)
    EditText etLoginAccount;
    @BindView(R.id.huo_sdk_et_login_pwd)
    EditText etZenroTorLoginPwd;
    @BindView(R.id.huo_sdk_iv_login_qq)
    ImageView ivZenroTorLoginQQ;
    @BindView(R.id.huo_sdk_iv_login_wx)
    ImageView ivZenroTorLoginWx;
    @BindView(R.id.huo_sdk_iv_login_wb)
    ImageView ivZenroTorLoginWb;
    @BindView(R.id.huo_sdk_iv_login_phone)
    ImageView ivZenroTorLoginPhone;
    @BindView(R.id.huo_sdk_tv_change_url)
    TextView tvChangeUrl;
    @BindView(R.id.huo_sdk_tv_login_submit_forget_pwd)
    TextView tvZenroTorLoginSubmitForgetPwd;
    @BindView(R.id.huo_sdk_tv_quick_register)
    TextView tvZenroTorQuickRegister;
    @BindView(R.id.huo_sdk_cb_show_pwd)
    CheckBox cbZenroTorShowPwd;
    @BindView(R.id.huo_sdk_ll_login_third)
    LinearLayout llZenroTorLoginThird;
    @BindView(R.id.huo_sdk_rl_login)
    LinearLayout zenroTorRlLogin;
    @BindView(R.id.huo_sdk_iv_logo)
    ImageView ivZenroTorLogo;
    @BindView(R.id.huo_sdk_iv_login_facebook)
    ImageView ivZenroTorLoginFacebook;
    @BindView(R.id.huo_sdk_iv_login_google)
    ImageView ivZenroTorLoginGoogle;
    @BindView(R.id.huo_sdk_tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_goto_agreement)
    TextView tvGotoAgreement;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.huo_sdk_tv_visitors_try)
    TextView tvVisitorTry;

    /**
     * Set once in initView and used to push the next screen (change URL, forget password, phone
     * login, register) on top of this one.
     */
    private ViewStackManager viewStackManager;
    /**
     * Stays null when the plugin class cannot be loaded, because initThirdLogin catches the
     * failure and only logs it.
     */
    private IHuoLogin iHuoLogin;
    /**
     * Only written here and reset to zero by setChangeUrl.
     */
    private int clickCount = 0;

    /**
     * Reloaded from storage each time the dropdown opens; the adapter, the item click handler and
     * the delete button all index into this same list.
     */
    private List<UserInfo> userInfoList;

    /**
     * Created lazily on the first open and reused afterwards; only its adapter is refreshed on
     * later opens.
     */
    private PopupWindow pw_select_user;

    private RecordUserAdapter pw_adapter;

    /**
     * Both shorter constructors chain down to the three-argument one, so initView runs exactly
     * once whichever is used.
     */
    public HuoLoginView(@NonNull Context context) {
        this(context, null);
    }

    public HuoLoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HuoLoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.huo_sdk_include_login_standard, this);
        ButterKnife.bind(this);

        // The panel is sized from the shorter screen side so that it fits in both orientations.
        int min = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
        int padding = 360;
        int huo_sdk_30dp = 30;
        // Scales a 30-unit margin against a 360-unit reference width, multiplying before the
        // integer division; for example min 1080 gives margin 1080*30/360 = 90 and panel width
        // 1080 - 180 = 900.
        int margin = min * huo_sdk_30dp / padding;

        // The width is changed in place on the existing layout params, before the view is first
        // laid out.
        zenroTorRlLogin.getLayoutParams().width = min - (2 * margin);

        //游客体验是否显示
        if (1 == SdkConstant.touristShow) {
            // A touristShow value of 1 hides the visitor entry; any other value leaves it as the
            // layout defines it.
            tvVisitorTry.setVisibility(GONE);
        }

        viewStackManager = ViewStackManager.getInstance();

        // Prefills only when the last record has both a non-empty username and a non-empty
        // password; otherwise both fields stay empty.
        UserInfo record = UserLoginInfodao.getInstance(Utils.getApp()).getUserInfoLast();
        if (null != record && !TextUtils.isEmpty(record.username) && !TextUtils.isEmpty(record.password)) {
            etLoginAccount.setText(record.username);
            // Puts the cursor after the prefilled account name.
            etLoginAccount.setSelection(record.username.length());
            etZenroTorLoginPwd.setText(record.password);
            if (record.password.startsWith("###")) {
                // For a stored password starting with "###", the show-password toggle is hidden so
                // the field cannot be switched to plain text.
                cbZenroTorShowPwd.setVisibility(View.GONE);
            }
        }

        initThirdLogin();

        // Called directly because the checked-change binding fires only on later changes, and the
        // initial masking must still be applied.
        pwdCheckChanged();

        EditTextUtil.setEditTextInhibitInputSpace(etLoginAccount);
        EditTextUtil.setEditTextInhibitInputSpace(etZenroTorLoginPwd);

    }

    /**
     * 加载第三方登陆插件，并选择显示
     */
    private void initThirdLogin() {
        // Derives the plugin package from the interface's own name. For example
        // "com.zenrotor.sdkcore.plugin.IHuoLogin" minus "IHuoLogin" leaves
        // "com.zenrotor.sdkcore.plugin.", which is then joined with "sdklogin.ThirdLoginImpl".
        String loginClassName = IHuoLogin.class.getName();
        String packageName = loginClassName.substring(0, loginClassName.lastIndexOf(IHuoLogin.class.getSimpleName()));
        Class<?> clazz;
        try {
            clazz = Class.forName(packageName + "sdklogin.ThirdLoginImpl");
            // newInstance needs an accessible no-argument constructor; a missing class or a failed
            // cast lands in the catch below.
            iHuoLogin = (IHuoLogin) clazz.newInstance();
            // The SDK is initialised only when at least one login entry is configured.
            if (null != SdkConstant.thirdLoginInfoList && SdkConstant.thirdLoginInfoList.size() > 0) {
                iHuoLogin.initShareSdk(Utils.getApp());
                boolean hasLogin;
                for (OauthInfo oauthInfo : SdkConstant.thirdLoginInfoList) {
                    // A type counts only with a non-empty app id and secret and a show value other
                    // than 1. Type 12 below ignores this flag and needs no credentials.
                    hasLogin = !TextUtils.isEmpty(oauthInfo.getApp_id()) && !TextUtils.isEmpty(oauthInfo.getApp_secret()) && 1 != oauthInfo.getShow();

                    // The container row becomes visible as soon as any entry matches, and each
                    // matched type shows its own icon; unknown types are skipped.
                    if (2 == oauthInfo.getType() && hasLogin) {//QQ登录
                        llZenroTorLoginThird.setVisibility(View.VISIBLE);
                        ivZenroTorLoginQQ.setVisibility(View.VISIBLE);
                        iHuoLogin.initQQ(oauthInfo.getApp_id(), oauthInfo.getApp_secret());

                    } else if (3 == oauthInfo.getType() && hasLogin) {//微信登录
                        llZenroTorLoginThird.setVisibility(View.VISIBLE);
                        ivZenroTorLoginWx.setVisibility(View.VISIBLE);
                        iHuoLogin.initWx(oauthInfo.getApp_id(), oauthInfo.getApp_secret());

                    } else if (4 == oauthInfo.getType() && hasLogin) {//微博登录
                        llZenroTorLoginThird.setVisibility(View.VISIBLE);
                        ivZenroTorLoginWb.setVisibility(View.VISIBLE);
                        iHuoLogin.initXinNan(oauthInfo.getApp_id(), oauthInfo.getApp_secret(), oauthInfo.getRedirect_url());

                    } else if (12 == oauthInfo.getType()) {//手机号登录
                        llZenroTorLoginThird.setVisibility(View.VISIBLE);
                        ivZenroTorLoginPhone.setVisibility(View.VISIBLE);
                    }
                }
                // Runs after the loop, so for this project code the whole row is hidden even if
                // icons were enabled.
                if ("187".equals(SdkNativeConstant.PROJECT_CODE)) {//该项目不显示第三方登录
                    llZenroTorLoginThird.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "没有添加第三方登陆插件");
        }

    }

    @OnClick({R.id.huo_sdk_btn_login_submit, R.id.huo_sdk_iv_login_qq, R.id.huo_sdk_iv_login_wx, R.id.huo_sdk_iv_login_wb
            , R.id.huo_sdk_tv_username_register, R.id.huo_sdk_tv_quick_register, R.id.huo_sdk_ib_login_user_select,
            R.id.huo_sdk_tv_login_submit_forget_pwd, R.id.huo_sdk_tv_change_url, R.id.huo_sdk_tv_visitors_try,
            R.id.tv_agreement, R.id.tv_goto_agreement, R.id.huo_sdk_iv_login_phone})
    public void actionClick(View view) {
        // Disables the tapped view for 200 ms so that a double tap cannot fire the same action
        // twice.
        delayTime200Click(view);

        int viewId = view.getId();
        if (viewId == R.id.huo_sdk_btn_login_submit) {
            login();

        } else if (viewId == R.id.huo_sdk_ib_login_user_select) {
            // The dropdown is anchored to the account row and given the same width.
            userselect(llAccount, llAccount.getWidth());

        } else if (viewId == R.id.huo_sdk_iv_login_qq) {
            // The numeric type codes 2, 4 and 3 passed here match those checked in initThirdLogin.
            iHuoLogin.loginByThird(getUserActivity(), 2, new MyPlatformActionListener());

        } else if (viewId == R.id.huo_sdk_iv_login_wb) {
            iHuoLogin.loginByThird(getUserActivity(), 4, new MyPlatformActionListener());

        } else if (viewId == R.id.huo_sdk_iv_login_wx) {
            iHuoLogin.loginByThird(getUserActivity(), 3, new MyPlatformActionListener());

        } else if (viewId == R.id.huo_sdk_tv_change_url) {
            viewStackManager.addView(getUserActivity().getHuoChangeUrlView());

        } else if (viewId == R.id.huo_sdk_tv_login_submit_forget_pwd) {
            // The forget-password view is pushed only in onSuccess, once the customer service info
            // has arrived, so it receives that info right after being shown.
            ZenroTorManager.getInstance().customerService(new BaseServerCallback<CustomerServiceInfo>() {
                @Override
                public void onSuccess(CustomerServiceInfo customerServiceInfo, String desc) {
                    viewStackManager.addView(getUserActivity().getHuoForgetPasswordView());
                    getUserActivity().getHuoForgetPasswordView().setCustomerServiceInfo(customerServiceInfo);
                }
            });

        } else if (viewId == R.id.huo_sdk_iv_login_phone) {
            viewStackManager.addView(getUserActivity().getHuoPhoneLoginView());

        } else if (viewId == R.id.huo_sdk_tv_username_register) {
            // The register view is built with argument 1 here and with 2 for both the visitor and
            // quick-register entries.
            viewStackManager.addView(getUserActivity().getHuoUserNameRegisterView(1));

        } else if (viewId == R.id.huo_sdk_tv_visitors_try || viewId == R.id.huo_sdk_tv_quick_register) {
            viewStackManager.addView(getUserActivity().getHuoUserNameRegisterView(2));

        } else if (viewId == R.id.tv_agreement) {
            // Tapping the agreement text toggles the checkbox, the same as tapping the box itself.
            cbAgreement.setChecked(!cbAgreement.isChecked());

        } else if (viewId == R.id.tv_goto_agreement) {
            getUserAgreement();

        }
    }

    /**
     * Fetches the agreement from the server and opens it in WebViewActivity under the keys "title"
     * and "htmlText"; errors are ignored, so nothing opens.
     */
    private void getUserAgreement() {
        NetworkApi.getInstance().getUserAgreement().enqueue(new BaseServerCallback<AgreementBean>() {
            @Override
            protected void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(AgreementBean agreementBean, String desc) {
                String post_title = agreementBean.getPost_title();
                String post_content = agreementBean.getPost_content();
                Map<String, String> bundle = new HashMap<>();
                bundle.put("title", post_title);
                bundle.put("htmlText", post_content);

                ZenroTorManager.getInstance().startPluginActivity(WebViewActivity.class, bundle);

            }
        });
    }

    private void login() {

        // The agreement must be checked before anything else. Only the password is checked for
        // emptiness; an empty account is still sent.
        if (!cbAgreement.isChecked()) {
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_agree_user_agreement));
            return;

        }

        if (TextUtils.isEmpty(getPwd())) {
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_password_not_empty));
            return;
        }

        DialogUtil.showDialog(getContext(), "登录中...");
        // The account and password are read again inside the callback, so loginSuccess gets the
        // field contents at response time, not at submit time.
        ZenroTorManager.getInstance().login(new Mem(getAccount(), getPwd()), new BaseServerCallback<User>() {
            @Override
            public void onSuccess(User user, String desc) {
                DialogUtil.dismissDialog();
                // A null user with a success code is treated as a failure and reported as
                // loginError -1.
                if (null != user) {
                    // The host activity is finished before loginSuccess or loginError is reported,
                    // in both branches.
                    getUserActivity().callBackFinish();
                    if (!TextUtils.isEmpty(user.float_url)) {
                        // The static float URL is replaced only by a non-empty value; otherwise
                        // the previous value is kept.
                        NetworkApi.floatUrl = user.float_url;
                    }
                    ZenroTorManager.getInstance().loginSuccess(getAccount(), getPwd(), user);
                } else {
                    getUserActivity().callBackFinish();
                    ZenroTorManager.getInstance().loginError(-1, "登录失败");
                }
            }

            @Override
            public void onError(int code, String desc) {
                // On error only the progress dialog is closed, so the view stays open for another
                // try.
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Maps plugin result codes: 1 submits the token to the server, -1 shows the failure toast, and
     * any other code is treated as a cancel.
     */
    private class MyPlatformActionListener implements IHuoLogin.IHuoLoginListener {

        @Override
        public void onLoginResult(int resultCode, String result, ThirdLoginRequestBean oauth) {
            if (resultCode == 1) {//登录成功
                submitThirdLogin(oauth);
            } else if (resultCode == -1) {//登录失败
                ToastUtils.showShort(getResources().getString(R.string.huo_sdk_login_failed));
            } else {//取消登录
                ToastUtils.showShort(getResources().getString(R.string.huo_sdk_login_cancel));
            }
        }
    }

    private void userselect(View parent, int width) {

        // The account button toggles the dropdown: a second tap while it is showing closes it.
        if (pw_select_user != null && pw_select_user.isShowing()) {
            pw_select_user.dismiss();

        } else {
            // 读取记录中数据
            userInfoList = UserLoginInfodao.getInstance(Utils.getApp()).getUserLoginInfo();
            // With no saved accounts, nothing is shown.
            if (null == userInfoList || userInfoList.isEmpty()) {
                return;
            }
            if (null == pw_adapter) {
                pw_adapter = new RecordUserAdapter();
            }

            if (pw_select_user == null) {
                // 获取界面
                View view = LayoutInflater.from(getUserActivity()).inflate(R.layout.huo_sdk_pop_record_account, null);
                // 获取其中的 ListView
                ListView lvPw = (ListView) view.findViewById(R.id.huo_sdk_lv_pw);
                // 去除被点击时 黄色背景
                lvPw.setCacheColorHint(0);
                // 为 ListView 设置 adapter
                lvPw.setAdapter(pw_adapter);
                // 为 ListView 设置监听
                lvPw.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Dismisses first, then copies the chosen record into both fields.
                        pw_select_user.dismiss();
                        // 显示选中的用户名
                        UserInfo record = userInfoList.get(position);

                        etLoginAccount.setText(record.username);
                        etZenroTorLoginPwd.setText(record.password);
                        // Unchecking fires pwdCheckChanged if the box was checked, so the new
                        // password is shown masked.
                        cbZenroTorShowPwd.setChecked(false);
                        cbZenroTorShowPwd.setVisibility(record.password.startsWith("###") ? View.GONE : View.VISIBLE);
                    }
                });

                // Focusable, together with a background drawable, lets a touch outside close the
                // popup.
                pw_select_user = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                pw_select_user.setBackgroundDrawable(new ColorDrawable(0));
                pw_select_user.setContentView(view);

            } else {
                // The popup is reused, so only the adapter is told that userInfoList was reloaded.
                pw_adapter.notifyDataSetChanged();
            }

            // 位置
            pw_select_user.showAsDropDown(parent, 0, 0);
        }
    }

    /**
     * Reads userInfoList live on every call, so it must be refreshed with notifyDataSetChanged
     * after the list changes; item ids are simply positions.
     */
    private class RecordUserAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return userInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return userInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getUserActivity()).inflate(R.layout.huo_sdk_pop_record_account_list_item, null);
            }

            TextView tvName = (TextView) convertView.findViewById(R.id.huo_sdk_tv_username);
            ImageButton btnDel = (ImageButton) convertView.findViewById(R.id.huo_sdk_iv_delete);

            // The delete listener is attached again on each bind, so a recycled row always uses
            // its current position.
            btnDel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Deleting the account currently typed in also clears both input fields.
                    if (etLoginAccount.getText().toString().trim().equals(userInfoList.get(position).username)) {
                        etLoginAccount.setText("");
                        etZenroTorLoginPwd.setText("");
                    }
                    // 在文件中删除记录的数据
                    UserLoginInfodao.getInstance(getUserActivity()).deleteUserLoginByName(userInfoList.get(position).username);
                    userInfoList.remove(position);

                    if (null != pw_adapter) {
                        // Removing the last entry closes the popup, since there is nothing left to
                        // show.
                        if (userInfoList.isEmpty()) {
                            pw_select_user.dismiss();
                        }
                        pw_adapter.notifyDataSetChanged();
                    }
                }
            });

            tvName.setText(userInfoList.get(position).username);
            return convertView;
        }

    }

    /**
     * Both values are trimmed, so leading or trailing spaces in the password are dropped before it
     * is checked and sent.
     */
    private String getAccount() {
        return etLoginAccount.getText().toString().trim();
    }

    private String getPwd() {
        return etZenroTorLoginPwd.getText().toString().trim();
    }

    /**
     * The stack's activity must be a UserActivity, or this cast throws.
     */
    public UserActivity getUserActivity() {
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }

    /**
     * 延时200毫秒，控件点击时间
     */
    private void delayTime200Click(final View view) {
        view.setEnabled(false);
        int huo_sdk_200_time = 200;
        // Re-enabled through the view's own message queue after 200 ms.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, huo_sdk_200_time);
    }

    /**
     * Copies the plugin result into an Oauth request and sends it through loginOauth.
     */
    private void submitThirdLogin(ThirdLoginRequestBean thirdLoginRequestBean) {

        Oauth oauth = new Oauth();
        oauth.setType(thirdLoginRequestBean.getType());
        oauth.setOpen_id(thirdLoginRequestBean.getOpenid());
        oauth.setAccess_token(thirdLoginRequestBean.getAccess_token());
        try {
            // A null, non-numeric or out-of-range expiry string falls back to 0.
            oauth.setExpires_date(Integer.parseInt(thirdLoginRequestBean.getExpires_date()));//token未失效时间
        } catch (Exception e) {
            oauth.setExpires_date(0);
        }
        oauth.setNickname(thirdLoginRequestBean.getNickname());
        oauth.setHead_img(thirdLoginRequestBean.getHead_img());

        // No progress dialog is shown here and no error handler is overridden, so only onSuccess
        // reacts.
        ZenroTorManager.getInstance().loginOauth(oauth, new BaseServerCallback<User>() {
            @Override
            public void onSuccess(User user, String desc) {
                if (null != user) {
                    getUserActivity().callBackFinish();
                    if (!TextUtils.isEmpty(user.float_url)) {
                        NetworkApi.floatUrl = user.float_url;
                    }
                    // Passes null account and password, since a third-party login has no local
                    // credentials to save.
                    ZenroTorManager.getInstance().loginSuccess(null, null, user);

                } else {
                    getUserActivity().callBackFinish();
                    ZenroTorManager.getInstance().loginError(-1, "登录失败");

                }
            }
        });

    }

    @OnCheckedChanged(R.id.huo_sdk_cb_show_pwd)
    public void pwdCheckChanged() {
        // Moves the cursor to the end, because changing the transformation method can reset the
        // selection.
        etZenroTorLoginPwd.setSelection(etZenroTorLoginPwd.getText().length());
        // Unchecked masks the password; checked shows it as plain text.
        etZenroTorLoginPwd.setTransformationMethod(!cbZenroTorShowPwd.isChecked() ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
    }

    public void setChangeUrl() {
        // INVISIBLE keeps the entry's space in the layout while hiding it, and clickable false
        // stops taps.
        tvChangeUrl.setVisibility(View.INVISIBLE);
        tvChangeUrl.setClickable(false);
        clickCount = 0;
    }

}
