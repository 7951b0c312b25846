/*
 * Holds a created payment order: order id, pay token, a check value, a pay url, a url and an
 * is_agent flag, all exposed through plain accessors. Every field starts as null or 0 except
 * is_agent, which starts at 1.
 */
package com.zenrotor.sdkcore.domain.pojo;

/**
 * @Description: 支付订单返回类
 */
public class OrderInfo {
    private String order_id;    // SDK订单号
    private String pay_token;   // 支付SDKtoken

    /**
     * Starts at 1, not 0, so an order whose value was never set reads as 1.
     */
    private int is_agent=1;
    private String url;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPay_token() {
        return pay_token;
    }

    public void setPay_token(String pay_token) {
        this.pay_token = pay_token;
    }

    /**
     * Defaults to 0 and is only stored and returned here.
     */
    private int check;

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    /**
     * 支付链接
     */
    private String pay_url;

    /**
     * pay_url and url are separate fields with separate accessors; neither falls back to the
     * other.
     */
    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIs_agent() {
        return is_agent;
    }

    public void setIs_agent(int is_agent) {
        this.is_agent = is_agent;
    }
}
