/*
 * Serves as the singleton entry point a game calls for initialization, login, logout, payment,
 * role upload, exit and lifecycle events. Most of the work goes to QuYouSdkManager or to a channel
 * adapter chosen from the server's init reply. Initialization runs in a set order: privacy consent
 * from a dialog must exist before device data is collected and the init request is posted. Only
 * that request's success sets the channel adapter that login, logout, exit and pay need. A
 * successful role upload records a flag and a role ID in QuYouSdkConfig, and pay checks both
 * before handing the order to the adapter. An expired session is throttled, then refreshed through
 * a server URL or the game's listener, with a local logout when neither exists; polling stops
 * during a refresh and restarts afterwards when a user is logged in.
 */
package cn.tellevel.qysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import cn.tellevel.qysdk.adapter.IQYChannelAdapter;
import cn.tellevel.qysdk.adapter.IQYDeviceAdapter;
import cn.tellevel.qysdk.bean.GameRoleBean;
import cn.tellevel.qysdk.bean.OrderBean;
import cn.tellevel.qysdk.bean.UserBean;
import cn.tellevel.qysdk.dialogs.KefuDialog;
import cn.tellevel.qysdk.dialogs.PrivacyDialog;
import cn.tellevel.qysdk.exception.ExceptionHandler;
import cn.tellevel.qysdk.http.HttpParameter;
import cn.tellevel.qysdk.http.HttpRespListener;
import cn.tellevel.qysdk.http.HttpUtils;
import cn.tellevel.qysdk.http.QyApiResponse;
import cn.tellevel.qysdk.listener.AdsListener;
import cn.tellevel.qysdk.listener.ExitListener;
import cn.tellevel.qysdk.listener.GameRoleListener;
import cn.tellevel.qysdk.listener.InitListener;
import cn.tellevel.qysdk.listener.LoginListener;
import cn.tellevel.qysdk.listener.LogoutListener;
import cn.tellevel.qysdk.listener.PayListener;
import cn.tellevel.qysdk.listener.SessionTokenRefreshListener;
import cn.tellevel.qysdk.listener.SwitchAccountListener;
import cn.tellevel.qysdk.model.QyGameConfig;
import cn.tellevel.qysdk.model.QySPConfigManager;
import cn.tellevel.qysdk.screen.NotchScreenManager;
import cn.tellevel.qysdk.storage.QyStorage;
import cn.tellevel.qysdk.utils.CrashLogger;
import cn.tellevel.qysdk.utils.DealRespData;
import cn.tellevel.qysdk.utils.FLogUtils;
import cn.tellevel.qysdk.utils.LwCommonUtils;
import cn.tellevel.qysdk.utils.PollingThread;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * All SDK state lives in instance fields of one shared instance. Listener getters return null
 * until the game sets them, so the init, pay, role and logout paths expect the matching listeners
 * to be registered before use.
 */
public class QuYouSdk {

    /**
     * Created lazily by getInstance; volatile so the double-checked lock publishes a fully built
     * instance to other threads.
     */
    private static volatile QuYouSdk quYouSdk;
    /**
     * The dialog currently asking for privacy consent, or null when none is shown; cleared by its
     * dismiss listener and when the activity is recreated.
     */
    private PrivacyDialog privacyDialog;
    /**
     * Set once a privacy dialog is shown and reset on dismiss, so repeated init or request calls
     * do not stack a second dialog.
     */
    private boolean privacyDialogShowing = false;
    /**
     * Time in milliseconds of the last session-invalid event that was handled; reset to 0 after
     * every refresh outcome so the next expiry is handled at once.
     */
    private long lastSessionInvalidHandleAt = 0L;
    /**
     * True while a session token refresh is in flight, whether by server request or through the
     * game's listener; it blocks further refreshes and session-invalid handling until a success or
     * failure path clears it.
     */
    private boolean sessionTokenRefreshing = false;
    /**
     * Minimum gap between two handled session-invalid events; calls that arrive sooner are
     * dropped.
     */
    private static final long SESSION_INVALID_THROTTLE_MS = 2000L;
    /**
     * Values sent as the "status" parameter of the refresh request: 0 after an expired session, 1
     * for a main-account logout, 2 for a switch to a sub-account.
     */
    private static final int REFRESH_STATUS_SESSION_INVALID = 0;
    private static final int REFRESH_STATUS_LOGOUT_MAIN_ACCOUNT = 1;
    private static final int REFRESH_STATUS_SWITCH_SUB_ACCOUNT = 2;

    private Activity activity;
    private Context context;
    private Application application;
    private IQYDeviceAdapter iqyDeviceAdapter;
    private IQYChannelAdapter iqyChannelAdapter;
    private InitListener initListener;
    private LoginListener loginListener;
    private SwitchAccountListener switchAccountListener;
    private LogoutListener logoutListener;
    private SessionTokenRefreshListener sessionTokenRefreshListener;
    private PayListener payListener;
    private GameRoleListener gameRoleListener;
    private ExitListener exitListener;
    private AdsListener adsListener;
    /**
     * Replaced by a fresh instance on every init after the old one is stopped; null until init
     * runs, which makes startPolling do nothing.
     */
    private PollingThread thread;

    /**
     * Internal result of one refresh request; each public refresh entry point implements it to
     * apply its own follow-up.
     */
    private interface SessionTokenRefreshCallback {
        void onSuccess(String sessionToken);

        void onFailed(String message);
    }

    /**
     * Result of refreshSessionTokenForSessionInvalid; receives either the new token or a failure
     * message.
     */
    public interface SessionRefreshResultCallback {
        void onSuccess(String sessionToken);

        void onFailed(String message);
    }

    /**
     * Lets pay continue or fail after the automatic role upload it starts.
     */
    private interface RoleUploadCallback {
        void onSuccess();

        void onFailed(String message);
    }

    /**
     * Finds the new token in a refresh response by checking data.sessionToken, data.SessionToken,
     * root sessionToken and root SessionToken in that order, returning the first non-empty one. A
     * null response or no match yields an empty string, which the refresh request treats as
     * failure.
     */
    private String extractSessionToken(QyApiResponse response) {
        if (response == null) {
            return "";
        }
        JSONObject data = response.getData();
        if (data != null) {
            String token = data.optString("sessionToken", "");
            if (!TextUtils.isEmpty(token)) {
                return token;
            }
            token = data.optString("SessionToken", "");
            if (!TextUtils.isEmpty(token)) {
                return token;
            }
        }
        JSONObject root = response.getRootObject();
        if (root != null) {
            String token = root.optString("sessionToken", "");
            if (!TextUtils.isEmpty(token)) {
                return token;
            }
            return root.optString("SessionToken", "");
        }
        return "";
    }

    /**
     * The unsynchronized check skips the lock once the instance exists; the second check inside
     * the lock stops two threads that both saw null from creating two instances.
     */
    public static QuYouSdk getInstance() {
        if (quYouSdk == null) {
            synchronized (QuYouSdk.class) {
                if (quYouSdk == null) {
                    quYouSdk = new QuYouSdk();
                }
            }
        }
        return quYouSdk;
    }

    /**
     * Skips device information collection while privacy consent is missing; initRequest calls this
     * again once consent exists, so collection happens on that later pass.
     */
    private void initDevice() {
        if (isNeedPrivacyConsent(activity)) {
            FLogUtils.getInstance().d("隐私未同意，跳过设备信息采集");
            return;
        }
        QuYouSdkConfig.getInstance().initDevice(iqyDeviceAdapter, this.activity);
    }

    /**
     * Consent is needed only when the game config asks for the privacy popup and the user has not
     * yet allowed it. A null activity counts as not needed, so callers then go ahead without a
     * dialog.
     */
    private boolean isNeedPrivacyConsent(Activity act) {
        if (act == null) {
            return false;
        }
        return QySPConfigManager.getGameIsPrivacyShow(act)
                && !QySPConfigManager.getUserIsAllowPrivacy(act);
    }

    /**
     * Shared start of the three public refresh flows. It fails fast when there is no refresh URL
     * or a refresh is already running; otherwise it sets the in-flight flag and stops polling
     * before posting. The flag stays set until the owner of the callback clears it.
     */
    private void refreshSessionTokenInternal(int status, String errorMessage, SessionTokenRefreshCallback callback) {
        String refreshUrl = QuYouSdkConfig.getInstance().getRefreshTokenUrl();
        // This check comes before the flag is set, so a missing URL leaves the in-flight state
        // untouched.
        if (TextUtils.isEmpty(refreshUrl)) {
            callback.onFailed("refreshTokenUrl missing");
            return;
        }
        if (this.sessionTokenRefreshing) {
            callback.onFailed("sessionToken 正在刷新中");
            return;
        }
        this.sessionTokenRefreshing = true;
        this.stopPolling();
        this.requestSessionTokenRefresh(refreshUrl, status, errorMessage, callback);
    }

    /**
     * Posts the status code to the refresh URL with session handling bypassed, since the current
     * session is the one being replaced; one callback method runs per response.
     */
    private void requestSessionTokenRefresh(String refreshUrl, int status, String errorMessage, SessionTokenRefreshCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        HttpUtils.getInstance().post(refreshUrl, params, new HttpRespListener() {
            @Override
            public void onFail(String e) {
                callback.onFailed(e);
            }

            @Override
            public boolean onSuccess(String result) {
                FLogUtils.getInstance().d(result);
                try {
                    QyApiResponse response = QyApiResponse.parse(result);
                    // Success needs both code 200 and a non-empty token; a 200 reply without a
                    // token falls through to the failure path below.
                    if (response.isCode(200)) {
                        String sessionToken = extractSessionToken(response);
                        if (!TextUtils.isEmpty(sessionToken)) {
                            callback.onSuccess(sessionToken);
                            return false;
                        }
                    }
                    // Prefers the server's message and falls back to the caller's message, e.g.
                    // "退出主账号会话刷新失败" for a logout refresh.
                    String msg = !TextUtils.isEmpty(response.getMessage())
                            ? response.getMessage()
                            : errorMessage;
                    callback.onFailed(msg);
                } catch (Exception e) {
                    // A reply that cannot be parsed ends here, and so does any exception thrown by
                    // callback.onSuccess, since that call also runs inside the try.
                    callback.onFailed("sessionToken 刷新结果解析失败");
                }
                return false;
            }
        }, HttpUtils.SessionRequestPolicy.BYPASS_SESSION);
    }

    /**
     * Uploads the role through updateGameRole; on either outcome it still passes the role to the
     * channel adapter and tells the game listener. When updateGameRole returns early for no user,
     * a null role or an empty role ID, this listener is never called, so the optional callback
     * does not run and only updateGameRole's own listener message is sent.
     */
    private void setGameRole(Activity act, GameRoleBean gameRoleBean, RoleUploadCallback roleUploadCallback) {
        if (this.iqyChannelAdapter == null) {
            getInstance().getInitListener().onFailed("初始化失败，IQYChannelAdapter为空");
            if (roleUploadCallback != null) {
                roleUploadCallback.onFailed("初始化失败，IQYChannelAdapter为空");
            }
            return;
        } else {
            this.updateGameRole(act, gameRoleBean, new HttpRespListener() {
                @Override
                public boolean onSuccess(String result) {
                    // updateGameRole passes createRole as the string "true" or "false"; only
                    // "true" marks the bean as a newly created role.
                    if (!TextUtils.isEmpty(result)) {
                        if ("true".equals(result)) {
                            gameRoleBean.setCreateRole(true);
                        }
                    }

                    // pay checks these two values: the flag lets it skip the automatic upload, and
                    // the ID must equal the role ID the payment uses.
                    QuYouSdkConfig.getInstance().setRoleupInterfaceCall(true); // 标记已调用角色上报接口
                    QuYouSdkConfig.getInstance().setSubmitRoleId(gameRoleBean.getGameRoleID());
                    iqyChannelAdapter.updateGameRole(act, gameRoleBean);
                    getGameRoleListener().onSuccess();
                    if (roleUploadCallback != null) {
                        roleUploadCallback.onSuccess();
                    }
                    return false;
                }

                @Override
                public void onFail(String e) {
                    // A failed upload clears both values, so a later pay attempts the automatic
                    // upload again instead of paying.
                    QuYouSdkConfig.getInstance().setRoleupInterfaceCall(false);
                    QuYouSdkConfig.getInstance().setSubmitRoleId("");
                    iqyChannelAdapter.updateGameRole(act, gameRoleBean);
                    getGameRoleListener().onFailed(e);
                    if (roleUploadCallback != null) {
                        roleUploadCallback.onFailed(e);
                    }
                }
            });
        }
    }

    /**
     * Treats any change in the app's last-update time as needing fresh consent. For example, a
     * stored 100 and a current 200 clear consent and store 200, so a later run that still reads
     * 200 leaves consent alone. A lookup failure is logged and consent stays as it was.
     */
    private void syncPrivacyStateOnPackageUpdate(Activity act) {
        if (act == null) {
            return;
        }
        try {
            final PackageInfo info = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
            final long currentLastUpdateTime = info.lastUpdateTime;
            final long savedLastUpdateTime = QySPConfigManager.getPackageLastUpdateTime(act);
            if (savedLastUpdateTime != currentLastUpdateTime) {
                QySPConfigManager.setUserIsAllowPrivacy(act, false);
                QySPConfigManager.setPackageLastUpdateTime(act, currentLastUpdateTime);
            }
        } catch (Exception e) {
            FLogUtils.getInstance().e("读取包更新时间失败:" + e.getMessage());
        }
    }

    /**
     * Returns true whenever consent is still needed, even if a dialog is already up, so callers
     * hold back the init request until consent arrives; at most one dialog is created at a time.
     * Returns false and forgets any dialog when consent is no longer needed.
     */
    private boolean tryShowPrivacyDialogIfNeeded(Activity act) {
        if (act == null) {
            return false;
        }
        if (!isNeedPrivacyConsent(act)) {
            this.privacyDialogShowing = false;
            this.privacyDialog = null;
            return false;
        }
        if (!this.privacyDialogShowing && (this.privacyDialog == null || !this.privacyDialog.isShowing())) {
            this.privacyDialog = new PrivacyDialog(act);
            // Dismissing clears both fields, so the next call can show a new dialog if consent is
            // still missing.
            this.privacyDialog.setOnDismissListener(dialog -> {
                this.privacyDialogShowing = false;
                this.privacyDialog = null;
            });
            this.privacyDialog.show();
            this.privacyDialogShowing = true;
        }
        return true;
    }

    /**
     * Keeps the base context for getContext and passes it on to QuYouSdkManager.
     */
    public void attachBaseContext(Context base) {
        this.context = base;
        QuYouSdkManager.getInstance().attachBaseContext(base);
    }

    /**
     * The channel adapter handles exit entirely. Until an init request succeeds there is no
     * adapter, so the init listener gets a failure instead.
     */
    public void exit(Activity act) {
        if (this.iqyChannelAdapter == null) {
            getInstance().getInitListener().onFailed("初始化失败，IQYChannelAdapter为空");
            return;
        } else {
            iqyChannelAdapter.exit(act);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public AdsListener getAdsListener() {
        return adsListener;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Needs init to have stored an activity, since the application context is taken from it.
     */
    public CrashLogger getCrashLogger() {
        return CrashLogger.getInstance(activity.getApplicationContext());
    }

    public ExitListener getExitListener() {
        return exitListener;
    }

    public GameRoleListener getGameRoleListener() {
        return gameRoleListener;
    }

    public InitListener getInitListener() {
        return initListener;
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    public LogoutListener getLogoutListener() {
        return logoutListener;
    }

    public SessionTokenRefreshListener getSessionTokenRefreshListener() {
        return sessionTokenRefreshListener;
    }

    public PayListener getPayListener() {
        return payListener;
    }

    public SwitchAccountListener getSwitchAccountListener() {
        return switchAccountListener;
    }

    /**
     * Handles an expired session once per throttle window. It stops polling, then refreshes
     * through the server when a refresh URL is configured. Otherwise it hands the current token
     * and a message to the game's refresh listener. Only when neither exists does it log out
     * locally and report logout success.
     */
    public void handleSessionInvalid(String msg) {
        long now = System.currentTimeMillis();
        // Example: with one event handled at 10000 ms, a call at 11500 ms is dropped (1500 < 2000)
        // and one at 12100 ms goes ahead. The field starts at 0, so the first call passes.
        if (now - lastSessionInvalidHandleAt < SESSION_INVALID_THROTTLE_MS) {
            FLogUtils.getInstance().d("会话失效处理命中节流，忽略重复触发");
            return;
        }
        if (sessionTokenRefreshing) {
            FLogUtils.getInstance().d("会话失效处理命中刷新中状态，忽略重复触发");
            return;
        }
        // Recorded only after both guards pass, so dropped calls do not extend the window.
        lastSessionInvalidHandleAt = now;
        FLogUtils.getInstance().e("会话已失效，准备统一执行退出流程: " + msg);
        try {
            stopPolling();
            String refreshUrl = QuYouSdkConfig.getInstance().getRefreshTokenUrl();
            if (!TextUtils.isEmpty(refreshUrl)) {
                // Sets the flag directly instead of going through refreshSessionTokenInternal,
                // since polling is already stopped above. Both outcomes go to the same public
                // handlers that a game-driven refresh uses.
                sessionTokenRefreshing = true;
                requestSessionTokenRefresh(refreshUrl, REFRESH_STATUS_SESSION_INVALID, msg, new SessionTokenRefreshCallback() {
                    @Override
                    public void onSuccess(String sessionToken) {
                        onSessionTokenRefreshed(sessionToken);
                    }

                    @Override
                    public void onFailed(String message) {
                        onSessionTokenRefreshFailed(message);
                    }
                });
                return;
            }
            if (sessionTokenRefreshListener != null) {
                // The game must later call onSessionTokenRefreshed,
                // onSessionTokenRefreshedRequireRelogin or onSessionTokenRefreshFailed. Until then
                // the flag stays set and every later session-invalid call is ignored.
                sessionTokenRefreshing = true;
                sessionTokenRefreshListener.refreshSessionToken(
                        QuYouSdkConfig.getInstance().getSessionToken(),
                        TextUtils.isEmpty(msg) ? "登录已失效，请重新登录" : msg);
                return;
            }

            // Keeps the token (false) while clearing the user, role upload state and polling.
            performLogoutCleanup(false);
            if (logoutListener != null) {
                logoutListener.onSuccess();
            }
        } catch (Exception e) {
            // An exception in any step above is reported as a logout failure, carrying the
            // incoming message when present and the exception's message otherwise.
            FLogUtils.getInstance().e("统一会话失效处理失败: " + e.getMessage());
            if (logoutListener != null) {
                logoutListener.onFailed(TextUtils.isEmpty(msg) ? e.getMessage() : msg);
            }
        }
    }

    public void init(Activity act) {
        this.init(act, "");
    }

    /**
     * Can be called again for a recreated activity. The first init after initApplication resets
     * role state and runs the privacy check and init request. Later calls repeat those only when
     * the adapter is missing, the activity changed, or a logged-in user's network URLs were lost;
     * otherwise they just restart polling.
     */
    public void init(Activity act, String gameId) {
        NotchScreenManager.getInstance().setDisplayInNotch(act);
        // Stops polling from an earlier init before its thread object is replaced, so the old
        // thread is not left running without a reference.
        this.stopPolling();
        this.thread = new PollingThread();
        // 安全地创建 DeviceAdapter 实例
        this.iqyDeviceAdapter = ExceptionHandler.getInstance()
                .safeExecute(() -> {
                    // The device adapter is loaded by class name through reflection, and
                    // ExceptionHandler reports any failure under code 1005.
                    return (IQYDeviceAdapter) Class.forName("cn.tellevel.qysdk.QuYouDeviceAdapter").newInstance();
                }, 1005, "初始化设备适配器");

        // Read before marking, so only the first call after initApplication has reset the flag
        // sees true.
        boolean isFirstInit = QyStorage.isFirstInit();
        // 首次初始化时标记初始化完成
        if (isFirstInit) {
            QyStorage.markInitDone();
        }
        FLogUtils.getInstance().d("YQSDK", "YQSDK执行初始化..");
        // 检查 Activity 是否发生变化（Activity 被重新创建）
        boolean activityChanged = (this.activity != null && this.activity != act);
        // activityChanged, on the line above, must be computed before this assignment; it is false
        // on the first init, when no activity was stored.
        this.activity = act;

        // Runs before the privacy checks below, so consent cleared by an app update makes them
        // show the dialog.
        this.syncPrivacyStateOnPackageUpdate(act);

        // 验证配置是否正确
        if (QuYouSdkConfig.getInstance().check(gameId).isEmpty()) {
            // An empty result from check is treated as a bad game ID; init stops before the
            // manager, game config and device ID setup run.
            getInstance().getInitListener().onFailed("gameId配置出错");
            FLogUtils.getInstance().e("初始化 gameId配置出错!");
            return;
        }

        QuYouSdkManager.getInstance().init(act);
        QyGameConfig.initConfig(act);
        QuYouSdkConfig.getInstance().initCPid(this.iqyDeviceAdapter, act);

        // Resets role upload state, so a payment right after init triggers a fresh role upload.
        if (isFirstInit) {
            QuYouSdkConfig.getInstance().setRoleupInterfaceCall(false); // 重置角色上报接口调用状态
            QuYouSdkConfig.getInstance().setSubmitRoleId("");           // 清空之前提交的角色ID

            // 首次初始化，正常流程
            if (!tryShowPrivacyDialogIfNeeded(act)) {
                // The request runs only when no consent dialog is needed; otherwise it waits until
                // initRequest or initPermission is called again after consent.
                this.initRequest();
            }
        } else {
            // 已初始化，检查是否需要重新初始化

            // 1. 检查 IQYChannelAdapter 是否为空
            boolean needReInit = false;
            if (this.iqyChannelAdapter == null) {
                FLogUtils.getInstance().e("渠道适配器为空，需要重新初始化");
                needReInit = true;
            }

            // 2. 检查 Activity 是否变化
            if (activityChanged) {
                FLogUtils.getInstance().e("Activity被重新创建，需要重新初始化");
                needReInit = true;
            }

            // A dialog built on the old activity is dropped, so a new one can be shown on the new
            // activity.
            if (this.privacyDialog != null && activityChanged) {
                this.privacyDialogShowing = false;
                this.privacyDialog = null;
            }

            // 3. 检查配置是否完整
            if (!needReInit) {
                // The URLs are checked only while a user is logged in; with no user and no other
                // trigger, the init request is skipped.
                if (QuYouSdkConfig.getInstance().getUserBean() != null) {
                    String menuUrl = QuYouSdkConfig.getInstance().getMenuUrl();
                    String upDateStatusUrl = QuYouSdkConfig.getInstance().getUpDateStatusUrl();
                    if (TextUtils.isEmpty(menuUrl) || TextUtils.isEmpty(upDateStatusUrl)) {
                        FLogUtils.getInstance().e("网络配置丢失，需要重新初始化");
                        needReInit = true;
                    }
                }
            }

            // A re-init clears role upload state before requesting again, just as the first init
            // does.
            if (needReInit) {
                FLogUtils.getInstance().d("重新执行初始化流程");
                QuYouSdkConfig.getInstance().setRoleupInterfaceCall(false); // 重置角色上报接口调用状态
                QuYouSdkConfig.getInstance().setSubmitRoleId("");           // 清空之前提交的角色ID

                if (!tryShowPrivacyDialogIfNeeded(act)) {
                    this.initRequest();
                }
            } else {
                // Nothing is requested again here; startPolling resumes only when a user is logged
                // in.
                FLogUtils.getInstance().d("SDK已初始化，恢复状态");
                // 重新启动轮询
                getInstance().startPolling();
            }
        }
    }

    /**
     * Clears the init flag so the next init is treated as the first, then forwards to
     * QuYouSdkManager and stores the application.
     */
    public void initApplication(Application application) {
        QyStorage.resetInitFlag();
        QuYouSdkManager.getInstance().onInitApplication(application);
        this.setApplication(application);
    }

    /**
     * When consent is missing, only the dialog is shown. Otherwise it records that the permission
     * step was handled without phone-state access and goes on to the init request.
     */
    public void initPermission() {
        if (isNeedPrivacyConsent(this.activity)) {
            FLogUtils.getInstance().d("隐私未同意，先完成隐私弹窗后再请求权限");
            tryShowPrivacyDialogIfNeeded(this.activity);
            return;
        }
        // 不读取手机状态，记录权限已处理
        QuYouSdkConfig.getInstance().canReadPhoneState = false;
        QySPConfigManager.setPermissionUserRecrod(activity, "true");
        this.initRequest();
    }

    /**
     * Posts the init request with session handling bypassed; the device collection just before it
     * still checks for consent.
     */
    public void initRequest() {
        if (isNeedPrivacyConsent(this.activity)) {
            FLogUtils.getInstance().d("隐私未同意，先完成隐私弹窗后再初始化");
            tryShowPrivacyDialogIfNeeded(this.activity);
            return;
        }
        this.initDevice();
        // 请求服务器进行初始化验证
        HttpUtils.getInstance().post(QuYouSdkConfig.getInstance().getInitUrl(), HttpParameter.initParameter(), new HttpRespListener() {
            @Override
            public void onFail(String e) {
                FLogUtils.getInstance().e("初始化配置出错!" + e);
                QuYouSdk.getInstance().getInitListener().onFailed(e);

            }

            @Override
            public boolean onSuccess(String result) {
                // When dealInitData returns false, neither the init listener nor a channel adapter
                // is called here, and login, logout, pay and exit keep reporting an init failure.
                if (DealRespData.dealInitData(result)) {
                    final String pluginName = QuYouSdkConfig.getInstance().getPluginName();
                    // The plugin name read from QuYouSdkConfig selects the channel adapter that
                    // every later login, logout, pay and exit call uses; initSuccess then runs
                    // with the activity stored by init.
                    QuYouSdkConfig.getInstance().setPluginName(pluginName);
                    // 通过适配器管理器获取对应的渠道适配器
                    iqyChannelAdapter = QuYouSdkManager.getInstance().getChannelAdapter(pluginName);
                    // 调用渠道初始化
                    iqyChannelAdapter.initSuccess(activity);
                }
                return false;
            }
        }, HttpUtils.SessionRequestPolicy.BYPASS_SESSION);
    }

    /**
     * Returns the singleton so the call can be chained with the listener setters.
     */
    public QuYouSdk invalidateWebCache() {
        QuYouSdkConfig.getInstance().requestInvalidateWebCache();
        return quYouSdk;
    }

    /**
     * As with exit, a missing adapter is reported to the init listener instead.
     */
    public void login(Activity act) {
        if (this.iqyChannelAdapter == null) {
            getInstance().getInitListener().onFailed("初始化失败，IQYChannelAdapter为空");
            return;
        } else {
            iqyChannelAdapter.login(act);
        }
    }

    public void logout(Activity act) {
        FLogUtils.getInstance().d("调用logout()!");
        if (this.iqyChannelAdapter == null) {
            getInstance().getInitListener().onFailed("初始化失败，IQYChannelAdapter为空");
            return;
        } else {
            iqyChannelAdapter.loginOut(act);
        }
    }

    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        QuYouSdkManager.getInstance().onActivityResult(act, requestCode, resultCode, data);
    }

    /**
     * Back presses go to the same adapter exit call that exit uses.
     */
    public void onBackPressed(Activity act) {
        if (this.iqyChannelAdapter == null) {
            getInstance().getInitListener().onFailed("初始化失败，IQYChannelAdapter为空");
            return;
        } else {
            iqyChannelAdapter.exit(act);
        }
    }

    /**
     * Lifecycle and result callbacks pass straight to QuYouSdkManager, and no extra state is kept
     * here.
     */
    public void onCreate(Activity act, boolean isMainProcess) {
        QuYouSdkManager.getInstance().onCreate(act, isMainProcess);
    }

    public void onDestroy(Activity act) {
        QuYouSdkManager.getInstance().onDestroy(act);
    }

    public void onNewIntent(Intent intent) {
        QuYouSdkManager.getInstance().onNewIntent(intent);
    }

    public void onPause(Activity act) {
        QuYouSdkManager.getInstance().onPause(act);
    }

    public void onPrivacyConsentGranted(android.content.Context ctx) {
        QuYouSdkManager.getInstance().onPrivacyConsentGranted(ctx);
    }

    public void onRestart(Activity act) {
        QuYouSdkManager.getInstance().onRestart(act);
    }

    public void onResume(Activity act) {
        QuYouSdkManager.getInstance().onResume(act);
    }

    /**
     * Clears the in-flight flag and the throttle, falls back to a local logout that keeps the
     * token, and reports it to the game as logout success.
     */
    public void onSessionTokenRefreshFailed(String msg) {
        sessionTokenRefreshing = false;
        lastSessionInvalidHandleAt = 0L;
        FLogUtils.getInstance().e("sessionToken 刷新失败，回退到注销流程: " + msg);
        performLogoutCleanup(false);
        if (logoutListener != null) {
            logoutListener.onSuccess();
        }
    }

    public void onSessionTokenRefreshed(String sessionToken) {
        applyRefreshedSessionToken(sessionToken, true);
    }

    /**
     * Clears refresh state and stores a non-empty token; an empty token leaves the old one in
     * place. Polling restarts only when requested and a user is still logged in.
     */
    public void applyRefreshedSessionToken(String sessionToken, boolean restartPolling) {
        sessionTokenRefreshing = false;
        lastSessionInvalidHandleAt = 0L;
        if (!TextUtils.isEmpty(sessionToken)) {
            QuYouSdkConfig.getInstance().setSessionToken(sessionToken);
            FLogUtils.getInstance().d("sessionToken 刷新成功，已更新本地缓存");
        } else {
            FLogUtils.getInstance().e("sessionToken 刷新成功回调为空，保留旧 token");
        }

        if (restartPolling && QuYouSdkConfig.getInstance().getUserBean() != null) {
            startPolling();
        }
    }

    /**
     * Stores the new token without restarting polling, then logs out locally so the game shows
     * login again.
     */
    public void onSessionTokenRefreshedRequireRelogin(String sessionToken, String message) {
        applyRefreshedSessionToken(sessionToken, false);
        FLogUtils.getInstance().e("sessionToken 已刷新，但当前登录态不可继续复用，回退到登录流程: " + message);
        performLogoutCleanup(false);
        if (logoutListener != null) {
            logoutListener.onSuccess();
            FLogUtils.getInstance().e("调用退出登录");
        }
    }

    public void onStart(Activity act) {
        QuYouSdkManager.getInstance().onStart(act);
    }

    public void onStop(Activity act) {
        QuYouSdkManager.getInstance().onStop(act);
    }

    /**
     * Checks in order that the adapter, order and role exist, that the role was uploaded, and that
     * the role ID is present and equal to the uploaded ID. Each failure goes to the pay listener
     * and shows an alert. Only then are missing optional role fields filled and the order passed
     * to the adapter.
     */
    public void pay(Activity act, OrderBean orderBean, GameRoleBean gameRoleBean) {
        if (this.iqyChannelAdapter == null) {
            getInstance().getInitListener().onFailed("初始化失败，IQYChannelAdapter为空");
            showSdkAlertTips("请等待初始化成功后，再调用支付接口");
            return;
        } else if (orderBean == null) {
            // Without an order there is no order ID, so "404" is passed where the other failures
            // pass the game order ID.
            getInstance().getPayListener().onFailed("404", "订单对象为空");
            showSdkAlertTips("pay:订单对象为空");
            return;
        }

        final String cpOrderId = orderBean.getGameOrderId();
        if (gameRoleBean == null) {
            getInstance().getPayListener().onFailed(cpOrderId, "角色对象为空");
            showSdkAlertTips("pay:角色对象为空");
            return;
        }

        // A missing role upload is done automatically, and pay() is called again from its success
        // callback. That success sets the upload flag first, so the second pass does not upload
        // again. If updateGameRole would return early (no logged-in user or empty role ID), pay
        // fails here without starting the upload.
        if (!QuYouSdkConfig.getInstance().isRoleupInterfaceCall()) {
            // 如果未调用上报角色接口，优先自动补上报；失败时阻止支付并返回失败回调。
            if (QuYouSdkConfig.getInstance().getUserBean() == null || gameRoleBean.getGameRoleID().isEmpty()) {
                getInstance().getPayListener().onFailed(cpOrderId, "未调用角色上报接口，自动补上报失败");
                showSdkAlertTips("pay:角色上报失败，请先完成角色上报");
                return;
            }
            FLogUtils.getInstance().d("pay: role not uploaded, auto upload before pay. cpOrderId=" + cpOrderId);
            this.setGameRole(act, gameRoleBean, new RoleUploadCallback() {
                @Override
                public void onSuccess() {
                    FLogUtils.getInstance().d("pay: role upload success, continue pay. cpOrderId=" + cpOrderId);
                    // Re-entering pay repeats every check with the upload flag now set, so the
                    // role ID comparison below still applies.
                    pay(act, orderBean, gameRoleBean);
                }

                @Override
                public void onFailed(String message) {
                    String errorMessage = "未调用角色上报接口，自动补上报失败";
                    if (!TextUtils.isEmpty(message)) {
                        errorMessage += "：" + message;
                    }
                    getInstance().getPayListener().onFailed(cpOrderId, errorMessage);
                    showSdkAlertTips("pay:角色上报失败，请先完成角色上报");
                }
            });
            return;
        }

        String gameRoleID = gameRoleBean.getGameRoleID();
        if (gameRoleID.isEmpty()) {
            getInstance().getPayListener().onFailed(cpOrderId, "角色ID为空");
            showSdkAlertTips("pay:角色ID为空");
            return;
        }

        // 支付的角色ID必须与上报的角色ID一致
        String submittedRoleId = QuYouSdkConfig.getInstance().getSubmitRoleId();  // 上报的角色ID
        // Example: an uploaded role "1001" and a payment for role "1002" fail here; an empty
        // stored ID, as after a logout, fails too.
        if (submittedRoleId.isEmpty() || !gameRoleID.equals(submittedRoleId)) {
            getInstance().getPayListener().onFailed(cpOrderId, "角色ID不匹配");
            showSdkAlertTips("支付接口的角色ID与角色上报的不匹配，请检查");
            return;
        }

        // 容错处理
        String serverID = gameRoleBean.getServerID();
        String serverName = gameRoleBean.getServerName();
        String gameRoleName = gameRoleBean.getGameRoleName();
        String roleID = gameRoleBean.getGameRoleID();
        String roleLevel = gameRoleBean.getLevel();
        String vipLevel = gameRoleBean.getVipLevel();
        String gameBalance = gameRoleBean.getGameBalance();
        String partyName = gameRoleBean.getPartyName();
        String roleCreateTime = gameRoleBean.getRoleCreateTime();
        String partyId = gameRoleBean.getPartyId();
        String gameRoleGender = gameRoleBean.getGameRoleGender();
        String gameRolePower = gameRoleBean.getGameRolePower();
        String partyRoleId = gameRoleBean.getPartyRoleId();
        String partyRoleName = gameRoleBean.getPartyRoleName();
        String professionId = gameRoleBean.getProfessionId();
        String profession = gameRoleBean.getProfession();
        String friendList = gameRoleBean.getFriendlist();

        // Fills empty optional fields on the caller's own bean: level, balance, time, ID and power
        // fields get "-1", and the rest get "default". The caller sees these values afterwards,
        // e.g. an empty vipLevel becomes "-1".
        if (TextUtils.isEmpty(vipLevel)) gameRoleBean.setVipLevel("-1");
        if (TextUtils.isEmpty(gameBalance)) gameRoleBean.setGameBalance("-1");
        if (TextUtils.isEmpty(partyName)) gameRoleBean.setPartyName("default");
        if (TextUtils.isEmpty(roleCreateTime)) gameRoleBean.setRoleCreateTime("-1");
        if (TextUtils.isEmpty(partyId)) gameRoleBean.setPartyId("-1");
        if (TextUtils.isEmpty(gameRoleGender)) gameRoleBean.setGameRoleGender("default");
        if (TextUtils.isEmpty(gameRolePower)) gameRoleBean.setGameRolePower("-1");
        if (TextUtils.isEmpty(partyRoleId)) gameRoleBean.setPartyRoleId("-1");
        if (TextUtils.isEmpty(partyRoleName)) gameRoleBean.setPartyRoleName("default");
        if (TextUtils.isEmpty(professionId)) gameRoleBean.setProfessionId("-1");
        if (TextUtils.isEmpty(profession)) gameRoleBean.setProfession("default");
        if (TextUtils.isEmpty(friendList)) gameRoleBean.setFriendlist("default");

        iqyChannelAdapter.pay(act, orderBean, gameRoleBean);
    }

    /**
     * Local logout: drops the user, the switch-account URL, role upload state and the cached role
     * ID, stops polling and hides the float menu. Every call in this class passes false, so the
     * session token is kept.
     */
    public void performLogoutCleanup(boolean clearSessionToken) {
        if (clearSessionToken) {
            QuYouSdkConfig.getInstance().clearSessionToken();
        }
        QuYouSdkConfig.getInstance().setUserBean(null);
        QuYouSdkConfig.getInstance().setSwitchAccountUrl("");
        QuYouSdkConfig.getInstance().setRoleupInterfaceCall(false);
        QuYouSdkConfig.getInstance().setSubmitRoleId("");
        QyStorage.clearRoleId(); // 清除缓存的角色ID
        stopPolling();
        if (QuYouSdkConfig.getInstance().getLwFloatMenu() != null) {
            QuYouSdkConfig.getInstance().getLwFloatMenu().callHideFloat();
        }
    }

    /**
     * Same cleanup as logout, but it stores the given switch URL instead of clearing it and never
     * touches the session token.
     */
    public void performSwitchAccountCleanup(String switchAccountUrl) {
        QuYouSdkConfig.getInstance().setSwitchAccountUrl(switchAccountUrl);
        QuYouSdkConfig.getInstance().setUserBean(null);
        QuYouSdkConfig.getInstance().setRoleupInterfaceCall(false);
        QuYouSdkConfig.getInstance().setSubmitRoleId("");
        QyStorage.clearRoleId(); // 切换账号后清除缓存的角色ID
        stopPolling();
        if (QuYouSdkConfig.getInstance().getLwFloatMenu() != null) {
            QuYouSdkConfig.getInstance().getLwFloatMenu().callHideFloat();
        }
    }

    /**
     * Main-account logout that first gets a new token with status 1. Only on success does it clean
     * up locally, notify the game and start login again. On failure no cleanup runs and the game's
     * logout listener gets the message.
     */
    public void refreshSessionTokenForLogout(Activity act) {
        refreshSessionTokenInternal(REFRESH_STATUS_LOGOUT_MAIN_ACCOUNT, "退出主账号会话刷新失败", new SessionTokenRefreshCallback() {
            @Override
            public void onSuccess(String sessionToken) {
                sessionTokenRefreshing = false;
                lastSessionInvalidHandleAt = 0L;
                QuYouSdkConfig.getInstance().setSessionToken(sessionToken);
                FLogUtils.getInstance().d("退出主账号刷新 sessionToken 成功，准备执行本地退出清理");
                performLogoutCleanup(false);
                if (logoutListener != null) {
                    logoutListener.onSuccess();
                }
                // Login is not started on an activity that is finishing or destroyed.
                if (act != null && !act.isFinishing() && !act.isDestroyed()) {
                    login(act);
                }
            }

            @Override
            public void onFailed(String message) {
                sessionTokenRefreshing = false;
                lastSessionInvalidHandleAt = 0L;
                FLogUtils.getInstance().e("退出主账号刷新 sessionToken 失败: " + message);
                if (logoutListener != null) {
                    logoutListener.onFailed(message);
                }
            }
        });
    }

    /**
     * Leaves the in-flight flag set after either outcome. The caller's callback has to end in
     * applyRefreshedSessionToken, onSessionTokenRefreshed, onSessionTokenRefreshedRequireRelogin
     * or onSessionTokenRefreshFailed, which clear it.
     */
    public void refreshSessionTokenForSessionInvalid(String errorMessage, SessionRefreshResultCallback resultCallback) {
        refreshSessionTokenInternal(REFRESH_STATUS_SESSION_INVALID, errorMessage, new SessionTokenRefreshCallback() {
            @Override
            public void onSuccess(String sessionToken) {
                resultCallback.onSuccess(sessionToken);
            }

            @Override
            public void onFailed(String message) {
                resultCallback.onFailed(message);
            }
        });
    }

    /**
     * Switches to a sub-account after a refresh with status 2. On success it stores the token,
     * runs cleanup that keeps the switch URL, runs the UI action and passes the target user to the
     * listener, in that order. On failure only the listener is told.
     */
    public void refreshSessionTokenForSwitchAccount(String switchAccountUrl, UserBean targetUserBean, Runnable onSuccessUiAction) {
        refreshSessionTokenInternal(REFRESH_STATUS_SWITCH_SUB_ACCOUNT, "切换子账号会话刷新失败", new SessionTokenRefreshCallback() {
            @Override
            public void onSuccess(String sessionToken) {
                sessionTokenRefreshing = false;
                lastSessionInvalidHandleAt = 0L;
                QuYouSdkConfig.getInstance().setSessionToken(sessionToken);
                FLogUtils.getInstance().d("切换子账号刷新 sessionToken 成功，准备切换账号");
                performSwitchAccountCleanup(switchAccountUrl);
                if (onSuccessUiAction != null) {
                    onSuccessUiAction.run();
                }
                if (switchAccountListener != null) {
                    switchAccountListener.onSuccess(targetUserBean);
                }
            }

            @Override
            public void onFailed(String message) {
                sessionTokenRefreshing = false;
                lastSessionInvalidHandleAt = 0L;
                FLogUtils.getInstance().e("切换子账号刷新 sessionToken 失败: " + message);
                if (switchAccountListener != null) {
                    switchAccountListener.onFailed(message);
                }
            }
        });
    }

    public void setAdsListener(AdsListener adsListener) {
        this.adsListener = adsListener;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * Returns the singleton for chaining, as the other setters that return QuYouSdk do.
     */
    public QuYouSdk setExitListener(ExitListener exitListener) {
        this.exitListener = exitListener;
        return quYouSdk;
    }

    /**
     * Public role upload with no payment to resume afterwards.
     */
    public void setGameRole(Activity act, GameRoleBean gameRoleBean) {
        this.setGameRole(act, gameRoleBean, null);
    }

    public void setGameRoleListener(GameRoleListener gameRoleListener) {
        this.gameRoleListener = gameRoleListener;
    }

    public QuYouSdk setInitListener(InitListener initListener) {
        this.initListener = initListener;
        return quYouSdk;
    }

    public QuYouSdk setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
        return quYouSdk;
    }

    public QuYouSdk setSwitchAccountListener(SwitchAccountListener switchAccountListener) {
        this.switchAccountListener = switchAccountListener;
        return quYouSdk;
    }

    public QuYouSdk setLogoutListener(LogoutListener logoutListener) {
        this.logoutListener = logoutListener;
        return quYouSdk;
    }

    public QuYouSdk setSessionTokenRefreshListener(SessionTokenRefreshListener sessionTokenRefreshListener) {
        this.sessionTokenRefreshListener = sessionTokenRefreshListener;
        return quYouSdk;
    }

    public QuYouSdk setPayListener(PayListener payListener) {
        this.payListener = payListener;
        return quYouSdk;
    }

    /**
     * Needs init to have stored an activity; both buttons only dismiss the dialog.
     */
    void showSdkAlertTips(String message) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("SDK 对接提示")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 启动轮询
     */
    public void startPolling() {
        // Does nothing before init creates the thread or while no user is logged in; exceptions
        // are logged, not thrown.
        try {
            if (this.thread == null) {
                return;
            }
            UserBean userBean = QuYouSdkConfig.getInstance().getUserBean();
            if (userBean == null) {
                return;
            }
            this.thread.startPolling();
        } catch (Exception e) {
            FLogUtils.getInstance().e("startPolling error: " + e.getMessage());
        }
    }

    /**
     * 停止轮询
     */
    public void stopPolling() {
        // Stops only a thread that reports it is polling, so repeated calls or calls before init
        // do nothing.
        try {
            if (this.thread != null && this.thread.getPlollingState()) {
                this.thread.stopPolling();
            }
        } catch (Exception e) {
            FLogUtils.getInstance().e("stopPolling error: " + e.getMessage());
        }
    }

    /**
     * Validation failures go straight to the game role listener and never reach httpRespListener.
     * Otherwise the role ID is cached locally before the request, so it is kept even when the
     * upload fails.
     */
    public void updateGameRole(Activity act, GameRoleBean gameRoleBean, HttpRespListener httpRespListener) {
        if (QuYouSdkConfig.getInstance().getUserBean() == null) {
            getInstance().getGameRoleListener().onFailed("请登录");
            return;
        } else if (gameRoleBean == null) {
            getInstance().getGameRoleListener().onFailed("角色对象为空，请检查");
            showSdkAlertTips("setGameRole:角色对象为空，请检查");
            return;
        }

        final String gameRoleID = gameRoleBean.getGameRoleID();
        if (gameRoleID.isEmpty()) {
            getInstance().getGameRoleListener().onFailed("角色ID为空，请检查");
            showSdkAlertTips("setGameRole:角色ID为空，请检查");
            return;
        }

        QyStorage.saveRoleId(gameRoleID);

        HttpUtils.getInstance().post(QuYouSdkConfig.getInstance().getRoleUrl(), HttpParameter.upGameRoleParameter(gameRoleBean), new HttpRespListener() {
            @Override
            public boolean onSuccess(String result) {
                // Once httpRespListener.onSuccess has run, this flag turns a later exception from
                // popup or push handling into a log line only, so the caller is not also told of a
                // failure.
                boolean reported = false;
                try {
                    QyApiResponse response = QyApiResponse.parse(result);
                    if (response.isCode(200) && response.getData() != null) {
                        JSONObject data = response.getData();
                        // getBoolean throws when createRole is missing or not a boolean, which
                        // lands in the catch below as a parse failure.
                        boolean createRole = data.getBoolean("createRole");
                        reported = true;
                        httpRespListener.onSuccess(String.valueOf(createRole));
                        // An isPopup value of 1 makes the KefuDialog try to show after the upload.
                        if (QuYouSdkConfig.getInstance().getIsPopup() == 1) {
                            KefuDialog.tryShowAfterFirstRoleUpload(act);
                        }

                        String pushTitle = "您有一条新消息";
                        if (data.has("pushTitle")) {
                            pushTitle = data.getString("pushTitle");
                        }
                        String pushLogo = "";
                        if (data.has("pushLogo")) {
                            pushLogo = data.getString("pushLogo");
                        }
                        String pushUrl = null;
                        if (data.has("pushUrl")) {
                            pushUrl = data.getString("pushUrl");
                        }
                        String pushType = "";
                        if (data.has("pushType")) {
                            pushType = data.getString("pushType");
                        }
                        // Push type "1" shows a tip at the top of the stored activity and "2"
                        // shows a message on the float menu; any other or missing type shows
                        // nothing, and pushUrl stays null when absent.
                        if ("1".equals(pushType)) {
                            LwCommonUtils.showTipsOnTop(getInstance().getActivity(), pushTitle, pushUrl);
                        } else if ("2".equals(pushType)) {
                            QuYouSdkConfig.getInstance().getLwFloatMenu().callShowFloatMsg(pushLogo, pushTitle, pushUrl);
                        }
                    } else {
                        String message = !TextUtils.isEmpty(response.getMessage())
                                ? response.getMessage()
                                : "角色上报失败";
                        httpRespListener.onFail(message);
                    }
                } catch (Exception e) {
                    FLogUtils.getInstance().e("upGameRole response parse error", e);
                    if (!reported) {
                        httpRespListener.onFail("角色上报结果解析出错");
                    }
                }
                return false;
            }

            @Override
            public void onFail(String e) {
                httpRespListener.onFail(e);
            }
        });
    }
}
