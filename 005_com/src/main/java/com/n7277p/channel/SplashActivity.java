/*
 * Splash screen built on the 8U multi-splash activity, drawn on white. When the splash stops, it
 * reads this activity's GAME_ACTIVITY meta-data as a class name, starts that activity and finishes
 * itself.
 */
package com.n7277p.channel;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import com.junyu.sdk.MultiSplashActivity;
import com.n7277p.sdk.utils.ChannelUtils;

public class SplashActivity extends MultiSplashActivity
{

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
    
    @Override
    public void onSplashStop() {
        toGameActivity();
    }
    
    private void toGameActivity()
    {
        Log.d("SplashActivity", "进入游戏");
        
        String activityPath = ChannelUtils.getActivityMetaData(this, SplashActivity.class, "GAME_ACTIVITY");
        try
        {
			@SuppressWarnings("rawtypes")
			Class c = Class.forName(activityPath);
			Intent intent = new Intent(this, c);
			startActivity(intent);
			finish();
		}
		catch (Exception e)
		{
			// If the name is missing or no class matches it, the exception is only printed and the
			// splash activity stays open.
			e.printStackTrace();
		}
    }
    
}
