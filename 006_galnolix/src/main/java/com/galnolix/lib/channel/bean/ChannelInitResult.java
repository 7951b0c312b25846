/*
 * Stores channel setup values in eighteen String fields, each with a getter and setter that store
 * or return the value unchanged. Nothing here validates, parses or defaults any field, so each one
 * is null until set, and callers must check before use. No behaviour ties the fields together:
 * each is independent of the others.
 */
package com.galnolix.lib.channel.bean;

public class ChannelInitResult {

    String activation_url;
    String aid;
    /**
     * appId alone is camelCase. Every accessor copies its field's name exactly (getAppId,
     * getCheck_auth_url), so renaming a field means renaming its getter and setter too.
     */
    String appId;
    String check_auth_url;
    String cid;
    String game_img;
    String game_name;
    String icon;
    String login_url;
    String notice_url;
    String order_query_url;
    String order_url;
    String pay_url;
    String privacy_url;
    /**
     * Kept as a String like every other field, so any flag or number it carries must be parsed by
     * whoever reads it.
     */
    String real_name_auth;
    String refer_url;
    String role_url;
    /**
     * Like every field here, ss has no default, so getSs returns null until setSs is called.
     */
    String ss;

    public String getActivation_url() {
        return activation_url;
    }

    public String getAid() {
        return aid;
    }

    public String getAppId() {
        return appId;
    }

    public String getCheck_auth_url() {
        return check_auth_url;
    }

    public String getCid() {
        return cid;
    }

    public String getGame_img() {
        return game_img;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getIcon() {
        return icon;
    }

    public String getLogin_url() {
        return login_url;
    }

    public String getNotice_url() {
        return notice_url;
    }

    public String getOrder_query_url() {
        return order_query_url;
    }

    public String getOrder_url() {
        return order_url;
    }

    public String getPay_url() {
        return pay_url;
    }

    public String getPrivacy_url() {
        return privacy_url;
    }

    public String getReal_name_auth() {
        return real_name_auth;
    }

    public String getRefer_url() {
        return refer_url;
    }

    public String getRole_url() {
        return role_url;
    }

    public String getSs() {
        return ss;
    }

    public void setActivation_url(String activation_url) {
        this.activation_url = activation_url;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCheck_auth_url(String check_auth_url) {
        this.check_auth_url = check_auth_url;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setGame_img(String game_img) {
        this.game_img = game_img;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLogin_url(String login_url) {
        this.login_url = login_url;
    }

    public void setNotice_url(String notice_url) {
        this.notice_url = notice_url;
    }

    public void setOrder_query_url(String order_query_url) {
        this.order_query_url = order_query_url;
    }

    public void setOrder_url(String order_url) {
        this.order_url = order_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public void setPrivacy_url(String privacy_url) {
        this.privacy_url = privacy_url;
    }

    public void setReal_name_auth(String real_name_auth) {
        this.real_name_auth = real_name_auth;
    }

    public void setRefer_url(String refer_url) {
        this.refer_url = refer_url;
    }

    public void setRole_url(String role_url) {
        this.role_url = role_url;
    }

    public void setSs(String ss) {
        this.ss = ss;
    }
}
