/*
 * Stand-in for the pay plug-in com.zenrotor.sdkpay: a billing service the SDK core loads through
 * the dynamic-load plug-in framework (it finds the plug-in package "com.zenrotor.sdkpay", then calls
 * HuoPayApi.getInstance() and startPluginPay on it by reflection). It takes no payment: every order
 * is reported unpaid (payFail, no order query) unless test code has called setPaid for it; a paid
 * order is reported by paySuccess. The listener is the core's IPayListener, called by its method
 * names as a plug-in from another class loader would.
 */
package com.zenrotor.sdkpay;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HuoPayApi {
    private static final HuoPayApi instance = new HuoPayApi();
    private static final Set<String> paid = Collections.synchronizedSet(new HashSet<String>());

    /** The pay data of each startPluginPay call, in order. */
    public final List<String> started = Collections.synchronizedList(new ArrayList<String>());

    public static HuoPayApi getInstance() {
        return instance;
    }

    /** Only test code calls this: the plug-in reports this order paid. */
    public static void setPaid(String orderId) {
        paid.add(orderId);
    }

    public static void reset() {
        paid.clear();
        instance.started.clear();
    }

    public int startPluginPay(Activity activity, Object listener, float money, String data) throws JSONException {
        started.add(data);
        String orderId = new JSONObject(data).optString("order_id");
        try {
            if (paid.contains(orderId)) {
                call(listener, "paySuccess", new Class<?>[]{String.class, float.class}, orderId, money);
                return 1;
            }
            call(listener, "payFail", new Class<?>[]{String.class, float.class, boolean.class, String.class}, orderId, money, false, "未支付");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return 0;
    }

    private static void call(Object target, String name, Class<?>[] types, Object... args) throws ReflectiveOperationException {
        Method method = target.getClass().getMethod(name, types);
        method.setAccessible(true);
        method.invoke(target, args);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onResume() {
    }

    public void onDestory() {
    }
}
