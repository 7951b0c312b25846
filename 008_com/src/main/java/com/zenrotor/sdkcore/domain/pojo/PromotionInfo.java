/*
 * Settings for one promotion platform: which platform, its app id and name, a channel string and a
 * log switch, with a toString for debugging.
 */
package com.zenrotor.sdkcore.domain.pojo;

public class PromotionInfo {
	
	private int platform;
	private String promotion_appid;
	private String promotion_appname;
	private String channel;
	private boolean log;

	/**
	 * Codes 1 to 5 for the platform field. setPlatform does not check them, so any int can be
	 * stored.
	 */
	public static final int PLATFORM_TOUTIAO = 1;
	public static final int PLATFORM_KUAISHOU = 2;
	public static final int PLATFORM_REYUN = 3;
	public static final int PLATFORM_YOUMENG = 4;
	public static final int PLATFORM_APPSFLYER = 5;
	
	public int getPlatform() {
		return platform;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public String getPromotion_appid() {
		return promotion_appid;
	}

	public void setPromotion_appid(String promotion_appid) {
		this.promotion_appid = promotion_appid;
	}

	public String getPromotion_appname() {
		return promotion_appname;
	}

	public void setPromotion_appname(String promotion_appname) {
		this.promotion_appname = promotion_appname;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public boolean isLog() {
		return log;
	}

	public void setLog(boolean log) {
		this.log = log;
	}

	@Override
	public String toString() {
		return "PromotionInfo{" +
				"platform=" + platform +
				", promotion_appid='" + promotion_appid + '\'' +
				", promotion_appname='" + promotion_appname + '\'' +
				", channel='" + channel + '\'' +
				", log=" + log +
				'}';
	}
}
