/*
 * Carries one user coupon across Android Parcels. writeToParcel writes six fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in the same order.
 * The class has no setters, so outside a Parcel the fields can only be read.
 */
package com.zenrotor.sdkcore.domain.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A coupon of the user: name, description, discount, valid period and use status (2 = used).
 */
public class Coupon implements Parcelable {
    private String coupon_name;
    private String coupon_desc;
    private String discount;
    private String start_time;
    private String end_time;
    private int use_status;

    public String getCoupon_name() {
        return coupon_name;
    }

    public String getCoupon_desc() {
        return coupon_desc;
    }

    public String getDiscount() {
        return discount;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getUse_status() {
        return use_status;
    }

    @Override
    public int describeContents() {
        // 0 declares that the flattened coupon holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly; a field
        // added or moved on one side only would shift every later value into the wrong field.
        dest.writeString(coupon_name);
        dest.writeString(coupon_desc);
        dest.writeString(discount);
        dest.writeString(start_time);
        dest.writeString(end_time);
        dest.writeInt(use_status);
    }

    /**
     * Protected, so code in other packages builds coupons from a Parcel through CREATOR.
     */
    protected Coupon(Parcel in) {
        coupon_name = in.readString();
        coupon_desc = in.readString();
        discount = in.readString();
        start_time = in.readString();
        end_time = in.readString();
        use_status = in.readInt();
    }

    public static final Parcelable.Creator<Coupon> CREATOR = new Parcelable.Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel source) {
            return new Coupon(source);
        }

        @Override
        public Coupon[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null, as Parcel expects
            // before filling it.
            return new Coupon[size];
        }
    };
}
