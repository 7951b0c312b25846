/*
 * Reads and writes the SDK's persisted values through LwCommonUtils, using the file and key
 * constants in QySp. Values are spread over five files: init flags and device ids, runtime values,
 * ad cache, web-cache flags, and user fields. Device ids and the user agent are written to two
 * files but read back only from the INIT copy. Clearing writes empty strings instead of removing
 * keys, so a cleared value reads the same as one that was never set.
 */
package cn.tellevel.qysdk.storage;

import android.text.TextUtils;

import cn.tellevel.qysdk.bean.UserBean;
import cn.tellevel.qysdk.utils.LwCommonUtils;

public final class QyStorage {

    private QyStorage() {
    }

    /**
     * The default of 0 makes a fresh install count as a first init. markInitDone stores 1, and
     * resetInitFlag stores 0 so that this returns true again.
     */
    public static boolean isFirstInit() {
        return LwCommonUtils.getInt(QySp.File.INIT, QySp.InitKey.INIT_FIRST, 0) == 0;
    }

    public static void markInitDone() {
        LwCommonUtils.putInt(QySp.File.INIT, QySp.InitKey.INIT_FIRST, 1);
    }

    public static void resetInitFlag() {
        LwCommonUtils.putInt(QySp.File.INIT, QySp.InitKey.INIT_FIRST, 0);
    }

    /**
     * The value is stored in both INIT and RUNTIME under the same key string. getAndroidId reads
     * only the INIT copy, so both writes must stay together to keep the two in step.
     */
    public static void saveAndroidId(String value) {
        LwCommonUtils.putString(QySp.File.INIT, QySp.InitKey.ANDROID_ID, value);
        LwCommonUtils.putString(QySp.File.RUNTIME, QySp.RuntimeKey.ANDROID_ID, value);
    }

    public static String getAndroidId() {
        return LwCommonUtils.getString(QySp.File.INIT, QySp.InitKey.ANDROID_ID, "");
    }

    public static void saveImei(String value) {
        LwCommonUtils.putString(QySp.File.INIT, QySp.InitKey.IMEI, value);
        LwCommonUtils.putString(QySp.File.RUNTIME, QySp.RuntimeKey.IMEI, value);
    }

    public static String getImei() {
        return LwCommonUtils.getString(QySp.File.INIT, QySp.InitKey.IMEI, "");
    }

    public static void saveOaid(String value) {
        LwCommonUtils.putString(QySp.File.INIT, QySp.InitKey.OAID, value);
        LwCommonUtils.putString(QySp.File.RUNTIME, QySp.RuntimeKey.OAID, value);
    }

    public static String getOaid() {
        return LwCommonUtils.getString(QySp.File.INIT, QySp.InitKey.OAID, "");
    }

    /**
     * Same double write as the ids, but the RUNTIME copy goes under "ua" rather than "userAgent".
     */
    public static void saveUserAgent(String value) {
        LwCommonUtils.putString(QySp.File.INIT, QySp.InitKey.USER_AGENT, value);
        LwCommonUtils.putString(QySp.File.RUNTIME, QySp.RuntimeKey.USER_AGENT, value);
    }

    public static String getUserAgent() {
        return LwCommonUtils.getString(QySp.File.INIT, QySp.InitKey.USER_AGENT, "");
    }

    public static void saveCpid(String value) {
        LwCommonUtils.putString(QySp.File.INIT, QySp.InitKey.CPID, value);
    }

    /**
     * Unlike the other getters, this one defaults to "0" rather than "", so an unset cpid reads as
     * "0".
     */
    public static String getCpid() {
        return LwCommonUtils.getString(QySp.File.INIT, QySp.InitKey.CPID, "0");
    }

    /**
     * The session token shares the RUNTIME file with the device values instead of having a file of
     * its own.
     */
    public static void saveSessionToken(String value) {
        LwCommonUtils.putString(QySp.File.RUNTIME, QySp.SessionKey.SESSION_TOKEN, value);
    }

    public static String getSessionToken() {
        return LwCommonUtils.getString(QySp.File.RUNTIME, QySp.SessionKey.SESSION_TOKEN, "");
    }

    /**
     * Writing "" rather than removing the key means getSessionToken returns "" afterwards, exactly
     * as if no token had been saved.
     */
    public static void clearSessionToken() {
        saveSessionToken("");
    }

    public static void saveRoleId(String value) {
        LwCommonUtils.putString(QySp.File.RUNTIME, QySp.RuntimeKey.ROLE_ID, value);
    }

    /**
     * Same empty-string pattern as clearSessionToken. No getter for the role id exists in this
     * class.
     */
    public static void clearRoleId() {
        saveRoleId("");
    }

    public static void saveModel(String value) {
        LwCommonUtils.putString(QySp.File.RUNTIME, QySp.RuntimeKey.MODEL, value);
    }

    public static String getModel() {
        return LwCommonUtils.getString(QySp.File.RUNTIME, QySp.RuntimeKey.MODEL, "");
    }

    public static void saveSdkVersion(String value) {
        LwCommonUtils.putString(QySp.File.RUNTIME, QySp.RuntimeKey.SDK_VERSION, value);
    }

    public static void saveVersionCode(String value) {
        LwCommonUtils.putString(QySp.File.RUNTIME, QySp.RuntimeKey.VERSION_CODE, value);
    }

    public static void saveAdPlatform(String value) {
        LwCommonUtils.putString(QySp.File.RUNTIME, QySp.RuntimeKey.AD_PLATFORM, value);
    }

    public static void saveSubUrl(String value) {
        LwCommonUtils.putString(QySp.File.RUNTIME, QySp.RuntimeKey.SUB_URL, value);
    }

    /**
     * Defaults to false, so forced invalidation happens only after
     * setWebCacheForceInvalidate(true) has been stored.
     */
    public static boolean isWebCacheForceInvalidate() {
        return LwCommonUtils.getBoolean(QySp.File.WEB_CACHE, QySp.WebCacheKey.FORCE_INVALIDATE, false);
    }

    public static void setWebCacheForceInvalidate(boolean force) {
        LwCommonUtils.putBoolean(QySp.File.WEB_CACHE, QySp.WebCacheKey.FORCE_INVALIDATE, force);
    }

    /**
     * Returns 0L when nothing has been saved yet.
     */
    public static long getWebCacheLastInvalidatedAt() {
        return LwCommonUtils.getLong(QySp.File.WEB_CACHE, QySp.WebCacheKey.LAST_INVALIDATED_AT, 0L);
    }

    public static void saveWebCacheLastInvalidatedAt(long value) {
        LwCommonUtils.putLong(QySp.File.WEB_CACHE, QySp.WebCacheKey.LAST_INVALIDATED_AT, value);
    }

    /**
     * Each field is a separate put. A failure partway could leave older values in the later keys,
     * since nothing here groups the writes.
     */
    public static void saveAdCache(int adSdk, String adSet, String payStatus, String adApiRecordUrl, String loginStay) {
        LwCommonUtils.putInt(QySp.File.AD_CACHE, QySp.AdCacheKey.AD_SDK, adSdk);
        LwCommonUtils.putString(QySp.File.AD_CACHE, QySp.AdCacheKey.AD_SET, adSet);
        LwCommonUtils.putString(QySp.File.AD_CACHE, QySp.AdCacheKey.PAY_STATUS, payStatus);
        LwCommonUtils.putString(QySp.File.AD_CACHE, QySp.AdCacheKey.AD_API_RECORD_URL, adApiRecordUrl);
        LwCommonUtils.putString(QySp.File.AD_CACHE, QySp.AdCacheKey.LOGIN_STAY, loginStay);
    }

    /**
     * Returns 0 when no ad cache has been saved. The string getters below return "" in the same
     * case.
     */
    public static int getAdCacheSdk() {
        return LwCommonUtils.getInt(QySp.File.AD_CACHE, QySp.AdCacheKey.AD_SDK, 0);
    }

    public static String getAdCacheAdSet() {
        return LwCommonUtils.getString(QySp.File.AD_CACHE, QySp.AdCacheKey.AD_SET, "");
    }

    public static String getAdCachePayStatus() {
        return LwCommonUtils.getString(QySp.File.AD_CACHE, QySp.AdCacheKey.PAY_STATUS, "");
    }

    public static String getAdCacheAdApiRecordUrl() {
        return LwCommonUtils.getString(QySp.File.AD_CACHE, QySp.AdCacheKey.AD_API_RECORD_URL, "");
    }

    public static String getAdCacheLoginStay() {
        return LwCommonUtils.getString(QySp.File.AD_CACHE, QySp.AdCacheKey.LOGIN_STAY, "");
    }

    /**
     * A null bean clears the stored user rather than throwing. That way restoreUserBean afterwards
     * returns null.
     */
    public static void saveUserBean(UserBean userBean) {
        if (userBean == null) {
            clearUserBean();
            return;
        }
        // The token is written first, and restoreUserBean uses it alone to decide whether a user
        // exists.
        LwCommonUtils.putString(QySp.File.USER, QySp.UserKey.TOKEN, userBean.getToken());
        LwCommonUtils.putString(QySp.File.USER, QySp.UserKey.USER_TOKEN, userBean.getUserToken());
        LwCommonUtils.putString(QySp.File.USER, QySp.UserKey.CHANNEL_TOKEN, userBean.getChannelToken());
        LwCommonUtils.putString(QySp.File.USER, QySp.UserKey.UID, userBean.getuID());
        LwCommonUtils.putString(QySp.File.USER, QySp.UserKey.USER_NAME, userBean.getUserName());
    }

    /**
     * Returns null when the token is empty or unset. If a token exists, the other fields are
     * filled in, each defaulting to "". For example, token "abc" with no uID saved gives a bean
     * whose uID is "".
     */
    public static UserBean restoreUserBean() {
        String token = LwCommonUtils.getString(QySp.File.USER, QySp.UserKey.TOKEN, "");
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        UserBean userBean = new UserBean();
        userBean.setToken(token);
        userBean.setUserToken(LwCommonUtils.getString(QySp.File.USER, QySp.UserKey.USER_TOKEN, ""));
        userBean.setChannelToken(LwCommonUtils.getString(QySp.File.USER, QySp.UserKey.CHANNEL_TOKEN, ""));
        userBean.setuID(LwCommonUtils.getString(QySp.File.USER, QySp.UserKey.UID, ""));
        userBean.setUserName(LwCommonUtils.getString(QySp.File.USER, QySp.UserKey.USER_NAME, ""));
        return userBean;
    }

    /**
     * Clearing the token alone would already make restoreUserBean return null. The other four
     * fields are blanked too, so a later save starts from empty values.
     */
    public static void clearUserBean() {
        LwCommonUtils.putString(QySp.File.USER, QySp.UserKey.TOKEN, "");
        LwCommonUtils.putString(QySp.File.USER, QySp.UserKey.USER_TOKEN, "");
        LwCommonUtils.putString(QySp.File.USER, QySp.UserKey.CHANNEL_TOKEN, "");
        LwCommonUtils.putString(QySp.File.USER, QySp.UserKey.UID, "");
        LwCommonUtils.putString(QySp.File.USER, QySp.UserKey.USER_NAME, "");
    }
}
