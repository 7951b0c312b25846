/*
 * Initializes the 7001 channel. It asks the server for init data, then either downloads a newer
 * package or starts the plugin with the launch parameters. Errors from the request or from the
 * plugin start are reported through the listener's onFail.
 */
package com.galnolix.lib.channel;

import android.app.Activity;

import com.galnolix.lib.app.PluginStart;
import com.galnolix.lib.hezi.ApiConstant;
import com.galnolix.lib.hezi.GameConfig007;
import com.galnolix.lib.hezi.data.DatUpdate;
import com.galnolix.lib.hezi.data.InItResult;
import com.galnolix.lib.listener.OnInitListener;
import com.galnolix.lib.net.JsonCallback;
import com.galnolix.lib.net.NetApi;
import com.galnolix.lib.update.APPUpdateHelper;
import com.galnolix.plugin.bridge.LaunchParameter;

public class SDK007 {
    public static void init(final Activity mainActivity, final LaunchParameter lp, final OnInitListener listener) {
        NetApi.init(new JsonCallback<InItResult>() {
            @Override
            public void onResponse(final InItResult result) {
                DatUpdate update = result.getGame_source_info();
                // Without game_source_info the listener is told that init failed.
                if (update != null) {
                    int sdkVersion = update.getSdk_version();
                    // An update is taken only when the server version exceeds both 100 and the
                    // local app_version: 105 against 103 downloads, while 100 never does, whatever
                    // app_version is.
                    if (sdkVersion > 100 && sdkVersion > GameConfig007.app_version) {
                        // The update path neither starts the plugin nor calls the listener.
                        APPUpdateHelper.downLoad(mainActivity, update);
                    } else {
                        String[] paramsArr = {
                                GameConfig007.appId,
                                GameConfig007.agentId,
                                GameConfig007.channelId,
                                ApiConstant.SDK007_HOST_BASE, "1"
                        };
                        // Same order as in ChannelSDKUtil.initSDK: appId, agentId, channelId,
                        // host, then 1.
                        lp.setParams(paramsArr);
                        PluginStart.starPlugin7(mainActivity, lp, result, new PluginStart.LaunchListener() {
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onFail(int errorCode) {
                                // A plugin start failure discards the error code and reports the
                                // channel id with a fixed message.
                                listener.onFail(GameConfig007.channelId + "初始化失败");
                            }
                        });
                    }
                } else {
                    listener.onFail(GameConfig007.channelId + "初始化失败");
                }
            }

            @Override
            public void onError(Exception e) {
                listener.onFail(e.getMessage());
            }
        });
    }
}
