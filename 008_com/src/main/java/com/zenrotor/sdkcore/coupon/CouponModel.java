package com.zenrotor.sdkcore.coupon;

/**
 * One coupon of the coupon list: its id, amount, title, description, the game it is for (app_id 0:
 * every game) and its end time in seconds.
 */
public class CouponModel {
    private int id;
    private int app_id;
    private float money;
    private String title;
    private String content;
    private long end_time;

    public int getId() {
        return id;
    }

    public int getApp_id() {
        return app_id;
    }

    public float getMoney() {
        return money;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getEnd_time() {
        return end_time;
    }
}
