/*
 * Static front through which Lua and the activity reach one GameSDK instance chosen in
 * initSDKHelper. Calls that start SDK work from Lua are posted to the UI thread, while lifecycle
 * forwards and getters run synchronously on the caller's thread. initSDKHelper must run before any
 * other method, since they all dereference iGameSDK or appActivity.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AndroidException;
import android.util.Log;

public class SDKHelper {

	private static AppActivity appActivity;

	/**
	 * Created once by the first initSDKHelper call and reused for the rest of the process.
	 */
	private static GameSDK iGameSDK= null;

	private static final String TAG="SDKHelper";

	
	public static void addSDKNotifiers(final int ptype,final int sucFuncId,final int falFuncId) {
		appActivity.runOnUiThread(new Runnable() {
            public void run() {
            	iGameSDK.addSDKNotifiers(ptype,sucFuncId,falFuncId);
            }
        });
	}

	/**
	 * Posted to the UI thread, so work already queued there runs before the process is killed.
	 */
	public static void endGame() {
		appActivity.runOnUiThread(new Runnable() {
            public void run() {
            	android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
            }
        });
	}

	public static void exitGame(final String param) {
		appActivity.runOnUiThread(new Runnable() {
            public void run() {
            	iGameSDK.exitGame(param);
            }
        });
	}

	/**
	 * Not posted; runs on the caller's thread, as do getBundleID, getPubChannel, getLoginStatue,
	 * startUnZip and starDownloadExpansionFile.
	 */
	public static void expansionFilesDelivered(final int handler) {

		iGameSDK.expansionFilesDelivered(handler);
	}


	public static String getBundleID() {
		return iGameSDK.getBundleID();
	}

	public static void getLocaleCurrency(final String params, final int handler) {
		appActivity.runOnUiThread(new Runnable() {
            public void run() {
            	iGameSDK.getLocaleCurrency(params,handler);
            }
        });
	}

	public static String getLoginStatue() {
		Log.i("-----------getLoginStatue---------------"," :" + iGameSDK.getSDKinit());
		return iGameSDK.getSDKinit();
	}

	public static String getPubChannel() {
		return iGameSDK.getPubChannel();
	}

	public static void initSDK(final String params) {
		appActivity.runOnUiThread(new Runnable() {
            public void run() {
            	iGameSDK.initSDK(params);
            }
        });
	}

	/**
	 * "normal" selects GameSDK; every other value, including "1" to "10", selects the same
	 * alternative class. mPayId must not be null, since switching on a null String throws
	 * NullPointerException. The SDK is built only once, but every call still replaces appActivity
	 * and calls onCreate with the new bundle and mPayId.
	 */
	public static void initSDKHelper(AppActivity activity,Bundle b,String mPayId) {
		appActivity = activity;
		if(iGameSDK == null) {
			switch (mPayId) {
				case "normal":
					iGameSDK = new GameSDK();
					break;
				case "1":
					iGameSDK = new HappilygameSDK();
					break;
				case "2":
					iGameSDK = new HappilygameSDK();
					break;
				case "3":
					iGameSDK = new HappilygameSDK();
					break;
				case "4":
					iGameSDK = new HappilygameSDK();
					break;
				case "5":
					iGameSDK = new HappilygameSDK();
					break;
				case "6":
					iGameSDK = new HappilygameSDK();
					break;
				case "7":
					iGameSDK = new HappilygameSDK();
					break;
				case "8":
					iGameSDK = new HappilygameSDK();
					break;
				case "9":
					iGameSDK = new HappilygameSDK();
					break;
				case "10":
					iGameSDK = new HappilygameSDK();
					break;
				default:
					iGameSDK = new HappilygameSDK();
					break;
			}
			Log.i("SDKHelper","-----" + mPayId + "-----");

		}

		if(iGameSDK == null)
			Log.i("SDKHelper","-----no sdk------");
		iGameSDK.onCreate(appActivity,b,mPayId);
	}

	public static void initShareSDK(final String params) {
	}

	public static void login(final String params) {
		appActivity.runOnUiThread(new Runnable() {
            public void run() {
            	iGameSDK.login(params);
            }
        });
	}

	public static void logout(final String params) {
		appActivity.runOnUiThread(new Runnable() {
            public void run() {
            	iGameSDK.logout(params);
            }
        });
	}

	/**
	 * Activity callbacks from here on are forwarded unchanged and synchronously.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		iGameSDK.onActivityResult(requestCode,resultCode,data);
	}

	public static void onBackPressed() {
		iGameSDK.onBackPressed();
	}

	public static void onConfigurationChanged(Configuration newConfig) {
        iGameSDK.onConfigurationChanged(newConfig);
	}

	public static void onDestroy() {
		iGameSDK.onDestroy();
	}

	public static void onNewIntent(Intent intent) {
        iGameSDK.onNewIntent(intent);
	}

	public static void onPause() {
        iGameSDK.onPause();
	}

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        iGameSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    
	public static void onRestart() {
        iGameSDK.onRestart();
	}

	public static void onResume() {
        iGameSDK.onResume();
	}

	public static void onSaveInstanceState(Bundle outState) {
        iGameSDK.onSaveInstanceState(outState);
	}

	public static void onStart() {
        iGameSDK.onStart();
	}

	public static void onStop() {
        iGameSDK.onStop();
	}

	public static void openChannelFunc(final String param) {
		appActivity.runOnUiThread(new Runnable() {
			public void run() {
				iGameSDK.openChannelFunc(param);
			}
		});
	}

	public static void pay(final String params) {
		appActivity.runOnUiThread(new Runnable() {
            public void run() {
            	iGameSDK.pay(params);
            }
        });
	}
	
	public static void realNameRegistration(final String params, final int handler) {
		appActivity.runOnUiThread(new Runnable() {
            public void run() {
            	iGameSDK.realNameRegistration(params,handler);
            }
        });
	}

	public static void screenShotted(final String param){
		appActivity.runOnUiThread(new Runnable() {
			public void run() {
				iGameSDK.screenshot(param);
			}
		});
	}

	public static void showPermission() {
		appActivity.runOnUiThread(new Runnable() {
			public void run() {
				iGameSDK.showPermission();
			}
		});
	}

    /**
     * An AndroidException is only printed; the handler receives no notice from here.
     */
    public static void starDownloadExpansionFile(final int handler){
    	try {
			iGameSDK.starDownloadExpansionFile(handler);
		} catch (AndroidException e) {
			e.printStackTrace();
		}
    }
	public static void startUnZip(final int handler){
		iGameSDK.startUnZip(handler);
	}
	public static void submmitData(final String params) {
		appActivity.runOnUiThread(new Runnable() {
            public void run() {
            	iGameSDK.submmitData(params);
            }
        });
	}
	
}
