/*
 * Lazily created single proxy whose init installs an SDKLingWan as the platform, so every call
 * forwarded by ChannelProxyImpl reaches that implementation.
 */
package com.galnolix.lib.channel.core;

import android.app.Activity;

import com.galnolix.lib.channel.api.SDKLingWan;
import com.galnolix.plugin.bridge.SDKInterface;

public class ChannelProxy extends ChannelProxyImpl {

    public static ChannelProxy proxy = null;

    public static ChannelProxy getInstance() {
        if (proxy == null) {
            proxy = new ChannelProxy();
        }
        return proxy;
    }

    @Override
    public void init(Activity activity, SDKInterface callback) {
        //渠道SDK的所有业务对象使用实现类的方法进行创建
        this.platform = new SDKLingWan(activity, callback);
    }
}
