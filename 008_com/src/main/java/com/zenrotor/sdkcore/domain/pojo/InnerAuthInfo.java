/*
 * Holds a user's identity verification data: card number, real name, an is_auth flag, a birthday
 * and a status. It offers only getters, so values arrive through the Parcel constructor or by
 * direct field writes such as deserialization. The writeToParcel and protected constructor pair,
 * exposed through CREATOR, moves the five fields in one fixed order.
 */
package com.zenrotor.sdkcore.domain.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 内部认证信息类
 */
public class InnerAuthInfo implements Parcelable {
    
    /**
     * 身份证号
     */
    private String id_card;
    
    /**
     * 真实姓名
     */
    private String real_name;
    
    /**
     * 是否实名认证
     */
    private int is_auth;
    
    /**
     * 生日
     */
    private String  birthday;
    
    /**
     * 认证信息状态
     */
    private int status;

    public String getId_card() {
        return id_card;
    }
    
    /**
     * Named getRealName while the field is real_name; it returns that field unchanged.
     */
    public String getRealName() {
        return real_name;
    }
    
    public int getIs_auth() {
        return is_auth;
    }
    
    public String getBirthday() {
        return birthday;
    }
    
    public int getStatus() {
        return status;
    }
    
    
    
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id_card);
        dest.writeString(this.real_name);
        dest.writeInt(this.is_auth);
        dest.writeString(this.birthday);
        dest.writeInt(this.status);
    }

    /**
     * Leaves every string null and both ints 0, and no setter exists to change them afterwards.
     */
    public InnerAuthInfo() {
        
    }
    
    protected InnerAuthInfo(Parcel in) {
        this.id_card = in.readString();
        this.real_name = in.readString();
        this.is_auth = in.readInt();
        this.birthday = in.readString();
        this.status = in.readInt();
    }
    
    /**
     * Found by the framework under the exact name CREATOR; createFromParcel delegates to the
     * protected constructor.
     */
    public static final Parcelable.Creator<InnerAuthInfo> CREATOR = new Parcelable.Creator<InnerAuthInfo>() {
        @Override
        public InnerAuthInfo createFromParcel(Parcel source) {
            return new InnerAuthInfo(source);
        }
        
        @Override
        public InnerAuthInfo[] newArray(int size) {
            return new InnerAuthInfo[size];
        }
    };
}
