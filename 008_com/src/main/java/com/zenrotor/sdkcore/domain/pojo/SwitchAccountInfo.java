/*
 * Pairs a URL string with an InnerAuthInfo object, both null until their setters run and returned
 * as stored.
 */
package com.zenrotor.sdkcore.domain.pojo;

/**
 * 渠道切换账号
 */

public class SwitchAccountInfo {
	private String url;
	private InnerAuthInfo auth_info;

	public InnerAuthInfo getAuth_info() {
		return auth_info;
	}

	public String getUrl() {
		return url;
	}

	public void setAuth_info(InnerAuthInfo auth_info) {
		this.auth_info = auth_info;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
