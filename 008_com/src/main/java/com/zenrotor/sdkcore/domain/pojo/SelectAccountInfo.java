/*
 * One account entry from an account list: identifiers, nickname, default flag, creation time,
 * status and a money total, all kept as strings. Entries can travel through Android Parcels;
 * writeToParcel and the Parcel constructor share one field order.
 */
package com.zenrotor.sdkcore.domain.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectAccountInfo implements Parcelable {
	private String id;								//主键索引
	private String app_id;							//游戏ID
	private String mem_id;
	private String nickname;							//别名
	/**
	 * This is a String rather than a boolean, and nothing here interprets its value.
	 */
	private String is_default;


	private String create_time;						//创建时间
	private String status;							//状态
	private String mg_mem_id;

	/**
	 * Kept as a string, so any arithmetic needs the caller to parse it first.
	 */
	private String sum_money;




	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getApp_id() {
		return app_id;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public String getMem_id() {
		return mem_id;
	}

	public void setMem_id(String mem_id) {
		this.mem_id = mem_id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getIs_default() {
		return is_default;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMg_mem_id() {
		return mg_mem_id;
	}

	public void setMg_mem_id(String mg_mem_id) {
		this.mg_mem_id = mg_mem_id;
	}

	public String getSum_money() {
		return sum_money;
	}

	public void setSum_money(String sum_money) {
		this.sum_money = sum_money;
	}

	@Override
	public String toString() {
		return "SelectAccountInfo{" +
				"id=" + id +
				", app_id=" + app_id +
				", mem_id=" + mem_id +
				", nickname='" + nickname + '\'' +
				", is_default=" + is_default +
				", create_time=" + create_time +
				", status=" + status +
				", mg_mem_id=" + mg_mem_id +
				", sum_money=" + sum_money +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.app_id);
		dest.writeString(this.mem_id);
		dest.writeString(this.nickname);
		dest.writeString(this.is_default);
		dest.writeString(this.create_time);
		dest.writeString(this.status);
		dest.writeString(this.mg_mem_id);
		dest.writeString(this.sum_money);
	}

	public SelectAccountInfo() {
	}

	protected SelectAccountInfo(Parcel in) {
		this.id = in.readString();
		this.app_id = in.readString();
		this.mem_id = in.readString();
		this.nickname = in.readString();
		this.is_default = in.readString();
		this.create_time = in.readString();
		this.status = in.readString();
		this.mg_mem_id = in.readString();
		this.sum_money = in.readString();
	}

	/**
	 * Parcel readers use this to rebuild entries through the protected constructor; newArray
	 * returns an array of nulls.
	 */
	public static final Parcelable.Creator<SelectAccountInfo> CREATOR = new Parcelable.Creator<SelectAccountInfo>() {
		@Override
		public SelectAccountInfo createFromParcel(Parcel source) {
			return new SelectAccountInfo(source);
		}

		@Override
		public SelectAccountInfo[] newArray(int size) {
			return new SelectAccountInfo[size];
		}
	};
}
