// Stand-in for the ZenroTor game SDK (a channel sign-in SDK; outside code, no registry serves it).
// The member's real-name state: authenticated or not, and the birthday (yyyy-MM-dd) it holds.
package com.zenrotor.gamesdk.model;

public class AuthInfo {
    public boolean isAuthentication;
    public String birthday;
}
