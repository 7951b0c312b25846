/*
 * Describes a payment page: prices and deduction rates, the order and its pay token, the offered
 * payment methods, coupons and deductible entries. It passes between Android components as a
 * Parcelable. writeToParcel turns the whole object into one Gson JSON string, and CREATOR parses
 * that string back. Because of that round trip, the field names act as the JSON keys. Every nested
 * type (PayType, DeductibleBean, CouponList) travels inside the same string.
 */
package com.zenrotor.sdkcore.domain.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

public class PayPageResultBean implements Parcelable {

    private float real_amount ;//价格
    private String product_name; //商品名称
    private float ptb_cnt; //平台币抵扣金额
    private float ptb_rate; //平台币抵扣比例
    private float gm_rate; //元宝抵扣比例
    private float gm_cnt; //元宝剩余金额
    private String pay_token;
    private String order_id;
    private int benefit_type; //优惠类型
    private List<PayType> pay_type;//支付列表


    private float product_price;//原价

    private CouponList coupon_list;

    public CouponList getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(CouponList coupon_list) {
        this.coupon_list = coupon_list;
    }

    public String getPay_token() {
        return pay_token;
    }

    public void setPay_token(String pay_token) {
        this.pay_token = pay_token;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public float getProduct_price() {
        return product_price;
    }

    public void setProduct_price(float product_price) {
        this.product_price = product_price;
    }

    public float getReal_amount() {
        return real_amount;
    }

    public void setReal_amount(float real_amount) {
        this.real_amount = real_amount;
    }

    public float getPtb_cnt() {
        return ptb_cnt;
    }

    public void setPtb_cnt(float ptb_cnt) {
        this.ptb_cnt = ptb_cnt;
    }

    public float getPtb_rate() {
        return ptb_rate;
    }

    public void setPtb_rate(float ptb_rate) {
        this.ptb_rate = ptb_rate;
    }

    public float getGm_cnt() {
        return gm_cnt;
    }

    public void setGm_cnt(float gm_cnt) {
        this.gm_cnt = gm_cnt;
    }

    public float getGm_rate() {
        return gm_rate;
    }

    public void setGm_rate(float gm_rate) {
        this.gm_rate = gm_rate;
    }

    public int getBenefit_type() {
        return benefit_type;
    }

    public void setBenefit_type(int benefit_type) {
        this.benefit_type = benefit_type;
    }

    public List<PayType> getPay_type() {
        return pay_type;
    }

    public void setPay_type(List<PayType> pay_type) {
        this.pay_type = pay_type;
    }

    public String getBind_mobile_url() {
        return bind_mobile_url;
    }

    public void setBind_mobile_url(String bind_mobile_url) {
        this.bind_mobile_url = bind_mobile_url;
    }

    private String bind_mobile_url;//绑定手机url

    /**
     * Has a getter but no setter, so outside code can only give it a value through
     * deserialization, which fills fields by reflection.
     */
    private float mem_rate; //会员折扣比例

    public float getMem_rate() {
        return mem_rate;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors, only the one
        // string.
        return 0;
    }

    // 整个对象以 JSON 写入 Parcel（支付页以 Parcelable 传入时使用）
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // By default Gson skips static fields such as CREATOR, and it skips null fields. For
        // example, with order_id null and real_amount 6.0, the JSON has "real_amount":6.0 and no
        // order_id key, and reading it back leaves order_id null.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<PayPageResultBean> CREATOR = new Creator<PayPageResultBean>() {
        @Override
        public PayPageResultBean createFromParcel(Parcel source) {
            // Must read exactly the single string written above. Gson builds the bean from its
            // field names, so a renamed field comes back at its default (0 or null).
            return new Gson().fromJson(source.readString(), PayPageResultBean.class);
        }

        @Override
        public PayPageResultBean[] newArray(int size) {
            return new PayPageResultBean[size];
        }
    };



    private List<DeductibleBean> deductible_list;  //可抵扣富余列表

    public List<DeductibleBean> getDeductible_list() {
        return deductible_list;
    }

    public void setDeductible_list(List<DeductibleBean> deductible_list) {
        this.deductible_list = deductible_list;
    }


}
