/*
 * A mutable bean for the game's order: seven fields, each with a getter and a setter that store
 * values unchanged with no check, so the text fields stay null and the price stays 0 until set.
 */
package com.zenrotor.sdkcore.domain.pojo;

/**
 * The game's order, sent to the pre-order call as order-* fields.
 */
public class Order {
    private String cp_order_id;
    private String currency;
    /**
     * The price is the only numeric field, held as a float; the product and order ids are kept as
     * text.
     */
    private float product_price;
    private String product_id;
    private String product_name;
    private String product_desc;
    private String ext;

    public String getCp_order_id() {
        return cp_order_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public float getProduct_price() {
        return product_price;
    }

    public void setProduct_price(float product_price) {
        this.product_price = product_price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
