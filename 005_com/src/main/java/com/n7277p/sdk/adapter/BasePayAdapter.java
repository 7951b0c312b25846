/*
 * Base pay adapter that checks network availability before passing an order to the channel SDK.
 * Subclasses must assign mChannelSdk before pay is called, because it is not set here.
 */
package com.n7277p.sdk.adapter;

import android.app.Activity;

import com.gateway.sdk.ErrorLog;
import com.gateway.sdk.NetworkUtil;
import com.gateway.sdk.PayAdapter;
import com.n7277p.sdk.open.BaseChannelSdk;
import com.n7277p.sdk.open.N7277OrderInfo;

public abstract class BasePayAdapter
  implements PayAdapter
{
	protected Activity mActivity;
	protected BaseChannelSdk mChannelSdk;

	public BasePayAdapter(Activity activity)
	{
		this.mActivity = activity;
	}

	/**
	 * Returns true for any method name, unlike BaseUserAdapter's fixed list.
	 */
	public boolean isSupportMethod(String paramString)
	{
		return true;
	}

	public void pay(N7277OrderInfo paramN7277OrderInfo) {
		// With no network, it shows a network error and returns without reaching the channel SDK.
		if (!NetworkUtil.isNetworkAvailable(this.mActivity)) {
			ErrorLog.show("网络异常，请检查网络连接");
			return;
		}
		this.mChannelSdk.pay(paramN7277OrderInfo);
	}

	/**
	 * The default order extension is empty; subclasses may override it.
	 */
	public String getOrderExtension()
	{
		return "";
	}
}
