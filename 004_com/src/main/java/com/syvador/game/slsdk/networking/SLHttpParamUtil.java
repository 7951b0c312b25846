/*
 * Helpers for the HTTP layer: they deliver result JSON to callbacks, sign request parameters,
 * collect device information and format maps as sorted JSON. successCall, errorCall and
 * failureCallback each build an object with SLConstant's code and message keys and post it to the
 * main thread, so callbacks run there and not inside the caller's stack. signData and
 * map2JsonString both sort keys, so their output does not depend on HashMap iteration order.
 * getExtraData reads SLDeviceInfo and SLSDKConfig on every call and keeps nothing between calls.
 */
package com.syvador.game.slsdk.networking;

import android.os.Handler;
import android.os.Looper;

import com.syvador.game.slsdk.callback.SLResponseCallback;
import com.syvador.game.slsdk.model.SLDeviceInfo;
import com.syvador.game.slsdk.sdk.SLSDKConfig;
import com.syvador.game.slsdk.utils.SLAppLogUtils;
import com.syvador.game.slsdk.utils.SLCommonUtils;
import com.syvador.game.slsdk.utils.SLCryptography;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import org.json.JSONObject;

public class SLHttpParamUtil {





    /**
     * 错误回调 不打印错误信息
     *
     * @param message
     * @param responseCallback
     */
    public static void errorCall(final String message, final SLResponseCallback responseCallback) {
        // The try covers only building and posting the JSON. An exception thrown by the callback
        // itself happens later on the main thread, outside this try.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(SLConstant.Common.SL_RESPONSE_CODE_KEY, SLConstant.Common.FAILURE_CODE);
            jsonObject.put(SLConstant.Common.SL_RESPONSE_MESSAGE_KEY, SLCommonUtils.text(message));
            // Posting to the main looper's handler queues the callback even when called from the
            // main thread. The result arrives after the current task finishes, not synchronously.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    responseCallback.failure(jsonObject);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 错误回调
     *
     * @param message
     * @param responseCallback
     */
    public static void failureCallback(final String message, final SLResponseCallback responseCallback) {
        try {
            // Sends the same payload as errorCall, but also logs the message before sending it.
            SLCommonUtils.log("API请求报错：" + message);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(SLConstant.Common.SL_RESPONSE_CODE_KEY, SLConstant.Common.FAILURE_CODE);
            jsonObject.put(SLConstant.Common.SL_RESPONSE_MESSAGE_KEY, SLCommonUtils.text(message));
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    responseCallback.failure(jsonObject);
                }
            });
        } catch (Exception e) {
            SLCommonUtils.log("API请求异常：" + e.toString());
        }
    }

    /**
     * 成功回调
     *
     * @param message
     * @param responseCallback
     */
    public static void successCall(final String message, final SLResponseCallback responseCallback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(SLConstant.Common.SL_RESPONSE_CODE_KEY, SLConstant.Common.SUCCESS_CODE);
            jsonObject.put(SLConstant.Common.SL_RESPONSE_MESSAGE_KEY, SLCommonUtils.text(message));
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    responseCallback.success(jsonObject);
                }
            });
        } catch (Exception e) {
        }
    }



    /**
     * 签名算法
     *
     * @param params 所有请求参数集合
     */
    public static String signData(HashMap<String, Object> params, String gamekey) {
        // Example: params {b="2", a="1", c=null} with gamekey "K" give key_sort "12", so the MD5
        // input is "12K".
        String paramsData = key_sort(params) + gamekey;
        String signData = SLCryptography.md5(paramsData);
        return signData;
    }




    /**
     * 获取map额外参数
     */
    public static HashMap<String, String> getExtraData() {
        // A capacity of 20 rounds up to a table of 32 with a resize threshold of 24. That covers
        // the 15 fixed entries plus up to 4 optional ones without rehashing.
        HashMap<String, String> hashMap = new HashMap<>(20);
        hashMap.put(SLConstant.Common.DEVICE_ID, SLDeviceInfo.getDeviceId());                  //设备标识符
        hashMap.put(SLConstant.Common.DEVICE_NAME, SLDeviceInfo.getDeviceName());              //设备名称
        hashMap.put(SLConstant.Common.DEVICE_MODEL, SLDeviceInfo.getDeviceModel());            //设备型号
        hashMap.put(SLConstant.Common.SYSTEM_VERSION, SLDeviceInfo.getAndroidVersion());       //系统版本
        hashMap.put(SLConstant.Common.SYSTEM_NAME, SLDeviceInfo.getAndroidSDKLevel());         //本机系统名称
        hashMap.put(SLConstant.Common.IMEI, SLDeviceInfo.getImei());                           //imei
        // The advertising ID is always sent as an empty string from here.
        hashMap.put(SLConstant.Common.OAID, "");                                               //国内安卓广告ID
        hashMap.put(SLConstant.Common.OS, "android");                                          //系统类型
        hashMap.put(SLConstant.Common.SCREEN_WIDTH, String.valueOf(SLDeviceInfo.getScreenWidth()));              //屏幕宽度
        hashMap.put(SLConstant.Common.SCREEN_HEIGHT, String.valueOf(SLDeviceInfo.getScreenHeight()));            //屏幕高度
        hashMap.put(SLConstant.Common.SDK_VERSION, SLDeviceInfo.getMySDKVersion());           //当前SDK版本
        hashMap.put(SLConstant.Common.SDK_CHANNEL, SLSDKConfig.getInstance().getChannel());        //当前SDK渠道
        hashMap.put(SLConstant.Common.UA, SLDeviceInfo.getUserAgent());                            //UA
        hashMap.put(SLConstant.Common.NET_TYPE, SLDeviceInfo.getNetType());                          //网络类型
        hashMap.put(SLConstant.Common.OS_VERSION, SLDeviceInfo.getAndroidVersion());         //系统版本
        //上报抖音游戏推广参数
        if (SLCommonUtils.text(SLSDKConfig.getInstance().getDy_extrainfo()).length() > 0) {
            hashMap.put("dy_extrainfo", SLSDKConfig.getInstance().getDy_extrainfo());

        }


        /**
         * 获取头条上报的参数 集成头条
         */
        if (SLSDKConfig.getInstance().isTouTiao){
            // These three values are stored as returned, with no null check, so they may be null
            // in the map. Only did is checked before it is reused.
            String ssid = SLAppLogUtils.ssid();
            String did = SLAppLogUtils.did();
            String  iid = SLAppLogUtils.iid();

            hashMap.put("tt_ssid", ssid);                //ssid
            hashMap.put("tt_did", did);                  //did
            hashMap.put("tt_iid", iid);                  //iid



            SLCommonUtils.log("头条_did:"+did);
            if (did!=null && !"".equals(did)){
                // This runs after the device ID put above, so a non-empty did replaces
                // SLDeviceInfo's device ID. A null or empty did keeps the original.
                hashMap.put(SLConstant.Common.DEVICE_ID, did);                  //设备标识符

            }


        }



        return hashMap;
    }

    /**
     * 参数排序拼接的语句
     *
     * @param params
     */
    private static String key_sort(HashMap<String, Object> params) {
        // TreeMap orders keys by natural String order, so keys "b", "A", "a" come out as A, a, b,
        // with uppercase first.
        TreeMap<String, String> treeMap = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Null values are dropped, so a key whose value is null adds nothing, just like an
            // absent key.
            if (entry.getValue() != null) {
                treeMap.put(entry.getKey(), entry.getValue().toString());
            }
        }
        StringBuilder builder = new StringBuilder();
        for (String key : treeMap.keySet()) {
            String value = treeMap.get(key);
            // Only the value is appended: keys decide the order but are not part of the string,
            // and no separator is added.
            builder.append(value);
        }
        return builder.toString();
    }


    /**
     * json数据转化为String类型
     *
     * @param map
     */
    public static String transMapToString(Map<String, String> map) {
        HashMap<String, Object> map2 = new HashMap<>(map);
        String str = map2JsonString(map2);
        // Removes every space, including spaces inside values, so {"n":"a b"} becomes {"n":"ab"}.
        return str.replace(" ", "");
    }

    /**
     * Json key升序排列
     *
     * @param map
     */
    public static String map2JsonString(HashMap<String, Object> map) {
        // Sorting the keys gives the same text for equal maps. For example, {b=1, a=2} always
        // yields {"a":"2","b":"1"}.
        SortedSet<String> keySet = new TreeSet<>(map.keySet());
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        for (String key : keySet) {
            // String.valueOf turns a null value into "null", and every value is quoted. Numbers
            // and booleans are therefore written as JSON strings too.
            String value = String.valueOf(map.get(key));
            sb.append(JSONObject.quote(key)).append(":");
            sb.append(JSONObject.quote(value)).append(",");
        }
        // 去掉末尾多余的逗号
        String body = keySet.isEmpty() ? sb.toString() : sb.substring(0, sb.length() - 1);
        // An empty map yields "{}", because the trailing comma is trimmed only when at least one
        // key was written.
        return new StringBuilder(body + "}").toString();
    }


    /**
     * Json 读取值防报错
     *
     * @param jsonObject
     * @param key
     */
    public static boolean safeGetKey(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            return false;
        }
        // A missing key returns false, the same as an explicit false, so callers cannot tell the
        // two cases apart.
        if (!jsonObject.has(key)) {
            return false;
        }
        try {
            // org.json's getBoolean also accepts the strings "true" and "false", ignoring case.
            // Any other value throws, which is logged, and the method returns false.
            return jsonObject.getBoolean(key);
        } catch (Exception E) {
            SLCommonUtils.log("JSON取值错误 JSON:" + jsonObject.toString() + "  key:" + key);
            return false;
        }
    }
}
