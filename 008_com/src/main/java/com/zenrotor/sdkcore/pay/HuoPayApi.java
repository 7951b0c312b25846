/*
 * Forwards payment and lifecycle calls by reflection into a separately loaded pay plugin. init
 * must run first: it finds the plugin package through DLPluginManager and keeps the result of the
 * plugin's static getInstance. Until that succeeds, the forwarding methods do nothing, and
 * startPluginPay returns 0.
 */
package com.zenrotor.sdkcore.pay;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.Utils;
import com.zenrotor.dl.dl.internal.DLPluginManager;
import com.zenrotor.dl.dl.internal.DLPluginPackage;
import com.zenrotor.sdkjar.util.NotProguard;

@NotProguard
public class HuoPayApi {

    public static final String PAY_PACKAGE = "com.zenrotor.sdkpay";
    public static final String PAY_API = PAY_PACKAGE + ".HuoPayApi";

    /**
     * Wraps the plugin's own instance after a successful init. It stays null if the plugin package
     * was not found.
     */
    private ReflectUtils payReflect;

    public static HuoPayApi getInstance() {
        return HuoPayApi.SingletonHolder.instance;
    }

    public static class SingletonHolder {
        public static final HuoPayApi instance = new HuoPayApi();
    }

    private HuoPayApi() {
    }

    public void init() {
        DLPluginPackage dlpp = DLPluginManager.getInstance(Utils.getApp()).getPackage(PAY_PACKAGE);
        if (dlpp == null) {
            LogUtils.e("pay plugin加载失败");
            return;
        }
        // The class is resolved through the plugin's class loader, not this class's own. Later
        // method calls run against the object that getInstance returned.
        payReflect = ReflectUtils.reflect(PAY_API, dlpp.classLoader).method("getInstance");
    }


    @NotProguard
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the activity result straight through. It is skipped silently if init never found
        // the plugin.
        if (payReflect != null)
            payReflect.method("onActivityResult", requestCode, resultCode, data);
    }

    @NotProguard
    public void onDestory() {
        // Forwards the destroy callback under the plugin's own method name.
        if (payReflect != null)
            payReflect.method("onDestory");
    }

    @NotProguard
    public void onResume() {
        if (payReflect != null)
            payReflect.method("onResume");
    }

    @NotProguard
    public int startPluginPay(Activity unityPlayerActivity, Object toJson, float denomination, String logiccode) {
        try {
            if (payReflect == null) {
                LogUtils.e("pay plugin load fail");
                return 0;
            }
            // Returns the plugin's int result. A failure inside the reflective call is caught
            // below and also ends as 0, the same as a missing plugin.
            return payReflect.method("startPluginPay", unityPlayerActivity, toJson, denomination, logiccode).get();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

}
