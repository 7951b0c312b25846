/*
 * Holds the fields of a third-party login request as a plain bean extending BaseRequestBean, with
 * one getter and one setter per field and no other logic. The snake_case field names are kept
 * exactly as declared.
 */
package com.zenrotor.sdkcore.domain;

import com.game.sdk.domain.BaseRequestBean;

public class ThirdLoginRequestBean extends BaseRequestBean {

    private String access_token;
    private String expires_date;
    private String head_img;
    private String introducer;
    private String nickname;
    private String openid;
    /**
     * This field is a primitive int, so it reads 0 until it is set, whereas the String fields stay
     * null.
     */
    private int type;


    public String getAccess_token() {
        return access_token;
    }

    public String getExpires_date() {
        return expires_date;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getIntroducer() {
        return introducer;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public int getType() {
        return type;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setExpires_date(String expires_date) {
        this.expires_date = expires_date;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setIntroducer(String introducer) {
        this.introducer = introducer;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
