/*
 * Groups the domain and prefix strings configured by the main site: the main domain, QR-code
 * domain, logo prefix, float-ball channel addresses, recharge-panel domain and the style domain
 * for several pages. Every value is a String that stays null until set. Each getter returns it as
 * stored, with no trimming, defaulting or validation.
 */
package com.zenrotor.sdkcore.domain.pojo;

/**
 * 主站配置的各域名
 */
public class SiteInfo {

    private String site_name; //主站域名
    private String site_qrcode; //二维码域名
    private String site_logo; //logo前缀
    private String site_float; //悬浮球vip渠道
    private String site_float_left; //官网渠道
    private String site_float_right; //分发渠道
    private String agent_url; //游戏充值折扣面板中的域名
    private String static_url; //忘记密码、单机充值、意见反馈入口页面的css域名
    /**
     * Returned exactly as stored, so a null or a trailing slash reaches the caller unchanged.
     */
    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }


    public String getSite_qrcode() {
        return site_qrcode;
    }

    public void setSite_qrcode(String site_qrcode) {
        this.site_qrcode = site_qrcode;
    }

    public String getSite_logo() {
        return site_logo;
    }

    public void setSite_logo(String site_logo) {
        this.site_logo = site_logo;
    }

    public String getSite_float() {
        return site_float;
    }

    public void setSite_float(String site_float) {
        this.site_float = site_float;
    }

    public String getSite_float_left() {
        return site_float_left;
    }

    public void setSite_float_left(String site_float_left) {
        this.site_float_left = site_float_left;
    }

    public String getSite_float_right() {
        return site_float_right;
    }

    public void setSite_float_right(String site_float_right) {
        this.site_float_right = site_float_right;
    }

    public String getAgent_url() {
        return agent_url;
    }

    public void setAgent_url(String agent_url) {
        this.agent_url = agent_url;
    }

    public String getStatic_url() {
        return static_url;
    }

    public void setStatic_url(String static_url) {
        this.static_url = static_url;
    }

}
