/*
 * Holds one shared OkHttpClient for the process, built the first time getInstance is called.
 * Building it first checks whether a separate log-switch app is installed. If it is, LogUtils
 * output, WebView debugging and full-body HTTP logging are turned on. Requests then pass through
 * the network check, signing, retry and, in debug mode, logging interceptors in that order.
 * Connect, write and read timeouts are 30 seconds each.
 */
package com.zenrotor.sdkcore.util;

import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * okhttp3封装工具
 */


public class HttpClientUtils {
    /**
     * 静态内部类单例形式
     */
    private static class SingletonHolder {
        /**
         * The JVM initializes this holder class only on first access, and only once even with
         * concurrent callers, so creation is lazy and needs no locks.
         */
        private static HttpClientUtils instance = new HttpClientUtils();
    }

    /**
     * 获取单例
     *
     * @return 唯一实例
     */
    public static HttpClientUtils getInstance() {
        return SingletonHolder.instance;
    }

    private boolean netDebug = false;

    // 是否开启网络调试模式
    public boolean isNetDebug() {
        return netDebug;
    }

    /**
     * Changing this after construction does not affect the client, because whether it has a
     * logging interceptor is decided once in the constructor.
     */
    public void setNetDebug(boolean netDebug) {
        this.netDebug = netDebug;
    }

    private OkHttpClient httpClient;

    private HttpClientUtils() {


        // 检查是否开启日志调试模式
        checkLogOpen();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //没有网络的Interceptor
        builder.addInterceptor(new NetworkInterceptor());
        //添加interceptor
        builder.addInterceptor(new SignInterceptor());

        builder.addInterceptor(new RetryIntercepter(3));


        // Added last, so it logs each request in the form it has after passing through the earlier
        // interceptors.
        if (isNetDebug()) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

            logging.setLevel(HttpLoggingInterceptor.Level.BODY);

            builder.addInterceptor(logging);

        }

        httpClient = builder.connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

    }

    /**
     * 检查是否开启日志调试
     */
    private void checkLogOpen() {

        // 如果检测到有这个APP，就表示要开启日志模式，查log时要搜索 zenrotorV8
        if (ActivityUtils.isActivityExists("com.zenrotor.openlogapp", "com.zenrotor.openlogapp.MainActivity")) {

            Log.e("zenrotorV8", "log is open!");
            LogUtils.getConfig().setLogSwitch(true);
            netDebug = true;

            // setWebContentsDebuggingEnabled first exists at API 19 (KITKAT), so this check
            // enables it only on levels above 19.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {

                //Enable Chrome devtools
                WebView.setWebContentsDebuggingEnabled(true);
            }
        } else {

            // Logging is switched off explicitly, so LogUtils stays silent unless the log-switch
            // app is present.
            LogUtils.getConfig().setLogSwitch(false);
        }

    }

    public OkHttpClient getHttpClient() {

        return httpClient;
    }

}
