/*
 * Describes one payment option shown on the pay page: its label, icon, payway code and payment
 * url, a selected flag, member and platform-coin figures, transfer-authentication settings and a
 * remain_line string. It has only getters and setters and no logic of its own.
 */
package com.zenrotor.sdkcore.domain.pojo;

public class PayType {

    private float mem_rate ;//会员金额百分比
    private float rebate_cnt ;//平台币最多抵扣量



    /**
     * A primitive, so it reads false unless set; isChoice follows the JavaBean form for boolean
     * getters.
     */
    private boolean choice ;
    private String name ;
    private String icon;

    private String payway;
    private String url; //支付地址

    /**
     * Kept as an int, so code must compare it against 1 rather than test it as a boolean.
     */
    private int is_auth; //是否开启转账认证 0关闭 1开启
    private String auth_url;//转账认证链接


    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public String getAuth_url() {
        return auth_url;
    }

    public void setAuth_url(String auth_url) {
        this.auth_url = auth_url;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getMem_rate() {
        return mem_rate;
    }

    public void setMem_rate(float mem_rate) {
        this.mem_rate = mem_rate;
    }

    public float getRebate_cnt() {
        return rebate_cnt;
    }

    public void setRebate_cnt(float rebate_cnt) {
        this.rebate_cnt = rebate_cnt;
    }


    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }


    public String getPayway() {
        return payway;
    }

    public void setPayway(String payway) {
        this.payway = payway;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }


    public String getRemain_line() {
        return remain_line;
    }

    public void setRemain_line(String remain_line) {
        this.remain_line = remain_line;
    }

    /**
     * Null until set; this class defines no format for its content.
     */
    private String remain_line;
}
