/*
 * A Platform subclass whose init, login, logout, exit, pay and setRoleInfo bodies are all empty,
 * so calls to these do nothing.
 */
package com.galnolix.lib.channel.api;

import android.content.Context;

import com.galnolix.lib.channel.bean.CchOrder;
import com.galnolix.lib.channel.core.Platform;
import com.galnolix.plugin.bridge.SDKInterface;

import java.util.Map;

/**
 * 定义所有平台SDK必须提供的接口
 */
public class PlatformApi extends Platform {

    public PlatformApi(Context context, SDKInterface sdkInterface) {
        super(context, sdkInterface);
        // init runs only after the Platform constructor has returned, so it can rely on the base
        // fields being set.
        init();
    }

    @Override
    public void init() {
    }

    @Override
    public void login() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void pay(CchOrder cchOrder) {

    }

    @Override
    public void setRoleInfo(Map<String, String> stringStringMap) {

    }
}
