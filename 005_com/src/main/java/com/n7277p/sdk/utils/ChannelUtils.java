/*
 * Static helpers for the channel layer: one reads activity manifest meta-data, one pulls a field
 * from a JSON string, and one asks the server to sign role data. The signing helper builds common
 * request parameters, posts them through the shared HttpClient and sends the sign back through a
 * SignCallBack.
 */
package com.n7277p.sdk.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.gateway.sdk.ApiUrls;
import com.gateway.sdk.CommonParams;
import com.gateway.sdk.ErrorLog;
import com.gateway.sdk.HttpClient;
import com.gateway.sdk.JsonUtils;
import com.gateway.sdk.PayManager;
import com.gateway.sdk.ResultCallback;
import com.gateway.sdk.SignCallbackAdapter;
import com.n7277p.sdk.open.N7277SDK;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelUtils {
    /**
     * Looks up the activity by class name in the package manager, so the class must be declared in
     * this app's manifest.
     */
    public static String getActivityMetaData(Context context, Class<?> activityClass, String key) {
        try {
            ComponentName componentName = new ComponentName(context, activityClass.getName());
            Bundle metaData = context.getPackageManager().getActivityInfo(componentName, PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                return metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // An undeclared activity or missing meta-data gives an empty string; a missing key in
        // existing meta-data gives null from Bundle.getString instead.
        return "";
    }

    /**
     * A missing key gives an empty string, but malformed JSON throws an unchecked RuntimeException
     * that the caller must handle.
     */
    public static String getValueFromJson(String key, String jsonString) {
        String defaultValue = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            return jsonObject.has(key) ? jsonObject.getString(key) : defaultValue;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The callback only ever gets a sign on success. On failure the message is just logged, and
     * with no logged-in user no request is sent at all, so the callback is never called in either
     * case.
     */
    public static void getSubmitRoleSign(Map<String, String> params, String roleId, SignCallBack callback) {
        PayManager payManager = PayManager.getInstance();
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onSuccess(String sign) {
                  callback.onSuccess(sign);
            }
            @Override
            public void onFailed(String msg) {
                // The log text means "failed to get sign".
                ErrorLog.logError("获取签名失败->" + msg);
            }
        };
        // Only request a sign when a user is logged in
        if (N7277SDK.getInstance().getLoginResult() != null) {
            Map requestParams = CommonParams.build();
            requestParams.put("role_id", roleId);
            // The caller's params travel as one JSON string under "extension", next to role_id and
            // the common parameters.
            requestParams.put("extension", JsonUtils.toJsonString(params));
            Map<String, String> signedParams = JsonUtils.toStringMap(requestParams);
            HttpClient.getInstance().request(ApiUrls.getRoleSignUrl(), signedParams, new SignCallbackAdapter(payManager, resultCallback), true);
        }
    }

    public interface SignCallBack {
        void onSuccess(String sign);
    }
}
