/*
 * Keeps a static IYunGameApi that starts as EmptyYunGameImpl and is switched to IYunGameImpl by
 * init. If constructing or initialising the real implementation throws an Exception, the empty one
 * is put back, so getYunGameApi never returns null. The empty implementation does nothing, returns
 * a null config and reports that the game is not a web app.
 */
package com.zenrotor.sdkcore.plugin.yungame;

import android.content.Context;
import android.util.Log;

public class YunGameManager {
    private static IYunGameApi YunGameApi;

    static {
        YunGameApi = new EmptyYunGameImpl();
    }

    /**
     * 云游戏 SDK 初始化，失败时使用空实现
     */
    public static void init(Context context) {
        try {
            // Assigned before init runs, so a failing init briefly leaves the real implementation
            // in place until the catch replaces it.
            YunGameApi = new IYunGameImpl();
            YunGameApi.init(context);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("YunGame", "云游戏 SDK 初始化失败");
            YunGameApi = new EmptyYunGameImpl();
            // Initialising the empty implementation is a no-op, but it keeps the same init call
            // order as the normal path.
            YunGameApi.init(context);
        }
    }


    public static IYunGameApi getYunGameApi() {
        return YunGameApi;
    }

    public static class EmptyYunGameImpl implements IYunGameApi {

        @Override
        public void init(Context context) {

        }

        @Override
        public String getConfigInfo() {
            // Callers get null here whenever the fallback is active.
            return null;
        }

        @Override
        public boolean isWebApp() {
            // Reporting false sends code that branches on isWebApp down the non-web path.
            return false;
        }

        @Override
        public void registerSuccess(String mem_id) {

        }

        @Override
        public void setSDKCallBack() {

        }

        @Override
        public void setSDKEmptyCallBack() {

        }

        @Override
        public void sendPayInfo(String order_id) {

        }


    }

    public interface IYunGameApi {


        void init(Context context);


        String getConfigInfo();

        boolean isWebApp();

        void registerSuccess(String mem_id);

        void setSDKCallBack();

        void setSDKEmptyCallBack();

        void sendPayInfo(String order_id);
    }
}
