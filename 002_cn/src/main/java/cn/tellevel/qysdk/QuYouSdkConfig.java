/*
 * Holds the SDK's process-wide settings as one lazily created shared instance: server endpoints,
 * device identifiers, the session token, the current user and display and feature flags. Device
 * identifiers and the CPID are first read from QyStorage, and only when that yields nothing usable
 * are they looked up through the device adapter, the manifest or utility calls, with results
 * written back to storage. A host would call init(activity) for version data and initDevice or
 * initCPid before reading the matching getters; refreshOaidAfterConsent can later replace the OAID
 * and report the device to redoDevInfoUrl. Several URL getters and setters append
 * HttpParameter.getHttpConcat() as the query string.
 */
package cn.tellevel.qysdk;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import cn.tellevel.qysdk.adapter.IQYDeviceAdapter;
import cn.tellevel.qysdk.bean.UserBean;
import cn.tellevel.qysdk.http.HttpParameter;
import cn.tellevel.qysdk.http.HttpRespListener;
import cn.tellevel.qysdk.http.HttpUtils;
import cn.tellevel.qysdk.listener.DeviceListener;
import cn.tellevel.qysdk.model.QySPConfigManager;
import cn.tellevel.qysdk.storage.QyStorage;
import cn.tellevel.qysdk.utils.FLogUtils;
import cn.tellevel.qysdk.utils.LwCommonUtils;
import cn.tellevel.qysdk.utils.LwFloatMenu;

import java.util.Map;

public class QuYouSdkConfig {
    /**
     * Starting value of diyUa, and the value setDiyUa falls back to when given null or blank text.
     */
    private static final String DEFAULT_DAILY_UA_SUFFIX = "ws_androidsdk";

    private final String baseUrl = "https://portal.example";

    //全局单例模式
    private static volatile QuYouSdkConfig quYouSdkConfig;

    private String adApiRecordUrl;

    /**
     * Six hours in milliseconds: 6 * 60 * 60 * 1000 = 21,600,000.
     */
    public static final long DEFAULT_WEB_CACHE_TTL_MILLIS = 6L * 60L * 60L * 1000L;
   private String upDateStatusUrl="";

   /**
    * Default built from baseUrl; setPrivacyUrl replaces the whole value.
    */
   private String privacyUrl=baseUrl+"/privacy-guide";

    /**
     * Default init endpoint built from baseUrl; setInitUrl replaces it.
     */
    private String InitUrl=baseUrl+"/prod-api/game/ws_init";

    private String loginUrl="";
    private String regUid;
    private boolean isPrivacysShow=true;

    private String switchAccountUrl="";


    /**
     * Routing through setSessionToken empties both the field and the stored copy. Because the
     * field is then empty, the next getSessionToken call reads storage again.
     */
    public void clearSessionToken() {
        setSessionToken("");
    }

    private String menuUrl="";

    private String payUrl="";

    private String noticeUrl="";

    public String getAdApiRecordUrl() {
        return adApiRecordUrl;
    }

    public void setAdApiRecordUrl(String adApiRecordUrl) {
        this.adApiRecordUrl = adApiRecordUrl;
    }

    private String roleUrl="";

    private String levitationUrl="";


    private UserBean userBean;


    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * Stays null until setPayStatus is called.
     */
    private String payStatus;

    private LwFloatMenu lwFloatMenu;

    private String gameId="";

    private int isNotice=0;

    private int isPrivacy=0;
    /**
     * Fallback CPID; initCPid leaves it in place when no source yields a valid value.
     */
    private String cpid = "1";
    private String mark="3";

    private int pm=1;

    private String imei = "";
    private String oaid = "";

    private String androidid="";

    private String UA="";

    private String diyUa = DEFAULT_DAILY_UA_SUFFIX;

    /**
     * setAdsdk also persists this value through QyStorage.
     */
    private Integer adsdk=0;//广告平台类型

    private String versioncode="";

    private String versionname="";
    private String model="";

    private String sessionToken="";

    private String apikey="";

    /**
     * isLandScape treats 2 as landscape, so the default is landscape.
     */
    private int screen= 2; //屏幕方向

    private String checkUserUrl="";

    private String createPayUrl="";

    private String refreshTokenUrl="";

    public String getSdk() {
        return sdk;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    private String sdk="";

    /**
     * Gate for initDevice: any value other than 1 makes it return before reading or storing
     * identifiers. refreshOaidAfterConsent sets it to 1 after a successful OAID lookup.
     */
    private int isRealDev=1; //是否使用真实设备标识  1:获取真实imei  oaid

    /**
     * Set by ensureDeviceRegister so the adapter's register call is made only once per instance.
     */
    private boolean deviceLibRegistered = false;
    /**
     * Null until set; uploadRealDeviceInfo skips the request while it is null or empty.
     */
    private String redoDevInfoUrl;

    private Integer isPopup=0;
    private String sdkVersion;


    private String pluginName="";


    private int isUpdate=0;

    private String updateUrl="";

    private String crashLoggerServerUrl = "https://portal.example/prod-api/game/packLogReport";
    /**
     * Crash reporting is enabled by default and the ANR watchdog is disabled by default; callers
     * switch them with the setters below.
     */
    private boolean enableCrashLogger = true;
    private boolean enableAnrWatchDog = false;

    private String kefuUrl="";


    public boolean isEnableCrashLogger() {
        return enableCrashLogger;
    }

    public void setEnableCrashLogger(boolean enableCrashLogger) {
        this.enableCrashLogger = enableCrashLogger;
    }

    public boolean isEnableAnrWatchDog() {
        return enableAnrWatchDog;
    }

    public void setEnableAnrWatchDog(boolean enableAnrWatchDog) {
        this.enableAnrWatchDog = enableAnrWatchDog;
    }

    public String getCrashLoggerServerUrl() {
        return crashLoggerServerUrl;
    }

    public void setCrashLoggerServerUrl(String crashLoggerServerUrl) {
        this.crashLoggerServerUrl = crashLoggerServerUrl;
    }
   public String submitRoleId="";

    public String getSubmitRoleId() {
        return submitRoleId;
    }

    public void setSubmitRoleId(String submitRoleId) {
        this.submitRoleId = submitRoleId;
    }

    /**
     * Public mutable flags, so any code can read or change them without going through accessors.
     */
    public boolean canReadWriteSDcard=false;

    public boolean canReadPhoneState=false;

    public boolean IsRoleupInterfaceCall=false;
    public QuYouSdkConfig() {
    }

    /**
     * Double-checked locking. The volatile field makes sure a thread that sees a non-null
     * reference also sees a fully built object, and the lock makes only one thread create it.
     */
    public static QuYouSdkConfig getInstance(){
        if (quYouSdkConfig==null){
            synchronized (QuYouSdkConfig.class){
                if (quYouSdkConfig==null){
                    quYouSdkConfig=new QuYouSdkConfig();
                }
            }
        }
        return quYouSdkConfig;
    }

    /**
     * Converts the version code and name to strings with "" + value. Only the code is persisted;
     * versionname lives in memory only.
     */
    public void init(Activity activity){
        versioncode = "" + LwCommonUtils.getVerCode(activity);
        QyStorage.saveVersionCode(versioncode);
        versionname = "" + LwCommonUtils.getVerName(activity);
    }

    /**
     * Does nothing if registration already happened or either argument is null. The flag is set
     * only after register returns, so if register throws, the flag stays false and a later call
     * tries again.
     */
    private void ensureDeviceRegister(Application application, IQYDeviceAdapter adapter) {
        if (deviceLibRegistered) {
            return;
        }
        if (application == null || adapter == null) {
            return;
        }
        adapter.register(application);
        deviceLibRegistered = true;
    }

    /**
     * Fills the identifier fields in a fixed order: OAID, Android ID, IMEI, model. Each one comes
     * from storage first. Only the OAID lookup can finish after this method returns, because it
     * uses a callback.
     */
    public void initDevice(IQYDeviceAdapter adapter, Activity activity){
        // 1. 检查是否使用真实设备，如果未启用则直接返回
        if (isRealDev != 1) {
            return;
        }

        // With a null activity the application is null, so device registration is skipped.
        Application application = activity == null ? null : activity.getApplication();
        ensureDeviceRegister(application, adapter);

        // 2. 初始化并获取 OAID
        // 尝试从本地缓存获取 OAID
        oaid = QyStorage.getOaid();

        // 如果缓存未命中，则进行初始化流程
        if (oaid.equals("")) {
            // 调用 SDK 提供的异步接口获取 OAID
            adapter.getOAID(activity, new DeviceListener() {
                @Override
                public void onSuccess(String oaid) {
                    // The outer qualifier is needed because the callback parameter has the same
                    // name as the field. This callback may run after initDevice returns, so
                    // getOaid can still return "" until then.
                    QuYouSdkConfig.this.oaid = oaid;
                    QyStorage.saveOaid(oaid);
                }

                @Override
                public void onFailed(Exception e, String msg) {
                    // 获取失败
                    if (e != null) {
                        FLogUtils.getInstance().e("获取OAID失败", e);
                    } else {
                        FLogUtils.getInstance().e("获取OAID失败: " + msg);
                    }
                    // After a failed async lookup, the synchronous adapter call is tried. Its
                    // result is stored only when non-empty, so an empty OAID is never cached and
                    // the next initDevice call tries again.
                    oaid = adapter.getOAID(activity);
                    if (!oaid.equals("")) {
                        QyStorage.saveOaid(oaid);
                    }
                    FLogUtils.getInstance().d("--------------获取失败 ------------");

                }
            });
        }

        // 3. 获取并保存 Android ID
        androidid = QyStorage.getAndroidId();
        // An empty cached value triggers an adapter lookup. The result is saved even if empty, so
        // storage is written on every such miss.
        if (androidid.equals("")){
            androidid = adapter.getAndroidID(activity);
            QyStorage.saveAndroidId(androidid);
        }


        // 4. 获取并保存 IMEI
        imei = QyStorage.getImei();
        // Same cache-then-lookup pattern, using LwCommonUtils for the IMEI.
        if (imei.equals("") || imei.equals(null)){
            imei = LwCommonUtils.getIMEI(activity);
            QyStorage.saveImei(imei);
        }

        // 5. 获取并保存设备型号 (Model)
        model = QyStorage.getModel();
        // The model is looked up once and then served from storage on later runs.
        if (model.equals("")){
            model = LwCommonUtils.deviceModel();
            QyStorage.saveModel(model);
        }
    }

    /**
     * Unlike initDevice, this skips both the storage cache and the isRealDev gate and always asks
     * the adapter again. Failure leaves all state unchanged. Null arguments return before
     * registration.
     */
    public void refreshOaidAfterConsent(final IQYDeviceAdapter adapter, final Activity activity) {
        if (adapter == null || activity == null) {
            return;
        }
        Application application = activity.getApplication();
        ensureDeviceRegister(application, adapter);

        adapter.getOAID(activity, new DeviceListener() {
            @Override
            public void onSuccess(String oaid) {
                // An empty result is ignored, so a stored OAID is never overwritten with "".
                if (TextUtils.isEmpty(oaid)) {
                    return;
                }
                QuYouSdkConfig.this.oaid = oaid;
                FLogUtils.getInstance().d("获取新的: " + QuYouSdkConfig.this.oaid);
                QyStorage.saveOaid(oaid);
                // Marking real-device mode here lets later initDevice calls go past their first
                // check. The upload runs only after the field and storage hold the new OAID.
                isRealDev = 1;
                uploadRealDeviceInfo();
            }

            @Override
            public void onFailed(Exception e, String msg) {
                // ignore
            }
        });
    }

    /**
     * Posts the base request parameters to redoDevInfoUrl. Success and failure are only logged;
     * nothing in this object changes either way.
     */
    private void uploadRealDeviceInfo() {
        if (TextUtils.isEmpty(redoDevInfoUrl)) {
            FLogUtils.getInstance().d("redoDevInfoUrl is empty, skip upload");
            return;
        }

        // Parameters are built when the upload starts, which is after the caller has stored the
        // new OAID.
        Map<String, Object> params = HttpParameter.baseParameter();

        HttpUtils.getInstance().post(redoDevInfoUrl, params, new HttpRespListener() {
            @Override
            public boolean onSuccess(String result) {
                FLogUtils.getInstance().d("uploadRealDeviceInfo success");
                return false;
            }

            @Override
            public void onFail(String error) {
                FLogUtils.getInstance().e("uploadRealDeviceInfo fail: " + error);
            }
        });
    }

    /**
     * Loads the token lazily: an empty field, for example after a restart, is refilled from
     * storage, and the stored value is then kept in memory.
     */
    public String getSessionToken() {
        if(TextUtils.isEmpty(sessionToken)) {
            sessionToken = QyStorage.getSessionToken();
        }
        return sessionToken;
    }

    /**
     * Writes through to storage; passing null clears the stored user as well as the field.
     */
    public void setUserBean(UserBean bean){
        userBean=bean;
        saveUserBeanToSP(bean);
    }

    /**
     * Returns only the in-memory user. restoreUserBeanFromSP reads the stored copy but does not
     * assign it here, so a caller must pass it to setUserBean to make it current.
     */
    public UserBean getUserBean() {
        return userBean;
    }

    public UserBean restoreUserBeanFromSP() {
        return QyStorage.restoreUserBean();
    }

    private void saveUserBeanToSP(UserBean bean) {
        if (bean == null) {
            QyStorage.clearUserBean();
            return;
        }
        QyStorage.saveUserBean(bean);
    }

    /**
     * Null becomes "" and other input is trimmed before storing, for example " abc " is stored as
     * "abc".
     */
    public void setSessionToken(String sessionToken) {
        String safeToken = sessionToken == null ? "" : sessionToken.trim();
        this.sessionToken = safeToken;
        QyStorage.saveSessionToken(safeToken);
    }

    /**
     * While no UA has been set, each call reads the stored user agent and does not cache it in the
     * field.
     */
    public String getUA() {
        if(UA.equals("")) {
            return QyStorage.getUserAgent();
        }
        return UA;
    }

    public void setUA(String UA) {
        this.UA = UA;
    }

    public String getDiyUa() {
        return diyUa;
    }

    /**
     * For example "  custom " becomes "custom", while null or "   " restores the default suffix.
     */
    public void setDiyUa(String diyUa) {
        if (diyUa == null || diyUa.trim().isEmpty()) {
            this.diyUa = DEFAULT_DAILY_UA_SUFFIX;
            return;
        }
        this.diyUa = diyUa.trim();
    }

    public int getIsRealDev() {
        return isRealDev;
    }

    public String getRedoDevInfoUrl() {
        return redoDevInfoUrl;
    }

    public void setRedoDevInfoUrl(String redoDevInfoUrl) {
        this.redoDevInfoUrl = redoDevInfoUrl;
    }

    public void setIsRealDev(int isRealDev) {
        this.isRealDev = isRealDev;
    }

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    /**
     * A non-empty argument wins; an empty one falls back to the QY_GAMEID manifest meta-data read
     * through the SDK context. The argument must not be null, since isEmpty is called on it.
     */
    public String check(String gameId) {
        if (!gameId.isEmpty()){
            this.gameId=gameId;
        }else {
            this.gameId = LwCommonUtils.getMetaData(QuYouSdk.getInstance().getContext(),"QY_GAMEID");
        }
        return this.gameId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setInitUrl(String initUrl) {
        InitUrl = initUrl;
    }

    public String getOaid() {
        return oaid;
    }

    public String getInitUrl() {
        return InitUrl;
    }

    public String getImei() {
        return imei;
    }

    public String getAndroidid() {
        return androidid;
    }

    public String getMark() {
        return mark;
    }

    public int getPm() {
        return pm;
    }


    public void setPm(int pm) {
        this.pm = pm;
    }

    public String getRegUid() {
        return regUid;
    }

    public void setRegUid(String regUid) {
        this.regUid = regUid;
    }

    public String getPluginName() {
        return pluginName;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public int getIsNotice() {
        return isNotice;
    }

    public int getIsPrivacy() {
        return isPrivacy;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public String getLoginStayUrl() {
        return loginStayUrl;
    }

    public void setIsNotice(int isNotice) {
        this.isNotice = isNotice;
    }

    public void setIsPrivacy(int isPrivacy) {
        this.isPrivacy = isPrivacy;
    }


    /**
     * The query string is appended when the URL is set, so it reflects the parameters at that
     * moment. Passing "" stores just "?" plus the parameters.
     */
    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl+ "?" + HttpParameter.getHttpConcat();
    }

    public void setLoginStayUrl(String loginStayUrl) {
        this.loginStayUrl = loginStayUrl;
    }

    private  String loginStayUrl;

    public String getUpDateStatusUrl() {
        return upDateStatusUrl;
    }

    public void setUpDateStatusUrl(String upDateStatusUrl) {
        this.upDateStatusUrl = upDateStatusUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getPayStatus() {
        return payStatus;
    }

    /**
     * A non-empty switch-account URL is returned unchanged and without parameters. Otherwise
     * loginUrl gets a fresh query string on each call.
     */
    public String getLoginUrl() {
        if (switchAccountUrl!=null&& !switchAccountUrl.isEmpty()){
            return switchAccountUrl;
        }
        return loginUrl+"?"+ HttpParameter.getHttpConcat();
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getCheckUserUrl() {
        return checkUserUrl;
    }

    public void setCheckUserUrl(String checkUserUrl) {
        this.checkUserUrl = checkUserUrl;
    }

    public boolean isPrivacysShow() {
        return isPrivacysShow;
    }

    public int getScreen() {
        return screen;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    public String getVersionname() {
        return versionname;
    }

    public String getModel() {
        return model;
    }

    public String getVersioncode() {
        return versioncode;
    }

    /**
     * Unlike the notice URL, the query string is added on each read, so it reflects the current
     * parameters.
     */
    public String getMenuUrl() {
      return menuUrl+"?"+HttpParameter.getHttpConcat();
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public String getRoleUrl() {
        return roleUrl;
    }

    public void setRoleUrl(String roleUrl) {
        this.roleUrl = roleUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setPrivacysShow(boolean privacysShow) {
        isPrivacysShow = privacysShow;
    }

    /**
     * Only a screen value of 2 counts as landscape; every other value returns false.
     */
    public boolean isLandScape(){
        return getScreen()==2?true:false;
    }
    /**
     * Only sets the force-invalidate flag in storage; nothing in this object changes.
     */
    public void requestInvalidateWebCache() {
        QyStorage.setWebCacheForceInvalidate(true);
    }

    public void setRoleupInterfaceCall(boolean roleupInterfaceCall) {
        IsRoleupInterfaceCall = roleupInterfaceCall;
    }

    public boolean isRoleupInterfaceCall() {
        return IsRoleupInterfaceCall;
    }

    public void setCreatePayUrl(String createPayUrl) {
        this.createPayUrl = createPayUrl;
    }

    public String getCreatePayUrl() {
        return createPayUrl;
    }

    public void setRefreshTokenUrl(String refreshTokenUrl) {
        this.refreshTokenUrl = refreshTokenUrl;
    }

    public String getRefreshTokenUrl() {
        return refreshTokenUrl;
    }

    public Integer getAdsdk() {
        return adsdk;
    }

    /**
     * Persists first using string concatenation, so 3 is stored as "3" and null as "null".
     */
    public void setAdsdk(Integer adsdk) {
        QyStorage.saveAdPlatform(""+adsdk);
        this.adsdk = adsdk;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public LwFloatMenu getLwFloatMenu() {
        return lwFloatMenu;
    }

    public void setLwFloatMenu(LwFloatMenu lwFloatMenu) {
        this.lwFloatMenu = lwFloatMenu;
    }

    public String getApikey() {
        return apikey;
    }

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }

    public String getSwitchAccountUrl() {
        return switchAccountUrl;
    }

    public void setSwitchAccountUrl(String switchAccountUrl) {
        this.switchAccountUrl = switchAccountUrl;
    }

    public String getLevitationUrl() {
        return levitationUrl;
    }

    public void setLevitationUrl(String levitationUrl) {
        this.levitationUrl = levitationUrl;
    }

    public String getKefuUrl() {
        return kefuUrl;
    }

    public void setKefuUrl(String kefuUrl) {
        this.kefuUrl = kefuUrl;
    }

    /**
     * Reads from QySPConfigManager on every call using the SDK context; it does not return the
     * sdkVersion field.
     */
    public String getSdkVersion() {
        return QySPConfigManager.getSdkVersion(QuYouSdk.getInstance().getContext());
    }
    public Integer getIsPopup() {
        return isPopup;
    }

    public void setIsPopup(Integer isPopup) {
        this.isPopup = isPopup;
    }

    /**
     * Reads QY_CPID from the app's manifest meta-data. A null activity, missing meta-data, a
     * missing key or any exception all give "", and the exception is logged.
     */
    private String getManifestCpid(Activity activity) {
        if (activity == null) {
            return "";
        }
        try {
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(
                    activity.getPackageName(),
                    PackageManager.GET_META_DATA
            );
            Bundle metaData = appInfo.metaData;
            if (metaData == null) {
                return "";
            }
            Object value = metaData.get("QY_CPID");
            if (value == null) {
                return "";
            }
            // Any meta-data type is turned into text and trimmed, so an integer value 1001 comes
            // back as "1001".
            return String.valueOf(value).trim();
        } catch (Exception e) {
            FLogUtils.getInstance().e("manifest读取CPID失败:" + e.getMessage());
            return "";
        }
    }

    /**
     * Rejects null, "" and "0", including "0" with surrounding spaces; a value such as "12" is
     * accepted.
     */
    private boolean isValidCpid(String cpid) {
        return !TextUtils.isEmpty(cpid) && !"0".equals(cpid.trim());
    }

    /**
     * Tries sources in priority order: storage cache, the adapter's signature value, manifest
     * meta-data, then QySPConfigManager. The first valid value wins and is saved to storage, so
     * later runs stop at the cache step. If none is valid, the current cpid is kept.
     */
    public void initCPid(IQYDeviceAdapter adapter, Activity activity) {
        FLogUtils.getInstance().d("initCPid");
        //1. 优先读取 本地缓存
        String cacheCpid = QyStorage.getCpid();
        if (isValidCpid(cacheCpid)) {
            this.cpid = cacheCpid;
            FLogUtils.getInstance().d("cache 读取CPID配置文件：" + this.cpid);
            return;
        }

        // Without both an adapter and an activity, the signature source is treated as empty and
        // the search moves on.
        String signCpid = adapter != null && activity != null ? adapter.getSignCpid(activity) : "";
        if (isValidCpid(signCpid)) {
            this.cpid = signCpid;
            QyStorage.saveCpid(signCpid);
            FLogUtils.getInstance().d("sign读取CPID配置文件:" + this.cpid);
            return;
        }

        String manifestCpid = getManifestCpid(activity);
        if (isValidCpid(manifestCpid)) {
            this.cpid = manifestCpid;
            QyStorage.saveCpid(manifestCpid);
            FLogUtils.getInstance().d("manifest读取CPID配置文件:" + this.cpid);
            return;
        }

        String assetsCpid = QySPConfigManager.getSdkCPID(activity);
        if (isValidCpid(assetsCpid)) {
            this.cpid = assetsCpid;
            QyStorage.saveCpid(assetsCpid);
            FLogUtils.getInstance().d("assets读取CPID配置文件:" + this.cpid);
            return;
        }

        // Reached only when all four sources were empty or "0"; cpid keeps its earlier value, "1"
        // by default.
        FLogUtils.getInstance().d("CPID读取失败，沿用默认值:" + this.cpid);
    }
}
