/*
 * Bridges the Android activity and Lua scripts for platform services: permission checks, payment
 * callbacks, role data, screenshots and unzip or download progress. Results go back to Lua as
 * LuaTable strings through the Cocos2dx Lua bridge. They are posted to the GL thread through the
 * static appActivity, which onCreate must set before any permission or callback method runs. Lua
 * registers callback ids through addSDKNotifiers or passes them per call. The permission flow runs
 * from showPermission through onRequestPermissionsResult and ends in permissionChecked, which
 * records the check and initialises LuaHelper.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AndroidException;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class GameSDK implements IZipExtractorCallback
{
    /**
     * Market code reported to Lua in the pay-success table.
     */
    private static final int MARKET = 3;
	/**
	 * Permissions requested by showPermission, and requested again after a denial that still
	 * allows a rationale.
	 */
	protected static final String[] PERMISSIONLIST =
	{        Manifest.permission.WRITE_EXTERNAL_STORAGE,    };

	public static AppActivity appActivity;
	public static final String TAG = "GameSDK";

	public static final int CREATE_ROLE_TAG = 0;
	public static final int LOGIN_GAME_TAG = 1;
	public static final int EXIT_GAME_TAG = 2;
	public static final int LEVEL_UP_TAG = 3;
	public static final int GUIDEFINISH_TAG = 4;
	public static final int LOGOUT_TAG=5;

	public static final int CODE_SUCCESS = 0;//事件成功
	public static final int CODE_FAIL = 1;//事件失败
	public static final int CODE_CANCEL = 2;//事件被取消
	public static final int CODE_UNKNOWN = 3;//事件未知
	public static final int CODE_WAIT = 4;//事件进行中


	public static boolean isInited = false;
	/**
	 * Lua function ids registered through addSDKNotifiers; 0 means no callback is registered. They
	 * are static, so every instance shares them.
	 */
	public static int initSucFunId = 0;
	public static int initFalFunId = 0;
	public static int loginSucFunId = 0;
	public static int loginFalFunId = 0;
	public static int logoutSucFunId = 0;
	public static int logoutFalFunId = 0;
	public static int paySucFunId = 0;
	public static int payFalFunId = 0;

	protected int loginResult;
	public int isInit=0;// sdk初始化状态0 未 ，1已经初始化；
	/**
	 * Starts at 4, so the early return in onCreate only fires if this is set to 0.
	 */
	private int isInitSuccess = 4;
	private int downloadCallback =0;
	private int unzipCallback =0;

	private String _markMsg = "";
	private String _payUrl = "";
	private String _payParams = "";

	private int IAP_API_VERSION = 5;

	/**
	 * Does nothing unless _markMsg holds a transaction id. Otherwise it sends Lua a table with
	 * code 0, the given markMsg as transId, MARKET and a message. It then clears both stored
	 * strings whether or not a callback was registered, so a repeat call returns early.
	 */
	private void paySuccess(String markMsg)
	{
		if (_markMsg.isEmpty())
		{
			return;
		}
		log("支付成功交易号：" + _markMsg);
		if (paySucFunId != 0)
		{
			LuaTable jsonTable = new LuaTable();


			jsonTable.add("code", 0);
			jsonTable.add("transId", markMsg);
			jsonTable.add("market", MARKET);
			jsonTable.add("msg", "支付成功交易号："+_markMsg);

			callLuaFunctionWithString(jsonTable.toString(),paySucFunId);
		}
		_markMsg = "";
		_payParams = "";
	}

	private void payFailed()
	{
		// The stored pay parameters are cleared only when a failure callback is registered.
		if (payFalFunId > 0)
		{
			LuaTable jsonTable = new LuaTable();
			jsonTable.add("code", 1);
			jsonTable.add("msg", "支付失败");
			callLuaFunctionWithString(jsonTable.toString(), payFalFunId);
			_payParams = "";
		}
	}

	protected void log(String msg)
	{
		Log.i(TAG,msg);
	}

    private void doPay(){

	}
	public void exitGame(String p)
	{

	}

	public String getPubChannel()
	{

		return "";
	}

    public void initSDK(final String params)
    {
		isInit=1;
    }

	/**
	 * Below API 23 permissions are granted at install time, so the flow goes straight to
	 * permissionChecked.
	 */
	public void showPermission()
	{
		if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.M)
		{
			String[] missingPermissions = this.checkPermissionsArray(this.PERMISSIONLIST);
			if (missingPermissions != null)
			{
				this.setPermissionsArray(this.PERMISSIONLIST);
			}
			else
			{
				permissionChecked();
			}
		}
		else
		{
			permissionChecked();
		}
	}

	/**
	 * Requests only the permissions that are still missing, with request code 1; the answer
	 * arrives in onRequestPermissionsResult. Returns true in every case.
	 */
	protected boolean setPermissionsArray(String[] p)
	{
		String[] missingPermissions = this.checkPermissionsArray(p);
		if (missingPermissions != null)
		{
			Log.e(TAG, "ActivityCompat.requestPermissions  " + missingPermissions.length + appActivity);
			ActivityCompat.requestPermissions(appActivity, missingPermissions, 1);
		}
		return true;
	}

	/**
	 * Returns only the permissions not granted, growing the array by one copy per missing entry,
	 * or null when every entry is granted. For example, one missing permission out of one gives a
	 * length-1 array.
	 */
	protected String[] checkPermissionsArray(String[] p)
	{
		String[] permissionArray = null;
		for (int i = 0; i < p.length; i++)
		{
			boolean isCheck = ((appActivity.checkSelfPermission(p[i]) != PackageManager.PERMISSION_GRANTED));
			if (isCheck)
			{
				Log.e("权限提醒====", "没有：" + p[i] + "----的权限-----");
				if (permissionArray != null)
				{
					String[] newArray = new String[permissionArray.length + 1];
					System.arraycopy(permissionArray, 0, newArray, 0, permissionArray.length);
					permissionArray = newArray;
				}
				else
				{
					permissionArray = new String[1];
				}
				permissionArray[permissionArray.length - 1] = p[i];
			}
			else
			{
				//有
				Log.e("权限提醒====", "有：" + p[i] + "----的权限-----");

				// Compared by reference, so this matches when the caller passed the constant
				// itself, as PERMISSIONLIST does. The Lua global loadStorangeGet then receives the
				// permission name.
				if (p[i] == Manifest.permission.WRITE_EXTERNAL_STORAGE )
				{
					callLuaGlobalFunctionWithString(p[i], "loadStorangeGet");
				}
			}
		}
		return permissionArray;
	}

	protected void permissionChecked()
	{
		Cocos2dxHelper.setBoolForKey("permissionchecked", true);
		LuaHelper.init(appActivity);
	}

	/**
	 * Stops at the first denied entry. If Android still allows a rationale the request is
	 * repeated; otherwise the flow goes on through permissionChecked without the permission. An
	 * empty result array counts as granted.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		boolean granted = true;
		for (int i = 0; i < permissions.length; i++)
		{

			if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
			{
				granted = false;
				// 系统仍允许说明理由时再次申请权限
				if (ActivityCompat.shouldShowRequestPermissionRationale(this.appActivity, permissions[i]))
				{
					if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.M)//6.0
					{
						setPermissionsArray(this.PERMISSIONLIST);
					}
				}
				else
				{
					permissionChecked();
				}
				break;
			}
		}
		if (granted )
		{
			permissionChecked();
		}
	}

	public void login(final String params)
	{

	}

	public void logout(final String params)
	{

	}

	protected void onCreate(AppActivity appActivity, Bundle bundle,String payId)
	{
        // Stored in a static field, so the latest activity is shared by every instance and by the
        // Lua call helpers.
        this.appActivity = appActivity;

        if (isInitSuccess == 0)
        {
            return;
        }
	}

	public void onDestroy()
    {

	}

	public void onResume()
    {
	}

	public void onPause()
    {
	}

    public void onNewIntent(Intent intent) {

    }

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onStop() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.e(TAG, "onActivityResult resultCode " + resultCode);
	}

	public void onSaveInstanceState(Bundle outState) {
        
    }

	public void onConfigurationChanged(Configuration newConfig)
    {
	}

	public void onBackPressed()
    {
	}

	public void pay(final String params)
    {
		// Only stores the parameters; paySuccess and payFailed clear them.
		_payParams = params;
	}

	/**
	 * Every key read with getString is required: a missing key or invalid JSON raises
	 * JSONException and lands in the catch branch. stateTag is optional and defaults to
	 * CREATE_ROLE_TAG.
	 */
	public void submmitData(final String params)
	{
        try {
            JSONObject jsonObject = new JSONObject(params);
            String roleID = jsonObject.getString("roleId");
            String roleLevel = jsonObject.getString("roleLevel");
            String serverID = jsonObject.getString("zoneId");
            String serverName = jsonObject.getString("zoneName");
            String roleName = jsonObject.getString("roleName");
            String vipLevel = jsonObject.getString("vip");
            String gameBalance = jsonObject.getString("balance");
            String partyName = jsonObject.getString("partyName");

            int dataType = CREATE_ROLE_TAG;

            if (jsonObject.has("stateTag")) {
                dataType = jsonObject.getInt("stateTag");
            }
            LuaTable jsonTable = new LuaTable();
            jsonTable.add("code", 0);
            jsonTable.add("msg", "提交第三方数据成功");



        } catch (JSONException e) {
            e.printStackTrace();
            LuaTable jsonTable = new LuaTable();
            jsonTable.add("code", 1);
            jsonTable.add("msg", "JSON解析失败");

        }
    }
	public void onExit()
    {


	}

	protected void callLuaFunctionWithString(final String msg,final int function_id)
	{
		appActivity.runOnGLThread(new Runnable()
				{
					public void run()
					{
						try
						{
							Cocos2dxLuaJavaBridge.callLuaFunctionWithString(function_id, msg);
							// Releases the Lua reference held for this id after the single call,
							// unlike the retain variant below.
							Cocos2dxLuaJavaBridge.releaseLuaFunction(function_id);	
						}
						catch(Exception e)
						{
							Log.e(TAG,e.getMessage());
							e.printStackTrace();
						}
					}
				});
	}
	// Calls a Lua global function by name on the GL thread
	protected void callLuaGlobalFunctionWithString(final String msg,final String function_obj)
	{
		appActivity.runOnGLThread(new Runnable()
				{
					public void run()
					{
						try
						{
							Log.i(TAG,"Global Function");
							Log.i(TAG,msg);
							Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(function_obj, msg);
						}
						catch (Exception e)
						{
							Log.e(TAG,e.getMessage());
							e.printStackTrace();
						}
					}
				});
	}
	// Calls a Lua function without releasing it, so it can be called again
	protected void callLuaRetainFunctionWithString(final String msg,final int function_id)
	{
		appActivity.runOnGLThread(new Runnable()
				{
					public void run()
					{
						try
						{
							Log.i(TAG,"Retain Function");
							Log.i(TAG,msg);
							Cocos2dxLuaJavaBridge.callLuaFunctionWithString(function_id, msg);
						}
						catch (Exception e)
						{
							Log.e(TAG,e.getMessage());
							e.printStackTrace();
						}
					}
				});
	}

	public String getBundleID()
    {
		log("getBundleID："+AppActivity.bundleID);
		return AppActivity.bundleID;        
    }

	/**
	 * Returns the installed versionCode as a string, or "1" when the package lookup fails.
	 */
	public String getVersionCode(Context context)
	{
		String versionCode = "1";
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode + "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * ptype picks which pair of static ids is overwritten; any other value changes nothing.
	 */
	public void addSDKNotifiers(final int ptype, final int sucFuncId, final int falFuncId)
	{
		switch (ptype)
		{
			case 1:
			{//login
				GameSDK.loginSucFunId = sucFuncId;
				GameSDK.loginFalFunId = falFuncId;
				break;
			}
			case 2:
			{//logout
				GameSDK.logoutSucFunId = sucFuncId;
				GameSDK.logoutFalFunId = falFuncId;
				break;
			}
			case 3:
			{//pay
				GameSDK.paySucFunId = sucFuncId;
				GameSDK.payFalFunId = falFuncId;
				break;
			}
			case 4:
			{//init
				GameSDK.initSucFunId = sucFuncId;
				GameSDK.initFalFunId = falFuncId;
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Copies the image into the public Pictures directory in 1 KB chunks, inserts the original
	 * into MediaStore, and asks the media scanner to rescan Pictures. Only then does it delete the
	 * source, because insertImage reads from the source path. A missing source returns early with
	 * a console message.
	 */
	public void screenshot(String saveTo)
	{

		//原始图
		File fPrev = new File(saveTo);

		//判断图片是否存在
		if (!fPrev.exists()) {
			System.out.println("图片不存在");
			return;
		} else {
			try {

				File absPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

				if (!absPath.exists()) {
					absPath.mkdir();
				}

				try (FileInputStream fis = new FileInputStream(saveTo);
					 FileOutputStream fos = new FileOutputStream(new File(absPath, fPrev.getName()))) {
					byte[] buff = new byte[1024];
					int len = 0;
					while ((len = fis.read(buff)) > 0) {
						fos.write(buff, 0, len);
					}
					fos.flush();
				}
				Context context = AppActivity.getContext();
				//保存图片到相册
				MediaStore.Images.Media.insertImage(context.getContentResolver(), fPrev.getAbsolutePath(), fPrev.getName(), null);
				// 最后通知图库更新
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(new File(absPath.getPath()));
				intent.setData(uri);
				context.sendBroadcast(intent);
				fPrev.delete();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void startUnZip(final int callbackId)
	{
		
	}

	@Override
	public void onProgress(int max, int progress) {
			if(unzipCallback!=0)
			{
				LuaTable retTable=new LuaTable();
				retTable.add("progress",progress);
				retTable.add("max",max);

				if(max==progress)
				{
					retTable.add("code",CODE_SUCCESS);
					callLuaFunctionWithString(retTable.toString(),unzipCallback);
					unzipCallback=0;
				}
				else
				{
					retTable.add("code",CODE_WAIT);
					callLuaRetainFunctionWithString(retTable.toString(),unzipCallback);
				}
			}
	}

	@Override
	public void onFinish(Boolean result) {

		LuaTable retTable=new LuaTable();
		if(result)
		{
			retTable.add("code",CODE_SUCCESS);
		}
		else
		{
			retTable.add("code",CODE_FAIL);
		}
		retTable.add("progress",100);
		retTable.add("max",100);
		if(unzipCallback!=0)
		{
			callLuaFunctionWithString(retTable.toString(),unzipCallback);
			unzipCallback=0;
		}
	}

	/**
	 * Answers at once with a finished 100 of 100 success and clears downloadCallback; an id of 0
	 * sends nothing.
	 */
	public void starDownloadExpansionFile(final int callbackId) throws AndroidException
	{
		downloadCallback=callbackId;
		if(callbackId!=0)
		{
			LuaTable retTable=new LuaTable();

			retTable.add("code",CODE_SUCCESS);
			retTable.add("progress", 100);
			retTable.add("max", 100);

			callLuaFunctionWithString(retTable.toString(),downloadCallback);
			downloadCallback=0;
		}
	}
	public void expansionFilesDelivered(final int callbackId)
	{

	}


	/**
	 * Parses userId when present, but always replies CODE_SUCCESS with an empty message, even on
	 * invalid JSON.
	 */
	public void realNameRegistration(String p, int callback)
	{
		String userId = "";
		try {
			JSONObject jsonobject = new JSONObject(p);
			userId = jsonobject.getString("userId");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LuaTable retTable=new LuaTable();
		retTable.add("code",CODE_SUCCESS);
		retTable.add("msg","");

		this.callLuaFunctionWithString(retTable.toString(),callback);
	}

	/**
	 * Follows the same pattern as realNameRegistration and replies with a fixed "￥" currency.
	 */
	public void getLocaleCurrency(String p, int callback)
	{
		String userId = "";
		try {
			JSONObject jsonobject = new JSONObject(p);
			userId = jsonobject.getString("userId");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LuaTable retTable=new LuaTable();
		retTable.add("code",CODE_SUCCESS);
		retTable.add("currency","￥");

		this.callLuaFunctionWithString(retTable.toString(),callback);
	}
	
	/**
	 * Returns "0" before initSDK has run and "1" after.
	 */
	public String getSDKinit()
	{
		return String.valueOf(isInit);
	}

	public void openChannelFunc(final String data)
	{
		log("openChannelFunc? :: " +data);

	}
}
