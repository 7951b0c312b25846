package com.galnolix.plugin.bridge;

import android.app.Activity;

/**
 * What the host hands to the plugin at start: the activity, the event observable, the message
 * bridge, the result interface and the params (appId, agentId, channelId, host, "1").
 */
public class LaunchParameter {

    private Activity activity;
    private HostObservable hostObservable;
    private HostToPluginBridge hostToPluginBridge;
    private SDKInterface sdkInterface;
    private String[] params;

    public LaunchParameter(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public HostObservable getHostObservable() {
        return hostObservable;
    }

    public void setHostObservable(HostObservable hostObservable) {
        this.hostObservable = hostObservable;
    }

    public HostToPluginBridge getHostToPluginBridge() {
        return hostToPluginBridge;
    }

    public void setHostToPluginBridge(HostToPluginBridge hostToPluginBridge) {
        this.hostToPluginBridge = hostToPluginBridge;
    }

    public SDKInterface getSdkInterface() {
        return sdkInterface;
    }

    public void setSdkInterface(SDKInterface sdkInterface) {
        this.sdkInterface = sdkInterface;
    }

    public String[] getParams() {
        return params;
    }

    public void setParams(String[] params) {
        this.params = params;
    }
}
