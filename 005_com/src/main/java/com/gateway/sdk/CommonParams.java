/*
 * Builds the map of common request parameters sent with SDK calls. Identity, version and device
 * fields are worked out on the first call and then served from static fields. On each call it also
 * adds a timestamp and, once a login token exists, the login fields. The device identifiers (imei,
 * android_id, oaid) are read in a second one-time step, which needs the SDK's current Activity to
 * be set. encodeValues runs each value through ParamCodec and leaves the keys unchanged.
 */
package com.gateway.sdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.n7277p.sdk.open.LoginResult;
import com.n7277p.sdk.open.N7277Log;
import com.n7277p.sdk.open.N7277Params;
import com.n7277p.sdk.open.N7277SDK;
import com.n7277p.sdk.utils.oaid.DeviceIdentifier;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public final class CommonParams {

    /**
     * 全局变量存入静态变量中防止多次初始化
     */
    private static String gameId = "";
    private static String clientId = "";
    private static String adId = "";
    /**
     * Starts at SdkConfig.defaultImei and is replaced the first time the identifier step runs.
     */
    private static String imei = SdkConfig.defaultImei;
    private static String androidId = "";
    private static String sdkVersionCode = "";
    private static String sdkVersionName = "";
    private static String versionCode = "";
    private static String packetVersion = "";
    private static String subId = "";
    private static String device = "";
    private static String oaid = "";
    private static String os = "";
    /**
     * Set only after the identifier block finishes. If that block throws before the end, it runs
     * again on the next call.
     */
    private static boolean initialized = false;

    /**
     * 获取通用参数
     *
     * @return HashMap
     */
    public static HashMap<String, String> getCommonParams() {
        // The empty gameId works as the "not yet filled" flag for the static fields. Once gameId
        // is set, none of these values are read again. The device string therefore keeps the
        // network type from the first call, even if the connection changes later.
        if (TextUtils.isEmpty(gameId)) {
            Activity activity = N7277SDK.getInstance().getActivity();
            N7277Params params = SdkConfig.params;
            gameId = params.getGame_id() + "";
            clientId = params.getCurrChannel();
            adId = params.getADChannel(activity) + "";
            sdkVersionCode = params.getSDKVersionCode();
            sdkVersionName = params.getSDKVersionName();
            versionCode = NetworkUtil.getVersionCode(activity) + "";
            packetVersion = params.getPacketVersion();
            subId = params.getSubId() + "";
            // 构造新设备信息
            String dm = Build.MODEL;
            String av = Build.VERSION.RELEASE;
            Context app = N7277SDK.getInstance().getApplication();
            // The label stays empty when there is no available active network. In that case the
            // device string gets two spaces, for example "<maker> <model>  Android <release>".
            String ng = "";
            ConnectivityManager connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    ng = "WIFI";
                } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Starts from the subtype name so that unlisted mobile subtypes keep their own
                    // name. The switch below replaces it with "2G", "3G" or "4G" for the listed
                    // subtypes.
                    ng = activeNetInfo.getSubtypeName();
                    switch (activeNetInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            // GPRS
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            // EDGE
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            // CDMA(2G)
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            // 1xRTT
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            // IDEN
                            ng = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            // UMTS
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            // EVDO_0
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            // EVDO_A
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            // HSDPA
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            // HSUPA
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            // HSPA
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            // EVDO_B
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            // EHRPD
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            // HSPA+
                            ng = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            // LTE
                            ng = "4G";
                            break;
                        // An unlisted subtype keeps its reported name. The only exception is one
                        // of the three named 3G standards, compared without regard to case, which
                        // is relabelled "3G".
                        default:
                            // 中国移动 联通 电信 三种3G制式
                            if (ng.equalsIgnoreCase("TD-SCDMA") || ng.equalsIgnoreCase("WCDMA") || ng.equalsIgnoreCase("CDMA2000")) {
                                ng = "3G";
                            }
                            break;
                    }
                }
            }
            device = Build.MANUFACTURER + " " + dm + " " + ng + " Android " + av;
            os = "1";
        }
        HashMap<String, String> httpParams = new HashMap<>();
        // 动态变量
        if (!initialized) {
            N7277Log.dLog("get imei", "get imei");
            Context context = N7277SDK.getInstance().getActivity();
            // Throwing here also leaves initialized false, so the identifier step is tried again
            // on the next call.
            if (context == null) {
                throw new NullPointerException("context can`t be null");
            }
            //		imei 优先从本地读取
            String savedImei = DeviceUtil.getImei(context);
            if (TextUtils.isEmpty(savedImei)) {
                //		从设备信息拿
                savedImei = DeviceUtil.getAndroidID(context);
                String imei2 = savedImei;

                Log.i("AcmeKit >> " + context.getPackageName(), "android id :" + imei2);
                //		获取android id 为空 或者为默认值则这么构造 imei
                if (TextUtils.isEmpty(savedImei) || "9774d56d682e549c".equals(savedImei)) {
                    N7277Log.wLog("android is null", "通过 getUniquePsuedoID 生成的imei：" + DeviceUtil.getUniquePseudoId());
                    savedImei = DeviceUtil.getUniquePseudoId();
                }
                DeviceUtil.saveImei(context, savedImei);
            }
            imei = savedImei;
            androidId = Settings.Secure.getString(N7277SDK.getInstance().getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
            // A failure to read the OAID is only logged, and oaid keeps its earlier value, which
            // is empty on a first run.
            try {
                oaid = DeviceIdentifier.getOAID(N7277SDK.getInstance().getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
            initialized = true;
        }
        httpParams.put("game_id", gameId);
        httpParams.put("client_id", clientId);
        httpParams.put("ad_id", adId);
        httpParams.put("imei", imei);
        httpParams.put("android_id", androidId);
        httpParams.put("sdkVersionCode", sdkVersionCode);
        httpParams.put("sdkVersionName", sdkVersionName);
        httpParams.put("versionCode", versionCode);
        httpParams.put("packetVersion", packetVersion);
        httpParams.put("subId", subId);
        httpParams.put("device", device);
        httpParams.put("os", os);
        httpParams.put("oaid", oaid);
        // Whole seconds plus SdkConfig.timeOffset. For example, 12345678 ms with an offset of 3
        // becomes "12348", because the division drops the remainder.
        httpParams.put("time", (System.currentTimeMillis() / 1000 + SdkConfig.timeOffset) + "");
        LoginResult data = N7277SDK.getInstance().getLoginResult();//获取登錄結果，若已登錄則使用登陸結果的參數
        // The user fields are added only when a login result with a non-null token exists. Before
        // login the map has no game_uid, client_uid or token keys.
        if (data != null && data.getToken() != null) {
            httpParams.put("game_uid", data.getGame_uid());
            httpParams.put("client_uid", data.getClient_uid());
            httpParams.put("token", data.getToken());
        }
        // 日志中隐藏登录令牌
        HashMap<String, String> logParams = new HashMap<>(httpParams);
        if (logParams.containsKey("token")) {
            logParams.put("token", "***");
        }
        N7277Log.dLog("HttpParams", logParams.toString());
        return httpParams;
    }

    /**
     * Another name for getCommonParams, with the same result and the same one-time initialisation.
     */
    public static HashMap<String, String> build() {
        return getCommonParams();
    }

    /**
     * 将传入参数转码
     *
     * @param httpParams 传递参数
     * @return Map
     */
    public static Map<String, String> encodeValues(Map<String, String> httpParams) {
        Map<String, String> temp = new HashMap<>();
        Iterator<Entry<String, String>> iterator = httpParams.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, String> entry = iterator.next();
            String val = ParamCodec.encodeParam(entry.getValue());
            temp.put(entry.getKey(), val);
        }
        return temp;
    }
}
