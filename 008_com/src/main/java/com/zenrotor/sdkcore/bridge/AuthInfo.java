/*
 * Holds a user's real-name verification result: a verified flag plus birthday, real name and ID
 * number. The string fields start as empty strings, so a no-argument instance has no null fields.
 * toString prints every field, including the ID number.
 */
package com.zenrotor.sdkcore.bridge;

public class AuthInfo {

    public boolean isAuthentication = false;
    public String birthday = "";
    public String realname = "";
    public String idNumber = "";

    public AuthInfo() {
    }

    /**
     * Each field takes the given value as is, null included, replacing the empty-string defaults.
     */
    public AuthInfo(boolean isAuthentication, String birthday, String realname, String idNumber) {
        this.isAuthentication = isAuthentication;
        this.birthday = birthday;
        this.realname = realname;
        this.idNumber = idNumber;
    }

    @Override
    public String toString() {
        return "AuthInfo{" +
                "isAuthentication=" + isAuthentication +
                ", birthday='" + birthday + '\'' +
                ", realname='" + realname + '\'' +
                ", idNumber='" + idNumber + '\'' +
                '}';
    }
}
