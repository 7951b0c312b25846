/*
 * Getters only, with no setters or constructor, so the fields can be filled only from this package
 * or by reflection.
 */
package com.galnolix.lib.channel.bean;

public class ChannelLogin {

    String auth;
    String login_url;
    String uid;

    public String getAuth() {
        return auth;
    }

    public String getLogin_url() {
        return login_url;
    }

    public String getUid() {
        return uid;
    }
}
