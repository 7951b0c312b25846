/*
 * Static entry point that connects manifest configuration to the ad-report backend and keeps the
 * most recent order. init reads four meta-data entries from the app's manifest. Only when all four
 * are non-empty does it build an AdReportConfigBean and pass it to the current IAdReportApi's
 * initConfig; otherwise it logs and returns. Other code reaches the backend through getAdReportApi
 * for role, register, purchase and level calls. The last-order methods share one static slot, so
 * the latest write wins.
 */
package com.zenrotor.sdkcore.plugin.ad;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.zenrotor.sdkcore.domain.pojo.Order;
import com.zenrotor.sdkcore.domain.pojo.Role;

/**
 * 广告统计管理器
 */

public class AdReportManager {
    /**
     * Starts as the no-op implementation, so calls made through getAdReportApi work even when
     * nothing is configured.
     */
    private static IAdReportApi adReportApi = new EmptyAdReportImpl();
    /**
     * Assigned only on a successful read and never reset, so a later init with missing meta-data
     * keeps the earlier bean.
     */
    private static AdReportConfigBean adReportConfigBean = null;
    private static Order mPayParam;// 支付信息

    public interface IAdReportApi {
        void initConfig(Context context, AdReportConfigBean configParams);
        void createRole(Role data);
        void setUserUniqueID(String uniqueid);
        void setPurchase(boolean todo);
        void setRegister(String registerType, boolean todo);
        void setUpdateLevel(int lv);
    }


    /**
     * Default backend: every method does nothing except initConfig, which logs an error.
     */
    public static class EmptyAdReportImpl implements IAdReportApi {

        @Override
        public void initConfig(Context context, AdReportConfigBean configParams) {
            Log.e("zenrotor", "empty adreport implement!");
        }

        @Override
        public void createRole(Role data) {

        }

        @Override
        public void setUserUniqueID(String uniqueid) {

        }

        @Override
        public void setPurchase(boolean todo) {

        }

        @Override
        public void setRegister(String registerType, boolean todo) {

        }

        @Override
        public void setUpdateLevel(int lv) {

        }
    }


    /**
     * 保存最近一次支付请求信息
     *
     * @param payParam
     */
    public static void setLastOrderInfo(Order payParam) {
        // One shared slot, replaced on each call; passing null clears it.
        mPayParam = payParam;
    }

    /**
     * 获取最近一次支付请求信息
     *
     * @return
     */
    public static Order getLastOrderInfo() {
        return mPayParam;
    }

    public static void init(Context context) {

        // 读取配置
        try {
            // GET_META_DATA is needed, otherwise the returned metaData bundle is not filled in.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                Object atype = ai.metaData.get("adreport_type");
                Object aid = ai.metaData.get("adreport_aid");
                Object appname = ai.metaData.get("adreport_appname");
                Object channel = ai.metaData.get("adreport_channel");
                // Values are read as Object because manifest meta-data can be numeric. An integer
                // aid of 123 becomes "123" through toString.
                if (atype != null && aid != null && appname != null && channel != null && !TextUtils.isEmpty(atype.toString()) &&
                        !TextUtils.isEmpty(aid.toString()) && !TextUtils.isEmpty(appname.toString()) && !TextUtils.isEmpty(channel.toString())) {
                    adReportConfigBean = new AdReportConfigBean(atype.toString(), aid.toString(), appname.toString(), channel.toString());
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package is caught; in that case the bean keeps its previous value.
            e.printStackTrace();
        }

        // Returning here skips initConfig entirely, so the backend is never initialised without
        // config.
        if (adReportConfigBean == null) {
            //未配置，也就是不启用广告统计
            Log.e("ad-report", "广告参数未设置，不启用广告统计!");
            return;
        }

        if (adReportConfigBean.getType() == null || TextUtils.isEmpty(adReportConfigBean.getType())) {
            Log.e("ad-report", "广告统计类型不明！不启用广告统计!");
            return;
        }
        if (adReportConfigBean.getType().equalsIgnoreCase("toutiao")) {
            //暂时未用到
        } else if (adReportConfigBean.getType().equalsIgnoreCase("kuaishou")) {
        } else if (adReportConfigBean.getType().equalsIgnoreCase("baidu")) {
        }
        // 初始化
        adReportApi.initConfig(context, adReportConfigBean);
    }

    /**
     * 获取adreport的api入口
     *
     * @return
     */
    public static IAdReportApi getAdReportApi() {
        // Returns the shared static instance, not a copy.
        return adReportApi;
    }
}
