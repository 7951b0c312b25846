/*
 * Holds process-wide static state for event reporting: the active IJunLiangApi and the most recent
 * Order. The API starts as the no-op EmptyTouTiaoImpl, so getJunLiangApi never returns null and
 * callers may report before init, or without it. init swaps in JunLiangImpl by reflection when the
 * promotion info supplies an app id, then configures it. setLastOrderInfo must run before a
 * purchase is reported, because JunLiangImpl.setPurchase reads the order back through
 * getLastOrderInfo and skips reporting while it is null.
 */
package com.zenrotor.sdkcore.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenrotor.sdkcore.domain.pojo.Order;
import com.zenrotor.sdkcore.domain.pojo.PromotionInfo;
import com.zenrotor.sdkcore.domain.pojo.Role;
import com.zenrotor.sdkjar.util.NotProguard;

public class JunLiangManager {
    private static IJunLiangApi iJunLiangApi = new EmptyTouTiaoImpl();
    /**
     * Last order stored by setLastOrderInfo; it stays null until then, and each later call
     * overwrites it.
     */
    private static Order mPayParam = null;

    public static IJunLiangApi getJunLiangApi() {
        return iJunLiangApi;
    }

    public static Order getLastOrderInfo() {
        return mPayParam;
    }

    public static void init(Context context, PromotionInfo bean) {
        // With a null bean or an empty app id nothing happens: the current implementation stays
        // and initConfig is not called.
        if (bean != null && !TextUtils.isEmpty(bean.getPromotion_appid())) {
            // 加载实际实现，失败时保留空实现
            try {
                // The class needs a public no-argument constructor. If the class is missing or
                // instantiation fails, the previous implementation stays in place and the next
                // line calls its initConfig; for the default, that only logs an error.
                iJunLiangApi = (IJunLiangApi) Class.forName("com.zenrotor.sdkcore.plugin.junliang.JunLiangImpl").newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            iJunLiangApi.initConfig(context,bean.getPromotion_appid(),bean.getChannel());
            Log.d("Zenrotor", "bean.getPromotion_appid()=" + bean.getPromotion_appid());
            Log.d("Zenrotor", "bean.getChannel()=" + bean.getChannel());
        }
    }

    public static void setLastOrderInfo(Order order) {
        mPayParam = order;
    }



    @NotProguard
    public interface IJunLiangApi {

        /***
         * 初始化配置
         */
        void initConfig(Context context, String aid, String channle);

        /**
         * 上报充值到头条后台
         * @param isSucess 是否充值成功
         */
        void setPurchase(boolean isSucess);

        /**
         * 上报注册到头条后台
         * @param type              注册类型
         * @param isSucess          是否注册成功
         */
        void setRegister(String type, boolean isSucess);

        /**
         * 上报等级到头条后台
         * @param level  等级的值（int）
         */
        void setUpdateLevel(int level);

        /**
         *
         * @param loginMethod 登录方式
         */
        void setUserLogin(String loginMethod);

        /**
         * 上报用户唯一标识
         */
        void setUserUniqueID(String unique_id);

        /**
         * 提交角色信息
         */
        void submitRole(Role role);



    }


    /**
     * Fallback used until init succeeds. Every method returns without effect, and only initConfig
     * logs an error.
     */
    public static class EmptyTouTiaoImpl implements IJunLiangApi {
        @Override
        public void initConfig(Context context,String aid, String channel) {
            Log.e("zenrotor", "empty toutiao implement!");
        }

        @Override
        public void setPurchase(boolean isSucess) {

        }

        @Override
        public void setRegister(String type, boolean isSucess) {

        }

        @Override
        public void setUpdateLevel(int level) {

        }

        @Override
        public void setUserLogin(String loginMethod) {

        }

        @Override
        public void setUserUniqueID(String unique_id) {

        }

        @Override
        public void submitRole(Role role) {

        }
    }

}
