/*
 * Carries the fields of one heartbeat reply: an unread count, a chat address, a remaining-time
 * counter, a bind-page address and a can_close flag. Each is exposed through a plain getter and
 * setter.
 */
package com.zenrotor.sdkcore.domain.pojo;

public class HeartbeatResult {
    private int msg_cnt; //未读消息条数
    private String url; //客服聊天地址
    private int time_left; //计时剩余时间
    private String bind_url;//绑定手机页面地址

    /**
     * No meaning for its values is defined here; like the other ints, it stays 0 until it is set.
     */
    private int can_close;

    public int getMsg_cnt() {
        return msg_cnt;
    }

    public void setMsg_cnt(int msg_cnt) {
        this.msg_cnt = msg_cnt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTime_left() {
        return time_left;
    }

    public void setTime_left(int time_left) {
        this.time_left = time_left;
    }

    public String getBind_url() {
        return bind_url;
    }

    public void setBind_url(String bind_url) {
        this.bind_url = bind_url;
    }

    public void setCan_close(int can_close) {
        this.can_close = can_close;
    }

    public int getCan_close() {
        return can_close;
    }

}
