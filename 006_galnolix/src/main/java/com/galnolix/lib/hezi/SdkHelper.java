/*
 * Gives the game static entry points for login, account and role data, payment, exit, logout and
 * lifecycle changes, and turns each into a JSON event for SDKCore.sendEvent. Most of these methods
 * build a BaseEvent with a fixed event name, attach the caller's map as data where there is one,
 * and serialize it with GsonUtil. pluginMessage instead forwards its parameter's string form
 * unchanged. Several hooks have empty bodies and send nothing.
 */
package com.galnolix.lib.hezi;

import android.content.Context;
import android.content.Intent;

import com.galnolix.lib.core.SDKCore;
import com.galnolix.lib.model.BaseEvent;
import com.galnolix.lib.utils.GsonUtil;

import java.util.Map;

public class SdkHelper {


    public static final String TAG = "sdk007_SdkHelper";

    /**
     * Implemented in native code, so calling it before its library is loaded throws
     * UnsatisfiedLinkError.
     */
    public native static void nativeAndroidMessage(String para);


    public static void init(Context con) {

    }

    //登录
    public static void doLogin() {
        // Events without data leave the payload unset, so only the event name tells SDKCore what
        // is requested.
        BaseEvent<String> baseEvent = new BaseEvent<>();
        baseEvent.setEventName("Loginsdk007");
        SDKCore.sendEvent(GsonUtil.beanToJSONString(baseEvent));
    }

    /**
     * 设置游戏账号信息
     */
    public static void setGameAccount(Map<String, String> map) {
        // A null map sends no event at all, rather than an event without data.
        if (map == null) {
            return;
        }
        //设置游戏玩家账号数据
        BaseEvent<Map<String, String>> baseEvent = new BaseEvent<>();
        baseEvent.setEventName("GameAccountsdk007");
        baseEvent.setData(map);
        SDKCore.sendEvent(GsonUtil.beanToJSONString(baseEvent));
    }


    //创建角色
    public static void roleCreate(Map<String, String> map) {
        if (map == null) {
            return;
        }
        BaseEvent<Map<String, String>> baseEvent = new BaseEvent<>();
        baseEvent.setEventName("RoleCreatesdk007");
        baseEvent.setData(map);
        SDKCore.sendEvent(GsonUtil.beanToJSONString(baseEvent));
    }


    //支付
    public static void doPay(Map<String, String> map) {
        //透传参数
        BaseEvent<Map<String, String>> baseEvent = new BaseEvent<>();
        baseEvent.setEventName("Paysdk007");
        // The map's keys and values go through exactly as the caller gave them.
        baseEvent.setData(map);
        SDKCore.sendEvent(GsonUtil.beanToJSONString(baseEvent));
    }


    public static void exit() {
        BaseEvent<String> baseEvent = new BaseEvent<>();
        baseEvent.setEventName("Exitsdk007");
        SDKCore.sendEvent(GsonUtil.beanToJSONString(baseEvent));
    }

    public static void logout() {
        BaseEvent<String> baseEvent = new BaseEvent<>();
        baseEvent.setEventName("Logoutsdk007");
        SDKCore.sendEvent(GsonUtil.beanToJSONString(baseEvent));
    }

    public static void test(String param) {
    }


    /**
     * Sends param.toString() as the whole message with no BaseEvent wrapping, so the caller must
     * already supply text in the form SDKCore expects. A null param throws NullPointerException.
     */
    public static void pluginMessage(Object param) {
        //透传参数
        SDKCore.sendEvent(param.toString());
    }


    public static void onResume(Context context) {
        // Resume and pause use names ending in 007 rather than sdk007, and the Context argument is
        // not used.
        BaseEvent<String> baseEvent = new BaseEvent<>();
        baseEvent.setEventName("onResume007");
        SDKCore.sendEvent(GsonUtil.beanToJSONString(baseEvent));
    }

    public static void onPause(Context context) {
        BaseEvent<String> baseEvent = new BaseEvent<>();
        baseEvent.setEventName("onPause007");
        SDKCore.sendEvent(GsonUtil.beanToJSONString(baseEvent));
    }

    /**
     * Stop, destroy and the callbacks below are accepted but forwarded nowhere.
     */
    public static void onStop(Context con) {

    }

    public static void onDestroy(Context con) {

    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults) {

    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public static void onStart(Context context) {
    }
}
