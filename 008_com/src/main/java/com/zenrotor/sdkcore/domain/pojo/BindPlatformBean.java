/*
 * Carries one account binding from an outside platform as eight strings, all set together through
 * the constructor and each replaceable later through its own setter. No field is checked, parsed
 * or defaulted, so a null passed in stays null and toString prints it as the text null.
 */
package com.zenrotor.sdkcore.domain.pojo;

/**
 * 绑定平台信息
 */
public class BindPlatformBean {

    String form;       /*平台类型*/
    String appId;      /*TapTap在开发平台注册的AppKey*/
    String openId;    /*用户在TapTap上的唯一标识，可以全局保证用户的唯一性*/
    String accessToken; /*获取用户信息的token*/
    String nickname;    /*平台昵称*/
    String headImage;   /*平台头像URL*/
    /**
     * Kept as text: nothing here turns it into a number or a time, so any caller that compares it
     * must parse it first.
     */
    String expiredIn;  /*到期时间*/
    String regCode;   /*注册码*/

    /**
     * Arguments follow the field order, form first and regCode last; since all eight are String,
     * two swapped arguments at a call site still compile and are stored silently in the wrong
     * fields.
     */
    public BindPlatformBean( String form, String appId, String openId, String accessToken, String nickname, String headImage, String expiredIn, String regCode) {

        this.form = form;
        this.appId = appId;
        this.openId = openId;
        this.accessToken = accessToken;
        this.nickname = nickname;
        this.headImage = headImage;
        this.expiredIn = expiredIn;
        this.regCode = regCode;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppId() {
        return appId;
    }

    public String getExpiredIn() {
        return expiredIn;
    }

    public String getForm() {
        return form;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenId() {
        return openId;
    }

    public String getRegCode() {
        return regCode;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setExpiredIn(String expiredIn) {
        this.expiredIn = expiredIn;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setRegCode(String regCode) {
        this.regCode = regCode;
    }

    /**
     * Puts every field in single quotes, token included, so a missing nickname appears as
     * nickname='null' rather than being left out.
     */
    @Override
    public String toString() {
        return "BindPlatformBean{" +
                "form='" + form + '\'' +
                ", appId='" + appId + '\'' +
                ", openId='" + openId + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", nickname='" + nickname + '\'' +
                ", headImage='" + headImage + '\'' +
                ", expiredIn='" + expiredIn + '\'' +
                ", regCode='" + regCode + '\'' +
                '}';
    }
}
