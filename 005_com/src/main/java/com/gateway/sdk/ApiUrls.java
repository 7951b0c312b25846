package com.gateway.sdk;

/**
 * 接口地址
 */
public final class ApiUrls {

    //接口地址
    public static String baseUrl = "https://api.sdkhost.example/";

    /**
     * 设置接口地址
     *
     * @param host 地址
     */
    public static void setHost(String host) {
        baseUrl = "https://api." + host + "/";
    }

    /**
     * 获取上报地址
     *
     * @return String
     */
    public static String getOnlineUrl() {
        return baseUrl + "unite/Online";
    }

    /**
     * 获取SDK初始化接口
     *
     * @return String
     */
    public static String getInitGameUrl() {
        return baseUrl + "unite/InitGame";
    }

    /**
     * 获取SDK登录接口
     *
     * @return String
     */
    public static String getLoginUrl() {
        return baseUrl + "unite/Login";
    }

    /**
     * 获取预下单接口
     *
     * @return String
     */
    public static String getSubmitOrderUrl() {
        return baseUrl + "unite/SubmitOrder";
    }

    /**
     * 获取角色上报接口
     *
     * @return String
     */
    public static String getRoleLogUpUrl() {
        return baseUrl + "unite/RoleLogUp";
    }

    /**
     * 获取小渠道角色上报接口
     *
     * @return String
     */
    public static String getChannelRoleUpUrl() {
        return baseUrl + "unite/ChannelRoleUp";
    }
}
