/*
 * Sets up and starts third-party login by delegating to ZenroTorManager. Each platform init builds
 * a map with a numeric type, app id and key, plus a redirect URL for one platform. It serializes
 * the map with Gson and passes the JSON to initThirdType. loginByThird checks that the QQ or
 * WeChat client is installed for types 2 and 3, showing a toast and stopping if not. It then
 * registers the listener and asks the manager to log in with that type.
 */
package com.zenrotor.sdkcore.plugin.sdklogin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.google.gson.Gson;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.plugin.IHuoLogin;
import com.zenrotor.sdkcore.util.HSToastUtil;
import com.zenrotor.sdkjar.util.NotProguard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Third-party login. Each platform is set up by sending a JSON map to ZenroTorManager.initThirdType.
 */
public class ThirdLoginImpl extends IHuoLogin {

    private static final String TAG = "ThirdLoginImpl";

    public static String shareSdkAppkey = "${sharesdk_appkey}";     //分享SDKkey
    public static String default_shareSdkAppkey = "YOUR_SHARESDK_APPKEY";  //默认分享SDKkey
    private Handler mHandler = new Handler();

    /**
     * 初始化shareSdk
     */
    @Override
    public void initShareSdk(Context context) {
        // The context argument is not used, and setup is left entirely to the manager.
        ZenroTorManager.getInstance().initSharedSdk();
    }

    @Override
    public void initQQ(String qqAppId, String qqAppKey) {
        Map<String, Object> map = new HashMap<>();
        // Type 2 is the value loginByThird treats as QQ.
        map.put("type", 2);
        map.put("appId", qqAppId);
        map.put("appKey", qqAppKey);
        // Produces JSON such as {"type":2,"appId":…,"appKey":…}. Because the map is a HashMap, the
        // key order in the string is not fixed.
        ZenroTorManager.getInstance().initThirdType(new Gson().toJson(map));
    }

    @Override
    public void initWx(String wxAppId, String wxAppKey) {
        Map<String, Object> map = new HashMap<>();
        // Type 3 is the value loginByThird treats as WeChat.
        map.put("type", 3);
        map.put("appId", wxAppId);
        map.put("appKey", wxAppKey);
        ZenroTorManager.getInstance().initThirdType(new Gson().toJson(map));
    }

    @Override
    public void initXinNan(String xinNanAppId, String xinNanAppKey, String xinNanRedirectUrl) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 4);
        map.put("appId", xinNanAppId);
        map.put("appKey", xinNanAppKey);
        // Only this platform adds a redirectUrl key alongside the id and key.
        map.put("redirectUrl", xinNanRedirectUrl);
        ZenroTorManager.getInstance().initThirdType(new Gson().toJson(map));
    }

    @Override
    public void initFacebook(String facebookAppId, String facebookAppKey) {
        Map<String, Object> map = new HashMap<>();
        // Types 9 and 11 have no installed-client check in loginByThird, so they go straight to
        // the manager.
        map.put("type", 9);
        map.put("appId", facebookAppId);
        map.put("appKey", facebookAppKey);
        ZenroTorManager.getInstance().initThirdType(new Gson().toJson(map));
    }


    @Override
    public void initGoogle(String googleAppId, String googleAppKey) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 11);
        map.put("appId", googleAppId);
        map.put("appKey", googleAppKey);
        ZenroTorManager.getInstance().initThirdType(new Gson().toJson(map));
    }

    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Flag 0 asks only for basic package info, which is enough to read package names.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            // Scans the installed packages for an exact name match. It returns true on the first
            // hit and false if the list is null or nothing matches.
            for (int i = 0; i < pinfo.size(); i++) {
                final String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // Same scan as isWeixinAvilible, but for the QQ client's package name.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                final String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 第三方登录，授权
     *
     * @param context      上下文
     * @param platformType 2 为qq登录， 3为微信登录
     * @param listener     接口回调
     */
    @Override
    @NotProguard
    public void loginByThird(Context context, int platformType, IHuoLoginListener listener) {

        // Only types 2 and 3 are checked here, and any other type skips the install check. A
        // missing client ends the call after the toast, without registering the listener.
        if (platformType == 2) {
            if (!isQQClientAvailable(context)) {
                HSToastUtil.showShort(context, R.string.InstallQQFirst);
                return;
            }
        } else if (platformType == 3) {
            if (!isWeixinAvilible(context)) {
                HSToastUtil.showShort(context, R.string.InstallWechatFirst);
                return;
            }
        }
        // The listener is registered before loginByThirdType is called, so it is in place when the
        // login starts.
        ZenroTorManager.getInstance().setHuoLoginListener(listener);
        ZenroTorManager.getInstance().loginByThirdType(platformType);
    }


}
