/*
 * A login-sized panel where the player types a base URL, RSA public key, app id, client id and
 * client key, which are saved through SPUtils into shared preferences along with a NEED_CHANGE_URL
 * flag. The constructor inflates the layout, binds the fields through HuoChangeUrlView_ViewBinding
 * and sizes the panel, and ActionClick then dispatches the three clickable views. Confirming
 * stores the values only when none of the five is blank, while the reset link writes only the
 * flag, as false. Confirming and going back both swap this panel for the login view of the
 * UserActivity that ViewStackManager reports.
 */
package com.zenrotor.sdkcore.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.zenrotor.sdkcore.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.game.sdk.so.SdkNativeConfig;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.SdkConstant;
import com.zenrotor.sdkcore.ui.activity.UserActivity;
import com.zenrotor.sdkcore.ui.floatview.util.DisplayUtil;

public class HuoChangeUrlView extends FrameLayout {
    @BindView(R.id.huo_sdk_rl_login)
    LinearLayout huoLlLogin;
    @BindView(R.id.huo_sdk_et_base_url)
    EditText etBaseUrl;
    @BindView(R.id.huo_sdk_et_rsa_key)
    EditText etRsaKey;
    @BindView(R.id.huo_sdk_et_app_id)
    EditText etAppId;
    @BindView(R.id.huo_sdk_et_client_id)
    EditText etClientId;
    @BindView(R.id.huo_sdk_et_client_key)
    EditText etClientKey;
    @BindView(R.id.huo_sdk_btn_confirm)
    Button btnConfirm;
    @BindView(R.id.huo_sdk_tv_login_back)
    TextView tvBack;
    @BindView(R.id.huo_sdk_tv_change_default)
    TextView tvChangeDefault;
    @BindView(R.id.huo_sdk_iv_logo)
    ImageView ivZenroTorLogo;
    /**
     * Shared stack singleton, cached once in initView and used to show the login view and remove
     * this panel.
     */
    private ViewStackManager viewStackManager;

    public HuoChangeUrlView(@NonNull Context context) {
        this(context, null);
    }

    public HuoChangeUrlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HuoChangeUrlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.huo_sdk_change_url, this);
        // Binding must come after inflate, because the bound ids only exist once the layout is
        // attached to this view; a missing id makes the binding throw here.
        ButterKnife.bind(this);
        int screenMinWidth = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
        // The margin scales with the shorter screen side on a 360-unit scale, multiplied before
        // dividing so integer truncation stays small. A 1080 px short side gives 30*1080/360 = 90
        // px per side and a panel width of 1080 - 180 = 900 px, the same in portrait and
        // landscape.
        int leftMargin = 30 * screenMinWidth / 360;
        ViewGroup.LayoutParams loginLayoutParams = huoLlLogin.getLayoutParams();
        loginLayoutParams.width = screenMinWidth - (leftMargin * 2);

        // Glide loads the configured logo only when SdkConstant.logo is not the empty string;
        // otherwise the image view keeps what the layout gives it.
        if (!SdkConstant.logo.equals("")) {
            RequestManager requestManager = Glide.with(getContext());
            requestManager.load(SdkConstant.logo).into(ivZenroTorLogo);
        }
        viewStackManager = ViewStackManager.getInstance();
    }

    @OnClick({R.id.huo_sdk_btn_confirm, R.id.huo_sdk_tv_login_back, R.id.huo_sdk_tv_change_default})
    void ActionClick(View v) {
        // All three clickable views share this handler, so the clicked view's id picks the action.
        switch (v.getId()) {
            case R.id.huo_sdk_btn_confirm:
                confirmChange();
                break;
            case R.id.huo_sdk_tv_change_default:
                // Only the flag is cleared here. The stored URL, key and id values stay in
                // preferences, and the panel stays on screen.
                SPUtils.getInstance().put("NEED_CHANGE_URL", false);
                ToastUtils.showShort(getResources().getString(R.string.huo_sdk_toast_confirm_change_default));
                break;
            case R.id.huo_sdk_tv_login_back:
                backToLoginView();
                break;
        }
    }

    /**
     * Each field is trimmed first, so input made only of spaces counts as empty; if any of the
     * five is empty, a toast is shown and nothing is written.
     */
    private void confirmChange() {
        String baseUrl = etBaseUrl.getText().toString().trim();
        String rsaKey = etRsaKey.getText().toString().trim();
        String appId = etAppId.getText().toString().trim();
        String clientId = etClientId.getText().toString().trim();
        String clientKey = etClientKey.getText().toString().trim();
        if (!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(rsaKey)
                && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(clientId)
                && !TextUtils.isEmpty(clientKey)) {
            // The flag is written first, then the five values under the SdkNativeConfig keys, each
            // as its own SPUtils put, before returning to login.
            SPUtils.getInstance().put("NEED_CHANGE_URL", true);
            SPUtils.getInstance().put(SdkNativeConfig.BASE_URL, baseUrl);
            SPUtils.getInstance().put(SdkNativeConfig.RSA_PUBLIC_KEY, rsaKey);
            SPUtils.getInstance().put(SdkNativeConfig.HS_APPID, appId);
            SPUtils.getInstance().put(SdkNativeConfig.HS_CLIENTID, clientId);
            SPUtils.getInstance().put(SdkNativeConfig.HS_CLIENTKEY, clientKey);
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_toast_confirm_change_url));
            backToLoginView();
        } else {
            ToastUtils.showShort(getResources().getString(R.string.huo_sdk_toast_can_not_empty));
        }
    }

    /**
     * Casts whatever activity ViewStackManager holds; a host that is not a UserActivity makes this
     * throw ClassCastException.
     */
    public UserActivity getUserActivity() {
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }

    /**
     * The login view comes from the host activity and is shown before this panel is removed from
     * the stack.
     */
    private void backToLoginView() {
        viewStackManager.showView(getUserActivity().getHuoLoginView());
        viewStackManager.removeView(this);
    }
}
