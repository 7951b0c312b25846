// Stand-in for the ZenroTor game SDK (a channel sign-in SDK; outside code, no registry serves it).
package com.zenrotor.gamesdk.listener;

public interface OnInitSdkListener {
    void initSuccess(String callbackurl, String version);

    void initError(String errCode, String errMsg);
}
