/*
 * Carries out the actions that the page's JavaScript requests, turning each action name into a
 * dialog dismissal, calls into the SDK singleton, listener callbacks or toasts. execute is the
 * single entry point: it needs a live activity from the host, and then a switch sends the name to
 * inline code or to a private handler. Several handlers dismiss the dialog first and then act.
 * Handlers that parse a JSON payload log parse errors instead of throwing, and the two h5 handlers
 * turn failures into listener failures. Both loginSuccess and closeNotice can lead to
 * dispatchLoginSuccess.
 */
package cn.tellevel.qysdk.dialogs.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.bean.UserBean;
import cn.tellevel.qysdk.dialogs.InitDialog;
import cn.tellevel.qysdk.dialogs.KefuDialog;
import cn.tellevel.qysdk.dialogs.LoginDialog;
import cn.tellevel.qysdk.h5.QyH5ActionSupport;
import cn.tellevel.qysdk.http.HttpParameter;
import cn.tellevel.qysdk.model.QySPConfigManager;
import cn.tellevel.qysdk.utils.DealRespData;
import cn.tellevel.qysdk.utils.FLogUtils;
import cn.tellevel.qysdk.utils.LwCommonUtils;
import cn.tellevel.qysdk.utils.LwToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidJavascriptExecutor {

    private final DialogJavascriptHost host;

    public AndroidJavascriptExecutor(DialogJavascriptHost host) {
        this.host = host;
    }

    /**
     * Does nothing without an activity, so actions that arrive after the dialog's activity is gone
     * are dropped. A name with no matching case falls to default and is ignored, and because no
     * code follows the switch, return and break end the method the same way.
     */
    public void execute(String methodName, String msg) {
        final Activity activity = host.getDialogActivity();
        if (activity == null) {
            return;
        }

        FLogUtils.getInstance().d("AndroidJavascript execute -> method="
                + methodName + ", data=" + msg);
        // Switching on a String calls its hashCode, so methodName must not be null or a
        // NullPointerException is thrown.
        switch (methodName) {
            case "h5_init":
                host.dismissDialog();
                QyH5ActionSupport.handleInit(activity);
                return;
            case "h5_privacyAgree":
                host.dismissDialog();
                QyH5ActionSupport.handleH5PrivacyAgree(host.getDialogContext(), activity);
                return;
            case "h5_privacyRefuse":
                host.dismissDialog();
                QyH5ActionSupport.handleH5PrivacyRefuse(activity);
                return;
            case "h5_pay":
                handleH5Pay(activity, msg);
                return;
            case "h5_updateGameRole":
                handleH5UpdateGameRole(activity, msg);
                return;
            case "h5_exit":
                QyH5ActionSupport.handleExit(activity);
                return;
            case "loadUrl":
                handleLoadUrl(msg);
                break;
            case "login":
                host.dismissDialog();
                QuYouSdk.getInstance().login(activity);
                break;
            case "register":
                QuYouSdk.getInstance().getAdsListener().onRegisterSuccess();
                break;
            case "loginSuccess":
                handleLoginSuccess(msg);
                break;
            case "loginFail":
                host.dismissDialog();
                QuYouSdk.getInstance().getLoginListener().onFailed("登录失败!");
                break;
            case "loginCancel":
                host.dismissDialog();
                QuYouSdk.getInstance().getLoginListener().onCancel();
                break;
            case "paySuccess":
                handlePaySuccess(msg);
                break;
            case "payFail":
                handlePayFail(msg);
                break;
            case "payCancel":
                handlePayCancel(msg);
                break;
            case "privacyAgree":
                handlePrivacyAgree();
                break;
            case "privacyRefuse":
                handlePrivacyRefuse();
                break;
            case "update":
                // Opens the payload as a URI with the VIEW intent. The dialog is dismissed only
                // after startActivity returns, so if that call throws, the exception leaves
                // execute and the dialog stays up.
                host.getDialogContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(msg)));
                host.dismissDialog();
                break;
            case "logout":
                host.dismissDialog();
                QuYouSdk.getInstance().logout(activity);
                break;
            // Unlike h5_exit, this only reports success to the exit listener and leaves the dialog
            // open.
            case "exit":
                QuYouSdk.getInstance().getExitListener().onSuccess();
                break;
            case "close":
                host.dismissDialog();
                break;
            case "openNotice":
                handleOpenNotice();
                return;
            case "closeNotice":
                handleCloseNotice(activity);
                return;
            case "switchAccount":
                handleSwitchAccount(msg);
                return;
            case "toast":
                LwToastUtils.init().show(msg);
                break;
            // The toast shown depends on the helper's boolean: true gives the copied message and
            // false gives the not-installed message.
            case "openWeiXin":
                if (LwCommonUtils.openWeiXin(msg, host.getDialogContext())) {
                    LwToastUtils.init().show("已复制到粘贴板，请使用！");
                } else {
                    LwToastUtils.init().show("您还没有安装微信，请安装后使用！");
                }
                return;
            case "copy":
                // Only a successful copy shows a toast and a failed copy is silent, whereas
                // joinQQun and chatQQ below show a toast only on failure.
                if (LwCommonUtils.copy(msg, host.getDialogContext())) {
                    LwToastUtils.init().show("已复制到粘贴板!");
                    return;
                }
                return;
            case "joinQQun":
                if (!LwCommonUtils.joinQQGroup(msg, host.getDialogContext())) {
                    LwToastUtils.init().show("未安装手Q或安装的版本不支持！");
                    return;
                }
                return;
            case "chatQQ":
                if (!LwCommonUtils.chatQQ(msg, host.getDialogContext())) {
                    LwToastUtils.init().show("未安装手Q或安装的版本不支持！");
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Dismisses the dialog unconditionally and checks the activity, then picks one of three
     * outcomes. An existing user bean counts as logged in and goes straight to
     * dispatchLoginSuccess. A login dialog already on screen means nothing more is done, so a
     * second one is not stacked. Otherwise a fresh login starts.
     */
    private void handleCloseNotice(Activity activity) {
        host.dismissDialog();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            FLogUtils.getInstance().d("handleCloseNotice skipped: activity invalid");
            return;
        }
        if (QuYouSdkConfig.getInstance().getUserBean() != null) {
            FLogUtils.getInstance().d("handleCloseNotice -> user already logged in, dispatch login success");
            dispatchLoginSuccess();
            return;
        }
        if (LoginDialog.isAnyDialogShowing()) {
            FLogUtils.getInstance().d("handleCloseNotice skipped: login dialog already showing");
            return;
        }

        QuYouSdk.getInstance().login(activity);
    }

    /**
     * Any exception from the support class, a bad payload included, is reported to the pay
     * listener as a failure with an empty first argument and the exception message appended.
     */
    private void handleH5Pay(Activity activity, String msg) {
        try {
            QyH5ActionSupport.handlePay(activity, msg);
        } catch (Exception e) {
            FLogUtils.getInstance().e("H5 pay parse error: " + e.getMessage());
            QuYouSdk.getInstance().getPayListener().onFailed("", "pay failed " + e.getMessage());
        }
    }

    /**
     * Follows the same pattern as handleH5Pay, but failures go to the game role listener's
     * onFailed.
     */
    private void handleH5UpdateGameRole(Activity activity, String msg) {
        try {
            QyH5ActionSupport.handleUpdateGameRole(activity, msg);
        } catch (Exception e) {
            FLogUtils.getInstance().e("H5 role parse error: " + e.getMessage());
            QuYouSdk.getInstance().getGameRoleListener().onFailed("upload failed " + e.getMessage());
        }
    }

    /**
     * Loads msg with HttpParameter.getHttpConcat() appended. It does nothing when the host reports
     * the WebView inactive or returns null for it, and load errors are only logged.
     */
    private void handleLoadUrl(String msg) {
        if (!host.isDialogWebViewActive()) {
            FLogUtils.getInstance().d("handleLoadUrl skipped: dialog webView inactive");
            return;
        }
        try {
            WebView targetWebView = host.getDialogWebView();
            if (targetWebView == null) {
                FLogUtils.getInstance().d("handleLoadUrl skipped: dialog webView is null");
                return;
            }
            targetWebView.loadUrl(msg + HttpParameter.getHttpConcat());
        } catch (Exception e) {
            FLogUtils.getInstance().e("加载出错:" + e.getMessage());
        }
    }

    /**
     * DealRespData.dealLoginData decides whether msg counts as a login; only a true result leads
     * to the success dispatch, and a false one leaves the dialog open.
     */
    private void handleLoginSuccess(String msg) {
        if (DealRespData.dealLoginData(msg)) {
            dispatchLoginSuccess();
        }
    }

    /**
     * Dismisses before parsing, so the dialog closes even when msg is not valid JSON. If
     * gameOrderId is missing, getString throws before either listener is called, so neither gets a
     * callback.
     */
    private void handlePaySuccess(String msg) {
        host.dismissDialog();
        FLogUtils.getInstance().d("支付成功");
        try {
            JSONObject jsonObject = new JSONObject(msg);
            QuYouSdk.getInstance().getPayListener().onSuccess("", jsonObject.getString("gameOrderId"), "");
            QuYouSdk.getInstance().getAdsListener().onPaySuccess(jsonObject.getString("gameOrderId"));
        } catch (JSONException e) {
            FLogUtils.getInstance().e("handlePaySuccess parse error", e);
        }
    }

    /**
     * The pay listener is told first with the raw msg, so it hears of the failure even if parsing
     * fails. The ads listener then needs pullState and gameOrderId; for example
     * {"pullState":true,"gameOrderId":"A1"} gives onPayFailed(true, "A1").
     */
    private void handlePayFail(String msg) {
        host.dismissDialog();
        QuYouSdk.getInstance().getPayListener().onFailed("", msg);
        try {
            JSONObject jsonObject = new JSONObject(msg);
            QuYouSdk.getInstance().getAdsListener().onPayFailed(jsonObject.getBoolean("pullState"), jsonObject.getString("gameOrderId"));
            FLogUtils.getInstance().d("支付失败: " + jsonObject);
        } catch (JSONException e) {
            FLogUtils.getInstance().e("handlePayFail parse error", e);
        }
    }

    /**
     * A cancel is also reported to the ads listener through onPayFailed, using the same two fields
     * as handlePayFail.
     */
    private void handlePayCancel(String msg) {
        host.dismissDialog();
        QuYouSdk.getInstance().getPayListener().onCancel("取消支付!");
        try {
            JSONObject jsonObject = new JSONObject(msg);
            QuYouSdk.getInstance().getAdsListener().onPayFailed(jsonObject.getBoolean("pullState"), jsonObject.getString("gameOrderId"));
        } catch (JSONException e) {
            FLogUtils.getInstance().e("handlePayCancel parse error", e);
        }
    }

    /**
     * The dialog closes before the override is consulted, and a true result from the host skips
     * the default flow. That flow stores consent, then notifies the SDK, then calls
     * initPermission, in that order.
     */
    private void handlePrivacyAgree() {
        FLogUtils.getInstance().d("QYSDK-PrivacyDialog: JS callback privacyAgree");
        host.dismissDialog();
        if (host.handlePrivacyAgreeOverride()) {
            return;
        }

        FLogUtils.getInstance().d("QYSDK-PrivacyDialog: execute default privacyAgree flow");
        QySPConfigManager.setUserIsAllowPrivacy(host.getDialogContext(), true);
        QuYouSdk.getInstance().onPrivacyConsentGranted(host.getDialogContext());
        QuYouSdk.getInstance().initPermission();
    }

    /**
     * Unlike the agree path, this does not dismiss the dialog. Without an override, the default
     * response ends the app's own process at once through killProcess on myPid.
     */
    private void handlePrivacyRefuse() {
        FLogUtils.getInstance().d("QYSDK-PrivacyDialog: JS callback privacyRefuse");
        if (host.handlePrivacyRefuseOverride()) {
            return;
        }

        FLogUtils.getInstance().d("QYSDK-PrivacyDialog: execute default privacyRefuse flow");
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * The dialog is dismissed even when no notice follows. An InitDialog appears only when
     * getIsNotice returns exactly 1 and isShowNoticeToday is true; for example, hasNotice=1 with
     * shouldShowToday=false shows nothing.
     */
    private void handleOpenNotice() {
        host.dismissDialog();
        int hasNotice = QuYouSdkConfig.getInstance().getIsNotice();
        boolean shouldShowToday = LwCommonUtils.isShowNoticeToday();
        FLogUtils.getInstance().d("BaseDialog.handleOpenNotice -> hasNotice=" + hasNotice
                + ", shouldShowToday=" + shouldShowToday
                + ", noticeUrl=" + QuYouSdkConfig.getInstance().getNoticeUrl());
        if (hasNotice == 1 && shouldShowToday) {
            InitDialog initDialog = new InitDialog(host.getDialogContext());
            FLogUtils.getInstance().d("BaseDialog.handleOpenNotice -> showing InitDialog");
            initDialog.show();
        }
    }

    /**
     * Dismissal waits for the Runnable handed to refreshSessionTokenForSwitchAccount, so the
     * dialog stays up until that call runs it. A null user bean is passed along as is, and only
     * exceptions thrown during the call itself are caught and logged.
     */
    private void handleSwitchAccount(String msg) {
        try {
            UserBean userBean = QuYouSdkConfig.getInstance().getUserBean();
            QuYouSdk.getInstance().refreshSessionTokenForSwitchAccount(msg, userBean, new Runnable() {
                @Override
                public void run() {
                    host.dismissDialog();
                }
            });
        } catch (Exception e) {
            FLogUtils.getInstance().e("切换账号出错:" + e.getMessage());
        }
    }

    /**
     * Steps run in order: close the dialog, flag KefuDialog to show after login, and show the
     * float menu if one exists. The login listener is notified only when both it and the user bean
     * are non-null, while startPolling runs in every case.
     */
    private void dispatchLoginSuccess() {
        host.dismissDialog();
        KefuDialog.markNeedShowAfterLogin();
        if (QuYouSdkConfig.getInstance().getLwFloatMenu() != null) {
            QuYouSdkConfig.getInstance().getLwFloatMenu().callShowFloat();
        }
        if (QuYouSdk.getInstance().getLoginListener() != null && QuYouSdkConfig.getInstance().getUserBean() != null) {
            QuYouSdk.getInstance().getLoginListener().onSuccess(QuYouSdkConfig.getInstance().getUserBean());
        }
        QuYouSdk.getInstance().startPolling();
    }
}
