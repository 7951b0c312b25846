/*
 * Logged-in user state held in public mutable fields: credentials, ids and tokens, an account
 * type, several page URLs, and nested repay, float, notice and real-name auth objects. Every field
 * starts as null or 0 until it is assigned.
 */
package com.zenrotor.sdkcore.domain.pojo;

public class User {
    
    public String username;
    
    public String password;
    
    public String mem_id;
    
    public String uid;
    
    public String user_token;
    
    public String cp_user_token;
    
    public int type; //1 游客    2 来备账号    3 手机号
    
    public String agentgame;
    
    public String bulletin_url;


    public String float_url;  // 悬浮窗链接
    
    public String account_url;
    
    public String url;
    
    public RecentRepay recent_repay;

    public FloatInfo float_point;
    
    public Notice notice;

    public InnerAuthInfo auth_info;
    
    public String account_show;

}
