// Stand-in for the ZenroTor game SDK (a channel sign-in SDK; outside code, no registry serves it).
// What a login answers: the member id, its token and its real-name state.
package com.zenrotor.gamesdk.model;

public class LogincallBack {
    public String mem_id;
    public String user_token;
    public AuthInfo authInfo = new AuthInfo();
}
