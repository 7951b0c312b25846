// Stand-in for the HuoUnion channel SDK (outside code, no registry serves it): the channel user
// handed to onLoginSuccess.
package com.zenrotor.huounion.sdk.domain.pojo;

public class UserToken {
    public String cp_mem_id;
    public String cp_user_token;
    /** Real-name data of the channel; the stand-in has none. */
    public Object authInfo;

    @Override
    public String toString() {
        return "UserToken{cp_mem_id=" + cp_mem_id + ", cp_user_token=" + cp_user_token + "}";
    }
}
