// Stand-in for the ZenroTor game SDK (a channel sign-in SDK; outside code, no registry serves it).
package com.zenrotor.gamesdk.listener;

import com.zenrotor.gamesdk.model.LoginErrorMsg;
import com.zenrotor.gamesdk.model.LogincallBack;

public interface OnLoginListener {
    void loginSuccess(LogincallBack data);

    void loginError(LoginErrorMsg data);
}
