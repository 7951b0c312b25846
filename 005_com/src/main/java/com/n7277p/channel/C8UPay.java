/*
 * Pay adapter whose channel SDK is the shared C8USdk singleton, the same instance that C8UUser
 * uses.
 */
package com.n7277p.channel;

import android.app.Activity;

import com.n7277p.sdk.adapter.BasePayAdapter;

public class C8UPay extends BasePayAdapter
{
	public C8UPay(Activity activity)
	{
		super(activity);
		this.mChannelSdk = C8USdk.getInstance();
	}
}
