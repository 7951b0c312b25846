/*
 * Exposes methods to JavaScript running in a WebView; each is marked with @JavascriptInterface so
 * the page can call it by name. Most methods pass their argument to the host's dispatchJsAction
 * along with a fixed action string, and methods that take no argument pass an empty string. The
 * executor's switch later matches these action strings. A few methods answer the page directly
 * instead: orientation and window size come from the host, key-value storage goes through
 * LwCommonUtils, and a base64 image is saved through SavePicUtils.
 */
package cn.tellevel.qysdk.dialogs.bridge;

import android.webkit.JavascriptInterface;

import cn.tellevel.qysdk.utils.LwCommonUtils;
import cn.tellevel.qysdk.utils.SavePicUtils;

import org.json.JSONObject;

/**
 * WebView runs these methods on its own background thread, not the UI thread, so any work added
 * here beyond forwarding must allow for that.
 */
public class AndroidJavascriptBridge {

    /**
     * Supplies the dialog's state and receives every forwarded action; the bridge keeps no other
     * state.
     */
    private final DialogJavascriptHost host;

    public AndroidJavascriptBridge(DialogJavascriptHost host) {
        this.host = host;
    }

    @JavascriptInterface
    public void toast(String data) {
        host.dispatchJsAction(data, "toast");
    }

    @JavascriptInterface
    public boolean isLandScape() {
        return host.isDialogLandscape();
    }

    /**
     * Builds a JSON object such as {"width":720,"height":1280} from the host's dimensions; if
     * building it throws, the page gets an empty string instead of an error.
     */
    @JavascriptInterface
    public String getWindow() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("width", host.getDialogWidth());
            jsonObject.put("height", host.getDialogHeight());
            return jsonObject.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @JavascriptInterface
    public void loadUrl(String data) {
        host.dispatchJsAction(data, "loadUrl");
    }

    @JavascriptInterface
    public void joinQQun(String data) {
        host.dispatchJsAction(data, "joinQQun");
    }

    @JavascriptInterface
    public void chatQQ(String data) {
        host.dispatchJsAction(data, "chatQQ");
    }

    @JavascriptInterface
    public void copy(String data) {
        host.dispatchJsAction(data, "copy");
    }

    @JavascriptInterface
    public void openWeiXin(String data) {
        host.dispatchJsAction(data, "openWeiXin");
    }

    @JavascriptInterface
    public void register(String data) {
        host.dispatchJsAction(data, "register");
    }

    @JavascriptInterface
    public void loginSuccess(String data) {
        host.dispatchJsAction(data, "loginSuccess");
    }

    @JavascriptInterface
    public void loginFail(String data) {
        host.dispatchJsAction(data, "loginFail");
    }

    @JavascriptInterface
    public void close() {
        host.dispatchJsAction("", "close");
    }

    @JavascriptInterface
    public void loginCancel() {
        host.dispatchJsAction("", "loginCancel");
    }

    @JavascriptInterface
    public void closeNotice() {
        host.dispatchJsAction("", "closeNotice");
    }

    @JavascriptInterface
    public void login() {
        host.dispatchJsAction("", "login");
    }

    /**
     * The action string differs from the method name here: init sends h5_init, and pay,
     * updateGameRole and exit below also carry the h5_ prefix, while exitGame sends the plain exit
     * action.
     */
    @JavascriptInterface
    public void init() {
        host.dispatchJsAction("", "h5_init");
    }

    @JavascriptInterface
    public void h5_privacyAgree() {
        host.dispatchJsAction("", "h5_privacyAgree");
    }

    @JavascriptInterface
    public void h5_privacyRefuse() {
        host.dispatchJsAction("", "h5_privacyRefuse");
    }

    @JavascriptInterface
    public void pay(String data) {
        host.dispatchJsAction(data, "h5_pay");
    }

    @JavascriptInterface
    public void updateGameRole(String data) {
        host.dispatchJsAction(data, "h5_updateGameRole");
    }

    @JavascriptInterface
    public void exitGame() {
        host.dispatchJsAction("", "exit");
    }

    @JavascriptInterface
    public void exit() {
        host.dispatchJsAction("", "h5_exit");
    }

    @JavascriptInterface
    public void payFail(String data) {
        host.dispatchJsAction(data, "payFail");
    }

    @JavascriptInterface
    public void paySuccess(String data) {
        host.dispatchJsAction(data, "paySuccess");
    }

    @JavascriptInterface
    public void payCancel(String data) {
        host.dispatchJsAction(data, "payCancel");
    }

    @JavascriptInterface
    public void switchAccount(String data) {
        host.dispatchJsAction(data, "switchAccount");
    }

    @JavascriptInterface
    public void logout() {
        host.dispatchJsAction("", "logout");
    }

    @JavascriptInterface
    public void privacyAgree() {
        host.dispatchJsAction("", "privacyAgree");
    }

    @JavascriptInterface
    public void privacyRefuse() {
        host.dispatchJsAction("", "privacyRefuse");
    }

    @JavascriptInterface
    public void update(String data) {
        host.dispatchJsAction(data, "update");
    }

    @JavascriptInterface
    public void openNotice() {
        host.dispatchJsAction("", "openNotice");
    }

    /**
     * The four storage methods call LwCommonUtils synchronously and hand its boolean or string
     * result straight back to the page, with spName passed through unchanged.
     */
    @JavascriptInterface
    public boolean saveData(String spName, String key, String value) {
        return LwCommonUtils.putString(spName, key, value);
    }

    @JavascriptInterface
    public String getData(String spName, String key, String defValue) {
        return LwCommonUtils.getString(spName, key, defValue);
    }

    @JavascriptInterface
    public boolean removeData(String spName, String key) {
        return LwCommonUtils.removeSp(spName, key);
    }

    @JavascriptInterface
    public boolean clearData(String spName) {
        return LwCommonUtils.clearSp(spName);
    }

    /**
     * Passes the host's activity with the page's base64 string to the helper; nothing is returned
     * to the page.
     */
    @JavascriptInterface
    public void savePic(String miniBase64) {
        SavePicUtils.dealBase64WithPermission(host.getDialogActivity(), miniBase64);
    }
}
