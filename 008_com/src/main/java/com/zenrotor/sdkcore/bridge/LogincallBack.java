/*
 * Carries a login result: member id, uid, token, a new-for-app number, a register flag and an
 * AuthInfo. The four-argument constructor keeps the empty default AuthInfo, while the
 * five-argument one replaces it with the caller's object.
 */
package com.zenrotor.sdkcore.bridge;

public class LogincallBack {

    public String mem_id;
    public String uid;
    public String user_token;
    public AuthInfo authInfo = new AuthInfo();
    /**
     * No constructor sets this, so it stays 0 until assigned directly.
     */
    public int is_new_for_app;
    public boolean isRegister = false;

    public LogincallBack() {
    }

    public LogincallBack(String mem_id, String uid, String user_token,boolean isRegister) {
        this.mem_id = mem_id;
        this.uid = uid;
        this.user_token = user_token;
        this.isRegister=isRegister;
    }

    public LogincallBack(String member_id, String uid, String user_token, AuthInfo authInfo,boolean isRegister) {
        // The parameter named member_id is stored in mem_id.
        this.mem_id = member_id;
        this.uid = uid;
        this.user_token = user_token;
        this.authInfo = authInfo;
        this.isRegister=isRegister;
    }
}
