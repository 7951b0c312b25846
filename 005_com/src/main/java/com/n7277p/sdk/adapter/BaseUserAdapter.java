/*
 * Base user adapter that forwards login, logout, role submission and exit to mChannelSdk, which
 * subclasses must set. Every call except exit first checks network availability. With no network,
 * the call shows a network error and stops, and submitExtraData returns false. The supported
 * method names are captured once, in the constructor, from supportedMethods.
 */
package com.n7277p.sdk.adapter;

import android.app.Activity;

import com.gateway.sdk.ErrorLog;
import com.gateway.sdk.NetworkUtil;
import com.gateway.sdk.SdkActions;
import com.n7277p.sdk.open.BaseChannelSdk;
import com.n7277p.sdk.open.N7277RoleInfo;

import java.util.Arrays;
import java.util.List;

public abstract class BaseUserAdapter
  implements SdkActions
{
	protected Activity mActivity;
	protected BaseChannelSdk mChannelSdk;
	protected List<String> mSupportedMethods;

	public BaseUserAdapter(Activity activity)
	{
		this.mActivity = activity;
		// This calls the overridable supportedMethods during construction. An override therefore
		// runs before the subclass's own fields are initialized and must not depend on them. The
		// resulting list is fixed-size.
		this.mSupportedMethods = Arrays.asList(supportedMethods());
	}

	public void login()
	{
		if (!NetworkUtil.isNetworkAvailable(this.mActivity)) {
			ErrorLog.show("网络异常，请检查网络连接");
			return;
		}
		this.mChannelSdk.login();
	}

	public void loginCustom(String paramString) {
	}

	public void logout() {
		if (!NetworkUtil.isNetworkAvailable(this.mActivity)) {
			ErrorLog.show("网络异常，请检查网络连接");
			return;
		}
		this.mChannelSdk.logout();
	}

	public boolean submitExtraData(N7277RoleInfo paramN7277RoleInfo)
	{
		if (!NetworkUtil.isNetworkAvailable(this.mActivity)) {
			ErrorLog.show("网络异常，请检查网络连接");
			return false;
		}
		return this.mChannelSdk.submitExtraData(paramN7277RoleInfo);
	}

	public void exit() {
		this.mChannelSdk.exit();
	}

	public void switchLogin() {
	}

	public void postGiftCode(String paramString) {
	}

	public String[] supportedMethods()
	{
		return new String[] { "login", "logout", "exit", "submitExtraData" };
	}

	public boolean isSupportMethod(String paramString)
	{
		// Exact, case-sensitive match, so "Login" is not supported even though "login" is.
		return this.mSupportedMethods.contains(paramString);
	}
}
