/*
 * Holds one process-wide analytics implementation behind ITalkingDataApi. It starts as
 * EmptyTalkingDataImpl, so getTalkingDataApi never returns null. init loads the implementation
 * class by a name built from this class's own package, so no compile-time reference to it exists
 * here. If loading or instantiation fails, the exception is printed and the current implementation
 * stays in place.
 */
package com.zenrotor.sdkcore.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenrotor.sdkcore.domain.pojo.Role;

public class TalkingDataManager {

    /**
     * Reassigned only by a successful load in init.
     */
    private static ITalkingDataApi iTalkingDataApi = new EmptyTalkingDataImpl();

    public static void init(Context context, String appId, String channel) {
        // Runs when at least one of appId and channel is non-empty; when both are empty, nothing
        // is loaded and initConfig is not called.
        if ((!TextUtils.isEmpty(appId)) || (!TextUtils.isEmpty(channel))) {
            // com.zenrotor.sdkcore.plugin.TalkingDataManager
            String className = TalkingDataManager.class.getName();
            // com.zenrotor.sdkcore.plugin.
            String basePackage = className.substring(0, className.lastIndexOf(TalkingDataManager.class.getSimpleName()));
            // com.zenrotor.sdkcore.plugin.takingdata.TakingDataImpl
            String implPackage = "takingdata.TakingDataImpl";
            // Resolves to com.zenrotor.sdkcore.plugin.takingdata.TakingDataImpl. Renaming or moving
            // that class makes the load fail with only a printed stack trace.
            String implClassName = basePackage + implPackage;
            try {
                // newInstance needs a public no-argument constructor. A ClassCastException from
                // the cast is also an Exception, so it is caught as well.
                Class implClass = Class.forName(implClassName);
                iTalkingDataApi = (ITalkingDataApi) implClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Also runs after a failed load, so the empty implementation, or one loaded earlier,
            // receives the configuration.
            iTalkingDataApi.initConfig(context, appId, channel);
        }
    }

    public static ITalkingDataApi getTalkingDataApi() {
        return iTalkingDataApi;
    }


    /**
     * No-op fallback; only initConfig logs, so a missing analytics implementation is visible in
     * the log.
     */
    public static class EmptyTalkingDataImpl implements ITalkingDataApi {

        @Override
        public void initConfig(Context context, String appId, String appChannel) {
            Log.e("zenrotor", "empty TalkingData implement!");
        }

        @Override
        public void setRegister(String account) {

        }

        @Override
        public void setPurchase(boolean flag) {

        }

        @Override
        public void submitRole(Role role) {

        }

        @Override
        public void setUserLogin(String account) {

        }
    }


    public interface ITalkingDataApi {

        /**
         * TalkingData 初始化
         *
         * @param context
         */
        void initConfig(Context context, String appId, String appChannel);

        /**
         * 游戏账号注册
         *
         * @param account
         */
        void setRegister(String account);

        /**
         * 支付
         *
         * @param flag 是否上报支付
         */
        void setPurchase(boolean flag);

        /**
         * 用于提交/跟踪 用户创建角色等行为信息
         *
         * @param role
         */
        void submitRole(Role role);

        /**
         * 用户登录
         *
         * @param account
         */
        void setUserLogin(String account);

    }
}
