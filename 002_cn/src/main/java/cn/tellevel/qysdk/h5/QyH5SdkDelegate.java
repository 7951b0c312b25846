/*
 * Connects H5 page requests to QuYouSdk, tracks the init state that gates other calls, and passes
 * every SDK outcome to QyH5CallbackDispatcher. Each request first rebinds the current activity and
 * installs the SDK listeners once. initSDK or onPrivacyConsentGranted starts init, and a
 * successful init reports to the page and immediately opens login. Until init has succeeded, pay
 * and setUserInfo are refused with a failure callback, and login starts init and relies on that
 * automatic login. The lifecycle methods forward to the SDK.
 */
package cn.tellevel.qysdk.h5;

import android.app.Activity;
import android.content.Intent;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.bean.UserBean;
import cn.tellevel.qysdk.listener.ExitListener;
import cn.tellevel.qysdk.listener.GameRoleListener;
import cn.tellevel.qysdk.listener.InitListener;
import cn.tellevel.qysdk.listener.LoginListener;
import cn.tellevel.qysdk.listener.LogoutListener;
import cn.tellevel.qysdk.listener.PayListener;
import cn.tellevel.qysdk.listener.SwitchAccountListener;
import cn.tellevel.qysdk.model.QySPConfigManager;
import cn.tellevel.qysdk.utils.FLogUtils;

public class QyH5SdkDelegate {

    private final QyH5CallbackDispatcher callbackDispatcher;

    /**
     * The last activity passed to any entry point except onNewIntent. Each call replaces it, even
     * with null.
     */
    private Activity activity;
    /**
     * Limits setCallbacks to one run per delegate, so listeners are registered on the SDK
     * singleton only once.
     */
    private boolean callbacksBound = false;
    /**
     * True from an init request until the init listener reports success or failure. It blocks
     * duplicate init calls in between, and its reset on failure lets a later call retry.
     */
    private boolean initRequested = false;
    /**
     * Set by a successful init and cleared by a failed one. It gates login, pay and setUserInfo.
     */
    private boolean initCompleted = false;
    /**
     * Marks a login requested before init finished. It is cleared when init succeeds and in
     * onDestroy. The login after init runs whether or not it is set.
     */
    private boolean pendingLogin = false;

    public QyH5SdkDelegate(QyH5CallbackDispatcher callbackDispatcher) {
        this.callbackDispatcher = callbackDispatcher;
    }

    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    private void ensureCallbacksBound() {
        if (callbacksBound) return;
        setCallbacks();
        callbacksBound = true;
    }

    private void setCallbacks() {
        QuYouSdk.getInstance()
                .setInitListener(new InitListener() {
                    @Override
                    public void onSuccess() {
                        initCompleted = true;
                        initRequested = false;
                        // The success path reads the CP ID from stored preferences through the
                        // SDK's activity. The failure path below takes it from QuYouSdkConfig
                        // instead.
                        String cpid = QySPConfigManager.getSdkCPID(QuYouSdk.getInstance().getActivity());
                        callbackDispatcher.handleInitCallBack(QyH5Constants.SUCCESS, "init success", cpid);
                        FLogUtils.getInstance().d("初始化回传游戏端: init success");
                        FLogUtils.getInstance().d("；拉起登录框: login window");
                        // Prefers the activity bound most recently and falls back to the SDK's
                        // own. With neither, login is skipped and only an error is logged.
                        Activity targetActivity = activity != null ? activity : QuYouSdk.getInstance().getActivity();
                        if (targetActivity != null) {
                            pendingLogin = false;
                            QuYouSdk.getInstance().login(targetActivity);
                        } else {
                            FLogUtils.getInstance().e("QyH5SdkDelegate.InitListener.onSuccess target activity null");
                        }
                    }

                    @Override
                    public void onFailed(String errortMsg) {
                        initRequested = false;
                        initCompleted = false;
                        FLogUtils.getInstance().e("初始化回传游戏端: init failed");
                        callbackDispatcher.handleInitCallBack(QyH5Constants.FAILED, "init failed " + errortMsg, QuYouSdkConfig.getInstance().getCpid());
                    }
                })
                .setLoginListener(new LoginListener() {
                    @Override
                    public void onSuccess(UserBean userBean) {
                        // Logs only whether the token is empty, never the token itself.
                        FLogUtils.getInstance().d("QyH5SdkDelegate.LoginListener.onSuccess uid="
                                + userBean.getuID()
                                + " tokenEmpty="
                                + (userBean.getToken() == null || userBean.getToken().length() == 0));
                        callbackDispatcher.handleLoginCallBack(QyH5Constants.SUCCESS, "login success", userBean);
                    }

                    @Override
                    public void onCancel() {
                        FLogUtils.getInstance().d("QyH5SdkDelegate.LoginListener.onCancel");
                        // Cancel and failure are both sent as FAILED (0) with no user, so the page
                        // receives no uid or token.
                        callbackDispatcher.handleLoginCallBack(QyH5Constants.FAILED, "login cancel", null);
                    }

                    @Override
                    public void onFailed(String errortMsg) {
                        FLogUtils.getInstance().e("QyH5SdkDelegate.LoginListener.onFailed " + errortMsg);
                        callbackDispatcher.handleLoginCallBack(QyH5Constants.FAILED, "login failed " + errortMsg, null);
                    }
                })
                .setLogoutListener(new LogoutListener() {
                    @Override
                    public void onSuccess() {
                        callbackDispatcher.handleLogOutCallBack(QyH5Constants.SUCCESS);
                    }

                    @Override
                    public void onFailed(String errortMsg) {
                        callbackDispatcher.handleLogOutCallBack(QyH5Constants.FAILED);
                    }
                })
                .setSwitchAccountListener(new SwitchAccountListener() {
                    @Override
                    public void onSuccess(UserBean userBean) {
                        callbackDispatcher.handleSwitchAccountCallBack(QyH5Constants.SUCCESS,
                                "switchAccount success", userBean);
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled switch is sent as UNKNOWN (-1), so the page gets -1 for a
                        // cancel and 0 for a failure.
                        callbackDispatcher.handleSwitchAccountCallBack(QyH5Constants.UNKNOWN,
                                "switchAccount cancel", null);
                    }

                    @Override
                    public void onFailed(String errortMsg) {
                        callbackDispatcher.handleSwitchAccountCallBack(QyH5Constants.FAILED,
                                "switchAccount failed " + errortMsg, null);
                    }
                })
                .setPayListener(new PayListener() {
                    @Override
                    public void onSuccess(String sdkTradeNo, String cpTradeNo, String extrasParams) {
                        callbackDispatcher.handlePayCallBack(QyH5Constants.SUCCESS, "pay success",
                                sdkTradeNo, cpTradeNo, extrasParams);
                    }

                    @Override
                    public void onCancel(String cpTradeNo) {
                        // Cancel and failure carry no SDK order or extras. The dispatcher sends
                        // those as "" and keeps the game order ID.
                        callbackDispatcher.handlePayCallBack(QyH5Constants.FAILED, "pay cancel", null, cpTradeNo, null);
                    }

                    @Override
                    public void onFailed(String cpTradeNo, String errortMsg) {
                        callbackDispatcher.handlePayCallBack(QyH5Constants.FAILED, "pay failed " + errortMsg,
                                null, cpTradeNo, null);
                    }
                })
                .setExitListener(new ExitListener() {
                    @Override
                    public void onFailed(String msg) {
                        callbackDispatcher.handleExitCallBack(QyH5Constants.FAILED, msg);
                    }

                    @Override
                    public void onSuccess() {
                        // The result goes to the page before the activity is finished. finish is
                        // skipped if no activity is bound.
                        callbackDispatcher.handleExitCallBack(QyH5Constants.SUCCESS, "exit success");
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                });

        // Role uploads report through handleUpdateGameRoleCallBack: 1 with "upload success", or 0
        // with "upload failed " plus the SDK message.
        QuYouSdk.getInstance().setGameRoleListener(new GameRoleListener() {
            @Override
            public void onSuccess() {
                callbackDispatcher.handleUpdateGameRoleCallBack(QyH5Constants.SUCCESS, "upload success");
            }

            @Override
            public void onFailed(String msg) {
                callbackDispatcher.handleUpdateGameRoleCallBack(QyH5Constants.FAILED, "upload failed " + msg);
            }
        });
    }

    // h5 初始化
    public void initSDK(Activity activity) {
        bindActivity(activity);
        ensureCallbacksBound();
        startInitIfNeeded(activity, false, "init()");
    }

    // 隐私同意
    public void onPrivacyConsentGranted(Activity activity) {
        bindActivity(activity);
        ensureCallbacksBound();
        // Passes alreadyAgreed=true, so init goes through handleH5PrivacyAgree, which saves
        // consent before calling the SDK init.
        startInitIfNeeded(activity, true, "h5_privacyAgree()");
    }

    /**
     * Checks run in order: null activity, already initialized, then init pending. Only when all
     * three pass is initRequested set and init started. For example, if initSDK runs and then
     * login arrives before the init listener fires, login marks pendingLogin and is skipped here,
     * and the later success opens login.
     */
    private void startInitIfNeeded(Activity activity, boolean alreadyAgreed, String reason) {
        if (activity == null) {
            FLogUtils.getInstance().e("QyH5SdkDelegate.startInitIfNeeded ignored: activity null, source=" + reason);
            return;
        }
        if (initCompleted) {
            FLogUtils.getInstance().d("QyH5SdkDelegate.startInitIfNeeded skipped: already initialized, source=" + reason);
            return;
        }
        if (initRequested) {
            FLogUtils.getInstance().d("QyH5SdkDelegate.startInitIfNeeded skipped: init in progress, source=" + reason);
            return;
        }
        // Set before calling into the SDK, so a listener that fires during init resets it instead
        // of leaving it true.
        initRequested = true;
        FLogUtils.getInstance().d("QyH5SdkDelegate.startInitIfNeeded source=" + reason + " privacyGranted=" + alreadyAgreed);
        if (alreadyAgreed) {
            QyH5ActionSupport.handleH5PrivacyAgree(activity, activity);
        } else {
            QuYouSdk.getInstance().init(activity);
        }
    }

    // 登录
    public void login(Activity activity) {
        bindActivity(activity);
        ensureCallbacksBound();
        // Before init succeeds, login is deferred: init is started if needed, and the successful
        // init opens login itself.
        if (!initCompleted) {
            pendingLogin = true;
            FLogUtils.getInstance().d("QyH5SdkDelegate.login delayed: sdk init not finished yet");
            startInitIfNeeded(activity, false, "login()");
            return;
        }
        QuYouSdk.getInstance().login(activity);
    }

    public void logout(Activity activity) {
        bindActivity(activity);
        ensureCallbacksBound();
        // bindActivity has just run, so this is the activity passed in. If that was null, the
        // SDK's activity is used, and if both are null the page gets a failed logout without any
        // SDK call.
        Activity targetActivity = this.activity != null ? this.activity : QuYouSdk.getInstance().getActivity();
        if (targetActivity != null) {
            QuYouSdk.getInstance().logout(targetActivity);
        } else {
            callbackDispatcher.handleLogOutCallBack(QyH5Constants.FAILED);
        }
    }

    // 用户信息
    public void setUserInfo(Activity activity, String jsonArg) {
        bindActivity(activity);
        ensureCallbacksBound();
        // A role sent before init is rejected with a failure callback and not kept for later.
        if (!initCompleted) {
            FLogUtils.getInstance().e("QyH5SdkDelegate.setUserInfo rejected: sdk init not finished");
            callbackDispatcher.handleUpdateGameRoleCallBack(QyH5Constants.FAILED, "upload failed sdk init pending");
            return;
        }
        // JSON errors reach the page as upload failures. A null activity makes
        // handleUpdateGameRole return quietly with no callback.
        try {
            QyH5ActionSupport.handleUpdateGameRole(activity, jsonArg);
        } catch (Exception e) {
            FLogUtils.getInstance().e("QyH5 role parse error: " + e.getMessage());
            callbackDispatcher.handleUpdateGameRoleCallBack(QyH5Constants.FAILED, "upload failed " + e.getMessage());
        }
    }

    // 支付
    public void pay(Activity activity, String jsonArg) {
        bindActivity(activity);
        ensureCallbacksBound();
        // Same gate as setUserInfo: a pay before init gets a failed pay callback and is not kept.
        if (!initCompleted) {
            FLogUtils.getInstance().e("QyH5SdkDelegate.pay rejected: sdk init not finished");
            callbackDispatcher.handlePayCallBack(QyH5Constants.FAILED, "pay failed sdk init pending", null, null, null);
            return;
        }
        // Malformed JSON or a bad amount ends here as a failed pay callback that carries the
        // exception message.
        try {
            QyH5ActionSupport.handlePay(activity, jsonArg);
        } catch (Exception e) {
            FLogUtils.getInstance().e("QyH5 pay parse error: " + e.getMessage());
            callbackDispatcher.handlePayCallBack(QyH5Constants.FAILED, "pay failed " + e.getMessage(), null, null, null);
        }
    }

    public void exit(Activity activity) {
        bindActivity(activity);
        ensureCallbacksBound();
        // Exit is not gated on init.
        QyH5ActionSupport.handleExit(activity);
    }

    /**
     * The lifecycle forwarders rebind the activity but do not register listeners.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        bindActivity(activity);
        QuYouSdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onCreate(Activity activity, boolean isDebug) {
        bindActivity(activity);
        QuYouSdk.getInstance().onCreate(activity, isDebug);
    }

    public void onPause(Activity activity) {
        bindActivity(activity);
        QuYouSdk.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        bindActivity(activity);
        QuYouSdk.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        bindActivity(activity);
        QuYouSdk.getInstance().onDestroy(activity);
        // Clears any deferred login, so none stays marked after the activity is destroyed.
        pendingLogin = false;
    }

    public void onResume(Activity activity) {
        bindActivity(activity);
        QuYouSdk.getInstance().onResume(activity);
    }

    public void onRestart(Activity activity) {
        bindActivity(activity);
        QuYouSdk.getInstance().onRestart(activity);
    }

    public void onStart(Activity activity) {
        bindActivity(activity);
        QuYouSdk.getInstance().onStart(activity);
    }

    /**
     * Does not rebind, since no activity is passed.
     */
    public void onNewIntent(Intent intent) {
        QuYouSdk.getInstance().onNewIntent(intent);
    }

}
