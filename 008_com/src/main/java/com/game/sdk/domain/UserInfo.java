package com.game.sdk.domain;

/**
 * A saved account: user name and password.
 */
public class UserInfo {
    public String username;
    public String password;

    public UserInfo(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
