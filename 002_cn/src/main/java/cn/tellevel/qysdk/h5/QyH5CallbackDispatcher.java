/*
 * Sends SDK results back to the H5 page. Each handler builds a JSON object with an isSuccess code
 * and a message, then evaluates window.<name>(json) through the injected QyJsEvaluator; the
 * object's text is also a valid JavaScript literal. Each handler catches and only logs its own
 * exceptions, so the SDK listeners that call it never see a failure. After a logout result it also
 * clears the evaluator's history, cache and form data, and reloads the logout URL when one was
 * set.
 */
package cn.tellevel.qysdk.h5;

import android.text.TextUtils;

import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.bean.UserBean;
import cn.tellevel.qysdk.utils.FLogUtils;

import org.json.JSONObject;

public class QyH5CallbackDispatcher {

    /**
     * Null until setJsEvaluator is called. While it is null, evaluate drops every script and
     * logout skips its cleanup, so no result reaches the page.
     */
    private QyJsEvaluator jsEvaluator;
    private String logoutReloadUrl;

    private void evaluate(String script) {
        if (jsEvaluator != null) {
            jsEvaluator.evaluateJavascript(script);
        }
    }

    public void setJsEvaluator(QyJsEvaluator jsEvaluator) {
        this.jsEvaluator = jsEvaluator;
    }

    /**
     * Null or empty URLs are ignored, so a later empty call keeps the URL set before.
     */
    public void setLogoutReloadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.logoutReloadUrl = url;
        }
    }

    public void handleInitCallBack(int isSuccess, String msg, String cpid) {
        try {
            JSONObject object = new JSONObject();
            object.put("isSuccess", isSuccess);
            // With Android's org.json, putting a null value removes the key, so a null msg or cpid
            // leaves that field out of the payload.
            object.put("msg", msg);
            object.put("gid", QuYouSdkConfig.getInstance().getGameId());
            object.put("cid", cpid);
            String payload = object.toString();
            FLogUtils.getInstance().d("QyH5CallbackDispatcher.handleInitCallBack -> " + payload);
            evaluate("window.initResult(" + payload + ")");
        } catch (Exception e) {
            FLogUtils.getInstance().e("QyH5CallbackDispatcher.handleInitCallBack error", e);
        }
    }

    public void handleLoginCallBack(int isSuccess, String msg, UserBean userBean) {
        try {
            JSONObject object = new JSONObject();
            // Success is reported only when the code is SUCCESS and a user is given. Every other
            // case, including UNKNOWN (-1), is sent as FAILED (0) with no uid or token.
            if (isSuccess == QyH5Constants.SUCCESS && userBean != null) {
                object.put("isSuccess", QyH5Constants.SUCCESS);
                object.put("uid", userBean.getuID());
                object.put("gid", QuYouSdkConfig.getInstance().getGameId());
                object.put("token", userBean.getToken());
                object.put("msg", msg);
            } else {
                object.put("isSuccess", QyH5Constants.FAILED);
                object.put("msg", msg);
            }
            // the token is kept out of the log
            FLogUtils.getInstance().d("QyH5CallbackDispatcher.handleLoginCallBack -> isSuccess="
                    + object.opt("isSuccess") + " msg=" + object.opt("msg"));
            evaluate("window.loginResult(" + object + ")");
        } catch (Exception e) {
            FLogUtils.getInstance().e("QyH5CallbackDispatcher.handleLoginCallBack error", e);
        }
    }

    public void handlePayCallBack(int isSuccess, String msg, String sdkOrderID, String cpOrderID,
                          String extrasParams) {
        try {
            JSONObject object = new JSONObject();
            object.put("isSuccess", isSuccess);
            object.put("msg", msg);
            // Null or empty IDs are sent as "", so these keys are always present; putting null
            // would drop them.
            object.put("sdkOrderID", TextUtils.isEmpty(sdkOrderID) ? "" : sdkOrderID);
            object.put("cpOrderID", TextUtils.isEmpty(cpOrderID) ? "" : cpOrderID);
            object.put("extrasParams", TextUtils.isEmpty(extrasParams) ? "" : extrasParams);
            object.put("isWeiGame", 1);
            evaluate("window.payResult(" + object + ")");
        } catch (Exception e) {
            FLogUtils.getInstance().e("QyH5CallbackDispatcher.handlePayCallBack error", e);
        }
    }

    public void handleSwitchAccountCallBack(int isSuccess, String msg, UserBean userBean) {
        try {
            JSONObject object = new JSONObject();
            if (isSuccess == QyH5Constants.SUCCESS && userBean != null) {
                object.put("isSuccess", QyH5Constants.SUCCESS);
                object.put("uid", userBean.getuID());
                object.put("token", userBean.getToken());
                object.put("msg", msg);
            } else if (isSuccess == QyH5Constants.UNKNOWN) {
                object.put("isSuccess", QyH5Constants.UNKNOWN);
                object.put("msg", msg);
            } else {
                object.put("isSuccess", QyH5Constants.FAILED);
                object.put("msg", msg);
            }
            // the token is kept out of the log
            FLogUtils.getInstance().d("QyH5CallbackDispatcher.handleSwitchAccountCallBack -> isSuccess="
                    + object.opt("isSuccess") + " msg=" + object.opt("msg"));
            evaluate("window.switchAccountResult(" + object + ")");
        } catch (Exception e) {
            FLogUtils.getInstance().e("QyH5CallbackDispatcher.handleSwitchAccountCallBack error", e);
        }
    }

    public void handleExitCallBack(int isSuccess, String msg) {
        try {
            JSONObject object = new JSONObject();
            object.put("isSuccess", isSuccess);
            object.put("msg", msg);
            FLogUtils.getInstance().d("QyH5CallbackDispatcher.handleExitCallBack -> " + object);
            // JavaScript names are case-sensitive, so the page must define window.ExitResult with
            // exactly this capitalization.
            evaluate("window.ExitResult(" + object + ")");
        } catch (Exception e) {
            FLogUtils.getInstance().e("QyH5CallbackDispatcher.handleExitCallBack error", e);
        }
    }

    public void handleUpdateGameRoleCallBack(int isSuccess, String msg) {
        try {
            JSONObject object = new JSONObject();
            object.put("isSuccess", isSuccess);
            object.put("msg", msg);
            FLogUtils.getInstance().d("QyH5CallbackDispatcher.handleUpdateGameRoleCallBack -> " + object);
            evaluate("window.updateGameRoleResult(" + object + ")");
        } catch (Exception e) {
            FLogUtils.getInstance().e("QyH5CallbackDispatcher.handleUpdateGameRoleCallBack error", e);
        }
    }

    public void handleLogOutCallBack(int isSuccess) {
        try {
            JSONObject object = new JSONObject();
            object.put("isSuccess", isSuccess);
            // The message follows from the code: 1 gives "logout success", and any other value
            // gives "logout failed".
            object.put("msg", isSuccess == QyH5Constants.SUCCESS ? "logout success" : "logout failed");
            FLogUtils.getInstance().d("QyH5CallbackDispatcher.handleLogOutCallBack -> " + object);
            evaluate("window.logOutResult(" + object + ")");
            // Cleanup runs after the result script is queued, and for failed logouts too. It wipes
            // page history, cached resources and form data before the optional reload.
            if (jsEvaluator != null) {
                jsEvaluator.clearHistory();
                jsEvaluator.clearCache(true);
                jsEvaluator.clearFormData();
                if (!TextUtils.isEmpty(logoutReloadUrl)) {
                    jsEvaluator.loadUrl(logoutReloadUrl);
                }
            }
        } catch (Exception e) {
            FLogUtils.getInstance().e("QyH5CallbackDispatcher.handleLogOutCallBack error", e);
        }
    }
}
