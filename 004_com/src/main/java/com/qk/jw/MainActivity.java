/*
 * Unity activity that bridges game code and the SLQGSDK singleton: public methods turn game
 * requests into SDK calls, and SDK callbacks are relayed back to a named Unity GameObject as JSON
 * strings through callUnityFunc. setUnityGameObjectName must run before any callback fires, or
 * results are only logged and dropped. Only init registers the login, logout and pay listeners, so
 * it must run before login, loginOut and pay for their outcomes to reach Unity. Every lifecycle
 * override calls super first and then forwards the same event to the SDK.
 */
package com.qk.jw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.syvador.game.slsdk.callback.SLResponseCallback;
import com.syvador.game.slsdk.model.SLOrder;
import com.syvador.game.slsdk.model.SLRoleData;
import com.syvador.qg_sdk.SLQGSDK;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Assigned this in onCreate after super.onCreate, so it is null before the activity is
     * created.
     */
    public Activity activity;
    /**
     * Target GameObject for UnitySendMessage; it stays null until setUnityGameObjectName is
     * called, and until then callUnityFunc drops every message.
     */
    public String gameObjectName;

    /**
     * Builds an SLOrder and an SLRoleData from the string arguments and passes both to payOrder;
     * the outcome comes back only through the pay listener set in init. Role and server ids go
     * into both objects, so for game_role_id "1001" both order.roleid and the role data's id are
     * "1001", and ext fills both orderext and the extra info.
     */
    public void pay(String productid, String productname, String productdesc, String price, String orderno,
                    String notify_url, String ext, String count, String amount, String currency,
                    String server_name, String server_id, String game_role_name, String game_role_id,
                    String game_role_balance, String vip_level, String game_role_grade,
                    String party_name,
                    String mpt) {

        SLOrder order = new SLOrder();
        SLRoleData roleData = new SLRoleData();
        order.orderid = orderno;
        order.serverid = server_id;
        order.servername = server_name;
        order.productid = productid;
        order.productname = productname;
        order.productdesc = productdesc;
        order.roleid = game_role_id;
        order.rolename = game_role_name;
        order.amount = amount;
        order.orderext = ext;
        order.notifyurl = notify_url;
        roleData.setRoleId(game_role_id);
        roleData.setRoleName(game_role_name);
        roleData.setRoleLevel(game_role_grade);
        roleData.setVipLevel(vip_level);
        roleData.setServerid(server_id);
        roleData.setServerName(server_name);
        roleData.setExtraInfo(ext);

        Log.d("MainActivity", "请求api：SLQGSDK.instance.payOrder");
        SLQGSDK.instance.payOrder(order, roleData);
    }

    /**
     * 设置Unity接口对象
     */
    public void setUnityGameObjectName(String gameObjectName) {
        this.gameObjectName = gameObjectName;
    }

    /**
     * Sends jsonData to the method named methodId on the configured GameObject, so the Unity-side
     * handler name must match exactly, including case.
     */
    public void callUnityFunc(String methodId, String jsonData) {
        // isEmpty treats null and "" alike; either way an error is logged and the message is lost,
        // not queued.
        if (TextUtils.isEmpty(gameObjectName)) {
            Log.e("quicksdk_unity_support", "gameObject is null, please set gameObject first");
            return;
        }
        UnityPlayer.UnitySendMessage(gameObjectName, methodId, jsonData);
    }

    /**
     * Requests SDK initialisation with this activity, then registers the login, logout and pay
     * listeners; each listener logs the JSON and forwards its toString form to Unity under a fixed
     * method name.
     */
    public void init() {
        Log.d("MainActivity", "请求api：SLQGSDK.instance.sdkInit");
        SLQGSDK.instance.sdkInit(this, new SLResponseCallback() {
            @Override
            public void failure(JSONObject json) {
                Log.d("MainActivity", "初始化失败回调：" + json.toString());
                callUnityFunc("onInitFailed", json.toString());
            }

            @Override
            public void success(JSONObject json) {
                Log.d("MainActivity", "初始化成功回调：" + json.toString());
                callUnityFunc("onInitSuccess", json.toString());
            }
        });

        // Registered in the same call right after sdkInit is requested, so a login started after
        // init returns already has a listener.
        SLQGSDK.instance.setLoginCallback(new SLResponseCallback() {
            @Override
            public void failure(JSONObject json) {
                Log.d("MainActivity", "登录失败回调：" + json.toString());
                callUnityFunc("onLoginFailed", json.toString());
            }

            @Override
            public void success(JSONObject json) {
                Log.d("MainActivity", "登录成功回调：" + json.toString());
                callUnityFunc("onLoginSuccess", json.toString());
            }
        });

        // Logout failure is sent as onLogoutFail rather than onLogoutFailed, so the Unity handler
        // must use that exact name.
        SLQGSDK.instance.loginOutCallback(new SLResponseCallback() {
            @Override
            public void failure(JSONObject json) {
                Log.d("MainActivity", "注销失败回调：" + json.toString());
                callUnityFunc("onLogoutFail", json.toString());
            }

            @Override
            public void success(JSONObject json) {
                Log.d("MainActivity", "注销成功回调：" + json.toString());
                callUnityFunc("onLogoutSuccess", json.toString());
            }
        });

        SLQGSDK.instance.setPayCallback(new SLResponseCallback() {
            @Override
            public void failure(JSONObject json) {
                Log.d("MainActivity", "支付失败回调：" + json.toString());
                callUnityFunc("onPayFailed", json.toString());
            }

            @Override
            public void success(JSONObject json) {
                Log.d("MainActivity", "支付成功回调：" + json.toString());
                callUnityFunc("onPaySuccess", json.toString());
            }
        });
    }

    /**
     * Only requests login; the result reaches Unity through the login listener that init
     * registered.
     */
    public void login() {
        Log.d("MainActivity", "请求api：SLQGSDK.instance.login");
        SLQGSDK.instance.login();
    }

    public void loginOut() {
        Log.d("MainActivity", "请求api：SLQGSDK.instance.loginOut");
        SLQGSDK.instance.loginOut();
    }

    /**
     * Reports role data for eventName; only server id and name, role id, name and level, VIP level
     * and event name reach SLRoleData, plus a fixed extra info string, and the result goes to
     * OnSubmitSucces or OnSubmitFailure.
     */
    public void updateRole(String serverid, String servername, String rolename, String roleId, String zhenqi, String vipLeval
            , String roleleval, String createRoleTime, String rolebal, String gangId, String gangname, String teamLeader, String teamId, String zhuanshengtime,
                           String teamName, String promotionLeval, String powerValue, String eventName) {
        SLRoleData roleData = new SLRoleData();
        roleData.setRoleId(roleId);
        roleData.setRoleName(rolename);
        roleData.setRoleLevel(roleleval);
        roleData.setVipLevel(vipLeval);
        roleData.setServerid(serverid);
        roleData.setServerName(servername);
        roleData.setExtraInfo("extraext");
        roleData.setEventName(eventName);
        Log.d("MainActivity", "请求api：SLQGSDK.instance.roleReport");
        // Unlike login, logout and pay, this call takes its own callback, so each report gets a
        // fresh listener.
        SLQGSDK.instance.roleReport(roleData, new SLResponseCallback() {
            @Override
            public void failure(JSONObject json) {
                Log.d("MainActivity", "角色上报回调失败：" + json.toString());
                callUnityFunc("OnSubmitFailure", json.toString());
            }

            @Override
            public void success(JSONObject json) {
                Log.d("MainActivity", "角色上报回调：" + json.toString());
                callUnityFunc("OnSubmitSucces", json.toString());
            }
        });
    }

    /**
     * Hands the back key to exitGame without calling super, so default back handling does not
     * finish the activity.
     */
    public void onBackPressed() {
        SLQGSDK.instance.exitGame();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("MainActivity", "MainActivity_onCreate");
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so the inherited creation finishes before appOnCreate receives
        // this activity.
        activity = this;
        SLQGSDK.instance.appOnCreate(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the request code, result code and data unchanged, after the base class has seen
        // them.
        SLQGSDK.instance.appOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SLQGSDK.instance.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SLQGSDK.instance.appOnPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SLQGSDK.instance.appOnResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SLQGSDK.instance.appOnStop(this);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SLQGSDK.instance.appOnReStart(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SLQGSDK.instance.appOnNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SLQGSDK.instance.appOnStart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwarded after super.onDestroy, so the SDK is told only after the inherited teardown.
        SLQGSDK.instance.appOnDestory(this);
    }
}
