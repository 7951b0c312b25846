/*
 * Builds the common form parameters and posts them with OkHttpUtils; init sends those parameters
 * to the init endpoint and hands the response to a JsonCallback typed for InItResult.
 */
package com.galnolix.lib.net;

import com.galnolix.lib.hezi.ApiConstant;
import com.galnolix.lib.hezi.GameConfig007;
import com.galnolix.lib.hezi.data.InItResult;
import com.suny.libs.net.OkHttpUtils;
import com.suny.libs.net.builder.PostFormBuilder;

import java.util.HashMap;
import java.util.Map;

public final class NetApi {
    private static final String TAG="NetApi";

    /**
     * Returns a new map on each call, so callers may add their own entries; the channel id is
     * turned into a String by concatenation.
     */
    public static Map<String, String> getBaseParams() {
        Map<String, String> map = new HashMap<>();
        map.put("appId", GameConfig007.appId);
        map.put("aid", GameConfig007.agentId);
        map.put("cid", "" + GameConfig007.channelId);
        return map;
    }

    public static void init(JsonCallback<InItResult> callback) {
        post(getBaseParams(), ApiConstant.SDK007_init, callback);
    }

    public static void post(Map<String, String> params, String url, JsonCallback callback) {
        PostFormBuilder builder = (PostFormBuilder) OkHttpUtils.post().url(url);
        builder.params(params).build().execute(callback);
    }
}
