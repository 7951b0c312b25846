/*
 * A fast-login panel with a spinning loading icon that tries to sign the player in without input
 * each time it becomes visible. It first uses the last saved username and password from
 * UserLoginInfodao and logs in through ZenroTorManager. With none saved, it either hands over to
 * the login view when SdkConstant.auto_login is 1, or asks HuoUserNameRegisterView for a new
 * account, registers it and reports success. Successful results are delivered after a delay
 * through UIHandler, and the login runnable is kept in a field so switching accounts or detaching
 * can cancel it.
 */
package com.zenrotor.sdkcore.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.game.sdk.db.impl.UserLoginInfodao;
import com.game.sdk.domain.UserInfo;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.SdkConfig;
import com.zenrotor.sdkcore.SdkConstant;
import com.zenrotor.sdkcore.domain.BaseServerCallback;
import com.zenrotor.sdkcore.domain.NetworkApi;
import com.zenrotor.sdkcore.domain.pojo.Mem;
import com.zenrotor.sdkcore.domain.pojo.Result;
import com.zenrotor.sdkcore.domain.pojo.User;
import com.zenrotor.sdkcore.ui.activity.UserActivity;
import com.zenrotor.sdkcore.ui.floatview.looper.UIHandler;
import com.zenrotor.sdkcore.ui.floatview.util.DisplayUtil;

import retrofit2.Call;

/**
 * 快速登录 view
 */

public class HuoFastLoginView extends FrameLayout {

    @BindView(R.id.huo_sdk_tv_fastUserName)
    TextView huoTvFastUserName;
    @BindView(R.id.huo_sdk_iv_fastLoading)
    ImageView huoIvFastLoading;
    @BindView(R.id.huo_sdk_tv_fastChangeAccount)
    TextView huoTvFastChangeAccount;
    @BindView(R.id.huo_sdk_ll_fast_login)
    LinearLayout huoLlFastLogin;
    /**
     * Cached in setupUI and used for every switch to the login view.
     */
    private ViewStackManager viewStackManager;

    public HuoFastLoginView(@NonNull Context context) {
        this(context, null);
    }

    public HuoFastLoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HuoFastLoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupUI();
    }

    private void setupUI() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.huo_sdk_include_fast_login, this);
        ButterKnife.bind(this);
        int screenMinWidth = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
        // This uses the same proportional sizing as the change-URL panel, but with 20 of 360 per
        // side: a 720 px short side gives 20*720/360 = 40 px margins and a panel width of 640 px.
        int leftMargin = 20 * screenMinWidth / 360;
        huoLlFastLogin.getLayoutParams().width = screenMinWidth - (leftMargin * 2);
        viewStackManager = ViewStackManager.getInstance();
        // The rotation is attached to the loading icon here, before any login starts.
        huoIvFastLoading.setAnimation(rotaAnimation());

        // This runs before any UIHandler.postDelayed call in this class; fastChangeAccount is
        // where UIHandler.destroy is called.
        UIHandler.initialize();
    }

    private Animation rotaAnimation() {
        // The pivot is the icon's centre, at 0.5 of its own width and height. Each 888 ms cycle
        // turns 0 to 355 degrees, so on restart the icon jumps the last 5 degrees back to 0.
        RotateAnimation rotate = new RotateAnimation(0f, 355f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        //旋转持续时间
        rotate.setDuration(888);
        //循环次数为无数次
        rotate.setRepeatCount(Animation.INFINITE);
        //延时设置
        rotate.setStartOffset(0);
        //动画重复方式，RESTART表示重新开始
        rotate.setRepeatMode(Animation.RESTART);
        return rotate;
    }

    @Override
    public void setVisibility(int visibility) {
        // The login attempt runs every time visibility is set to VISIBLE, not only the first time,
        // and after the base class has applied the change; other values only hide the panel.
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            // Clears the welcome name so a previous account's name is not shown while the new
            // lookup runs.
            setFastUserName("");
            UserLoginInfodao infodao = UserLoginInfodao.getInstance(getUserActivity());
            UserInfo infoLast = infodao.getUserInfoLast();
            // Saved credentials count only when both username and password are non-empty;
            // otherwise the flows below are used.
            if (infoLast != null && !TextUtils.isEmpty(infoLast.username)
                    && !TextUtils.isEmpty(infoLast.password)) {
                setFastUserName(infoLast.username);
                submitLogin(infoLast.username, infoLast.password);
            } else {
                // With auto_login set to 1, no account is created here; the login view is pushed
                // and this panel removed.
                if (SdkConstant.auto_login == 1) {
                    viewStackManager.addView(getUserActivity().getHuoLoginView());
                    viewStackManager.removeView(this);
                    return;
                }
                // Kept in a field because the nested callback below calls registerUser on it; the
                // argument 1 is passed through as given.
                registerView = getUserActivity().getHuoUserNameRegisterView(1);
                registerView.getReGone(new BaseServerCallback<User>() {
                    @Override
                    public void onSuccess(final User result, String message) {
                        // If the returned username or password is empty, this callback neither
                        // registers nor navigates, so the panel stays as it is.
                        if (!TextUtils.isEmpty(result.username) && !TextUtils.isEmpty(result.password)) {
                            setFastUserName(result.username);
                            registerView.registerUser(result.username, result.password, new BaseServerCallback<User>() {
                                @Override
                                public void onSuccess(final User user, String message) {
                                    // The delay here is 1000 ms, against 2000 ms after a
                                    // saved-account login. This runnable is not stored in
                                    // runnable, so the removeCallbacks calls later in this class
                                    // do not cancel it.
                                    UIHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            getUserActivity().callBackFinish();
                                            // Reports the credentials from result together with
                                            // the user object returned by registration.
                                            ZenroTorManager.getInstance().loginSuccess(result.username, result.password, user);
                                        }
                                    }, 1000);

                                }

                                @Override
                                public void onFailure(Call call, Throwable t) {
                                    viewStackManager.addView(getUserActivity().getHuoLoginView());
                                    viewStackManager.removeView(HuoFastLoginView.this);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<User>> call, Throwable t) {
                        // Base failure handling runs before the switch to the login view.
                        super.onFailure(call, t);
                        viewStackManager.addView(getUserActivity().getHuoLoginView());
                        viewStackManager.removeView(HuoFastLoginView.this);
                    }
                });
            }

        }
    }

    private void setFastUserName(String name) {
        // A null or empty name becomes an empty string before being formatted into the welcome
        // text.
        name = TextUtils.isEmpty(name) ? "" : name;
        huoTvFastUserName.setText(getResources().getString(R.string.huo_sdk_welcome, name));
    }

    private HuoUserNameRegisterView registerView;

    /**
     * Public, so callers can start a login directly. On success the outcome is delivered through a
     * runnable posted 2000 ms later, and onError swaps to the login view.
     */
    public void submitLogin(final String username, final String password) {
        ZenroTorManager.getInstance().login(new Mem(username, password), new BaseServerCallback<User>() {
            @Override
            public void onSuccess(final User user, String message) {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // A success callback with a null user is still reported as a login error
                        // with code -1 and the LoginFailed text; both branches call callBackFinish
                        // first.
                        if (user != null) {
                            getUserActivity().callBackFinish();
                            // A non-empty float_url from the server replaces NetworkApi.floatUrl
                            // before login success is reported.
                            if (!TextUtils.isEmpty(user.float_url)) {
                                NetworkApi.floatUrl = user.float_url;
                            }
                            ZenroTorManager.getInstance().loginSuccess(username, password, user);
                        }
                        else {
                            getUserActivity().callBackFinish();
                            ZenroTorManager.getInstance().loginError(-1, getResources().getString(R.string.LoginFailed));
                        }
                    }
                };
                UIHandler.postDelayed(runnable, 2000);
            }

            @Override
            public void onError(int code, String message) {
                viewStackManager.addView(getUserActivity().getHuoLoginView());
                viewStackManager.removeView(HuoFastLoginView.this);
            }

        });
    }

    /**
     * Holds the latest delayed login result. It stays null until submitLogin succeeds once, and it
     * is the only post that fastChangeAccount and onDetachedFromWindow remove.
     */
    Runnable runnable;

    @OnClick(R.id.huo_sdk_tv_fastChangeAccount)
    public void fastChangeAccount() {
        //是否是小号切换登录
        SdkConfig.HAS_SWITCH_LITTLE_ACCOUNT = false;
        // The pending login post is cancelled so a late result cannot finish the activity after
        // the player chose another account.
        UIHandler.destroy();
        UIHandler.removeCallbacks(runnable);
        viewStackManager.addView(getUserActivity().getHuoLoginView());
        viewStackManager.removeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the delayed login result from running once the panel is no longer attached.
        UIHandler.removeCallbacks(runnable);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the inflated root child is adjusted: its side margins are reset from a dimension
        // resource, while the width set in setupUI is left unchanged. The cast holds because
        // children added to a FrameLayout get FrameLayout.LayoutParams.
        if (this.getChildCount() > 0) {
            int leftMargin = (int) getResources().getDimension(R.dimen.huo_sdk_activity_horizontal_margin);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.getChildAt(0).getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            layoutParams.rightMargin = leftMargin;
        }
    }

    /**
     * Same cast as in the change-URL panel: it throws ClassCastException if the current activity
     * is not a UserActivity.
     */
    public UserActivity getUserActivity() {
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }
}
