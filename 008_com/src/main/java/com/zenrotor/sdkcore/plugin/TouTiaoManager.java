/*
 * Holds a process-wide, replaceable handler for promotion tracking calls, plus the last order
 * recorded during a payment. The handler starts as a no-op; init swaps in a class loaded by
 * reflection when promotion info is given, and callers reach it through getTouTiaoApi. Both values
 * live in unsynchronized static fields.
 */
package com.zenrotor.sdkcore.plugin;

import android.content.Context;
import android.util.Log;

import com.zenrotor.sdkcore.domain.pojo.Order;
import com.zenrotor.sdkcore.domain.pojo.PromotionInfo;
import com.zenrotor.sdkcore.domain.pojo.Role;

/**
 * 描述:用于操作toutiao的单例对象
 */

public class TouTiaoManager {

    /**
     * Starting with the no-op handler means getTouTiaoApi never returns null, even before init or
     * when init is skipped.
     */
    private static ITouTiaoApi iTouTiaoApi = new EmptyTouTiaoImpl();
    private static Order mPayParam;

    /**
     * 充值时设置订单参数
     * **/
    public static void setLastOrderInfo(Order order) {
        // Only the latest order is kept; each call overwrites the previous one.
        mPayParam = order;
    }

    public static Order getLastOrderInfo() {
        return mPayParam;
    }

    /**
     * 初始化头条参数
     */
    public static void init(Context context, PromotionInfo promotionInfo) {

        if (promotionInfo == null) {
            Log.e("toutiao", "头条参数未设置，不启用头条统计!");
        } else {
            // If loading fails, the handler already in place (the no-op one at first) receives
            // initConfig instead.
            iTouTiaoApi = createTouTiaoImpl();
            iTouTiaoApi.initConfig(context, promotionInfo);
        }
    }

    private static ITouTiaoApi createTouTiaoImpl() {
        String packageName = TouTiaoManager.class.getName();
        // Strips the simple name but keeps the trailing dot, so
        // "com.zenrotor.sdkcore.plugin.TouTiaoManager" becomes "com.zenrotor.sdkcore.plugin." and the
        // lookup below targets "com.zenrotor.sdkcore.plugin.toutiao.TouTiaoImpl".
        packageName = packageName.substring(0, packageName.lastIndexOf(TouTiaoManager.class.getSimpleName()));
        try {
            // Needs a public no-argument constructor; a missing class, failed construction or
            // failed cast all land in the catch below.
            return (ITouTiaoApi) Class.forName(packageName + "toutiao.TouTiaoImpl").newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("toutiao", "没有添加获取头条统计插件");
        }

        // Falling back to the current handler means a failed later init keeps whatever was loaded
        // earlier.
        return iTouTiaoApi;
    }


    public static ITouTiaoApi getTouTiaoApi() {
        return iTouTiaoApi;
    }

    /**
     * Every method except initConfig, which only logs, does nothing.
     */
    public static class EmptyTouTiaoImpl implements ITouTiaoApi {

        @Override
        public void initConfig(Context context, PromotionInfo promotionInfo) {
            Log.e("zenrotor", "empty toutiao implement!");
        }

        @Override
        public void createRole(Role role) {

        }

        @Override
        public void setRegister(String result, boolean type) {

        }

        @Override
        public void setUserLogin(String result) {

        }

        @Override
        public void setUserUniqueID(String userUniqueID) {

        }

        @Override
        public void setPurchase(boolean type) {

        }

        @Override
        public void setUpdateLevel(int level) {

        }

    }

    public interface ITouTiaoApi {

        void initConfig(Context context, PromotionInfo promotionInfo);

        void createRole(Role role);

        void setRegister(String result, boolean type);

        void setUserLogin(String result);

        void setUserUniqueID(String userUniqueID);

        void setPurchase(boolean type);

        void setUpdateLevel(int level);
    }
}
