/*
 * Integer codes 1 to 6 for role events such as online, create, level-up, offline and delete.
 */
package com.zenrotor.sdkcore.domain.pojo;

public interface RoleType {
	public static final int ONLINE = 1;   //上线
	public static final int CREATE = 2;   //创建角色
	public static final int LEVELUP = 3; //升级
	public static final int OFFLINE = 4;  //下线
	public static final int OTHER =5;  //登录，选服，创号，升级
	public static final int DELETE =6;  //删除角色
}
