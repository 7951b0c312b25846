/*
 * Plain holder for one child account's user id, channel id, nickname, remark and status. All
 * fields are strings with getters and setters and no checks.
 */
package com.syvador.game.slsdk.model;

/**
 * 小号 (child account) from /user/smallList.
 */
public class SLRole {
    private String userid;
    private String channelid;
    private String nickname;
    private String remark;
    /**
     * status is a plain string; nothing in this class interprets its values.
     */
    private String status;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
