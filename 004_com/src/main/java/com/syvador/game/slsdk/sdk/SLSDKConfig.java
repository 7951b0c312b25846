/*
 * Process-wide singleton that holds SDK state: the game's callbacks, the current user and roles,
 * feature flags and the distribution channel. initConfig reads manifest meta-data and starts the
 * GDT, Toutiao and Kuaishou reporting SDKs, selected by their flags. Channel readers can replace
 * the default channel, and later reporters are initialised with whatever channel is current by
 * then. setConfigData applies server flags and registers a WeChat app id. The access token and a
 * local account list are kept in private SharedPreferences, with the account list stored as a JSON
 * array string. Every preferences and manifest access goes through SLGameSDK.context, so that must
 * be set first.
 */
package com.syvador.game.slsdk.sdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.bytedance.hume.readapk.HumeSDK;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.qq.gdt.action.GDTAction;
import com.syvador.game.slsdk.callback.SLResponseCallback;
import com.syvador.game.slsdk.model.SLRole;
import com.syvador.game.slsdk.model.SLUser;
import com.syvador.game.slsdk.model.SlDebugModel;
import com.syvador.game.slsdk.networking.SLHttpParamUtil;
import com.syvador.game.slsdk.utils.SLAppLogUtils;
import com.syvador.game.slsdk.utils.SLCommonUtils;
import com.syvador.game.slsdk.utils.SLTimeUtil;
import com.syvador.game.slsdk.utils.tencent.SLWXEntryActivity;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SLSDKConfig {
    /**
     * Created eagerly. setInstance swaps it, and the methods below call getInstance(), so they act
     * on whichever object is current.
     */
    private static SLSDKConfig instance = new SLSDKConfig();
    /**
     * Copied from SlDebugModel when the object is built; initConfig passes it to Kuaishou as the
     * debug-reporting flag.
     */
    public boolean isDebug = SlDebugModel.isDebug;
    private String appKey;
    private SLResponseCallback initCallback;
    private SLResponseCallback loginCallback;
    private SLResponseCallback loginOutCallback;
    private SLResponseCallback payCallback;

    private SLUser currentUser;
    private List<SLRole> roleList;

    //role
    private String serverid;
    private String roleName;
    private String roleLevel;

    /**
     * Set from the server key "float" in setConfigData; both getIsFloat/setIsFloat and
     * isFloat/setFloat read and write this one field.
     */
    private boolean isFloat;

    /**
     * These public flags can be written directly or through their setters. initConfig reads the
     * GDT, Toutiao and Kuaishou flags, and SLGameSDK reads the Baidu flag.
     */
    public boolean isGDT = false;
    public boolean isTouTiao = false;
    public boolean isBaidu = false;

    public boolean is_ks = false;

    public boolean isPayAll = true;

    public boolean is_syvador = true;

    public boolean isRedPacket = false;

    private String ch_uid;

    private boolean constRealName;

    private boolean fastRegister;

    private boolean preventMystery;

    public boolean isShowPolicy = true;
    public boolean isOpenPermission = true;
    public boolean isGJCenter = false;

    private String third_wechat_appid;

    private String mg_token;
    private String mg_userid;
    private String mg_username;

    private String dy_extrainfo;

    private String childName;
    private String childAccount;

    private String smallToken;
    private String smalUseJson;
    private String userJson;
    private String childNickname;
    private String channelId;

    /**
     * currentUser and roleList start non-null and stay so unless the setters replace them.
     */
    public SLSDKConfig() {
        currentUser = new SLUser();
        roleList = new ArrayList<>();
    }

    public static SLSDKConfig getInstance() {
        return instance;
    }

    public static void setInstance(SLSDKConfig sDKConfig) {
        instance = sDKConfig;
    }

    /**
     * Default channel, kept unless a channel reader in initConfig returns a non-empty string.
     */
    private String channel = "android_sdk";

    /**
     * Branches run in the order GDT, Toutiao, Kuaishou, so the channel each reporter sees depends
     * on the branches before it.
     */
    public void initConfig() {
        //从MAINFEST获取APP的信息
        ApplicationInfo appInfo = null;
        try {
            PackageManager pmManager = SLGameSDK.context.getPackageManager();
            appInfo = pmManager.getApplicationInfo(
                    SLGameSDK.context.getPackageName(),
                    PackageManager.GET_META_DATA
            );
            //[广点通] UM
            if (getInstance().isGDT()) {
                // Bundle.getInt returns 0 for a missing key, giving an app id of "0". An exception
                // here is outside any inner try, so it reaches the outer catch and skips the
                // Toutiao and Kuaishou branches.
                int gdt_appid_int = appInfo.metaData.getInt("sl_report_gdt_appid");
                String gdt_appid = "" + gdt_appid_int;
                String gdt_secret = SLCommonUtils.text(appInfo.metaData.getString("sl_report_gdt_secret"));

                // [广点通] 初始化
                GDTAction.init(SLGameSDK.context, gdt_appid, gdt_secret);
                SLCommonUtils.log("广点通初始化");

                // [广点通] 解析分包
                try {
                    String channel = SLCommonUtils.text(ChannelReaderUtil.getChannel(SLGameSDK.context));
                    // An empty channel leaves the previous value, "android_sdk" or one already
                    // set, in place.
                    if (channel.length() > 0) {
                        getInstance().setChannel(channel);
                        SLCommonUtils.log("*** 广点通分包标识：" + getInstance().getChannel());
                    } else {
                        SLCommonUtils.log("*** 广点通分包标识为空");
                    }
                } catch (Exception e) {
                    SLCommonUtils.log("广点通分包解析异常:" + e.toString());
                }
            }
            //[头条] UM
            if (isTouTiao) {
                try {
                    String channel = SLCommonUtils.text(HumeSDK.getChannel(SLGameSDK.context));
                    if (channel.length() > 0) {
                        getInstance().setChannel(channel);
                        SLCommonUtils.log("*** 头条分包标识：" + getInstance().getChannel());
                    } else {
                        SLCommonUtils.log("*** 头条分包标识为空");
                    }
                } catch (Exception e) {
                    SLCommonUtils.log("头条分包解析异常：" + e.toString());
                }

                // Kept in its own try so a failure reading the channel does not stop the Toutiao
                // reporter from starting, and the reverse.
                try {
                    int tt_appid_int = appInfo.metaData.getInt("sl_report_tt_appid");
                    String tt_appid = "" + tt_appid_int;
                    // Reads the channel as resolved above, e.g. "android_sdk" when neither reader
                    // returned one.
                    String tt_channel = SLCommonUtils.text(getInstance().getChannel());
                    SLAppLogUtils.init(tt_appid, tt_channel);
                } catch (Exception e) {
                    SLCommonUtils.log("头条上报初始化错误：" + e.toString());
                }
            }
            //[快手] UM
            if (getInstance().isIs_ks()) {
                int ks_appid_int = appInfo.metaData.getInt("sl_report_ks_appid");
                String ks_appid = "" + ks_appid_int;
                String ks_appname = SLCommonUtils.text(appInfo.metaData.getString("sl_report_ks_app_name"));
                // Kuaishou is given the last channel set by the GDT or Toutiao branches.
                String ks_app_channel = SLCommonUtils.text(getInstance().getChannel());
                boolean isDebug = getInstance().isDebug();
                TurboAgent.init(
                        TurboConfig.TurboConfigBuilder.create(SLGameSDK.context)
                                .setAppId(ks_appid)
                                .setAppName(ks_appname)
                                .setAppChannel(ks_app_channel)
                                .setEnableDebug(isDebug) //测试上报设置为true，上线请记得将值置为false
                                .build()
                );
                SLCommonUtils.log("快手初始化");
            }
        } catch (Exception e) {
            SLCommonUtils.log("快手上报初始化错误：" + e.toString());
        }
    }

    /**
     * Returns "" when no token has been saved.
     */
    public String getAccToken() {
        SharedPreferences sharedPreferences = SLGameSDK.context.getSharedPreferences(
                "LOGIN_USER_DATA",
                Activity.MODE_PRIVATE
        );
        String accessToken = sharedPreferences.getString("ACCESS_TOKEN", "");
        return accessToken;
    }

    public void saveAccessToken(String accessToken, String expiresIn) {
        // Expiry is stored as an absolute time: current time 1000 and expiresIn "7200" give
        // "8200". A non-numeric or null expiresIn throws NumberFormatException, which is not
        // caught here.
        Long currentTime = Long.valueOf(SLTimeUtil.unixTimeString());
        String expireTime = "" + (currentTime + Long.valueOf(expiresIn));

        SharedPreferences sharedPreferences = SLGameSDK.context.getSharedPreferences(
                "LOGIN_USER_DATA",
                Activity.MODE_PRIVATE
        );
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ACCESS_TOKEN", accessToken);
        editor.putString("EXPIRE_TIME", expireTime);
        // commit writes synchronously, and its boolean result is not checked.
        editor.commit();
    }

    public boolean isDebug() {
        return isDebug;

    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public SLResponseCallback getInitCallback() {
        return initCallback;
    }

    public void setInitCallback(SLResponseCallback initCallback) {
        this.initCallback = initCallback;
    }

    public SLResponseCallback getLoginCallback() {
        return loginCallback;
    }

    public void setLoginCallback(SLResponseCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public SLResponseCallback getLoginOutCallback() {
        return loginOutCallback;
    }

    public void setLoginOutCallback(SLResponseCallback loginOutCallback) {
        this.loginOutCallback = loginOutCallback;
    }

    public SLResponseCallback getPayCallback() {
        return payCallback;
    }

    public void setPayCallback(SLResponseCallback payCallback) {
        this.payCallback = payCallback;
    }

    public SLUser getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(SLUser currentUser) {
        this.currentUser = currentUser;
    }

    public List<SLRole> getRoleList() {
        return roleList;
    }

    public void setRoleList(List<SLRole> roleList) {
        this.roleList = roleList;
    }

    public boolean getIsFloat() {
        return isFloat;
    }

    public void setIsFloat(boolean aFloat) {
        isFloat = aFloat;
    }

    public boolean isFloat() {
        return isFloat;
    }

    public void setFloat(boolean aFloat) {
        isFloat = aFloat;
    }

    public boolean isGJCenter() {
        return isGJCenter;
    }

    public void setGJCenter(boolean GJCenter) {
        isGJCenter = GJCenter;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean isGDT() {
        return isGDT;
    }

    public void setGDT(boolean GDT) {
        isGDT = GDT;
    }

    public boolean isTouTiao() {
        return isTouTiao;
    }

    public void setTouTiao(boolean touTiao) {
        isTouTiao = touTiao;
    }

    public boolean isBaidu() {
        return isBaidu;
    }

    public void setBaidu(boolean baidu) {
        isBaidu = baidu;
    }

    public String getCh_uid() {
        return ch_uid;
    }

    public void setCh_uid(String ch_uid) {
        this.ch_uid = ch_uid;
    }

    public boolean getFastRegister() {
        return fastRegister;
    }

    public void setFastRegister(boolean fastRegister) {
        this.fastRegister = fastRegister;
    }

    public boolean getPreventMystery() {
        return preventMystery;
    }

    public void setPreventMystery(boolean preventMystery) {
        this.preventMystery = preventMystery;
    }

    public boolean isPayAll() {
        return isPayAll;
    }

    public void setPayAll(boolean payAll) {
        isPayAll = payAll;
    }

    public boolean isConstRealName() {
        return constRealName;
    }

    public void setConstRealName(boolean constRealName) {
        this.constRealName = constRealName;
    }

    /**
     * Same value as isConstRealName.
     */
    public boolean getConstRealName() {
        return constRealName;
    }

    public boolean isRedPacket() {
        return isRedPacket;
    }

    public void setRedPacket(boolean redPacket) {
        isRedPacket = redPacket;
    }

    public boolean isIs_ks() {
        return is_ks;
    }

    public void setIs_ks(boolean is_ks) {
        this.is_ks = is_ks;
    }

    public boolean isFastRegister() {
        return fastRegister;
    }

    public boolean isPreventMystery() {
        return preventMystery;
    }

    public boolean isShowPolicy() {
        return isShowPolicy;
    }

    public void setShowPolicy(boolean showPolicy) {
        isShowPolicy = showPolicy;
    }

    public boolean isOpenPermission() {
        return isOpenPermission;
    }

    public void setOpenPermission(boolean openPermission) {
        isOpenPermission = openPermission;
    }

    /**
     * Two separate tries, so a failure parsing the flags does not stop the WeChat registration
     * below.
     */
    public void setConfigData(JSONObject SATConfigData) {
        try {
            // Flags are assigned in order. If one throws, the earlier ones keep their new values
            // and the later ones keep their old values.
            constRealName = SLHttpParamUtil.safeGetKey(SATConfigData, "constRealName");
            fastRegister = SLHttpParamUtil.safeGetKey(SATConfigData, "fastRegister");
            isFloat = SLHttpParamUtil.safeGetKey(SATConfigData, "float");
            preventMystery = SLHttpParamUtil.safeGetKey(SATConfigData, "preventMystery");
        } catch (Exception e) {
            SLCommonUtils.log("setConfigData 解析错误：" + e.toString());
        }
        try {
            // org.json getString throws when the key is absent; that case is logged by the catch
            // below and nothing is registered.
            third_wechat_appid = SLCommonUtils.text(SATConfigData.getString("third_wechat_appid"));
            if (SLCommonUtils.text(third_wechat_appid).length() > 0) {
                SLWXEntryActivity.regToWx(third_wechat_appid);
            } else {
                SLCommonUtils.log("third_wechat_appid == null");
            }
        } catch (Exception e) {
            SLCommonUtils.log("third_wechat_appid 解析错误：" + e.toString());
        }
    }

    public String getMg_token() {
        return mg_token;
    }

    public void setMg_token(String mg_token) {
        this.mg_token = mg_token;
    }

    public String getMg_userid() {
        return mg_userid;
    }

    public void setMg_userid(String mg_userid) {
        this.mg_userid = mg_userid;
    }

    public String getMg_username() {
        return mg_username;
    }

    public void setMg_username(String mg_username) {
        this.mg_username = mg_username;
    }

    public String getDy_extrainfo() {
        return dy_extrainfo;
    }

    public void setDy_extrainfo(String dy_extrainfo) {
        this.dy_extrainfo = dy_extrainfo;
    }

    public boolean isIs_syvador() {
        return is_syvador;
    }

    public void setIs_syvador(boolean is_syvador) {
        this.is_syvador = is_syvador;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getChildAccount() {
        return childAccount;
    }

    public void setChildAccount(String childAccount) {
        this.childAccount = childAccount;
    }

    /**
     * Upserts one entry into the JSON account list. Any earlier entry for the same username is
     * removed, and the new one is appended at the end. An empty username does nothing.
     */
    public void savePassword(String username, String password) {
        try {
            if (SLCommonUtils.text(username).length() > 0) {
                SharedPreferences sharedPreferences = SLGameSDK.context.getSharedPreferences(
                        "ACCOUNT_LIST_DATA",
                        Activity.MODE_PRIVATE
                );
                // Preferences file and key share the name; a missing key reads as an empty array.
                String accountList = sharedPreferences.getString("ACCOUNT_LIST_DATA", "[]");
                JSONArray jsonArray = new JSONArray(accountList);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        // The loop stops at the first match, so only one duplicate entry is
                        // removed per call.
                        if (SLCommonUtils.text(username).equals(jsonObject.getString("ACCOUNT_LIST_USERNAME"))) {
                            jsonArray.remove(i);
                            break;
                        }
                    }
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ACCOUNT_LIST_USERNAME", SLCommonUtils.text(username));
                jsonObject.put("ACCOUNT_LIST_PASSWORD", SLCommonUtils.text(password));
                // Appending makes the most recently saved account the last element, and
                // loadLoacalAllAccounts reverses the list to show it first.
                jsonArray.put(jsonObject);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("ACCOUNT_LIST_DATA", jsonArray.toString());
                editor.commit();
            }
        } catch (Exception e) {
            SLCommonUtils.log("保存账号密码失败：" + e.toString());
        }
    }

    /**
     * Uses the same lookup as savePassword but does not re-add an entry. An empty username does
     * nothing.
     */
    public void removeAccount(String username) {
        try {
            if (SLCommonUtils.text(username).length() > 0) {
                SharedPreferences sharedPreferences = SLGameSDK.context.getSharedPreferences(
                        "ACCOUNT_LIST_DATA",
                        Activity.MODE_PRIVATE
                );
                String accountList = sharedPreferences.getString("ACCOUNT_LIST_DATA", "[]");
                JSONArray jsonArray = new JSONArray(accountList);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        if (SLCommonUtils.text(username).equals(jsonObject.getString("ACCOUNT_LIST_USERNAME"))) {
                            jsonArray.remove(i);
                            break;
                        }
                    }
                }
                // The array is written back even when no entry matched, leaving it unchanged.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("ACCOUNT_LIST_DATA", jsonArray.toString());
                editor.commit();
            }
        } catch (Exception e) {
            SLCommonUtils.log("删除账号密码失败：" + e.toString());
        }
    }

    /**
     * Returns the stored accounts with the most recently saved first; with no stored data the
     * result is an empty list.
     */
    public List<JSONObject> loadLoacalAllAccounts() {
        List<JSONObject> result = new ArrayList<>();
        try {
            SharedPreferences sharedPreferences = SLGameSDK.context.getSharedPreferences(
                    "ACCOUNT_LIST_DATA",
                    Activity.MODE_PRIVATE
            );
            String accountList = sharedPreferences.getString("ACCOUNT_LIST_DATA", "[]");
            JSONArray jsonArray = new JSONArray(accountList);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    result.add(jsonObject);
                }
            }
            // Example: saving "a", "b", then "a" again stores [b, a], and the result is [a, b].
            Collections.reverse(result);
        } catch (Exception e) {
            SLCommonUtils.log("读取本地账号列表失败：" + e.toString());
        }
        return result;
    }

    public String getSmallToken() {
        return smallToken;
    }

    public void setSmallToken(String smallToken) {
        this.smallToken = smallToken;
    }

    public String getSmalUseJson() {
        return smalUseJson;
    }

    public void setSmalUseJson(String smalUseJson) {
        this.smalUseJson = smalUseJson;
    }

    public String getUserJson() {
        return userJson;
    }

    public void setUserJson(String userJson) {
        this.userJson = userJson;
    }

    public String getChildNickname() {
        return childNickname;
    }

    public void setChildNickname(String childNickname) {
        this.childNickname = childNickname;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getThird_wechat_appid() {
        return third_wechat_appid;
    }

    public void setThird_wechat_appid(String third_wechat_appid) {
        this.third_wechat_appid = third_wechat_appid;
    }
}
