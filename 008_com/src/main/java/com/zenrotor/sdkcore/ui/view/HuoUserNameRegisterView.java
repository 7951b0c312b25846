/*
 * Screen for registering an account by username, with a second "fast register" mode that prefills
 * server-provided credentials and hides the repeat-password row. Views are injected by the
 * ButterKnife binding before anything else runs. switchUI sets the mode in registerType, which
 * clickConfirm and registerUser both read later. Confirm validates the inputs locally, then sends
 * the registration through the SDK manager. A successful fast registration also saves an image of
 * the login panel. Navigation to other screens goes through the shared ViewStackManager, and each
 * move shows the target view and then removes this one.
 */
package com.zenrotor.sdkcore.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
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
import android.widget.Toast;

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
import com.zenrotor.sdkcore.domain.NetworkApi;
import com.zenrotor.sdkcore.domain.pojo.Mem;
import com.zenrotor.sdkcore.domain.pojo.Result;
import com.zenrotor.sdkcore.domain.pojo.User;
import com.zenrotor.sdkcore.plugin.JunLiangManager;
import com.zenrotor.sdkcore.ui.activity.UserActivity;
import com.zenrotor.sdkcore.ui.floatview.util.DisplayUtil;
import com.zenrotor.sdkcore.util.DialogUtil;
import com.zenrotor.sdkcore.util.EditTextUtil;
import com.zenrotor.sdkcore.util.ViewUtil;
import com.zenrotor.sdkjar.util.RegExpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import retrofit2.Call;

public class HuoUserNameRegisterView extends FrameLayout {

    /**
     * 正常通过用户名注册
     */
    public static final int TYPE_USERNAME_REGISTER = 1;
    /**
     * 快速注册账号
     */
    public static final int TYPE_FAST_REGISTER = 2;

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.huo_sdk_title_text)
    TextView zenroTorTitleText;
    @BindView(R.id.huo_sdk_iv_logo)
    ImageView ivZenroTorLogo;
    @BindView(R.id.huo_sdk_rl_login)
    LinearLayout zenroTorRlLogin;

    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_goto_agreement)
    TextView tvGotoAgreement;
    @BindView(R.id.ll_agreement)
    LinearLayout llAgreement;
    @BindView(R.id.huo_sdk_ll_pwd_again)
    LinearLayout llPwdAgain;
    @BindView(R.id.huo_sdk_tv_phone_login)
    TextView tvPhoneLogin;
    @BindView(R.id.et_pwd_again)
    EditText etPwdAgain;

    @BindView(R.id.huo_sdk_cb_show_pwd)
    CheckBox cbZenroTorShowPwd;
    @BindView(R.id.huo_sdk_cb_show_pwd_again)
    CheckBox cbZenroTorShowPwdAgain;

    // 窗口管理器
    private ViewStackManager viewStackManager;
    // 注册类型
    private int registerType;

    /**
     * Time in milliseconds of the last accepted agreement-link click; isFastDoubleClick reads it
     * and updates it.
     */
    private long lastClickTime = 0L;

    public HuoUserNameRegisterView(@NonNull Context context) {
        this(context, null);
    }

    public HuoUserNameRegisterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HuoUserNameRegisterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.huo_sdk_include_quick_reg, this);
        // Binding must happen before the calls below, since they dereference the injected view
        // fields; without it they are still null.
        ButterKnife.bind(this);
        viewStackManager = ViewStackManager.getInstance();
        setClickableRichText(tvGotoAgreement);

        // Sizes the panel from the shorter screen side so it is the same in portrait and
        // landscape. The margin is 30/360 of that side on each edge, e.g. 1080 px gives 90 px per
        // side and a 900 px panel.
        int width = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
        int width_5pt = width * 30 / 360;
        zenroTorRlLogin.getLayoutParams().width = width - width_5pt * 2;

        // The logo is loaded only when a non-empty logo URL is configured.
        if (!SdkConstant.logo.equals("")) {
            Glide.with(getContext()).load(SdkConstant.logo).into(ivZenroTorLogo);
        }

        // Applies the initial mask state of both password fields from their checkboxes, because
        // the checked-change listeners fire only on later changes.
        pwdCheckChanged();
        pwdCheckChangedAgain();

        EditTextUtil.setEditTextInhibitInputSpace(etAccount);
        EditTextUtil.setEditTextInhibitInputSpace(etPwd);
    }

    /**
     * Asks the SDK manager for a server-provided user and fills the account field, putting the
     * cursor at the end. The password is filled only when user.type is 1 or auto_login is 2. The
     * optional callback gets the same success or failure after the base failure handling has run.
     */
    public void getReGone(final BaseServerCallback<User> callback) {

        ZenroTorManager.getInstance().reGone(new BaseServerCallback<User>() {
            @Override
            public void onSuccess(User user, String msg) {

                etAccount.setText(user.username);
                etAccount.setSelection(etAccount.getText().length());
                if (user.type == 1 || SdkConstant.auto_login == 2) {
                    etPwd.setText(user.password);
                }
                if (callback != null) {
                    callback.onSuccess(user, msg);
                }
            }

            @Override
            public void onFailure(Call<Result<User>> call, Throwable t) {
                super.onFailure(call, t);
                if (callback != null) {
                    callback.onFailure(call,t);
                }
            }
        });
    }

    /**
     * Stores the mode for later validation and registration, then resets the form for it. Any
     * other type value leaves the UI unchanged but still overwrites registerType.
     */
    public void switchUI(int type) {
        this.registerType = type;
        switch (type) {
            case TYPE_USERNAME_REGISTER: // 正常注册
                // setChecked fires the bound listener only when the state actually changes, and
                // that listener re-applies the password masking. Username mode starts with both
                // passwords hidden.
                cbZenroTorShowPwd.setChecked(false);
                cbZenroTorShowPwdAgain.setChecked(false);
                zenroTorTitleText.setText(getResources().getString(R.string.huo_sdk_username_register));
                etAccount.setText("");
                etPwd.setText("");
                llPwdAgain.setVisibility(View.VISIBLE);
                tvPhoneLogin.setVisibility(View.VISIBLE);

                break;
            case TYPE_FAST_REGISTER: // 快速注册
                // Fast mode shows the passwords in plain text so the prefilled credentials can be
                // read.
                cbZenroTorShowPwd.setChecked(true);
                cbZenroTorShowPwdAgain.setChecked(true);
                etPwd.setText("");

                getReGone(null);

                zenroTorTitleText.setText(getResources().getString(R.string.huo_sdk_tv_visitors_try));
                llPwdAgain.setVisibility(View.GONE);
                tvPhoneLogin.setVisibility(View.GONE);
                break;

            default:
                break;
        }

    }

    @OnClick({R.id.tv_agreement, R.id.huo_sdk_tv_phone_login})
    void actionClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agreement:
                cbAgreement.setChecked(!cbAgreement.isChecked());
                break;
            case R.id.huo_sdk_tv_phone_login:
                // The phone register view is shown before this view is removed from the stack.
                viewStackManager.showView(getUserActivity().getHuoMobileRegisterView());
                viewStackManager.removeView(this);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.huo_sdk_tv_back)
    void backLogin() {
        viewStackManager.showView(getUserActivity().getHuoLoginView());
        viewStackManager.removeView(this);
    }


    @OnCheckedChanged(R.id.huo_sdk_cb_show_pwd)
    public void pwdCheckChanged() {
        // The transformation is chosen from the checkbox's current state rather than from the
        // event, so the same method also works when it is called directly from initView. The
        // cursor is moved to the end because changing the transformation resets it.
        etPwd.setTransformationMethod(cbZenroTorShowPwd.isChecked() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        etPwd.setSelection(etPwd.getText().length());
    }

    @OnCheckedChanged(R.id.huo_sdk_cb_show_pwd_again)
    public void pwdCheckChangedAgain() {
        etPwdAgain.setSelection(etPwdAgain.getText().length());
        etPwdAgain.setTransformationMethod(cbZenroTorShowPwdAgain.isChecked() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    /**
     * The checks run in a fixed order, and the first one that fails shows its toast and stops.
     * Agreement must be ticked first. Next, an account that looks like a mobile number is rejected
     * before the account-format check. Then the password must be at least 6 chars, not simple,
     * format-valid and different from the account. The repeat password is compared only in
     * username mode, because fast mode hides that row. If registerType is still 0, that comparison
     * is skipped as well.
     */
    @OnClick(R.id.huo_sdk_btn_confirm)
    void clickConfirm() {
        final String account = etAccount.getText().toString().trim();
        final String password = etPwd.getText().toString().trim();
        String password2 = etPwdAgain.getText().toString().trim();

        if (!cbAgreement.isChecked()) {
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_agree_user_agreement));
            return;
        } else if (RegexUtils.isMobileSimple(account)) {
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_letter_and_number));
            return;
        } else if (!RegExpUtil.isMatchAccount(account)) {
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_account_six));
            return;
        } else if (password.length() < 6) {
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_password_six));
            return;
        } else if (RegExpUtil.isSimplePassword(password)) {
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_password));
            return;
        } else if (!RegExpUtil.isMatchPassword(password)) {
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_password_six_to_sixteen));
            return;
        } else if (password.equals(account)) {
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_account_password_same));
            return;
        } else if (registerType == TYPE_USERNAME_REGISTER && !password2.equals(password)) {
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_toast_password_not_equal));
            return;
        }

        // A null callback selects the path that finishes the activity and reports a login.
        registerUser(account, password,null);
    }

    /**
     * With a null callback, a successful registration closes the activity and reports a login
     * through ZenroTorManager. With a non-null callback, the user is handed to the caller and the
     * activity stays open.
     */
    public void registerUser(final String account, final String password, final BaseServerCallback callback) {

        ZenroTorManager.getInstance().reg(new Mem(account, password), new BaseServerCallback<User>() {
            @Override
            public void onSuccess(User user, String msg) {
                // On success the view is hidden and the progress dialog dismissed before the user
                // is examined, so both happen even when user is null.
                setVisibility(View.GONE);
                DialogUtil.dismissDialog();
                if (user != null) {
                    if (registerType == TYPE_FAST_REGISTER) {
                        //保存图片到相册
                        ViewUtil.applyStoragePermissionAndSavePic(zenroTorRlLogin, account);
                    }
                    if (!TextUtils.isEmpty(user.float_url)) {
                        NetworkApi.floatUrl = user.float_url;
                    }
                    // Before the caller or the login report is notified, the float URL is updated
                    // if the user carries one, the account-change flag is cleared, and a username
                    // registration is recorded with the plugin API.
                    SdkConfig.HAS_CHANGE_ACCOUNT = false;
                    JunLiangManager.getJunLiangApi().setRegister("username",true);

                    if (callback != null){
                        callback.onSuccess(user,msg);
                    }else{
                        getUserActivity().callBackFinish();
                        ZenroTorManager.getInstance().loginSuccess(account, password, user);
                    }
                } else {
                    // A null user is treated as a failed login with code -1.
                    getUserActivity().callBackFinish();
                    ZenroTorManager.getInstance().loginError(-1, getContext().getString(R.string.LoginFailed));
                }
            }

            @Override
            public void onFailure(Call<Result<User>> call, Throwable t) {
                super.onFailure(call, t);
                if (callback != null) {
                    callback.onFailure(call,t);
                }
            }
        });
    }


    /**
     * Renders the given layout into a bitmap and writes it to external storage, reporting the
     * outcome in a toast. Any exception is caught and reported as a failed save. The drawing cache
     * is destroyed afterwards on every path.
     */
    private void savePicToAlbum(View layout, String account) {
        // 设置可缓存
        layout.setDrawingCacheEnabled(true);
        // 设置缓存质量
        layout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        layout.setDrawingCacheBackgroundColor(Color.TRANSPARENT);

        // 获取可缓存的View
        Bitmap bitmap = loadBitmapFromView(layout);

        try {
            // 保存图片到本地(外部存储)目录的根目录
            if (saveImageToGallery(ZenroTorManager.getInstance().getContext(), bitmap)) {
                Toast.makeText(getContext().getApplicationContext(), getContext().getString(R.string.AccountsSavedPhone), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext().getApplicationContext(), getContext().getString(R.string.FailedToSavedAlbum), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext().getApplicationContext(), getContext().getString(R.string.FailedToSavedAlbum), Toast.LENGTH_SHORT).show();
        }

        // 销毁图片
        layout.destroyDrawingCache();
    }

    /**
     * 把图片插入到系统图库
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {

        // 首先保存图片
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        path +=  File.separator + "zenrotor";

        File appDir = new File(path);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        boolean b;
        try {
            FileOutputStream fos = new FileOutputStream(file);
            b = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            // 其次把文件插入到系统图库
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        if (b) {
            return true;
        }
        return false;
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap at its current size. The view must already be
     * laid out, because Bitmap.createBitmap throws when the width or height is 0.
     */
    private Bitmap loadBitmapFromView(View v) {
        //获取需要截图的区域
        int w = v.getWidth();
        int h = v.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // Lays the view out at the origin so that it draws from the bitmap's top-left corner.
        v.layout(0, 0, w, h);
        v.draw(canvas);
        return bmp;
    }

    private String getAccount() {

        return etAccount.getText().toString().trim();
    }

    private String getPwd() {

        return etPwd.getText().toString().trim();
    }

    // 获得用户视图
    public UserActivity getUserActivity() {

        // The cast throws ClassCastException if the stack manager's activity is not a
        // UserActivity.
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }

    /*********************** 点击文字设置 ***********************************************/
    /**
     * 设置可点击文字
     */
    public void setClickableRichText(TextView textView) {
        if (textView == null) {
            return;
        }

        String start = "";

        String userAgreement = getContext().getString(R.string.UserAgreement);
        String and = getContext().getString(R.string.And);
        String privacyPolicy = getContext().getString(R.string.PrivacyPolicy);

        String content = start +
                userAgreement +
                and +
                privacyPolicy;

        // This plain text is immediately replaced by the spannable version below.
        textView.setText(content);

        int start1 = start.length();
        int end1 = start.length() + userAgreement.length();
        int start3 = start.length() + userAgreement.length() + and.length();
        int end2 = content.length();

        SpannableString spannableString = new SpannableString(content);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                gotoWebViewDialog(0);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FFFF8740"));
            }
        };

        spannableString.setSpan(clickableSpan, start1, end1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);


        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                gotoWebViewDialog(1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FFFF8740"));

            }
        };

        spannableString.setSpan(clickableSpan1, start3, end2,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);


        textView.setText(spannableString);
        //需设置MovementMethod，否则点击无效
        textView.setHighlightColor(Color.parseColor("#00000000"));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void gotoWebViewDialog(int position) {
        // Clicks arriving within one second of the last accepted one are dropped, so a double tap
        // does not open two dialogs.
        if (isFastDoubleClick(1000))
            return;
        ZenroTorManager.getInstance().gotoWebViewDialog(getContext(), position);
    }

    /**
     * Returns true when less than timeInterval ms have passed since the last accepted click.
     * lastClickTime advances only on accepted clicks. For example, with 1000 ms, clicks at t,
     * t+500 and t+1100 give false, true and false, because t+1100 is measured from t. The first
     * click is always accepted because lastClickTime starts at 0.
     */
    public boolean isFastDoubleClick(long timeInterval) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < timeInterval) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

}
