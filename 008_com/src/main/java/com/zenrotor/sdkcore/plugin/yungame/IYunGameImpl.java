/*
 * Connects the SDK to ZlMsgClient for cloud-game messaging. init passes the context to the client,
 * and the other methods all work through ZlMsgClient.getInstance(). SdkConstant.isYunGame selects
 * behaviour: a value of 2 makes isWebApp true, and a value of 1 turns registerSuccess and
 * sendPayInfo into no-ops. The two callback setters each replace the client's single callback.
 */
package com.zenrotor.sdkcore.plugin.yungame;

import android.content.Context;

import com.zenrotor.sdkcore.util.ToastUtils;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.SdkConstant;
import com.zenrotor.sdkcore.domain.NetworkApi;
import com.zenrotor.sdkcore.ui.activity.FloatMenuWebActivity;
import com.zl.lib.msg.ZlMsgClient;
import com.zl.lib.msg.callback.SDKCallBack;

import java.util.HashMap;
import java.util.Map;

public class IYunGameImpl implements YunGameManager.IYunGameApi {


    @Override
    public void init(Context context) {
        ZlMsgClient.init(context);
    }

    @Override
    public String getConfigInfo() {
        return ZlMsgClient.getInstance().getConfigInfo();
    }

    @Override
    public boolean isWebApp() {
        return 2 == SdkConstant.isYunGame;
    }

    @Override
    public void registerSuccess(String mem_id) {
        // A mode of 1 returns before anything is sent to the client.
        if (1 == SdkConstant.isYunGame) {
            return;
        }
        ZlMsgClient.getInstance().registerSuccess(mem_id);

    }

    @Override
    public void setSDKCallBack() {
        // 回调时打开悬浮菜单页面
        ZlMsgClient.getInstance().setSDKCallBack(new SDKCallBack() {
            @Override
            public void invoke(String s) {
                String floatApi = NetworkApi.getInstance().getFloatApi();
                Map<String, String> params = new HashMap<>();
                params.put("url", floatApi);

                ZenroTorManager.getInstance().startPluginActivity(FloatMenuWebActivity.class, params);
            }

        });
    }

    @Override
    public void setSDKEmptyCallBack() {
        // Replaces the menu callback, so until setSDKCallBack runs again, any callback only shows
        // a toast asking the user to log in first.
        ZlMsgClient.getInstance().setSDKCallBack(new SDKCallBack() {
            @Override
            public void invoke(String s) {
                ToastUtils.showShort("请先登录");

            }

        });
    }

    @Override
    public void sendPayInfo(String cp_order_id) {
        // Same mode-1 guard as registerSuccess.
        if (1 == SdkConstant.isYunGame) {
            return;
        }
        ZlMsgClient.getInstance().sendPayInfo(cp_order_id);
    }
}
