/*
 * Carries a login outcome as plain properties, each with a getter and setter. Nothing is checked
 * or derived.
 */
package com.galnolix.lib.cp;

/**
 * Login outcome handed to OnLoginListener: resultCode 1 is success, with the user, auth and the
 * game page URL set.
 */
public class UserResult {

    /**
     * Defaults to 0 when never set, and 0 is not the success value 1, so an unfilled result reads
     * as a failure.
     */
    private int resultCode;
    private String resultMsg;
    private String userId;
    /**
     * The token is kept and readable but is left out of toString.
     */
    private String token;
    private String auth;
    private String timeStamp;
    /**
     * An int that stays 0 when never set, so an unset status cannot be told apart from a real 0.
     */
    private int ageStatus;
    private String birthday;
    /**
     * The getter and setter keep the underscore in their names: getExtra_param and setExtra_param.
     */
    private String extra_param;
    /**
     * Stays null until set; on failure results it may never be filled.
     */
    private String loginUrl;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getAgeStatus() {
        return ageStatus;
    }

    public void setAgeStatus(int ageStatus) {
        this.ageStatus = ageStatus;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getExtra_param() {
        return extra_param;
    }

    public void setExtra_param(String extra_param) {
        this.extra_param = extra_param;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    /**
     * Prints only the code, message, user id, auth and URL. Token, timestamp, age status, birthday
     * and extra_param do not appear.
     */
    @Override
    public String toString() {
        return "UserResult{" +
                "resultCode=" + resultCode +
                ", resultMsg='" + resultMsg + '\'' +
                ", userId='" + userId + '\'' +
                ", auth='" + auth + '\'' +
                ", loginUrl='" + loginUrl + '\'' +
                '}';
    }
}
