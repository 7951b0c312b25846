package com.n7277p.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneInfoBean
  implements Parcelable
{
	public static final Parcelable.Creator<PhoneInfoBean> CREATOR = new Parcelable.Creator() {
		public PhoneInfoBean createFromParcel(Parcel paramAnonymousParcel) {
			return new PhoneInfoBean(paramAnonymousParcel);
		}

		public PhoneInfoBean[] newArray(int paramAnonymousInt) {
			return new PhoneInfoBean[paramAnonymousInt];
		}
	};
	public String imei;

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel paramParcel, int paramInt)
	{
		paramParcel.writeString(this.imei);
	}

	public PhoneInfoBean()
	{
	}

	protected PhoneInfoBean(Parcel paramParcel)
	{
		this.imei = paramParcel.readString();
	}
}
