package com.gateway.sdk;

/**
 * 接口地址
 */
public final class ApiUrls {

    //接口地址
    public static String baseUrl = "https://api.sdkhost.example/";

    //域名接口地址，及域名前的协议和前缀（设置项）
    public static String initUrl = "https://init.gateway.example";
    public static String hostPrefix = "https://api.";

    /**
     * 设置接口地址
     *
     * @param host 地址
     */
    public static void setHost(String host) {
        baseUrl = hostPrefix + host + "/";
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
     * 获取支付接口
     *
     * @return String
     */
    public static String getPayUrl() {
        return baseUrl + "unite/Pay";
    }

    /**
     * 获取角色签名接口
     *
     * @return String
     */
    public static String getRoleSignUrl() {
        return baseUrl + "unite/RoleSign";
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
