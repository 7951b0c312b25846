/*
 * Connects a Cocos2d-x Lua game to the QuickSDK channel library on Android. onCreate stores the
 * activity and turns the pub string into an index into the paired pCode/pKey arrays; initSDK then
 * registers the result notifiers and initialises the SDK with that pair, so onCreate has to run
 * before initSDK. Lua-facing methods such as login, logout, pay and submmitData turn their JSON
 * parameters into SDK calls. The SDK reports results asynchronously through the notifiers, which
 * call the inherited Lua callback ids with LuaTable strings. Startup consent runs from
 * showPermission through callPermission and onRequestPermissionsResult to permissionChecked, which
 * initialises LuaHelper.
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

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * roleInfo is state shared across calls. initSDK creates it, submmitData fills it, and pay sends
 * it with every order. Each order therefore carries whatever role data the latest successful
 * submmitData stored.
 */
public class HappilygameSDK extends GameSDK {

    public static final String TAG = "HappilygameSDK";

    public static final int CREATE_ROLE_TAG = 0;
    public static final int LOGIN_GAME_TAG = 1;
    public static final int EXIT_GAME_TAG = 2;
    public static final int LEVEL_UP_TAG = 3;
    public static final int GUIDEFINISH_TAG = 4;
    public static final int LOGOUT_TAG = 5;

    /**
     * Values written into the "code" field of tables sent to Lua. CODE_SUCCESS and CODE_FAIL mark
     * a final report, and onProgress uses CODE_WAIT while work is still incomplete.
     */
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAIL = 1;
    public static final int CODE_CANCEL = 2;
    public static final int CODE_UNKNOWN = 3;
    public static final int CODE_WAIT = 4;
    protected int loginResult;
    public static boolean isInited = false;
    /**
     * Set only in onCreate and passed to every SDK call here, so any SDK call made before onCreate
     * would receive null.
     */
    protected static AppActivity appActivity;


    GameRoleInfo roleInfo;
    private String pub;
    /**
     * Lua function ids for download and unzip reports, where 0 means none is pending. Each id is
     * reset to 0 after its final report so it is not called a second time.
     */
    private int downloadCallback = 0;
    private int unzipCallback = 0;
    /**
     * Index into pCode and pKey, derived in onCreate as pub minus one and clamped at 0. Example:
     * pub "3" gives 2, the third pair; pub "0" gives -1, clamped to 0. Pub values 1 to 10 select a
     * pair, and larger values index past the arrays when initSDK reads them.
     */
    private int mArraykey = 0;

    /**
     * pCode and pKey are paired by index and passed together to Sdk.init, so both arrays must keep
     * the same length and order.
     */
    final String[] pCode = {
            "YOUR_PRODUCT_CODE_1",
            "YOUR_PRODUCT_CODE_2",
            "YOUR_PRODUCT_CODE_3",
            "YOUR_PRODUCT_CODE_4",
            "YOUR_PRODUCT_CODE_5",
            "YOUR_PRODUCT_CODE_6",
            "YOUR_PRODUCT_CODE_7",
            "YOUR_PRODUCT_CODE_8",
            "YOUR_PRODUCT_CODE_9",
            "YOUR_PRODUCT_CODE_10",
    };
    final String[] pKey = {
            "YOUR_PRODUCT_KEY_1",
            "YOUR_PRODUCT_KEY_2",
            "YOUR_PRODUCT_KEY_3",
            "YOUR_PRODUCT_KEY_4",
            "YOUR_PRODUCT_KEY_5",
            "YOUR_PRODUCT_KEY_6",
            "YOUR_PRODUCT_KEY_7",
            "YOUR_PRODUCT_KEY_8",
            "YOUR_PRODUCT_KEY_9",
            "YOUR_PRODUCT_KEY_10",
    };
    /**
     * The only permission checked by the startup permission flow.
     */
    protected static final String[] PERMISSIONLIST = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The ExitNotifier registered in initQkNotifiers ends the process when the SDK reports that
     * this exit succeeded.
     */
    private void exit() {
        Sdk.getInstance().exit(appActivity);
    }

    /**
     * 实名认证回调
     */

    public static void verifyRealName(String userName,String userID){
        // The extension function with id 105 is invoked only when the SDK reports it as supported.
        // Otherwise the method returns without any Lua callback.
        if (Extend.getInstance().isFunctionSupported(105)){
            Extend.getInstance().callFunctionWithParamsCallBack(appActivity, 105, new BaseCallBack() {
                @Override
                public void onSuccess(Object... args) {
                    // All five keys must be present, because each typed getter throws
                    // JSONException on a missing key. The exception is caught and printed, so the
                    // Lua callback is skipped, even though only uid and realName decide the
                    // outcome.
                    if (args != null && args.length > 0) {
                        JSONObject json = (JSONObject) args[0];
                        Log.d("json", "==========" + json.toString());
                        try {

                            String uid = json.getString("uid");
                            int age = json.getInt("age");
                            boolean realName = json.getBoolean("realName");
                            boolean resumeGame = json.getBoolean("resumeGame");
                            String other = json.getString("other");
                            // The login success callback runs only for a confirmed real name and a
                            // registered id. It sends uid under UserID and this method's userID
                            // argument under Token.
                            if(realName&&loginSucFunId>0){
                                LuaTable table = new LuaTable();
                                table.add("UserID", uid);
                                table.add("Token", userID);
                                LuaHelper.callLuaRetainFunctionWithString(table.toString(), loginSucFunId);
                            }



                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    };
                }

                // A failed verification produces no Lua callback.
                @Override
                public void onFailed(Object... args) {

                }

            });
        }
    };
    /**
     * Runtime permissions exist only from API 23 (M). Below that, or when nothing is missing,
     * startup continues straight to permissionChecked; otherwise setPermissionsArray asks for the
     * missing permissions.
     */
    public void callPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermissionsArray(PERMISSIONLIST) != null)
            {
                setPermissionsArray(PERMISSIONLIST);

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
    @Override
    protected String[] checkPermissionsArray(String[] permissions) {
        // Returns null, not an empty array, when every permission is granted, because
        // callPermission tests for null. Each missing permission grows the array by one through a
        // copy. Example: with two missing permissions, the first pass makes an array of length 1,
        // and the second makes length 2 with the first entry copied in.
        String[] needApplyPermissionList = null;
        for (int i = 0; i < permissions.length; i++) {

            // checkSelfPermission is an API 23 method; callPermission reaches this loop only on M
            // or later.
            if (appActivity.checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                Log.e("权限提醒====","没有："+permissions[i]+"----的权限-----");
                int supply = needApplyPermissionList == null ? 1 : needApplyPermissionList.length + 1;
                String[] needApplyList = new String[supply];

                if (needApplyPermissionList != null) {
                    System.arraycopy(needApplyPermissionList, 0, needApplyList, 0, needApplyPermissionList.length);
                }

                needApplyList[supply - 1] = permissions[i];
                needApplyPermissionList = needApplyList;
            }
            else
            {
                Log.e("权限提醒====","有："+permissions[i]+"----的权限-----");
                // When storage access is already granted, the Lua global function loadStorangeGet
                // receives the permission name.
                if (permissions[i]==Manifest.permission.WRITE_EXTERNAL_STORAGE)
                {
                    callLuaGlobalFunctionWithString(permissions[i],"loadStorangeGet");
                }

            }
        }
        return needApplyPermissionList;
    }
    @Override
    public String getPubChannel() {
        return "";
    }

    @Override
    public String getBundleID() {
        log("getBundleID：" + appActivity.bundleID);
        return appActivity.bundleID;
    }

    /**
     * The notifiers must be registered before Sdk.init in initSDK so the init result is caught.
     * Every handler checks that its Lua id is above 0, so an unregistered callback is skipped
     * silently.
     */
    public void initQkNotifiers() {
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onFailed(String code, String msg) {
                Log.i(TAG, "---InitNotifier onFailed:" + code);
                // isInit is inherited and becomes 0 or 1 here; getSDKinit returns it as a string.
                isInit = 0;
                if (initFalFunId > 0) {
                    callLuaRetainFunctionWithString("", initFalFunId);
                }
            }

            @Override
            public void onSuccess() {
                Log.i(TAG, "---InitNotifier onSuccess---" + " :" + initSucFunId);
                isInit = 1;
                if (initSucFunId > 0) {
                    callLuaRetainFunctionWithString("", initSucFunId);
                }
            }
        });

        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onCancel() {
            }

            // Failure tables place the SDK code under "message" and its text under "trace".
            @Override
            public void onFailed(String code, String msg) {
                if (loginFalFunId > 0) {
                    LuaTable table = new LuaTable();
                    table.add("message", code);
                    table.add("trace", msg);
                    callLuaRetainFunctionWithString(table.toString(), loginFalFunId);
                }
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    Log.i(TAG, "---LoginNotifier onSuccess---" + " :" + loginSucFunId);
                    if (loginSucFunId > 0) {
                        LuaTable table = new LuaTable();
                        table.add("userid", userInfo.getUID());
                        table.add("token", userInfo.getToken());
                        table.add("channel",Extend.getInstance().getChannelType());
                        Log.i(TAG, "---------channel :" + Extend.getInstance().getChannelType());
                        callLuaRetainFunctionWithString(table.toString(), loginSucFunId);
                    }
                }
            }
        });

        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onFailed(String code, String msg) {
                if (logoutFalFunId > 0) {
                    LuaTable table = new LuaTable();
                    table.add("message", code);
                    table.add("trace", msg);
                    callLuaRetainFunctionWithString(table.toString(), logoutFalFunId);
                }
            }

            @Override
            public void onSuccess() {
                Log.i(TAG, "---LogoutNotifier onSuccess---" + " :" + logoutSucFunId);
                if (logoutSucFunId > 0) {
                    callLuaRetainFunctionWithString("success", logoutSucFunId);
                }
            }
        });

        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onFailed(String code, String msg) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    Log.i(TAG, "---SwitchAccountNotifier onSuccess---" + " :" + loginSucFunId);
                    if (logoutSucFunId > 0) {
                        callLuaRetainFunctionWithString("success", logoutSucFunId);
                    }
                    if (loginSucFunId > 0) {
                        LuaTable table = new LuaTable();
                        table.add("UserID", userInfo.getUID());
                        table.add("Token", userInfo.getToken());
                        table.add("channel",Extend.getInstance().getChannelType());
                        callLuaRetainFunctionWithString(table.toString(), loginSucFunId);
                    }
                }
            }
        });

        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {


            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
                if (payFalFunId > 0) {
                    LuaTable table = new LuaTable();
                    table.add("message", message);
                    table.add("cpOrderID", cpOrderID);
                    table.add("trace", trace);
                    callLuaRetainFunctionWithString(table.toString(), payFalFunId);
                }
            }

            @Override
            public void onCancel(String cpOrderID) {

            }

            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                Log.i(TAG, "---PayNotifier onSuccess---" + " :" + paySucFunId);
                if (paySucFunId > 0) {
                    LuaTable table = new LuaTable();
                    table.add("sdkOrderID", sdkOrderID);
                    table.add("cpOrderID", cpOrderID);
                    table.add("extrasParams", extrasParams);
                    callLuaRetainFunctionWithString(table.toString(), paySucFunId);
                }
            }

        });


        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onFailed(String code, String msg) {

            }

            @Override
            public void onSuccess() {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });

    }


    @Override
    public void initSDK(String params) {
        Log.i(TAG, "---initSDK--- :" + params);

        roleInfo = new GameRoleInfo();
        QuickSDK.getInstance().setIsLandScape(true);
        initQkNotifiers();
        Log.i(TAG, "init code :" + pCode[mArraykey]);
        Log.i(TAG, "init pKey :" + pKey[mArraykey]);
        Sdk.getInstance().init(appActivity, pCode[mArraykey], pKey[mArraykey]);
        //调用 Sdk的onCreate方法
        Sdk.getInstance().onCreate(appActivity);
    }

    @Override
    public void realNameRegistration(String params, int sucFunId) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            jsonObject.getString("userId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuaTable table = new LuaTable();
        table.add("code",CODE_SUCCESS);
        table.add("msg","");
        callLuaFunctionWithString(table.toString(),sucFunId);
    }

    @Override
    public void getLocaleCurrency(String params, int sucFunId) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            jsonObject.getString("userId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuaTable table = new LuaTable();
        table.add("code",CODE_SUCCESS);
        table.add("currency","￥");
        callLuaFunctionWithString(table.toString(),sucFunId);
    }

    @Override
    public void login(String params) {
        User.getInstance().login(appActivity);
    }

    @Override
    public void logout(String params) {
        User.getInstance().logout(appActivity);
    }

    @Override
    public void exitGame(String params) {
        exit();
    }

    @Override
    protected void log(String msg) {
        Log.i(TAG, msg);
    }

    @Override
    protected void onCreate(AppActivity activity, Bundle savedInstanceState, String pub) {
        super.onCreate(activity, savedInstanceState, pub);
        appActivity = activity;
        Log.i(TAG, "---onCreate--- :" + pub);
        mArraykey = Integer.parseInt(pub) - 1;
        mArraykey = Math.max(mArraykey, 0);
    }


    @Override
    protected boolean setPermissionsArray(String[] permissions) {
        return super.setPermissionsArray(permissions);
    }

    @Override
    protected void permissionChecked() {
        Cocos2dxHelper.setBoolForKey("permissionchecked", true);
        LuaHelper.init(appActivity);
    }

    /**
     * 无扩展包，直接回调完成
     */
    @Override
    public void starDownloadExpansionFile(int sucFunId) throws AndroidException {
        downloadCallback = sucFunId;
        if (sucFunId != 0) {
            LuaTable table = new LuaTable();
            table.add("code",CODE_SUCCESS);
            table.add("progress",100);
            table.add("max",100);
            callLuaFunctionWithString(table.toString(),downloadCallback);
            downloadCallback = 0;
        }
    }

    @Override
    public void startUnZip(int sucFunId) {
    }

    @Override
    public void screenshot(String path) {
        File mfile = new File(path);
        if (!mfile.exists()) {
            System.out.println("图片不存在");
            return;
        }
        try {

            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!dir.exists()){
                dir.mkdir();
            }
            try (FileInputStream fis = new FileInputStream(path);
                 FileOutputStream fos = new FileOutputStream(new File(dir, mfile.getName()))) {
                byte[] buffer = new byte[1024];
                int byteread = 0;//读取的字节数
                while ((byteread = fis.read(buffer)) > 0) {
                    fos.write(buffer, 0, byteread);
                }
                fos.flush();
            }

            Context context = AppActivity.getContext();
            // insertImage reads the original file, so the delete below must stay after this call.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    mfile.getAbsolutePath(), mfile.getName(), null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(dir.getPath()));
            intent.setData(uri);
            context.sendBroadcast(intent);
            mfile.delete();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPermission() {
        // The default "1" means an unset key never equals "agree", so the privacy dialog appears
        // on first launch. Once the user agrees, the stored value lets later launches skip it, and
        // a refusal ends the process.
        if ("agree".equals(Cocos2dxHelper.getStringForKey("key_Privace","1")))
        {
            appActivity.initSensor();
            callPermission();

        }
        else
        {
            Sdk.getInstance().showPrivace(appActivity, new BaseCallBack() {
                @Override
                public void onSuccess(Object... args) {
                    Cocos2dxHelper.setStringForKey("key_Privace","agree");
                    appActivity.initSensor();
                    callPermission();
                }

                @Override
                public void onFailed(Object... args) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            });
        }

    }

    @Override
    public void openChannelFunc(String params) {
        Log.i(TAG, "openChannelFunc? :: " + params);
    }

    /**
     * 获取游戏版本号
     */
    @Override
    public String getVersionCode(Context context) {
        // Falls back to 1 when the package lookup fails, and returns the code as a decimal string.
        // Example: versionCode 37 gives "37".
        PackageManager manager = context.getPackageManager();
        int code = 1;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code + "";
    }

    /**
     * 完成进度回调
     */
    @Override
    public void onFinish(Boolean isFinish) {
        // The table is always built, but it is sent only while unzipCallback is nonzero. The id is
        // then cleared so a second finish is ignored.
        LuaTable table = new LuaTable();
        if(isFinish){
            table.add("code",CODE_SUCCESS);
        }else{
            table.add("code",CODE_FAIL);
        }
        table.add("progress",100);
        table.add("max",100);
        if (unzipCallback != 0) {
            callLuaFunctionWithString(table.toString(),unzipCallback);
            unzipCallback = 0;
        }
    }

    /**
     * 进度回调
     */
    @Override
    public void onProgress(int max, int cur) {
        // Example: max 100 and cur 40 sends code 4 (CODE_WAIT) and keeps the id. max 100 and cur
        // 100 sends code 0 and clears the id, so later progress reports are ignored.
        if (unzipCallback != 0) {
            LuaTable table = new LuaTable();
            table.add("progress",cur);
            table.add("max",max);
            if(max == cur) {
                table.add("code",CODE_SUCCESS);
                callLuaFunctionWithString(table.toString(), unzipCallback);
                unzipCallback = 0;
            } else {
                table.add("code",CODE_WAIT);
                callLuaRetainFunctionWithString(table.toString(),unzipCallback);
            }
        }

    }

    public int getChannel() {
        // Same channel value that the login tables carry under "channel".
        return Extend.getInstance().getChannelType();
    }


    @Override
    public void onPause() {
        Sdk.getInstance().onPause(appActivity);
    }

    @Override
    public void onResume() {
        Sdk.getInstance().onResume(appActivity);
    }

    @Override
    public void onStop() {
        Sdk.getInstance().onStop(appActivity);
    }

    @Override
    public void onDestroy() {
        Sdk.getInstance().onDestroy(appActivity);
    }

    @Override
    public void onRestart() {
        Sdk.getInstance().onRestart(appActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult resultCode " + resultCode);
        Sdk.getInstance().onActivityResult(appActivity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent data) {
        Sdk.getInstance().onNewIntent(data);
    }

    @Override
    public void onStart() {
        Sdk.getInstance().onStart(appActivity);
    }

    @Override
    public void submmitData(String params) {
        int code = CODE_SUCCESS;

        try {
            Log.i(TAG, "submmitData:" + params);

            JSONObject jsonObject = new JSONObject(params);
            String roleId = jsonObject.getString("roleId");
            String roleName = jsonObject.getString("roleName");
            String roleLevel = jsonObject.getString("roleLv");
            String zoneID = jsonObject.getString("serverId");
            String zoneName = jsonObject.getString("serverName");
            String vipLevel = jsonObject.getString("vipLv");
            String roleCreateTime = jsonObject.getString("creatTime");
            String partyName = jsonObject.getString("partyName");
            String partyId = jsonObject.getString("partyId");
            // Passed to setGameRoleInfo to tell the SDK whether this report is for a newly created
            // role.
            boolean isCreate = jsonObject.getBoolean("isCreate");
            String balance = jsonObject.getString("balance");
            String power = jsonObject.getString("power");

            roleInfo.setServerID(zoneID);
            roleInfo.setServerName(zoneName);
            roleInfo.setGameRoleName(roleName);
            roleInfo.setGameRoleID(roleId);
            roleInfo.setGameUserLevel(roleLevel);
            roleInfo.setVipLevel(vipLevel);
            roleInfo.setRoleCreateTime(roleCreateTime);
            roleInfo.setPartyName(partyName);
            roleInfo.setGameBalance(balance);
            roleInfo.setPartyId(partyId);
            roleInfo.setGameRoleGender("default");
            roleInfo.setGameRolePower(power);
            roleInfo.setPartyRoleId("1");
            roleInfo.setPartyRoleName("default");
            roleInfo.setProfessionId("1");
            roleInfo.setProfession("default");
            roleInfo.setFriendlist("default");
            User.getInstance().setGameRoleInfo(appActivity, roleInfo, isCreate);

            LuaTable table = new LuaTable();
            table.add("code",code);
            table.add("msg","提交第三方数据成功");

        } catch (JSONException e) {
            e.printStackTrace();
            LuaTable table = new LuaTable();
            table.add("code",CODE_FAIL);
            table.add("msg","JSON解析失败");
        }

    }

    @Override
    public void pay(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String goodsId = jsonObject.getString("goodsId");
            String goodsName = jsonObject.getString("goodsName");
            String goodsDesc = jsonObject.getString("goodsDes");
            String cpOrderId = jsonObject.getString("cpOrderId");
            double realMoney = jsonObject.getDouble("money");
            String extrasParams = jsonObject.getString("object");

            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setGoodsName(goodsName);
            orderInfo.setCount(1);
            orderInfo.setAmount(realMoney);
            orderInfo.setGoodsID(goodsId);

            orderInfo.setExtrasParams(extrasParams);//自定义的参数

            orderInfo.setGoodsDesc(goodsDesc);
            orderInfo.setCpOrderID(cpOrderId);

            Payment.getInstance().pay(appActivity, orderInfo, roleInfo);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getSDKinit() {
        return String.valueOf(isInit);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void expansionFilesDelivered(int unzipCallback) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // permissionChecked is reached when every result is granted, or when a denied permission
        // may not be asked for again. An empty permissions array, as delivered when the request is
        // interrupted, skips the loop and also counts as granted.
        for (int i = 0; i < permissions.length; i++) {
            //用户选择拒绝后点不再提醒安卓就不能再自动弹出权限选择对话框,只能到设置里面进行权限设置
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // 用户选择了拒绝
                if (ActivityCompat.shouldShowRequestPermissionRationale(appActivity, permissions[i])) {
                    // 用户拒绝了但未选择"不再提醒"
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    {
                        // A denial without "never ask again" requests the whole list again, so the
                        // dialog repeats until the user grants the permission or denies it
                        // permanently.
                        setPermissionsArray(PERMISSIONLIST);
                    }
                    else
                    {
                        permissionChecked();
                    }
                    return;

                } else {
                    permissionChecked();
                    return;
                }

            }
        }
        // Reached only when no entry was denied.
        permissionChecked();
    }

    @Override
    public void onBackPressed() {

    }



    @Override
    public void onExit() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
}
