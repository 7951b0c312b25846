/*
 * Parcelable holder for a coupon count and a list of Coupon, letting both travel together through
 * a Parcel.
 */
package com.zenrotor.sdkcore.domain.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CouponListBean implements Parcelable {

    private int count;
    private List<Coupon> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Coupon> getList() {
        return list;
    }

    public void setList(List<Coupon> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "CouponList{" +
                "count=" + count +
                ", couponList=" + list +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order: count first, then the
        // list, which is read back through Coupon.CREATOR.
        dest.writeInt(this.count);
        dest.writeTypedList(this.list);
    }

    protected CouponListBean(Parcel in) {
        this.count = in.readInt();
        this.list = in.createTypedArrayList(Coupon.CREATOR);
    }

    /**
     * Rebuilds instances from a Parcel through the protected constructor, and sizes the arrays
     * used for typed-array reads.
     */
    public static final Parcelable.Creator<CouponListBean> CREATOR = new Parcelable.Creator<CouponListBean>() {
        @Override
        public CouponListBean createFromParcel(Parcel source) {
            return new CouponListBean(source);
        }

        @Override
        public CouponListBean[] newArray(int size) {
            return new CouponListBean[size];
        }
    };
}
