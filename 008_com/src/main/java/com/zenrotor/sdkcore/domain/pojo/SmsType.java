/*
 * Integer codes 1 to 7 for why an SMS is sent; BIND and OTHER carry no description here.
 */
package com.zenrotor.sdkcore.domain.pojo;

public interface SmsType {
	
	public static final int REG = 1;  //注册
	public static final int LOGIN = 2; //登录
	public static final int CHANGEPWD = 3; //修改密码
	public static final int OAUTH = 4;   //认证
	public static final int FINDPWD = 5;   //找回密码
	public static final int BIND = 6;
	public static final int OTHER = 7;
}
