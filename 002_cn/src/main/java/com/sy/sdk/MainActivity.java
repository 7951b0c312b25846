/*
 * A Unity player activity that forwards its lifecycle, result and focus callbacks to the shared
 * Plugins singleton, passing itself as the activity. In each forwarding override the superclass
 * runs first and Plugins second, so plugins see the activity after the framework has handled the
 * event. The back key is the exception: the superclass is not called, so back handling is left to
 * Plugins.
 */
package com.sy.sdk;

import android.content.Intent;
import android.os.Bundle;

import com.sy.sdk.plugins.Plugins;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
	
	/**
	 * Only defers to the superclass; Plugins is not told about finish.
	 */
	@Override
	public void finish() {
		super.finish();
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its requestCode, so Plugins receives results for all
        // activities started from here.
        Plugins.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
    
    /**
     * super.onBackPressed is not called, so the activity does not close on back unless Plugins
     * acts on it.
     */
    @Override
    public void onBackPressed() {
    	// back事件交由plugins处理
      	Plugins.getInstance().onBackPressed(this);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // Superclass creation completes before Plugins receives the activity and saved state.
        super.onCreate(savedInstanceState);
        // 初始化plugins, 传递当前Activity
        Plugins.getInstance().onCreate(this, savedInstanceState);
    }
    
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Plugins is notified after super.onDestroy has run.
        Plugins.getInstance().onDestroy(this);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Plugins.getInstance().onNewIntent(this, intent);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        Plugins.getInstance().onPause(this);
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    // Permission results are forwarded whatever their requestCode.
	    Plugins.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}
	
	@Override
    protected void onRestart() {
        super.onRestart();
        Plugins.getInstance().onRestart(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        Plugins.getInstance().onResume(this);
    }
    
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Plugins.getInstance().onSaveInstanceState(this, outState);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        Plugins.getInstance().onStart(this);
    }
    
	@Override
    protected void onStop() {
        super.onStop();
        Plugins.getInstance().onStop(this);
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Plugins.getInstance().onWindowFocusChanged(this, hasFocus);
    }
}
