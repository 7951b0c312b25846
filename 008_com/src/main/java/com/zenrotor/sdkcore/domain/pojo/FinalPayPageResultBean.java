/*
 * Holds the result of a payment page: pay type, amount, order id, two status codes, an is_native
 * flag and a token, all set and read through plain accessors.
 */
package com.zenrotor.sdkcore.domain.pojo;

public class FinalPayPageResultBean {
    private String pay_type;
    /**
     * Held as a float, which keeps about seven significant digits. Above roughly 1,000,000,
     * neighbouring float values are 0.0625 apart, so amounts that large don't keep every cent
     * exactly.
     */
    private float real_amount;
    private String order_id;
    /**
     * status and cp_status are separate ints; this class never relates one to the other.
     */
    private int status;
    private int cp_status;

    private int is_native;
    private String token;

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public float getReal_amount() {
        return real_amount;
    }

    public void setReal_amount(float real_amount) {
        this.real_amount = real_amount;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCp_status() {
        return cp_status;
    }

    public void setCp_status(int cp_status) {
        this.cp_status = cp_status;
    }

    public int getIs_native() {
        return is_native;
    }

    public void setIs_native(int is_native) {
        this.is_native = is_native;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
