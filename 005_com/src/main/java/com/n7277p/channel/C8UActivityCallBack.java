/*
 * Passes the host activity's lifecycle events on to the Game8USDK singleton and logs each one
 * under a single tag. Result, pause, resume, new intent, stop, destroy and restart are forwarded;
 * create, start, back press, configuration change and permission results are only logged.
 */
package com.n7277p.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.junyu.sdk.Game8USDK;
import com.n7277p.sdk.interfaces.IActivityCallback;
import com.n7277p.sdk.open.N7277Log;

public class C8UActivityCallBack implements IActivityCallback
{
	private static final String TAG = "8U ActivityCallBack";
	
	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) 
	{
		N7277Log.dLog(TAG, "onActivityResult();");
		Game8USDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Activity activity) 
	{
		// Only logs, because C8USdk.initSDK calls the 8U SDK's onCreate and onStart itself, right
		// after its init.
		N7277Log.dLog(TAG, "onCreate();");
	}

	@Override
	public void onStart(Activity activity) 
	{
		N7277Log.dLog(TAG, "onStart();");
	}

	@Override
	public void onPause(Activity activity) 
	{
		N7277Log.dLog(TAG, "onPause();");
		Game8USDK.getInstance().onPause(activity);
	}

	@Override
	public void onResume(Activity activity) 
	{
		N7277Log.dLog(TAG, "onResume();");
		Game8USDK.getInstance().onResume(activity);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) 
	{
		N7277Log.dLog(TAG, "onNewIntent();");
		// Only the intent is forwarded; the 8U call for a new intent takes no activity.
		Game8USDK.getInstance().onNewIntent(intent);
	}

	@Override
	public void onStop(Activity activity) 
	{
		N7277Log.dLog(TAG, "onStop();");
		Game8USDK.getInstance().onStop(activity);
	}

	@Override
	public void onDestroy(Activity activity) 
	{
		N7277Log.dLog(TAG, "onDestroy();");
		Game8USDK.getInstance().onDestroy(activity);
	}

	@Override
	public void onRestart(Activity activity) 
	{
		N7277Log.dLog(TAG, "onRestart();");
		Game8USDK.getInstance().onRestart(activity);
	}

	@Override
	public void onBackPressed(Activity activity)
	{
		N7277Log.dLog(TAG, "onBackPressed();");
	}

	@Override
	public void onConfigurationChanged(Activity activity, Configuration newConfig)
	{
		N7277Log.dLog(TAG, "onConfigurationChanged();");
	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults)
	{
		N7277Log.dLog(TAG, "onRequestPermissionsResult();");
	}

}
