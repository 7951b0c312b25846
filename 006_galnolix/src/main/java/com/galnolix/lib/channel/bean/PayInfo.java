/*
 * Groups payment details: a nested CchOrder, an order number, an amount kept as a String, an int
 * switch and a list of pay ways.
 */
package com.galnolix.lib.channel.bean;

import java.util.List;

public class PayInfo {

    CchOrder cch_order_data;
    String order_sn;
    String pay_amount;
    /**
     * As an int it reads 0 when unset, while the String fields read null.
     */
    int  pay_switch; // 第三方支付开关
    /**
     * Has a getter but no setter, so it can be filled only from this package or by reflection.
     */
    List<PayWay> pay_way; // 支持的支付方式

    public CchOrder getCch_order_data() {
        return cch_order_data;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public int getPay_switch() {
        return pay_switch;
    }

    public List<PayWay> getPay_way() {
        return pay_way;
    }

    public void setCch_order_data(CchOrder cch_order_data) {
        this.cch_order_data = cch_order_data;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public void setPay_switch(int pay_switch) {
        this.pay_switch = pay_switch;
    }
}
