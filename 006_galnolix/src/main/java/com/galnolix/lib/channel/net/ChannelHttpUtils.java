/*
 * Builds the form for each channel server call and posts it through NetApi, and the given
 * JsonCallback parses the answer. Init and login start from the base params only. Role, order,
 * pay, query and auth calls start from userParams, which adds uid and auth once
 * ChannelManager.userInfo is set. Page JSON is flattened into form fields by putJson before
 * posting.
 */
package com.galnolix.lib.channel.net;

import com.galnolix.lib.channel.ChannelConstants;
import com.galnolix.lib.channel.bean.ChannelInitResult;
import com.galnolix.lib.channel.bean.ChannelLogin;
import com.galnolix.lib.channel.bean.PayInfo;
import com.galnolix.lib.channel.core.ChannelManager;
import com.galnolix.lib.hezi.ApiConstant;
import com.galnolix.lib.net.JsonCallback;
import com.galnolix.lib.net.NetApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * The channel server calls: form posts to the URLs of the channel init answer, each with the base
 * params and, once logged in, the user's uid and auth.
 */
public class ChannelHttpUtils {

    /**
     * When no user is set the request still goes out, only without uid and auth; nothing here
     * rejects it.
     */
    private static Map<String, String> userParams() {
        Map<String, String> params = NetApi.getBaseParams();
        if (ChannelManager.userInfo != null) {
            params.put("uid", ChannelManager.userInfo.getUid());
            params.put("auth", ChannelManager.userInfo.getAuth());
        }
        return params;
    }

    /**
     * Copies each top-level key as text through optString, so {"role_level":5} becomes
     * role_level=5 and a nested object becomes its JSON text. A JSON key with the same name as a
     * base param replaces it. Invalid JSON fails in the constructor, so the form is sent with no
     * JSON fields at all and the error is only printed.
     */
    private static Map<String, String> putJson(Map<String, String> params, String json) {
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static void channelInit(JsonCallback<ChannelInitResult> callback) {
        // Only init posts to ApiConstant.SDK007_init, a field that can be reassigned; every other
        // call uses a ChannelConstants path.
        NetApi.post(NetApi.getBaseParams(), ApiConstant.SDK007_init, callback);
    }

    public static void channelLogin(String loginJson, JsonCallback<ChannelLogin> callback) {
        NetApi.post(putJson(NetApi.getBaseParams(), loginJson), ChannelConstants.CHANNEL_LOGIN, callback);
    }

    public static void channelRole(String roleJson, JsonCallback<String> callback) {
        NetApi.post(putJson(userParams(), roleJson), ChannelConstants.CHANNEL_role, callback);
    }

    /**
     * Form entries are added after the user params, so a form key named uid or auth replaces the
     * logged-in user's value.
     */
    public static void cchOrder(Map<String, String> form, JsonCallback<PayInfo> callback) {
        Map<String, String> params = userParams();
        params.putAll(form);
        NetApi.post(params, ChannelConstants.CHANNEL_order, callback);
    }

    /**
     * payType goes out as decimal text, for example 2 becomes "2", next to the order number.
     */
    public static void pay007(int payType, String orderSn, JsonCallback<String> callback) {
        Map<String, String> params = userParams();
        params.put("payType", String.valueOf(payType));
        params.put("order_sn", orderSn);
        NetApi.post(params, ChannelConstants.CHANNEL_pay, callback);
    }

    public static void queryOrder(String orderSn, JsonCallback<String> callback) {
        Map<String, String> params = userParams();
        params.put("order_sn", orderSn);
        NetApi.post(params, ChannelConstants.CHANNEL_queryOrder, callback);
    }

    public static void checkAuth(JsonCallback<String> callback) {
        NetApi.post(userParams(), ChannelConstants.CHANNEL_checkAuth, callback);
    }
}
