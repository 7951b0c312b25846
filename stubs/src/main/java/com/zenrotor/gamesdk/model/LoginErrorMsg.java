// Stand-in for the ZenroTor game SDK (a channel sign-in SDK; outside code, no registry serves it).
package com.zenrotor.gamesdk.model;

public class LoginErrorMsg {
    public String msg;

    public LoginErrorMsg(String msg) {
        this.msg = msg;
    }
}
