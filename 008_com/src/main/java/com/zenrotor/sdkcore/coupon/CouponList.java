package com.zenrotor.sdkcore.coupon;

import java.util.List;

/**
 * The coupons HuoCouponActivity lists, from its "coupon_list" JSON extra.
 */
public class CouponList {
    private List<CouponModel> list;

    public List<CouponModel> getList() {
        return list;
    }
}
