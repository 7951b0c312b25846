/*
 * Turns raw server responses for init, login and heartbeat calls into settings on the shared
 * QuYouSdkConfig singleton and QyStorage. Failures are reported through the SDK's init or login
 * listener. dealInitData parses the envelope with QyApiResponse and branches on code 200, 202 or
 * 300. Each accepted branch runs applySessionConfig before applyCommonInitConfig, so a missing
 * session token or refresh URL stops the run before any URL is written. Ad settings follow a
 * second path: applyAdSdkConfig applies and caches them, and loadAdSdkConfigFromCache restores
 * them when a 200 response carries no "sdk" object.
 */
package cn.tellevel.qysdk.utils;

import android.text.TextUtils;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.bean.UserBean;
import cn.tellevel.qysdk.http.QyApiResponse;
import cn.tellevel.qysdk.storage.QyStorage;

import org.json.JSONObject;

public class DealRespData {

    /**
     * Copies the role upload, heartbeat and crash log URLs. getJsonObjString turns an absent or
     * empty key into "", so these setters receive "" rather than an exception.
     */
    private static void applyCommonInitConfig(JSONObject data) throws Exception {
        QuYouSdkConfig.getInstance().setRoleUrl(getJsonObjString(data, "roleUpload"));
        QuYouSdkConfig.getInstance().setUpDateStatusUrl(getJsonObjString(data, "heartbeat"));
        QuYouSdkConfig.getInstance().setCrashLoggerServerUrl(getJsonObjString(data, "packLogUrl"));

        // 公共：公告
        int isNotice = data.optInt("isnotice", 0);
        QuYouSdkConfig.getInstance().setIsNotice(isNotice);
        // The notice URL is replaced only when isnotice is 1; with any other value the earlier
        // noticeUrl stays in the config.
        if (isNotice == 1) {
            QuYouSdkConfig.getInstance().setNoticeUrl(getJsonObjString(data, "noticeUrl"));
        }
    }

    /**
     * On an empty value it calls the init listener's onFailed and returns false, so callers must
     * return at once without reporting again. isUnion only changes the log prefix.
     */
    private static boolean applySessionConfig(JSONObject data, boolean isUnion) {
        String sessionToken = data.optString("sessionToken", "");
        String refreshTokenUrl = data.optString("refreshTokenUrl", "");
        String logPrefix = isUnion ? "dealInitData union" : "dealInitData";

        if (TextUtils.isEmpty(sessionToken)) {
            FLogUtils.getInstance().e(logPrefix  + " failed: sessionToken missing");
            QuYouSdk.getInstance().getInitListener().onFailed("初始化失败: sessionToken missing");
            return false;
        }

        if (TextUtils.isEmpty(refreshTokenUrl)) {
            FLogUtils.getInstance().e(logPrefix + " failed: refreshTokenUrl missing");
            QuYouSdk.getInstance().getInitListener().onFailed("初始化失败: refreshTokenUrl missing");
            return false;
        }

        // Both values are stored only after both checks pass, so a half-valid response never pairs
        // a new token with an old refresh URL. The log records the token's length, not its text.
        QuYouSdkConfig.getInstance().setSessionToken(sessionToken);
        QuYouSdkConfig.getInstance().setRefreshTokenUrl(refreshTokenUrl);
        FLogUtils.getInstance().d(
                logPrefix + " sessionToken updated, length=" + sessionToken.length()
        );
        return true;
    }

    /**
     * 处理初始化接口返回数据
     */
    public static boolean dealInitData(String data) {
        // Any exception in this flow lands in the catch below and reports 数据解析出错 once. That
        // includes a required key read with getString or getInt being absent.
        try {
            QyApiResponse response = QyApiResponse.parse(data);
            JSONObject jsonObject = response.getData();
            // Codes 200 and 202 with a data object take the main path below. Everything else
            // enters this block, where only code 300 with data can still succeed.
            if (!(response.isCode(200) || response.isCode(202)) || jsonObject == null) {
                if (response.isCode(300) && jsonObject != null) {
                    if (!applySessionConfig(jsonObject, true)) {
                        return false;
                    }

                    // Runs after applySessionConfig because that call may abort. The 300 path
                    // skips the login, pay and ad settings of the main path.
                    applyCommonInitConfig(jsonObject);

                    // 300特有：更新checkUserUrl、createPayUrl、sdk等字段
                    QuYouSdkConfig.getInstance().setCheckUserUrl(getJsonObjString(jsonObject, "checkUserUrl"));
                    QuYouSdkConfig.getInstance().setCreatePayUrl(getJsonObjString(jsonObject, "createPayUrl"));
                    QuYouSdkConfig.getInstance().setSdk(getJsonObjString(jsonObject, "sdk"));

                    // The stored "sdk" string is read back and parsed as JSON. If it is not a JSON
                    // object, the parse throws into the catch, so the listener gets 数据解析出错 after
                    // the URLs above were already set.
                    String sdkJson = QuYouSdkConfig.getInstance().getSdk();
                    JSONObject sdkObj = new JSONObject(sdkJson);
                    String pluginName = getJsonObjString(sdkObj, "pluginName");

                    // An empty pluginName leaves the plugin name already in the config unchanged.
                    if (!pluginName.isEmpty()) {
                        QuYouSdkConfig.getInstance().setPluginName(pluginName);
                    }
                    return true;
                }
                // Reached for any other code, or for 200/202/300 without a data object; the
                // server's message goes to the listener.
                QuYouSdk.getInstance().getInitListener().onFailed(response.getMessage());
                return false;
            }

            if (!applySessionConfig(jsonObject, false)) {
                return false;
            }

            applyCommonInitConfig(jsonObject);

            // 200/202 共享：登录、支付、更新、隐私等配置
            if (QuYouSdkConfig.getInstance().getPm() != 3) {
                // These keys are read with getString/getInt, so one missing key throws and fails
                // the whole init. Only personalCenterUrl falls back to "". The block is skipped
                // when getPm() returns 3.
                QuYouSdkConfig.getInstance().setLoginUrl(jsonObject.getString("loginPasswordUrl"));
                QuYouSdkConfig.getInstance().setPayUrl(jsonObject.getString("payUrl"));
                String personalCenterUrl = jsonObject.optString("personalCenterUrl", "");
                QuYouSdkConfig.getInstance().setMenuUrl(personalCenterUrl);
                QuYouSdkConfig.getInstance().setPrivacyUrl(jsonObject.getString("privacy"));
                QuYouSdkConfig.getInstance().setLevitationUrl(jsonObject.getString("levitation_ball"));
                QuYouSdkConfig.getInstance().setIsUpdate(jsonObject.getInt("isStrong"));
                QuYouSdkConfig.getInstance().setUpdateUrl(jsonObject.getString("strongUrl"));
                QuYouSdkConfig.getInstance().setIsPopup(jsonObject.getInt("isPopup"));
                QuYouSdkConfig.getInstance().setKefuUrl(jsonObject.getString("codeUrl"));
                QyStorage.saveSubUrl(jsonObject.getString("subUrl"));
                QuYouSdkConfig.getInstance().setIsPrivacy(jsonObject.getInt("isprivacy"));
                QuYouSdkConfig.getInstance().setScreen(jsonObject.getInt("screen"));
            }


            // Only code 200 reads cpId, which is saved both to storage and to the config. When
            // "sdk" is absent, 200 falls back to the cached ad settings, while 202 below keeps
            // whatever ad settings are already in memory.
            if (response.isCode(200)) {
                String cpidStr = jsonObject.getString("cpId");
                QyStorage.saveCpid(cpidStr);
                QuYouSdkConfig.getInstance().setCpid(cpidStr);
                JSONObject sdk = jsonObject.optJSONObject( "sdk");
                if (sdk != null) {
                    applyAdSdkConfig(sdk);
                } else {
                    loadAdSdkConfigFromCache();
                }
            }

            if (response.isCode(202)) {
                JSONObject sdk = jsonObject.optJSONObject( "sdk");
                if (sdk != null) {
                    applyAdSdkConfig(sdk);
                }
            }

            return true;
        } catch (Exception e) {
            FLogUtils.getInstance().e("dealInitData parse error", e);
            QuYouSdk.getInstance().getInitListener().onFailed("数据解析出错");
        }
        return false;
    }

    /**
     * Applies the ad fields and caches them for loadAdSdkConfigFromCache. A missing or 0 adSdk
     * returns at once, so both the config and the cache keep their earlier values. Exceptions are
     * logged and swallowed, so a failure here does not fail init.
     */
    private static void applyAdSdkConfig(JSONObject sdk) {
        try {
            int adsdk = sdk.optInt("adSdk", 0);
            if (adsdk == 0) {
                return;
            }
            QuYouSdkConfig.getInstance().setAdsdk(adsdk);
            // The "sdk" config slot is overwritten with the adSet string, so after this call it
            // holds ad settings rather than the raw sdk object.
            QuYouSdkConfig.getInstance().setSdk(sdk.optString("adSet", ""));
            QuYouSdkConfig.getInstance().setPayStatus(sdk.optString("payStatus", ""));
            QuYouSdkConfig.getInstance().setAdApiRecordUrl(sdk.optString("adApiRecordUrl", ""));
            QuYouSdkConfig.getInstance().setLoginStayUrl(sdk.optString("loginStay", ""));
            // Plugin name "ads" is set only for adSdk 1; any other non-zero value keeps the
            // current plugin name.
            if (QuYouSdkConfig.getInstance().getAdsdk() == 1) {
                QuYouSdkConfig.getInstance().setPluginName("ads");
            }
            // Values are read back from the config, so the cache holds what was just applied.
            QyStorage.saveAdCache(
                    adsdk,
                    QuYouSdkConfig.getInstance().getSdk(),
                    QuYouSdkConfig.getInstance().getPayStatus(),
                    QuYouSdkConfig.getInstance().getAdApiRecordUrl(),
                    QuYouSdkConfig.getInstance().getLoginStayUrl()
            );
        } catch (Exception e) {
            FLogUtils.getInstance().e("applyAdSdkConfig error", e);
        }
    }

    /**
     * Returns at once when the cached adSdk is 0, leaving the config untouched. Otherwise it
     * mirrors applyAdSdkConfig, including the "ads" plugin rule for value 1.
     */
    private static void loadAdSdkConfigFromCache() {
        int adsdk = QyStorage.getAdCacheSdk();
        if (adsdk == 0) {
            return;
        }

        FLogUtils.getInstance().d("loadAdSdkConfigFromCache: 本地缓存");

        QuYouSdkConfig.getInstance().setAdsdk(adsdk);
        QuYouSdkConfig.getInstance().setSdk(QyStorage.getAdCacheAdSet());
        QuYouSdkConfig.getInstance().setPayStatus(QyStorage.getAdCachePayStatus());
        QuYouSdkConfig.getInstance().setAdApiRecordUrl(QyStorage.getAdCacheAdApiRecordUrl());
        QuYouSdkConfig.getInstance().setLoginStayUrl(QyStorage.getAdCacheLoginStay());
        if (QuYouSdkConfig.getInstance().getAdsdk() == 1) {
            QuYouSdkConfig.getInstance().setPluginName("ads");
        }

        FLogUtils.getInstance().d("loadAdSdkConfigFromCache adSdk=" + adsdk
                + ", adSet=" + QuYouSdkConfig.getInstance().getSdk()
                + ", payStatus=" + QuYouSdkConfig.getInstance().getPayStatus()
                + ", adApiRecordUrl=" + QuYouSdkConfig.getInstance().getAdApiRecordUrl()
                + ", loginStay=" + QuYouSdkConfig.getInstance().getLoginStayUrl());
    }


    /**
     * 处理登录接口返回数据
     */
    public static boolean dealLoginData(String data) {
        // Success needs code 200 and a data object, and only then is the config's user replaced.
        // Every other outcome reports through the login listener once and returns false.
        try {
            QyApiResponse response = QyApiResponse.parse(data);
            if (response.isCode(200) && response.getData() != null) {
                JSONObject userData = response.getData();
                UserBean userBean = new UserBean();
                // The same stoken value fills both token fields. The integer sid is stored as a
                // string, e.g. 123 becomes "123". A missing stoken or a non-numeric sid throws
                // into the catch.
                userBean.setToken(userData.getString("stoken"));
                userBean.setUserToken(userData.getString("stoken"));
                userBean.setuID(userData.getInt("sid") + "");
                QuYouSdkConfig.getInstance().setUserBean(userBean);
                return true;
            }
            QuYouSdk.getInstance().getLoginListener().onFailed(response.getMessage());
        } catch (Exception e) {
            FLogUtils.getInstance().e("dealLoginData parse error", e);
            QuYouSdk.getInstance().getLoginListener().onFailed("数据解析出错");
        }
        return false;
    }

    /**
     * 处理心跳接口返回数据
     */
    public static void dealHeartbeatData(String data) {
        // Failures are only logged; no listener is told.
        try {
            QyApiResponse response = QyApiResponse.parse(data);
            if (response.isCode(200) && response.getData() != null) {
                JSONObject dataObject = response.getData();
                // Fields absent from the data keep these defaults: the fixed title, an empty logo
                // and a null URL.
                String pushTitle = "您有一条新消息";
                String pushimg = "";

                if (dataObject.has("pushTitle")) {
                    pushTitle = dataObject.getString("pushTitle");
                }
                if (dataObject.has("pushLogo")) {
                    pushimg = dataObject.getString("pushLogo");
                }
                String pushUrl = null;
                if (dataObject.has("pushUrl")) {
                    pushUrl = dataObject.getString("pushUrl");
                }

                String pushType = "";
                if (dataObject.has("pushType")) {
                    pushType = dataObject.getString("pushType");
                }
                // pushType "1" shows a tip over the SDK's activity, and "2" passes logo, title and
                // URL to the float menu. Any other type, including a missing one, shows nothing.
                if ("1".equals(pushType)) {
                    LwCommonUtils.showTipsOnTop(QuYouSdk.getInstance().getActivity(), pushTitle, pushUrl);
                } else if ("2".equals(pushType)) {
                    QuYouSdkConfig.getInstance().getLwFloatMenu().callShowFloatMsg(pushimg, pushTitle, pushUrl);
                }
            }
        } catch (Exception e) {
            FLogUtils.getInstance().e("dealHeartbeatData parse error", e);
        }
    }

    /**
     * Returns "" when the object is null, the key is missing or its string form is empty, so
     * callers never get null from it.
     */
    public static String getJsonObjString(JSONObject jsonObject, String key) throws Exception {
        String ret = "";
        if (jsonObject != null && jsonObject.has(key) && !TextUtils.isEmpty(jsonObject.getString(key))) {
            ret = jsonObject.getString(key);
        }
        return ret;
    }

    /**
     * Uses the same guards as getJsonObjString and returns 0 for a null object, a missing key or
     * an empty value. A present non-numeric value makes getInt throw.
     */
    public static Integer getJsonObjInt(JSONObject jsonObject, String key) throws Exception {
        Integer ret = 0;
        if (jsonObject != null && jsonObject.has(key) && !TextUtils.isEmpty(jsonObject.getString(key))) {
            ret = jsonObject.getInt(key);
        }
        return ret;
    }
}
