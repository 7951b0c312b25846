package com.zenrotor.sdkcore.test;

import com.blankj.utilcode.util.ToastUtils;

import dalvik.system.DexClassLoader;

/**
 * huosdk宿主回调
 */
public class SdkHostApi {

    /**
     * huosdk初始化成功回调
     */
    public static void initSuccess(String ip, String port) {
        // Only the init callbacks give feedback, as a short toast. The other callbacks do nothing.
        ToastUtils.showShort("初始化成功");
    }

    /**
     * huosdk初始化错误回调
     *
     * @param errorcode 错误码
     * @param errorMsg  错误信息
     */
    public static void initError(String errorcode, String errorMsg) {
        ToastUtils.showShort("初始化错误");
    }

    public static void submitSuccess() {
    }

    public static void submitFail(String s) {
    }


    /**
     * 获取Activity类
     */
    public static Class getHostActivityClassByName(String urlFragment) {
        // Returning null supplies no host activity class for any fragment.
        return null;
    }


    public static void paymentSuccess(String orderNo, float amount) {

    }

    public static void paymentError(int i, String orderNo, float amount) {

    }

    public static void loginSuccess(String userId, String token) {
    }


    public static void loginError(int i, String account) {
    }


    public static void initHostLinkPlugin(DexClassLoader dexClassLoader) {
    }

    public static void logoutSuccess(int code, String cp_uid, String account) {
    }

    public static void logoutError(int code, String msg, String cp_uid) {
    }

}
