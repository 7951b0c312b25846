/*
 * Reads the app's manifest meta-data once at startup and copies it into the shared SLSDKConfig
 * singleton: app key, channel id and name, which ad platform receives reports, whether the SDK is
 * the own one, and UI and debug switches. When no report platform is configured, the channel name
 * can instead come from the APK's zip comment. If Baidu is the chosen platform, its reporting
 * library is set up here with its own meta-data keys. The toast style is applied last, whether or
 * not the manifest could be read.
 */
package com.syvador.game.slsdk.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.baidu.mobads.action.BaiduAction;
import com.syvador.game.slsdk.custom.Toasty;
import com.syvador.game.slsdk.sdk.SLGameSDK;
import com.syvador.game.slsdk.sdk.SLSDKConfig;

import java.io.File;

public class SLConfigManager {
    //初始化manifest信息
    public static void initManifestData(Application application){
        try {
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 when the key is missing, so an unset channel id becomes the
            // string "0".
            String channelId = String.valueOf(appInfo.metaData.getInt("sl_channel_id"));
            String appKey = SLCommonUtils.text(appInfo.metaData.getString("sl_app_key"));
            String channel = SLCommonUtils.text(appInfo.metaData.getString("sl_channel"));

            String reportPlatform = appInfo.metaData.getString("sl_report_platform");

            boolean reportPayAll = appInfo.metaData.getBoolean("sl_report_pay_all");
            // Debug logging is on only when sl_show_log is exactly "mg"; any other value or a
            // missing key leaves it off.
            boolean isDebug = "mg".equals(appInfo.metaData.getString("sl_show_log"));

            //未配置上报平台时，自动从zip comment取渠道号
            if(SLCommonUtils.text(reportPlatform).length() == 0) {
                try {
                    String packagePath = SLFileUtils.getPackagePath(application);
                    String channel_info = SLFileUtils.readApk(new File(packagePath));
                    SLCommonUtils.log("读取到zip comment内容：" + channel_info);
                    //检测是否mg_开头
                    if (SLCommonUtils.text(channel_info).length() > 0 && channel_info.startsWith("mg_")) {
                        channel = channel_info.substring(3);
                    }
                } catch (Exception e) {
                    // A failure here is only logged, and the manifest channel (if any) stays in
                    // use.
                    SLCommonUtils.log("解析zip comment失败");
                }
            }

            // Bundle.getBoolean returns false for a missing key, so each of these switches
            // defaults to off.
            boolean showPolicy = appInfo.metaData.getBoolean("sl_show_policy");
            boolean openPermission = appInfo.metaData.getBoolean("sl_open_permission");
            boolean isRedPacket = appInfo.metaData.getBoolean("sl_red_package");
            boolean isShowGJCenter;

            try {
                isShowGJCenter = appInfo.metaData.getBoolean("sl_show_gj_center");
                SLSDKConfig.getInstance().isGJCenter = isShowGJCenter;
            }catch (Exception e){

            }

            //初始化第三方渠道信息
            if ("toutiao".equals(reportPlatform)) {//头条
                SLSDKConfig.getInstance().isTouTiao = true;
            }else if("baidu".equals(reportPlatform)){//百度
                SLSDKConfig.getInstance().isBaidu = true;
            }else if("gdt".equals(reportPlatform)){//广点通
                SLSDKConfig.getInstance().isGDT = true;
            }else if("ks".equals(reportPlatform)){//快手
                SLSDKConfig.getInstance().is_ks = true;
            }

            //其他SDK标识
            String sdkPlatform = appInfo.metaData.getString("sl_sdk_platform");
            // Any value other than "other", including a missing key, marks the SDK as the own one.
            if("mg".equals(sdkPlatform)){//自有SDK
                SLSDKConfig.getInstance().is_syvador = true;
            }else if("other".equals(sdkPlatform)){//其他推广SDK
                SLSDKConfig.getInstance().is_syvador = false;
            }else{
                //默认是自有SDK
                SLSDKConfig.getInstance().is_syvador = true;
            }
            SLSDKConfig.getInstance().setAppKey(appKey);
            SLSDKConfig.getInstance().setChannelId(channelId);
            SLSDKConfig.getInstance().isRedPacket = isRedPacket;
            SLSDKConfig.getInstance().isShowPolicy = showPolicy;
            SLSDKConfig.getInstance().isOpenPermission = openPermission;
            SLSDKConfig.getInstance().isPayAll = reportPayAll;
            SLSDKConfig.getInstance().isDebug = isDebug;

            // An empty channel leaves whatever channel SLSDKConfig already holds.
            if(channel.length() > 0){
                //配置自定义渠道字符串
                SLSDKConfig.getInstance().setChannel(channel);
            }

            //初始化百度数据上报
            try{
                // This reads the isBaidu flag that was set just above, so it must run after the
                // platform branch.
                if(SLSDKConfig.getInstance().isBaidu()){
                    // getInt yields 0 for a missing id; it is widened to long for
                    // BaiduAction.init.
                    long appKeyInt = appInfo.metaData.getInt("sl_report_baidu_appid");
                    String appKeyStr = SLCommonUtils.text(appInfo.metaData.getString("sl_report_baidu_appkey"));
                    BaiduAction.enableClip(false);
                    // Baidu's own logging follows the isDebug value stored a few lines earlier.
                    BaiduAction.setPrintLog(SLSDKConfig.getInstance().isDebug());
                    BaiduAction.init(application, appKeyInt, appKeyStr);
                    // 激活周期设置为30天
                    BaiduAction.setActivateInterval(SLGameSDK.context,30);
                    SLCommonUtils.log("baidu 渠道上报初始化成功。。。");
                }
            }catch (Exception e) {
                // A Baidu setup failure is caught here so the rest of the configuration already
                // written stays in place.
                SLCommonUtils.log("读错mannifext meta - baidu参数错误:" + e.toString());
            }
        } catch (Exception e) {
            // Also an app without any <meta-data> (metaData null): the defaults stay and sdkInit
            // reports what is missing.
            SLCommonUtils.log("获取manifest失败:"+e.toString());
        }

        //初始化Toast
        setupToastConfig();
    }

    /**
     * Sets the toast text size to 14 through Toasty's config builder; apply() makes it take effect
     * for later toasts.
     */
    private static void setupToastConfig() {
        Toasty.Config.getInstance()
                .setTextSize(14)
                .apply();
    }
}
