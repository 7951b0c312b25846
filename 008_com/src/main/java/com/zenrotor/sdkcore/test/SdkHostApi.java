/*
 * Callback target handed to SdkCoreApi.init by class, so every method is static. Init, login,
 * logout, role submission and payment results are shown as short toasts. The permission callbacks
 * continue startup at once by calling SdkCoreApi.callStartUpApi. The callback form of
 * applyPermission only checks the current grant state and never requests anything. Several hooks,
 * such as third-party setup and host plugin linking, have empty bodies.
 */
package com.zenrotor.sdkcore.test;

import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;
import com.zenrotor.sdkcore.SdkCoreApi;
import com.zenrotor.sdkcore.util.PluginPermissionUtils;
import com.zenrotor.sdkcore.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import dalvik.system.DexClassLoader;

/**
 * huosdk宿主回调
 */
public class SdkHostApi {

    /**
     * huosdk初始化成功回调
     */
    public static void initSuccess(String ip, String port) {
        // Each callback shows what came back as a short toast on the host screen.
        ToastUtils.showShort("初始化成功");
    }

    /**
     * huosdk初始化错误回调
     *
     * @param errorcode 错误码
     * @param errorMsg  错误信息
     */
    public static void initError(String errorcode, String errorMsg) {
        ToastUtils.showShort("初始化错误 " + errorcode + " " + errorMsg);
    }

    public static void submitSuccess() {
        ToastUtils.showShort("角色提交成功");
    }

    public static void submitFail(String s) {
        ToastUtils.showShort("角色提交失败 " + s);
    }


    /**
     * 获取Activity类
     */
    public static Class getHostActivityClassByName(String urlFragment) {
        // Returns null for every fragment, so no host Activity class is ever supplied.
        return null;
    }


    public static void paymentSuccess(String orderNo, float amount) {
        ToastUtils.showShort("支付成功 " + orderNo + " " + amount);
    }

    public static void paymentError(int i, String orderNo, float amount) {
        ToastUtils.showShort("支付失败 " + i + " " + orderNo + " " + amount);
    }

    /**
     * This two-argument overload shows nothing; the JSON overload below is the one that shows a
     * toast.
     */
    public static void loginSuccess(String userId, String token) {
    }

    /**
     * 登录成功回调（LogincallBack 的 json）
     */
    public static void loginSuccess(String loginJson) {
        ToastUtils.showShort("登录成功 " + loginJson);
    }

    /**
     * 运行时权限申请：测试宿主直接继续初始化
     */
    public static void applyPermission() {
        // Startup resumes straight away, without asking the user for any runtime permission.
        SdkCoreApi.callStartUpApi();
    }

    /**
     * 仅注册权限（相册）：测试宿主直接继续初始化
     */
    public static void saveRegisterImagePermission() {
        SdkCoreApi.callStartUpApi();
    }

    /**
     * 插件申请权限：已授予的回 onGranted，其余回 onDenied
     */
    public static void applyPermission(String message, String[] permissions, PluginPermissionUtils.FullCallback callback) {
        // Each permission lands in exactly one of the two lists, according to its current grant
        // state.
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (Utils.getApp().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        // onGranted runs only when nothing is denied, so an empty array gives onGranted with an
        // empty list. Otherwise onDenied gets an empty first list plus the denied ones. For camera
        // granted and storage denied, it receives [] and [storage], and the granted camera is not
        // passed on.
        if (denied.isEmpty()) {
            callback.onGranted(granted);
        } else {
            callback.onDenied(new ArrayList<String>(), denied);
        }
    }

    public static void initSharedSdk() {
    }

    public static void initThirdType(String json) {
    }

    /**
     * 测试宿主没有三方登录 SDK
     */
    public static void loginByThirdType(int type) {
        // The type number is only echoed in the toast.
        ToastUtils.showShort("三方登录不可用 " + type);
    }


    public static void loginError(int i, String account) {
        ToastUtils.showShort("登录失败 " + i + " " + account);
    }


    public static void initHostLinkPlugin(DexClassLoader dexClassLoader) {
    }

    public static void logoutSuccess(int code, String cp_uid, String account) {
        // cp_uid is not shown in this toast, unlike in logoutError.
        ToastUtils.showShort("退出成功 " + code + " " + account);
    }

    public static void logoutError(int code, String msg, String cp_uid) {
        ToastUtils.showShort("退出失败 " + code + " " + msg + " " + cp_uid);
    }

}
