// Stand-in for the ZenroTor game SDK (a channel sign-in SDK; outside code, no registry serves it).
package com.zenrotor.gamesdk.listener;

public interface OnLogoutListener {
    void logoutSuccess(int code, String paramsStr, String msg);

    void logoutError(int code, String paramsStr, String msg);
}
