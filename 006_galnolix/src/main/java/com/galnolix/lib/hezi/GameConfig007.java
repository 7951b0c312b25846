/*
 * Reads jsq007_config.json from the app's assets and copies appId, agentId, channelId and
 * app_version into static fields. When the file has a baseUrl, it also stores that in ApiConstant,
 * then reports success or a failure message to the listener. initGameConfig is the public entry,
 * and the whole read runs on the calling thread. Because initAPI builds its URL from the base it
 * sees, it has to run after this for a configured baseUrl to take effect.
 */
package com.galnolix.lib.hezi;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.galnolix.lib.listener.OnInitListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class GameConfig007 {

    /**
     * Defaults that last only until a config file is parsed. After that, keys the file lacks leave
     * empty strings or 0 here.
     */
    public static String appId = "YOUR_APP_ID";
    public static String agentId = "0";
    public static String channelId = "7001";
    public static int app_version = 0;


    private static void getGameInfo(Context context, OnInitListener initListener) {
        AssetManager asset = context.getAssets();
        if (asset == null) {
            if (initListener != null) {
                initListener.onFail("获取assets失败");
            }
            return;
        }
        InputStream open = null;
        try {
            // A missing file makes open throw rather than return null, so that case ends in the
            // general catch below.
            open = asset.open("jsq007_config.json");
            if (open == null) {
                if (initListener != null) {
                    initListener.onFail("jsq007_config.json文件不存在");
                }
                return;
            }
            BufferedReader stream = new BufferedReader(new InputStreamReader(open));
            StringBuilder str = new StringBuilder("");
            String line;
            // Lines are joined with no separator, which is harmless for JSON because line breaks
            // between tokens are only whitespace.
            while ((line = stream.readLine()) != null) {
                str.append(line);
            }
            String s = str.toString();
            if (TextUtils.isEmpty(s)) {
                initListener.onFail("初始化失败");
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(s);
                // optString gives an empty string for an absent key, and optInt gives 0, so fields
                // are overwritten even when the file omits them.
                appId = jsonObject.optString("appId");
                agentId = jsonObject.optString("agentId");
                channelId = jsonObject.optString("channelId");
                String base = jsonObject.optString("baseUrl");
                app_version = jsonObject.optInt("app_version");
                // An empty or missing baseUrl keeps the built-in host.
                if (!TextUtils.isEmpty(base)) {
                    ApiConstant.SDK007_HOST_BASE = base;
                }
                // Only appId and agentId are required. An empty channelId still counts as success.
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(agentId)) {
                    initListener.onFail("参数文件错误");
                } else {
                    initListener.onSuccess();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (initListener != null) {
                    initListener.onFail("jsq007_config.json配置错误");
                }
            }
        } catch (Exception e) {
            if (initListener != null) {
                initListener.onFail("jsq007_config.json配置错误");
            }
        } finally {
            // Closing the raw asset stream is enough, since the reader only wraps it.
            if (open != null) {
                try {
                    open.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static void initGameConfig(Context context, OnInitListener initListener) {
        getGameInfo(context, initListener);
    }

}
