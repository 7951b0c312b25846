/*
 * Holds one set of sign-in result values as a plain mutable bean: a token string, an int expiry
 * value, profile strings for image and nickname, an open id and an int type. Each value is read
 * and written through its own getter and setter, with no checks.
 */
package com.zenrotor.sdkcore.domain.pojo;

public class Oauth {
    private String access_token;
    private int expires_date;
    private String head_img;
    private String nickname;
    private String open_id;
    /**
     * Reads 0 until setType is called, the same as an unset expires_date, while the string fields
     * read null.
     */
    private int type;

    public String getAccess_token() {
        return access_token;
    }

    public int getExpires_date() {
        return expires_date;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpen_id() {
        return open_id;
    }

    public int getType() {
        return type;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setExpires_date(int expires_date) {
        this.expires_date = expires_date;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
