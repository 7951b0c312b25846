/*
 * Parcelable holder for a single imei string. writeToParcel writes it, and the Parcel constructor
 * reads it back in the same order; CREATOR uses that constructor to rebuild instances.
 */
package com.n7277p.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneInfoBean
  implements Parcelable
{
	public static final Parcelable.Creator<PhoneInfoBean> CREATOR = new Parcelable.Creator() {
		public PhoneInfoBean createFromParcel(Parcel source) {
			return new PhoneInfoBean(source);
		}

		public PhoneInfoBean[] newArray(int size) {
			return new PhoneInfoBean[size];
		}
	};
	public String imei;

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.imei);
	}

	public PhoneInfoBean()
	{
	}

	protected PhoneInfoBean(Parcel source)
	{
		this.imei = source.readString();
	}
}
