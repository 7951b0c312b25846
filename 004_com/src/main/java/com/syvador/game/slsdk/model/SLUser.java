/*
 * Plain holder for the main account's profile, flags and time fields. smallNum, phonenumber,
 * is_change_pwd, idname and idcard have setters only, so they can be stored but not read back
 * through this class. The boolean flags default to false and the int to 0. A fresh object
 * therefore reports not real-named, no phone bound, and not allowed into the game until set.
 */
package com.syvador.game.slsdk.model;

/**
 * 大号 (main account) as /user/info describes it.
 */
public class SLUser {
    private String userid;
    private String username;
    private String nickname;
    private int smallNum;
    private String phonenumber;
    /**
     * The getters for these flags use a get prefix rather than is, matching the field names.
     */
    private boolean is_real;
    private boolean is_change_pwd;
    private boolean is_bind_phone;
    private boolean isAllowEnterGame;
    /**
     * timeQuantum and time are kept as strings; any parsing is left to callers.
     */
    private String timeQuantum;
    private String time;
    private String idname;
    private String idcard;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSmallNum(int smallNum) {
        this.smallNum = smallNum;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public boolean getIs_real() {
        return is_real;
    }

    public void setIs_real(boolean is_real) {
        this.is_real = is_real;
    }

    public void setIs_change_pwd(boolean is_change_pwd) {
        this.is_change_pwd = is_change_pwd;
    }

    public boolean getIs_bind_phone() {
        return is_bind_phone;
    }

    public void setIs_bind_phone(boolean is_bind_phone) {
        this.is_bind_phone = is_bind_phone;
    }

    public boolean getIsAllowEnterGame() {
        return isAllowEnterGame;
    }

    public void setIsAllowEnterGame(boolean isAllowEnterGame) {
        this.isAllowEnterGame = isAllowEnterGame;
    }

    public String getTimeQuantum() {
        return timeQuantum;
    }

    public void setTimeQuantum(String timeQuantum) {
        this.timeQuantum = timeQuantum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setIdname(String idname) {
        this.idname = idname;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
}
