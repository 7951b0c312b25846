/*
 * User adapter that takes the shared C8USdk singleton and calls its init with the given activity
 * as soon as it is built.
 */
package com.n7277p.channel;

import android.app.Activity;

import com.n7277p.sdk.adapter.BaseUserAdapter;

public class C8UUser extends BaseUserAdapter
{
	public C8UUser(Activity activity)
	{
		super(activity);
		mChannelSdk = C8USdk.getInstance();
		mChannelSdk.init(activity);
	}
}
