/*
 * Holds the SDK's startup configuration: login switches, user token, heartbeat interval, update
 * info, the login channel list, and chat, float-ball and tourist settings. It also holds site
 * domains, the currency name, the notice address, two social-login display flags and promotion
 * info. Several int fields get defaults in their initializers. A default survives when an instance
 * is made through the no-argument constructor and its field is never set. Apart from toString, the
 * class only stores values, and no method reads one field to decide another.
 */
package com.zenrotor.sdkcore.domain.pojo;

import java.util.List;

public class ZenroTorStartUp {

    /**
     * 自动登录切换 1 每次都需要登录   2 自动登录
     */
    private int toggle;
    private String user_token;
    private String agentgame;

    /**
     * 心跳间隔时间
     */
    private int hb_time;

    /**
     * 更新信息
     */
    private UpInfo up_info;

    /**
     * 渠道信息
     */
    private List<OauthInfo> oauth_list;

    /**
     * Starts at 1, which equals AUTO_LOGIN_NO. float_status and tourist_show start at 2, and every
     * other int field starts at 0.
     */
    private int auto_login = 1;
    private ChatInfo chat_info;
    private int float_status = 2;
    private int tourist_show = 2;
    private int mobile_auth_login;
    private SiteInfo site_info;

    /**
     * 快速登录时间
     */
    private int fast_login_time ;

    private String currency_name;

    /**
     * 原游戏公告
     */
    private String notice_url;

    /**
     * 微信登录显示
     */
    private int wx_login_show;

    /**
     * QQ登录显示
     */
    private int qq_login_show;

    /**
     * These values match the documented codes of toggle: 1 for logging in every time and 2 for
     * automatic login. Nothing in this class compares either field with them.
     */
    public final static int AUTO_LOGIN_NO = 1;
    public final static int AUTO_LOGIN_YES = 2;
    /**
     *  头条配置信息
     */
    private PromotionInfo toutiao;

    public int getToggle() {
        return toggle;
    }

    public void setToggle(int toggle) {
        this.toggle = toggle;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getAgentgame() {
        return agentgame;
    }

    public void setAgentgame(String agentgame) {
        this.agentgame = agentgame;
    }

    public int getHb_time() {
        return hb_time;
    }

    public void setHb_time(int hb_time) {
        this.hb_time = hb_time;
    }

    public UpInfo getUp_info() {
        return up_info;
    }

    public void setUp_info(UpInfo up_info) {
        this.up_info = up_info;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this object.
     */
    public List<OauthInfo> getOauth_list() {
        return oauth_list;
    }

    public int getAuto_login() {
        return auto_login;
    }

    public void setAuto_login(int auto_login) {
        this.auto_login = auto_login;
    }


    public ChatInfo getChat_info() {
        return chat_info;
    }

    public void setChat_info(ChatInfo chat_info) {
        this.chat_info = chat_info;
    }

    public int getFloat_status() {
        return float_status;
    }

    public void setFloat_status(int float_status) {
        this.float_status = float_status;
    }

    public int getTourist_show() {
        return tourist_show;
    }

    public void setTourist_show(int tourist_show) {
        this.tourist_show = tourist_show;
    }

    public void setOauth_list(List<OauthInfo> oauth_list) {
        this.oauth_list = oauth_list;
    }

    public PromotionInfo getToutiao() {
        return toutiao;
    }

    public void setToutiao(PromotionInfo toutiao) {
        this.toutiao = toutiao;
    }

    public int getMobile_auth_login() {
        return mobile_auth_login;
    }

    public void setMobile_auth_login(int mobile_auth_login) {
        this.mobile_auth_login = mobile_auth_login;
    }

    public SiteInfo getSite_info() {
        return site_info;
    }

    /**
     * The parameter name differs from the field's, so a plain assignment needs no this.
     */
    public void setSite_info(SiteInfo info) {
        site_info = info;
    }

    public int getFast_login_time() {
        return fast_login_time;
    }

    public void setFast_login_time(int fast_login_time) {
        this.fast_login_time = fast_login_time;
    }

    /**
     * getPtbName/setPtbName and getCurrency_name/setCurrency_name read and write the same
     * currency_name field, so a value set through one pair is seen through the other.
     */
    public String getPtbName() {
        return currency_name;
    }

    public void setPtbName(String currency_name) {
        this.currency_name = currency_name;
    }

    public String getCurrency_name() {
        return currency_name;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }

    public String getNotice_url() {
        return notice_url;
    }

    public void setNotice_url(String notice_url) {
        this.notice_url = notice_url;
    }

    public int getWx_login_show() {
        return wx_login_show;
    }

    public void setWx_login_show(int wx_login_show) {
        this.wx_login_show = wx_login_show;
    }

    public int getQq_login_show() {
        return qq_login_show;
    }

    public void setQq_login_show(int qq_login_show) {
        this.qq_login_show = qq_login_show;
    }
    @Override
    public String toString() {
        // Lists all eighteen instance fields but labels toutiao as promotion. Nested objects print
        // through their own toString. SiteInfo has none, so site_info appears in Object's default
        // class-and-hash form.
        return "ZenroTorStartUp{" +
                "toggle=" + toggle +
                ", user_token='" + user_token + '\'' +
                ", agentgame='" + agentgame + '\'' +
                ", hb_time=" + hb_time +
                ", up_info=" + up_info +
                ", oauth_list=" + oauth_list +
                ", auto_login=" + auto_login +
                ", chat_info=" + chat_info +
                ", float_status=" + float_status +
                ", tourist_show=" + tourist_show +
                ", promotion=" + toutiao +
                ", mobile_auth_login=" + mobile_auth_login +
                ", site_info=" + site_info +
                ", fast_login_time=" + fast_login_time +
                ", currency_name='" + currency_name + '\'' +
                ", notice_url='" + notice_url + '\'' +
                ", wx_login_show=" + wx_login_show +
                ", qq_login_show=" + qq_login_show +
                '}';
    }

}
