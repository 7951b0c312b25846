/*
 * Pairs a list of usernames with one verify_token string, both stored and returned as given, with
 * no checks.
 */
package com.zenrotor.sdkcore.domain.pojo;

import java.util.List;

public class FindPasswordInfo {

    private List<String> usernames;

    private String verify_token;

    public List<String> getUsernames() {
        return usernames;
    }
    public String getVerify_token() {
        return verify_token;
    }

    public void setUsernames(List<String> usernames) {
        this.usernames = usernames;
    }
    public void setVerify_token(String verify_token) {
        this.verify_token = verify_token;
    }
}
