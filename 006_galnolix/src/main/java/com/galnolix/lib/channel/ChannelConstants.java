/*
 * Global holder for channel server endpoints and related strings, which stay empty until initNet
 * copies them from the channel init response.
 */
package com.galnolix.lib.channel;

import com.galnolix.lib.channel.bean.ChannelInitResult;

public class ChannelConstants {

    /**
     * Set from the init result's ss value alongside Referer; both start empty.
     */
    public static String ss = "";

    public static String Referer = "";

    //---------sign-------供应商配置-主包配置--------------
    public static final String CHANNEL_DEFAULT_KEY = "YOUR_CHANNEL_KEY";

    //---------app----------游戏配置------------------

    //激活
    public static String CHANNEL_activation = "";

    //登录
    public static String CHANNEL_LOGIN = "";

    //访问令牌(checkAuth)
    public static String CHANNEL_checkAuth = "";

    // 提交角色
    public static String CHANNEL_role = "";

    // 生成订单请求地址
    public static String CHANNEL_order = "";

    //充值
    public static String CHANNEL_pay = "";

    //查询订单
    public static String CHANNEL_queryOrder = "";

    public static String CHANNEL_game_img = "";

    /**
     * Overwrites all ten mutable fields at once from the init result; anything that reads them
     * before this call sees empty strings.
     */
    public static void initNet(ChannelInitResult result) {
        CHANNEL_activation = result.getActivation_url();
        CHANNEL_LOGIN = result.getLogin_url();
        CHANNEL_checkAuth = result.getCheck_auth_url();
        CHANNEL_role = result.getRole_url();
        CHANNEL_order = result.getOrder_url();
        CHANNEL_pay = result.getPay_url();
        CHANNEL_queryOrder = result.getOrder_query_url();
        CHANNEL_game_img = result.getGame_img();
        ss = result.getSs();
        Referer = result.getRefer_url();
    }
}
