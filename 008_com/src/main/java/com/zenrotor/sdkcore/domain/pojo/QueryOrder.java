/*
 * Holds an order lookup result: an order id, a status and a cp_status as strings, plus a public
 * service_url field that has no accessors and is read and written directly.
 */
package com.zenrotor.sdkcore.domain.pojo;

import com.zenrotor.sdkjar.util.NotProguard;

/**
 * 订单信息
 */
@NotProguard
public class QueryOrder {
    private String order_id;
    private String status;
    private String cp_status;
    public String service_url; //支付成功后打开的客服页

    public String getCpStatus() {
        return cp_status;
    }

    public String getOrderId() {
        return order_id;
    }

    public String getStatus() {
        return status;
    }

    public void setCpStatus(String cp_status) {
        this.cp_status = cp_status;
    }

    public void setOrderId(String order_id) {
        this.order_id = order_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Lists only the three private fields, so service_url is left out of the output.
        return "QueryOrder{" +
                "order_id='" + order_id + '\'' +
                ", status='" + status + '\'' +
                ", cp_status='" + cp_status + '\'' +
                '}';
    }
}
