/*
 * Pairs a username and a password in public fields. The no-arg constructor leaves both null, and
 * the two-argument one sets both.
 */
package com.zenrotor.sdkcore.domain.pojo;

/**
 * @Description: 用户帐号信息类
 */
public class Mem {
    public String username;
    public String password;

    public Mem() {
    }

    public Mem(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
