/*
 * Hosts the SDK's login and registration screen. It inflates a layout of stacked login, register,
 * password and URL views, registers them with the shared ViewStackManager and shows the one picked
 * by the "type" extra. When one-key phone login is enabled (mobileAuthLoginShow equal to 2), it
 * first tries a saved phone token, then an external phone-login activity whose result comes back
 * in onActivityResult under request 1002, and otherwise falls back to the password view. Login
 * callbacks close through callBackFinish, which sets callBacked so onDestroy reports a cancel only
 * when the screen closed without a result. A global layout listener infers keyboard visibility
 * from the visible frame height and scrolls the root ScrollView.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.zenrotor.sdkcore.util.ToastUtils;
import com.game.sdk.SdkNativeConstant;
import com.zenrotor.dl.dl.DLBasePluginActivity;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.SdkConstant;
import com.zenrotor.sdkcore.domain.BaseServerCallback;
import com.zenrotor.sdkcore.domain.NetworkApi;
import com.zenrotor.sdkcore.domain.pojo.Result;
import com.zenrotor.sdkcore.domain.pojo.User;
import com.zenrotor.sdkcore.ui.floatview.util.DisplayUtil;
import com.zenrotor.sdkcore.ui.view.HuoChangePasswordView;
import com.zenrotor.sdkcore.ui.view.HuoChangeUrlView;
import com.zenrotor.sdkcore.ui.view.HuoFastLoginView;
import com.zenrotor.sdkcore.ui.view.HuoForgetPasswordView;
import com.zenrotor.sdkcore.ui.view.HuoLoginView;
import com.zenrotor.sdkcore.ui.view.HuoMobileRegisterView;
import com.zenrotor.sdkcore.ui.view.HuoPhoneLoginView;
import com.zenrotor.sdkcore.ui.view.HuoResetPasswordView;
import com.zenrotor.sdkcore.ui.view.HuoUserNameRegisterView;
import com.zenrotor.sdkcore.ui.view.ViewStackManager;
import com.zenrotor.sdkcore.util.DialogUtil;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * 登录注册 Activity
 *
 */
public class UserActivity extends DLBasePluginActivity {


    /**
     * The bound views below are filled by ButterKnife.bind in onCreate, so they are null until
     * setContentView and bind have run.
     */
    @BindView(R.id.huo_sdk_login_view)
    HuoLoginView huoLoginView;

    @BindView(R.id.huo_sdk_register_view)
    HuoUserNameRegisterView huoUserNameRegisterView;

    @BindView(R.id.huo_sdk_userNameRegisterView)
    HuoMobileRegisterView huoMobileRegisterView;

    @BindView(R.id.huo_sdk_fastLoginView)
    HuoFastLoginView huoFastLoginView;

    @BindView(R.id.huo_sdk_change_url_view)
    HuoChangeUrlView huoChangeUrlView;

    @BindView(R.id.huo_sdk_forget_password_view)
    HuoForgetPasswordView huoForgetPasswordView;

    @BindView(R.id.huo_sdk_select_account_view)
    HuoResetPasswordView huoResetPasswordView;

    @BindView(R.id.huo_sdk_phone_login)
    HuoPhoneLoginView huoPhoneLoginView;

    @BindView(R.id.huo_sdk_space)
    View viewSpace;

    @BindView(R.id.huo_login_root)
    RelativeLayout huoFlLoginRoot;

    /**
     * Shared singleton taken in setupUI; it is given this activity and cleared again in onDestroy.
     */
    private ViewStackManager viewStackManager;
    /**
     * Static flag set true in onCreate and false in onDestroy, so other code can test whether the
     * screen is open without holding a reference to it.
     */
    public static boolean isShowing = false;

    /**
     * Values for the "type" extra read in setupUI; switchUI sends TYPE_REGISTER_LOGIN and any
     * unknown value to the user-name register view.
     */
    public static final int TYPE_FAST_LOGIN = 0;
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_REGISTER_LOGIN = 2;
    public static final int TYPE_FORGET_PASSWORD = 3;



    private int screenHeight;//手机屏幕的高度

    private boolean mIsSoftKeyboardShowing;//是否弹出软件盘

    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;

    private ArrayList<OnSoftKeyboardStateChangedListener> mKeyboardStateListeners;

    /**
     * Set only by callBackFinish; while false, onDestroy reports the close as a login cancel.
     */
    private boolean callBacked = false;

    /**
     * The root ScrollView; its touch listener swallows every touch, so it moves only through
     * scrollLayout.
     */
    @BindView(R.id.sv_root)
    ScrollView svRoot;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //软键盘弹出时重新调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_user);
        // Must follow setContentView, because binding looks the annotated views up in the inflated
        // layout.
        ButterKnife.bind(this);
        isShowing = true;
        // Taken once here; the keyboard check below compares every later visible frame against
        // this fixed height.
        screenHeight = DisplayUtil.getScreenHeight();
        mIsSoftKeyboardShowing = false;
        mKeyboardStateListeners = new ArrayList<>();
        //全屏状态下,监控键盘的弹出收起状态
        mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // The decor view's visible frame shrinks when the keyboard covers the window, so
                // its height is the space left above the keyboard.
                Rect visibleFrame = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
                int availableHeight = visibleFrame.bottom - visibleFrame.top;

                int heightDifference = screenHeight - availableHeight;

                // A gap larger than a third of the screen counts as a keyboard; for example, on a
                // 1920 px screen the threshold is 640, so a visible height of 1100 leaves 820 and
                // reads as shown.
                int sameTag = screenHeight / 3;
                boolean softKeyboardShowing = heightDifference > sameTag;

                // Listeners are told only on a change of state, not on every layout pass, and the
                // new state is stored before they run.
                if (mIsSoftKeyboardShowing && !softKeyboardShowing || !mIsSoftKeyboardShowing && softKeyboardShowing) {
                    mIsSoftKeyboardShowing = softKeyboardShowing;
                    for (int i = 0; i < mKeyboardStateListeners.size(); i++) {
                        mKeyboardStateListeners.get(i).OnSoftKeyboardStateChanged(mIsSoftKeyboardShowing, heightDifference);
                    }
                    // The scroll is posted so it runs after the resize layout has finished.
                    scrollLayout();
                }
            }
        };
        // Removed again in onDestroy, since the listener holds this activity through the decor
        // view's observer.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);


        setupUI();
    }


    /**
     * With the keyboard up, the content is scrolled 100 dp down so the input fields stay above it;
     * with it down, it returns to the top.
     */
    private void scrollLayout(){
        svRoot.post(new Runnable() {
            @Override public void run() {
                if (mIsSoftKeyboardShowing) {
                    svRoot.smoothScrollTo(0,SizeUtils.dp2px(100));
                }else{
                    svRoot.fullScroll(ScrollView.FOCUS_UP);
                }
            }
        });
    }


    private void setupUI() {


        // Returning true consumes every touch on the ScrollView, so the user cannot drag it; only
        // scrollLayout moves it.
        svRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        setHuoFlLoginRootHeight();

        // The views must be registered as backups before switchUI adds one to the stack.
        viewStackManager = ViewStackManager.getInstance();
        viewStackManager.setActivity(this);//设置 Activity

        // Defaults to TYPE_LOGIN when the launcher passed no type.
        int type = getIntent().getIntExtra("type", TYPE_LOGIN);
        LogUtils.e("type", type);

        viewStackManager.addBackupView(huoLoginView);
        viewStackManager.addBackupView(huoUserNameRegisterView);
        viewStackManager.addBackupView(huoMobileRegisterView);
        viewStackManager.addBackupView(huoForgetPasswordView);
        viewStackManager.addBackupView(huoResetPasswordView);
        viewStackManager.addBackupView(huoPhoneLoginView);
        viewStackManager.addBackupView(huoChangeUrlView);


        switchUI(type, SdkConstant.mobileAuthLoginShow);
    }

    /**
     * Sizes the login root to the screen's short side in landscape and its long side in portrait,
     * so the result does not depend on how the display reports width and height. For example, on a
     * 1080 by 1920 screen, landscape gives 1080 with no spacer, and portrait gives 1920 plus a 100
     * dp spacer.
     */
    private void setHuoFlLoginRootHeight() {
        int w = DisplayUtil.getScreenWidth();
        int h = DisplayUtil.getScreenHeight();

        int currentOrientation;
        //如果是默认方向
        if (ZenroTorManager.getInstance().getScreenOrientation() == Configuration.ORIENTATION_UNDEFINED) {
            // An undefined orientation from the manager falls back to the orientation of the
            // manager's context; if that is neither landscape nor portrait, both heights keep
            // their layout values.
            currentOrientation = ZenroTorManager.getInstance().getContext().getResources().getConfiguration().orientation;
        } else {
            currentOrientation = ZenroTorManager.getInstance().getScreenOrientation();
        }
        //方向为横屏的情况
        if (Configuration.ORIENTATION_LANDSCAPE == currentOrientation) {
            (huoFlLoginRoot.getLayoutParams()).height = Math.min(w, h);
            (viewSpace.getLayoutParams()).height = 0;

        } else if (Configuration.ORIENTATION_PORTRAIT == currentOrientation) {
            //方向为竖屏的情况
            (huoFlLoginRoot.getLayoutParams()).height = (Math.max(w, h));
            (viewSpace.getLayoutParams()).height = SizeUtils.dp2px(100);
        }
    }


    /**
     * @param type
     * @param authLoginShow 一键登录是否开启
     */
    public void switchUI(int type, int authLoginShow) {
        // Only the value 2 enables the one-key path; any other value goes straight to the chosen
        // view.
        if (2 == authLoginShow) {

            //本地保存的 phone_token 与当前 token 一致时直接用 token 登录
            String token = SPUtils.getInstance().getString("phone_token", "");
            // Token login runs only when both tokens are non-empty and equal.
            if (!TextUtils.isEmpty(SdkConstant.userToken) && !TextUtils.isEmpty(token) && SdkConstant.userToken.equals(token)) {
                loginByToken();
                return;
            }

            //移动数据网络已连接时尝试打开 APP 的一键登录
            if (isMobileConnection(that) && openPhoneLoginActivity()) {
                LogUtils.d("\u6253\u5f00 APP \u7684\u4e00\u952e\u767b\u5f55");

            } else {
                switchUI(type);
            }
        } else {
            switchUI(type);
        }
    }

    /**
     * Pushes one view onto the stack: fast login, password login or forget password by constant,
     * and the user-name register view for every other value.
     */
    public void switchUI(int type) {


        if (type == TYPE_FAST_LOGIN) {
            viewStackManager.addView(huoFastLoginView);
        } else if (type == TYPE_LOGIN) {
            viewStackManager.addView(huoLoginView);
        } else if (type == TYPE_FORGET_PASSWORD) {
            viewStackManager.addView(huoForgetPasswordView);
        } else {
            viewStackManager.addView(huoUserNameRegisterView);
        }
    }

    @Override
    public void onBackPressed() {
        // While more than one view is stacked, Back pops the top view instead of leaving.
        if (!ViewStackManager.isLastView()) {
            viewStackManager.removeTopView();
            setBackFinish(false);
        } else {
            // On the last view, Back is ignored while the fast-login view is visible.
            if (huoFastLoginView.getVisibility() == View.VISIBLE) {
                return;
            }

            setBackFinish(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For Back on the last view with the fast-login or login view visible, super is skipped
        // and false returned, so the base class never starts handling that press.
        if (keyCode == KeyEvent.KEYCODE_BACK && ViewStackManager.isLastView()) {
            if (huoFastLoginView.getVisibility() == View.VISIBLE || huoLoginView.getVisibility() == View.VISIBLE) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public HuoMobileRegisterView getHuoMobileRegisterView() {

        return huoMobileRegisterView;
    }


    /**
     * Switches the register view to the given tag before handing it out.
     */
    public HuoUserNameRegisterView getHuoUserNameRegisterView(int tag) {

        huoUserNameRegisterView.switchUI(tag);
        return huoUserNameRegisterView;
    }


    /**
     * Calls setChangeUrl on the login view each time it is fetched.
     */
    public HuoLoginView getHuoLoginView() {
        huoLoginView.setChangeUrl();
        return huoLoginView;
    }

    public HuoForgetPasswordView getHuoForgetPasswordView() {
        return huoForgetPasswordView;
    }

    public HuoResetPasswordView getHuoResetPasswordView() {
        return huoResetPasswordView;
    }

    public HuoPhoneLoginView getHuoPhoneLoginView() {
        return huoPhoneLoginView;
    }

    public HuoChangeUrlView getHuoChangeUrlView() {
        return huoChangeUrlView;
    }

    /**
     * Looks the view up by id and registers it with the stack on every call, before returning it.
     */
    public HuoChangePasswordView getChangePasswordView() {
        HuoChangePasswordView view = (HuoChangePasswordView) findViewById(R.id.huo_sdk_change_password_view);
        viewStackManager.addBackupView(view);
        return view;
    }

    @Override
    public void onDestroy() {

        // API 16 renamed the removal method; the older name is used below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
        } else {
            getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutChangeListener);
        }

        super.onDestroy();
        isShowing = false;
        viewStackManager.clear();
        LogUtils.d(TAG, "destroy");
        // A login callback that already ran has set callBacked, so only a plain close reports
        // CODE_LOGIN_CANCEL.
        if (!callBacked)
            ZenroTorManager.getInstance().loginError(CODE_LOGIN_CANCEL, "\u53d6\u6d88\u767b\u9646");
    }


    /**
     * Marks the result as delivered before finishing, so onDestroy does not also send a cancel.
     */
    public void callBackFinish(){
        callBacked = true;
        finish();
    }

    private static final String TAG = UserActivity.class.getSimpleName();
    /**
     * Error codes passed to loginError: -1 for a login with no user data and -2 for a closed
     * screen.
     */
    private static final int CODE_LOGIN_FAIL = -1;
    private static final int CODE_LOGIN_CANCEL = -2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 is the request code used by openPhoneLoginActivity; a null result Intent or an
        // unlisted code, including the default 0, leaves the screen unchanged.
        if (requestCode == 1002 && data != null) {
            //一键登录回调
            int code = data.getIntExtra("code", 0);
            switch (code) {
                case 200://一键登录成功
                    String seqId = data.getStringExtra("seq_id");
                    String tag = data.getStringExtra("tag");
                    String operator = data.getStringExtra("operator");

                    // Hands the one-key result to the server login; the screen closes from that
                    // callback.
                    callLoginPhone(seqId, tag, operator);

                    break;
                // 300 closes and onDestroy reports a login cancel; the 301 to 401 codes fall back
                // to the password login view.
                case 300:
                    finish();
                    break;
                case 301:
                    switchUI(TYPE_LOGIN);
                    break;
                case 302://电话权限被拒绝
                    ToastUtils.showLong("APP \u7684\u7535\u8bdd\u6743\u9650\u88ab\u62d2\u7edd");
                    switchUI(TYPE_LOGIN);
                    break;
                case 303://预登录失败
                    ToastUtils.showLong("\u9884\u767b\u5f55\u5931\u8d25");
                    switchUI(TYPE_LOGIN);
                    break;
                case 400:
                    ToastUtils.showLong("\u4e00\u952e\u767b\u5f55\u5931\u8d25");
                    switchUI(TYPE_LOGIN);
                    break;
                case 401:
                    ToastUtils.showLong("\u8bf7\u81f3\u5c11\u6253\u5f00\u8fc7\u4e00\u6b21 APP");
                    switchUI(TYPE_LOGIN);
                    break;
            }

        }
    }


    /**
     * Returns true once the external activity has been started, and false if starting it throws,
     * for example when the target package is not installed. switchUI(int, int) then falls back to
     * the normal view.
     */
    public boolean openPhoneLoginActivity() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(SdkNativeConstant.APP_PACKAGENAME, "com.zenrotor.flutter_huoshu_app.MobileLoginActivity"));
            // Tells the external activity the host app's package name and an activity to come back
            // to.
            intent.putExtra("PackageName", getAppName(that));
            intent.putExtra("ActivityName", "com.zenrotor.gamesdk.ComeBackActivity");

            that.startActivityForResult(intent, 1002);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * 授权 登录到 SDK
     *
     * @param seqId    seqId 验证参数
     * @param tag      渠道码
     * @param operator 运营商参数
     */
    private void callLoginPhone(String seqId, String tag, String operator) {
        // Whether the call succeeds or fails, the screen closes through callBackFinish, so
        // onDestroy sends no cancel.
        ZenroTorManager.getInstance().loginPhone(seqId, tag, operator, new BaseServerCallback<User>() {
            @Override
            public void onSuccess(User data, String msg) {
                if (data != null) {
                    callBackFinish();

                    if (!TextUtils.isEmpty(data.float_url)) {
                        NetworkApi.floatUrl = data.float_url;
                    }

                    // Stores the new token as phone_token, which switchUI compares with
                    // SdkConstant.userToken to choose token login next time.
                    SPUtils.getInstance().put("phone_token", data.user_token);
                    ZenroTorManager.getInstance().loginSuccess(null, null, data);
                } else {
                    callBackFinish();
                    ZenroTorManager.getInstance().loginError(CODE_LOGIN_FAIL, "\u767b\u5f55\u5931\u8d25");
                }
            }

            @Override
            public void onFailure(Call<Result<User>> call, Throwable t) {
                super.onFailure(call, t);
                callBackFinish();
            }
        });
    }

    /**
     * Shows a progress dialog and raises callThirdAuthTokenApi for the length of the request; each
     * of the three callbacks dismisses the dialog and lowers the flag.
     */
    private void loginByToken() {
        DialogUtil.showDialog(that, "\u6b63\u5728\u767b\u9646...");

        SdkConstant.callThirdAuthTokenApi = true;
        //phoneToken 登陆
        ZenroTorManager.getInstance().loginByToken(new BaseServerCallback<User>() {
            @Override
            public void onSuccess(User data, String msg) {
                DialogUtil.dismissDialog();
                SdkConstant.callThirdAuthTokenApi = false;

                if (data != null) {
                    callBackFinish();

                    if (!TextUtils.isEmpty(data.float_url)) {
                        NetworkApi.floatUrl = data.float_url;
                    }

                    SPUtils.getInstance().put("phone_token", data.user_token);
                    ZenroTorManager.getInstance().loginSuccess(null, null, data);
                } else {
                    callBackFinish();
                    ZenroTorManager.getInstance().loginError(CODE_LOGIN_FAIL, "\u767b\u5f55\u5931\u8d25");
                }
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);

                DialogUtil.dismissDialog();
                SdkConstant.callThirdAuthTokenApi = false;
                // A server error drops the refused token and re-runs the one-key decision instead
                // of closing the screen.
                SPUtils.getInstance().put("phone_token", "");
                // Because phone_token is now empty, the token check in switchUI fails, so this
                // goes on to the one-key attempt or the login view rather than calling
                // loginByToken again.
                switchUI(TYPE_LOGIN, SdkConstant.mobileAuthLoginShow);
            }

            @Override
            public void onFailure(Call<Result<User>> call, Throwable t) {
                super.onFailure(call, t);

                DialogUtil.dismissDialog();
                SdkConstant.callThirdAuthTokenApi = false;
                // A transport failure closes the screen and marks the result as delivered.
                callBackFinish();
            }
        });
    }

    /**
     * 检测当前网络是否是数据网络
     *
     * @param context 上下文
     * @return 是否为数据网络
     */
    public boolean isMobileConnection(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checks the mobile network itself, not the active one, so this can be true while Wi-Fi is
        // also connected; a device with no mobile network info gets null and returns false.
        NetworkInfo activeNetInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return activeNetInfo != null && activeNetInfo.isConnected();
    }


    /**
     * ctx is ignored; the name comes from the manager's main activity, with "zenrotor" if that
     * lookup throws.
     */
    public static String getAppName(Context ctx) {
        try {
            return ZenroTorManager.getInstance().getMainActivity().getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "zenrotor";
    }

    /**
     * 软键盘显示状态变化监听
     */
    public interface OnSoftKeyboardStateChangedListener {
        /**
         * @param state  State of the keyboard. True-> keyboard on, false->keyboard off.
         * @param height Height of keyboard in pixels
         */
        void OnSoftKeyboardStateChanged(boolean state, int height);
    }


    /**
     * Launches this screen with the given type and no open or close animation; setupUI reads the
     * type back with TYPE_LOGIN as the default.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, UserActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }

        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the transition here as well, so leaving the screen is not animated either.
        overridePendingTransition(0, 0);
    }
}
