/*
 * Serializable holder for a logged-in user's id, tokens and names, with getters and setters for
 * most fields.
 */
package cn.tellevel.qysdk.bean;

import java.io.Serializable;

/**
 * The logged-in user. Every text field starts as "", like the other beans here; realName and age
 * stay empty unless a channel fills them.
 */
public class UserBean implements Serializable {
    /**
     * Empty-string defaults mean that an unset text field never reads as null.
     */
    private String uID = "";
    private String token = "";
    private String userToken = "";
    private String channelToken = "";
    private String userName = "";
    private String realName = "";
    private int age = 0;

    public String getuID() {
        return uID;
    }

    public void setuID(String uID) {
        this.uID = uID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getChannelToken() {
        return channelToken;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * realName and age have getters but no setters in this class, so through its methods they read
     * as "" and 0.
     */
    public String getRealName() {
        return realName;
    }

    public int getAge() {
        return age;
    }

    @Override
    public String toString() {
        // toString prints only uID, userName and token.
        return "UserBean{uID='" + uID + "', userName='" + userName + "', token='" + token + "'}";
    }
}
