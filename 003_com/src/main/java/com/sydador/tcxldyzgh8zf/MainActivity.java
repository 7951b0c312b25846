/*
 * Bridges a Unity game to SYSDKPlatform login, payment and role-reporting calls. Requests from the
 * game arrive through overridden methods such as Login, Pay and SubmitExtraData, which build
 * string maps and call the platform. Results come back through the single listener set in
 * onCreate, which turns each numeric code into a UnitySendMessage to "SDK.SDKManager". onCreate
 * registers that listener before SYSDK.init runs. The lifecycle callbacks call super and then pass
 * the same arguments on to SPluginWrapper.
 */
package com.sydador.tcxldyzgh8zf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import com.quanovo.androidutils.UnityPlayerActivity;
import com.sy.framework.SPluginWrapper;
import com.sy.framework.SYSDK;
import com.sy.framework.SYSDKListener;
import com.sy.framework.platform.SYSDKPlatform;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Hold the user id and token from the most recent successful login (listener code 3); both
     * stay empty until then.
     */
    String uid = "";
    String token = "";

    @Override
    public void CustomEvent(String event_id, String event_name, String event_param) {

    }

    /**
     * GetAppId, GetExData, GetSubChannel and GetLoginTimeStamp all return empty strings, so their
     * fields in the login callback string stay empty.
     */
    @Override
    public String GetAppId() {
        return "";
    }

    @Override
    public String GetExData() {
        return "";
    }

    @Override
    public String GetChannel() {
        // Fixed channel tag, written into the fifth field of the login callback string.
        return "GOHU";
    }
    @Override
    public String GetSubChannel() {
        return "";
    }
    @Override
    public String GetLoginTimeStamp() {
        return "";
    }

    @Override
    public void Init() {

    }
    @Override
    public void Login(){
        // The outcome does not come back as a return value; it arrives later in the listener as
        // code 3 or 4.
        SYSDKPlatform.getInstance().doLogin();
    }

    /**
     * Joins eight '#'-separated fields, starting with the success marker 1; with uid "u1" and
     * token "t1" the getters above give "1#u1##t1#GOHU###". A '#' inside uid or token would add
     * extra fields.
     */
    public void LoginSuccess(String uid, String token) {
        String callbackInfo = "1#" + uid + "#" + GetLoginTimeStamp() + "#" + token +"#"+ GetChannel() + "#" + GetExData() + "#" + GetAppId() + "#" + GetSubChannel();
        UnityPlayer.UnitySendMessage("SDK.SDKManager", "LoginCallback", callbackInfo);

    }

    @Override
    public void Logout() {
        // Logout is carried out as an account switch, whose result arrives as listener code 5 or
        // 6; the real-name codes 13 and 14 also call this method.
        SYSDKPlatform.getInstance().doAccountSwitch();
    }

    @Override
    public void Pay(String ProductId, String ProductName, String Desc, int Cost, int reservedInt1, int reservedInt2, int Num, String reservedStr1, String ServerId, String ServerName, String reservedStr2, String RoleId, String RoleName, int Rolelevel, String VipLevel, String Partyname, String reservedStr3, String ExtraInfo) {
        // 角色ID中"_"之前的部分
        String id = RoleId.split("_")[0];
        // The order id joins the role-id prefix, server id and product id with no separator:
        // RoleId "123_45", ServerId "7" and ProductId "p1" give "1237p1". A RoleId without "_" is
        // used whole, here and in the roleId field.
        String cpOrderId = id + ServerId + ProductId;
        Map<String, String> map = new HashMap<>();
        map.put("cpOrderId", cpOrderId);
        map.put("productId", ProductId);//对应后台配置商品ID
        map.put("productName", ProductName);//商品名称
        map.put("productDesc", Desc);//商品描述
        map.put("productPrice", "" + Cost);
        // The count is always sent as "1"; Num goes into the balance field instead.
        map.put("productCount", "1");
        map.put("productType", "0");
        // Coin name and rate are the same fixed values for every order.
        map.put("coinName", "妖晶");//游戏币名
        map.put("coinRate", "100");//游戏币比例
        map.put("extendInfo", ExtraInfo);//自定义字段
        map.put("roleId", id);
        map.put("roleName", RoleName);
        map.put("zoneId", ServerId);
        map.put("zoneName", ServerName);
        map.put("partyName", Partyname);
        map.put("roleLevel", "" + Rolelevel);
        map.put("roleVipLevel", VipLevel);
        map.put("balance", "" + Num);// 用户游戏币余额
        SYSDKPlatform.getInstance().doPay(map);
    }

    @Override
    public void SubmitExtraData(int type, int serverId, String serverName, String level, String power, String roleId, String roleName, String major, String Partyname, String viplevel, int Balance, String createTime, String upgradeTime) {
        Map<String, String> map = new HashMap<>();
        map.put("roleId", roleId);
        map.put("roleName", roleName);
        map.put("zoneId", "" + serverId);
        map.put("zoneName", serverName);
        map.put("partyName", Partyname);
        map.put("roleLevel", level);
        map.put("roleVipLevel", viplevel);
        map.put("balance", "" + Balance);
        // The role map is built for every type but passed to the platform only for types 2 and 3,
        // which differ only in isNewRole ("1" for 2, "0" for 3). Type 4 reports a level-up from
        // level, type 9 reports a rename, and any other type does nothing.
        switch (type) {
            case 2:
                map.put("isNewRole", "1");
                SYSDKPlatform.getInstance().setRoleInfo(map);
                break;
            case 3:
                map.put("isNewRole", "0");
                SYSDKPlatform.getInstance().setRoleInfo(map);
                break;
            case 4:
                // level must be a decimal integer here, or Integer.parseInt throws
                // NumberFormatException.
                SYSDKPlatform.getInstance().onRoleLevelUpgrade(Integer.parseInt(level));
                break;
            case 9:
                SYSDKPlatform.getInstance().onRoleNameUpdate(roleName);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SPluginWrapper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default handling and the plugin notice, the platform is asked to exit; the
        // listener's codes 9 and 10 handle the exit outcomes.
        SPluginWrapper.onBackPressed();
        // call SYSDK exit api.
        SYSDKPlatform.getInstance().doExit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SPluginWrapper.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content view is set, which is why this
        // call comes before super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Registered before SYSDK.init at the end of this method, so the init result (code 1 or 2)
        // has a listener to reach.
        SYSDKPlatform.getInstance().setListener(new SYSDKListener() {
            @Override
            public void onCallBack(int code, Map<String, String> result) {
                // msg is used only by the debug log at the end; codes not listed leave it null.
                String msg = null;
                switch (code) {
                    case 1:
                        msg = "初始化成功";
                        UnityPlayer.UnitySendMessage("SDK.SDKManager", "InitCallback", "1");
                        break;
                    case 2:
                        msg = "初始化失败";
                        UnityPlayer.UnitySendMessage("SDK.SDKManager", "InitCallback", "0");
                        break;
                    case 3:
                        msg = "登录成功";
                        // Stored in the fields before LoginSuccess builds the callback string from
                        // them.
                        uid = result.get("userId");
                        token = result.get("token");
                        LoginSuccess(uid, token);
                        break;
                    case 4:
                        msg = "登录失败";
                        // The failure string is always "0#101": failure marker 0 followed by a
                        // fixed code 101.
                        UnityPlayer.UnitySendMessage("SDK.SDKManager", "LoginCallback", "" + 0 + "#" + 101);
                        break;
                    case 5:
                        msg = "帐号切换-注销成功";
                        UnityPlayer.UnitySendMessage("SDK.SDKManager", "LogoutCallback", "1");
                        break;
                    case 6:
                        msg = "帐号切换失败";
                        // Failure strings put the whole result map, as its toString renders it,
                        // after "0#"; payment failure (code 8) does the same.
                        UnityPlayer.UnitySendMessage("SDK.SDKManager", "LogoutCallback", "0#" + result.toString());
                        break;
                    case 7:
                        msg = "⽀付成功";
                        UnityPlayer.UnitySendMessage("SDK.SDKManager", "PayCallback", "1");
                        break;
                    case 8:
                        msg = "⽀付失败";
                        UnityPlayer.UnitySendMessage("SDK.SDKManager", "PayCallback", "0#" + result.toString());
                        break;
                    case 9:
                        msg = "第三⽅平台退出";
                        finish();
                        // The process ends with status 1 right after finish, so no later callback
                        // reaches Unity.
                        System.exit(1);
                        break;
                    case 10:
                        msg = "游戏退出";
                        // Game exit goes through the inherited BackPressed instead of ending the
                        // process here.
                        MainActivity.this.BackPressed();
                        break;
                    case 13:
                        msg = "实名制查询成功";
                        // Any real-name result other than "2", and a failed query (code 14), leads
                        // to Logout, which is an account switch.
                        if (!result.get("result").equals("2")) {
                            Logout();
                        }
                        break;
                    case 14:
                        msg = "实名制查询失败";
                        Logout();
                        break;
                    default:
                        break;
                }
                // Logs every callback, including unhandled codes, and prints null when there is no
                // result map.
                Log.d("监听结果", "msg:" + msg + "\t result:" + (result != null ? result.toString() : null));
            }
        });
        // Game settings passed to SYSDK.init; debug mode is switched off just before init.
        Map<String, String> config = new HashMap<>();
        config.put("name", "太初行【0.1折】（公会8专服）");//请输⼊游戏名称
        config.put("shortName", "tcxldyzgh8zf");//请输⼊游戏简称
        config.put("direction", "1");//游戏⽅向
        config.put("marketingArea", "0");//渠道包的地区
        config.put("language", "0");//默认语言
        SYSDK.getInstance().setDebug(false);
        SYSDK.getInstance().init(MainActivity.this, config);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The plugin is told of destruction only after the activity's own teardown has run.
        SPluginWrapper.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here: doExit is called, true is returned, and super.onKeyDown
        // never sees that key. Every other key gets the default handling.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                SYSDKPlatform.getInstance().doExit();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SPluginWrapper.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        SPluginWrapper.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        SPluginWrapper.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        SPluginWrapper.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SPluginWrapper.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        SPluginWrapper.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        SPluginWrapper.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SPluginWrapper.onWindowFocusChanged(hasFocus);
    }
}
