/*
 * Plain holder for chat session data: a user name, a user signature, a group id, a receiver id and
 * an unread count, each read and written through a getter and a setter.
 */
package com.zenrotor.sdkcore.domain.pojo;

public class ChatConversationInfo {

    private String username;
    private String usersig;
    private String group_id;
    private String receiver_id; //官方账号id
    /**
     * Kept as a String, so callers must parse it before doing any arithmetic on the count.
     */
    private String unread_cnt; // 未读条数

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsersig() {
        return usersig;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(String receiver_id) {
        this.receiver_id = receiver_id;
    }

    public String getUnread_cnt() {
        return unread_cnt;
    }

    public void setUnread_cnt(String unread_cnt) {
        this.unread_cnt = unread_cnt;
    }
}
