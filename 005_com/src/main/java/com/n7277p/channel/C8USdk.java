/*
 * Connects the gateway's channel contract to the 8U SDK (Game8USDK). initSDK reads AppId and
 * starts 8U. registerSDKListener installs one listener that turns 8U callbacks into gateway calls
 * on N7277SDK: result code 1 for init success, 2 for init failure, 3 for login, 4 for login
 * failure, 5 for logout and 11 for exit, plus the matching login, pay, logout and exit results.
 * Some failures only show a toast. The uid and token from a login or an account switch are kept in
 * fields and reused by pay, so pay depends on an earlier login.
 */
package com.n7277p.channel;

import android.app.Activity;
import android.widget.Toast;

import com.junyu.sdk.Game8USDK;
import com.junyu.sdk.beans.OrderInfo;
import com.junyu.sdk.beans.RoleInfo;
import com.junyu.sdk.beans.UserInfo;
import com.junyu.sdk.interfaces.ISdkResultListener;
import com.n7277p.sdk.open.BaseChannelSdk;
import com.n7277p.sdk.open.InitResult;
import com.n7277p.sdk.open.N7277Log;
import com.n7277p.sdk.open.N7277OrderInfo;
import com.n7277p.sdk.open.N7277Params;
import com.n7277p.sdk.open.N7277RoleInfo;
import com.n7277p.sdk.open.N7277SDK;
import com.n7277p.sdk.open.PayResult;

import java.util.HashMap;
import java.util.Map;

public class C8USdk extends BaseChannelSdk 
{
	private static final String TAG = "8U SDK";
	/**
	 * Set by initSDK and sent again with every order in pay.
	 */
	private String mAppId;
	/**
	 * Null until onLoginSuccess or onSwitchAccountSuccess sets these; each new login or switch
	 * overwrites both.
	 */
	private String mUid;
	private String mToken;

	/**
	 * Creates the instance lazily in the inherited static field on the first call; C8UPay and
	 * C8UUser both get the same object from here.
	 */
	public static BaseChannelSdk getInstance() 
	{
		if (instance == null) instance = new C8USdk();
		return instance;
	}

	@Override
	public void initSDK(Activity activity, N7277Params spParams) 
	{
		N7277Log.dLog(TAG, "initSDK();");
		mAppId = spParams.getString("AppId");
		Game8USDK.getInstance().init(mAppId, mActivity);
		// onCreate and onStart are called here, right after init, because C8UActivityCallBack only
		// logs those two events.
		Game8USDK.getInstance().onCreate(mActivity);
		Game8USDK.getInstance().onStart(mActivity);
	}

	@Override
	public void registerSDKListener() 
	{
		// This single listener is how 8U results reach this class. Cancelled logins and cancelled
		// account switches report nothing to the gateway.
		Game8USDK.getInstance().setSDKListener(new ISdkResultListener() 
		{

			@Override
			public void onInitSuccess() 
			{
				N7277SDK.getInstance().onResult(1, "8U SDK init success");
				InitResult result = new InitResult(false);
				N7277SDK.getInstance().onInitResult(result);
			}

			@Override
			public void onInitFailed(String errMsg) 
			{
				N7277SDK.getInstance().onResult(2, "8U SDK init failure " + errMsg);
			}

			@Override
			public void onLoginSuccess(UserInfo extras) 
			{
				mUid = extras.getUid();
				mToken = extras.getToken();
				// Reports code 3 and the login map first, then shows the 8U floating window.
				verityLogin();
				Game8USDK.getInstance().showFloatWindow(mActivity);
			}

			@Override
			public void onLoginCancel() 
			{

			}

			@Override
			public void onLoginFailed(String errMsg) 
			{
				N7277SDK.getInstance().onResult(4, "8U SDK login fail:" + errMsg);
				Toast.makeText(mActivity, "errMsg=" + errMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSetRoleInfoSuccess() 
			{
			}

			@Override
			public void onSetRoleInfoFailed(String errMsg) 
			{
				Toast.makeText(mActivity, "errMsg=" + errMsg, Toast.LENGTH_SHORT).show();
			}

			// the gateway order id went to 8U as its cp order id
			@Override
			public void onPaySuccess(String orderId, String cpOrderId, String extString)
			{
				N7277SDK.getInstance().onPayResult(new PayResult(true, cpOrderId, "8U SDK pay success"));
			}

			@Override
			public void onPayCancel(String cpOrderId)
			{
				N7277SDK.getInstance().onPayResult(new PayResult(false, cpOrderId, "8U SDK pay cancel"));
			}

			@Override
			public void onPayFailed(String cpOrderId, String errMsg) {
				// The failure result carries 8U's raw error text as its message.
				N7277SDK.getInstance().onPayResult(new PayResult(false, cpOrderId, errMsg));
				Toast.makeText(mActivity, "errMsg=" + errMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSwitchAccountSuccess(UserInfo extras) {
				// a switch is reported as a logout followed by a new login
				N7277SDK.getInstance().onResult(5, "8U SDK logout success");
				N7277SDK.getInstance().onLogout();
				// The new uid and token replace the old ones before verityLogin runs, so later
				// orders are sent under the switched account.
				mUid = extras.getUid();
				mToken = extras.getToken();
				verityLogin();
			}

			@Override
			public void onSwitchAccountCancel() {

			}

			@Override
			public void onSwitchAccountFailed(String errMsg) {
				Toast.makeText(mActivity, "errMsg=" + errMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onLogoutSuccess()
			{
				N7277SDK.getInstance().onResult(5, "8U SDK logout success");
				N7277SDK.getInstance().onLogout();
			}

			@Override
			public void onLogoutFailed(String errMsg) {
				Toast.makeText(mActivity, "errMsg=" + errMsg, Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onExitSuccess()
			{
				// Code 11 and the exit result are reported before finishAffinity and System.exit,
				// because System.exit does not return.
				N7277SDK.getInstance().onResult(11, "8U SDK exit success");
				N7277SDK.getInstance().onExitResult();
				mActivity.finishAffinity();
				System.exit(0);
			}

			@Override
			public void onExitFailed(String errMsg)
			{
				Toast.makeText(mActivity, "errMsg=" + errMsg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Reports code 3 and then gives the gateway a map in which "uid" and "user_id" both hold the
	 * same uid, plus "token".
	 */
	private void verityLogin()
	{
		N7277SDK.getInstance().onResult(3, "8U SDK login success");
		Map<String, String> verifyParams = new HashMap<String, String>(){{
			put("uid", mUid);
			put("user_id", mUid);
			put("token", mToken);
		}};
		
		N7277SDK.getInstance().onLoginResult(verifyParams);
	}
	
	@Override
	public void login() 
	{
		N7277Log.wLog(TAG, "login start");
		// The outcome does not come back from this call; it arrives through the listener set in
		// registerSDKListener.
		Game8USDK.getInstance().login(mActivity);
	}

	@Override
	public void pay(N7277OrderInfo params) 
	{
		N7277Log.wLog("pay start", "原始参数：" + params.toString());
		OrderInfo orderInfo = new OrderInfo();
		// mUid is still null if no login has succeeded yet.
		orderInfo.setUid(mUid);                             //用户sid
		orderInfo.setAppId(mAppId);                        //appId
		orderInfo.setServerId(params.getServerId());                     //区服ID
		orderInfo.setServerName(params.getServerName());                    //区服名称
		orderInfo.setRoleId(params.getRoleId());                        //角色ID
		orderInfo.setRoleName(params.getRoleName());                       //角色名称
		orderInfo.setRoleLevel(params.getRoleLevel());                            //角色等级
		// The gateway order id goes in both as the cp order id and as extString, which is why
		// onPaySuccess can report it back as cpOrderId.
		orderInfo.setCpOrderId(params.getOrderID());                       //游戏厂商订单号
		orderInfo.setMoney(params.getPrice());                             //价格
		orderInfo.setProductId(params.getProductId());                       //商品ID
		orderInfo.setProductName(params.getProductName());                    //商品名称
		orderInfo.setProductDesc(params.getProductDesc());                              //商品描述
		orderInfo.setCount(params.getBuyNum());                                  //数量
		orderInfo.setQuantifier("个");                              //数量量词
		// Converts milliseconds to whole seconds, e.g. 1234567890123 / 1000 gives the ten-digit
		// "1234567890".
		orderInfo.setTime(String.valueOf(System.currentTimeMillis()/ 1000));              //时间戳10位数
		orderInfo.setExtString(params.getOrderID());
		
		Game8USDK.getInstance().pay(orderInfo, mActivity);
	}
	
	@Override
	public void logout() 
	{
		// A successful logout is reported to the gateway only through onLogoutSuccess.
		Game8USDK.getInstance().logout(mActivity);
	}

	@Override
	public void exit() 
	{
		Game8USDK.getInstance().exit(mActivity);
	}

	@Override
	public boolean submitExtraData(N7277RoleInfo extraData)
	{
		N7277Log.wLog("submitExtraData()", extraData.toString());
		RoleInfo roleInfo = new RoleInfo();
		roleInfo.setRoleId(extraData.getRoleID());
		roleInfo.setRoleName(extraData.getRoleName());
		roleInfo.setRoleLevel(extraData.getRoleLevel());
		roleInfo.setServerId(extraData.getServerID());
		roleInfo.setServerName(extraData.getServerName());
		roleInfo.setRoleCreateTime(extraData.getCreateTime());
		roleInfo.setFightValue(extraData.getPower());
		roleInfo.setMoneyNum(extraData.getBalance());
		roleInfo.setVip(extraData.getVipLv());
		roleInfo.setRoleLevelTime(extraData.getUpdateTime());
		roleInfo.setPartyId(extraData.getPartyId());
		roleInfo.setPartyName(extraData.getPartyName());
		roleInfo.setPartyRoleId(extraData.getPartyMasterId());
		roleInfo.setPartyRoleName(extraData.getPartyMasterName());
		// Gender is always sent as "1", and the friend list and attach fields as empty JSON
		// objects.
		roleInfo.setGender("1");//玩家性别
		roleInfo.setProfessionId(extraData.getOccupationId());//职业ID
		roleInfo.setProfession(extraData.getOccupationName());//职业名称
		roleInfo.setFriendList("{}");
		roleInfo.setAttach("{}");
		
		// map the data type to the 8U role event type
		int type = 4;
		// "1" becomes 2, "2" becomes 3, and "3" or any other value stays 4; e.g. data type "2"
		// sends 8U type 3. A switch on a null String throws NullPointerException.
		switch (extraData.getDataType()) {
		case "1": type = 2; break;
		case "2": type = 3; break;
		case "3": type = 4; break;
		
		default: break;
		}
		
		Game8USDK.getInstance().setRoleInfo(roleInfo, type, mActivity);
		
		// Always returns true; 8U's own result arrives later through onSetRoleInfoSuccess or
		// onSetRoleInfoFailed.
		return true;
	}
}
