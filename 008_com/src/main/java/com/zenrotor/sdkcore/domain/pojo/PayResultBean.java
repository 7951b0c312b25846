/*
 * Holds the outcome of one payment as a mutable bean. The order id, token, payment method, product
 * name, passthrough string, int status and paid amount are each stored and returned unchanged by
 * their accessors.
 */
package com.zenrotor.sdkcore.domain.pojo;

public class PayResultBean {
    /**
     * ext 支付时发起方透传字符串
     * order_id sdk订单号
     * paytype  使用的支付方式
     * product_name 商品名称
     * real_amount 实际支付金额
     * status 支付状态
     * token 支付token
     */

    private int status;
    private String order_id;
    private String token;
    private String paytype;
    /**
     * Stored as a float, which keeps about seven significant digits, so an amount such as 0.1 is
     * held only approximately and large amounts lose their smaller digits.
     */
    private float real_amount;
    private String product_name;
    private String ext;

    public String getExt() {
        return ext;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPaytype() {
        return paytype;
    }

    public String getProduct_name() {
        return product_name;
    }

    public float getReal_amount() {
        return real_amount;
    }

    /**
     * Status is an int here and reads 0 before setStatus runs.
     */
    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setReal_amount(float real_amount) {
        this.real_amount = real_amount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
