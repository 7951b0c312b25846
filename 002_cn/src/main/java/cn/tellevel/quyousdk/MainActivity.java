/*
 * A demo screen that drives the QuYouSdk singleton end to end. onCreate loads the layout by
 * resource name, forwards onCreate to the SDK, registers every result listener, binds the buttons
 * and only then calls init. Button taps are dispatched in onClick to login, logout, pay, role
 * upload, exit, polling and two message pushes. Listener callbacks write their outcome into
 * infoTv: a successful login uploads a sample role, a successful logout or account switch asks for
 * login again, and a successful exit clears the stored user and finishes the activity. Every
 * lifecycle callback except onRequestPermissionsResult is also forwarded to the SDK.
 */
package cn.tellevel.quyousdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.bean.GameRoleBean;
import cn.tellevel.qysdk.bean.OrderBean;
import cn.tellevel.qysdk.bean.UserBean;
import cn.tellevel.qysdk.listener.ExitListener;
import cn.tellevel.qysdk.listener.GameRoleListener;
import cn.tellevel.qysdk.listener.InitListener;
import cn.tellevel.qysdk.listener.LoginListener;
import cn.tellevel.qysdk.listener.LogoutListener;
import cn.tellevel.qysdk.listener.PayListener;
import cn.tellevel.qysdk.listener.SwitchAccountListener;
import cn.tellevel.qysdk.utils.LwCommonUtils;

import java.math.BigDecimal;
import java.util.UUID;

public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Holds the application context set in onCreate; getResId dereferences it, so any getResId
     * call before onCreate assigns it throws a NullPointerException.
     */
    private Context mContext;
    private Button btnLogin;
    private Button btnPay;
    private Button btnLogout;
    private Button btnFinish;
    private Button btnUloadUserInfo;
    private Button btnStartPlooing;
    private Button btnStopPolling;
    private TextView infoTv;
    private Button btnPush1;
    private Button btnPush2;


    /**
     * Exit goes through the SDK's back-press handling, the same as the back key; in this class the
     * activity calls finish() only from ExitListener.onSuccess.
     */
    private void exit() {
        QuYouSdk.getInstance().onBackPressed(this);
    }

    /**
     * Listeners are registered through chained setters on the singleton. The callbacks write into
     * infoTv, which initView assigns afterwards, so none of them may run before initView. onCreate
     * calls this before init so the listeners are in place when initialization is requested.
     */
    private void initQkNotifiers() {
        QuYouSdk.getInstance()
                .setInitListener(
                        new InitListener() {
                            @Override
                            public void onFailed(String message) {
                                infoTv.setText("初始化失败:" + message);
                            }

                            @Override
                            public void onSuccess() {
                                // Reads the version and cpid from the config singleton at callback
                                // time, not at registration time.
                                infoTv.setText("初始化成功, 版本:v"
                                        + QuYouSdkConfig.getInstance()
                                                .getSdkVersion() + ", cid:"
                                        + QuYouSdkConfig.getInstance().getCpid());
                            }

                        })
                .setLoginListener(
                        new LoginListener() {

                            @Override
                            public void onCancel() {
                                infoTv.setText("取消登陆");
                            }

                            @Override
                            public void onFailed(String message) {
                                infoTv.setText("登陆失败:" + message);
                            }

                            @Override
                            public void onSuccess(UserBean userBean) {
                                // A null user leaves the text unchanged and skips the role upload.
                                if (userBean != null) {
                                    infoTv.setText("登陆成功\n\r" + "UserID:" + "  "
                                                    + userBean.getuID() + "\n\r"
                                                    + "Token:"
                                                    + "  "
                                                    + userBean.getToken());
                                    // A successful login immediately uploads the sample role, and
                                    // that result is reported through GameRoleListener rather than
                                    // on screen.
                                    setUserInfo();
                                }

                            }
                        })
                .setLogoutListener(new LogoutListener() {
                    @Override
                    public void onFailed(String message) {
                        infoTv.setText("注销失败:" + message);
                    }


                    @Override
                    public void onSuccess() {
                        infoTv.setText("注销成功");
                        // Logout flows straight back into login, so the next visible outcome comes
                        // from LoginListener.
                        QuYouSdk.getInstance().login(MainActivity.this);
                    }

                })
                .setSwitchAccountListener(
                        new SwitchAccountListener() {
                            @Override
                            public void onCancel() {
                                infoTv.setText("取消切换账号");
                            }

                            @Override
                            public void onFailed(String message) {
                                infoTv.setText("切换账号失败:" + message);
                            }


                            @Override
                            public void onSuccess(UserBean userBean) {
                                // A switched account is not shown here; login is requested again
                                // and its result reaches the screen through LoginListener. A null
                                // user does nothing.
                                if (userBean != null) {
                                    QuYouSdk.getInstance().login(MainActivity.this);
                                }
                            }
                        })
                .setPayListener(new PayListener() {
                    @Override
                    public void onCancel(String cpOrderId) {
                        infoTv.setText("支付取消，cpOrderID:" + cpOrderId);
                    }

                    @Override
                    public void onFailed(String cpOrderId, String message) {
                        infoTv.setText("支付失败:pay failed,cpOrderID:" + cpOrderId
                                + ",message:" + message);
                    }

                    @Override
                    public void onSuccess(String sdkOrderId,
                                          String cpOrderId, String extras) {
                        // The extras argument is received but not displayed.
                        infoTv.setText("支付成功，sdkOrderID:" + sdkOrderId + ",cpOrderID:" + cpOrderId);
                    }
                })
                .setExitListener(new ExitListener() {


                    @Override
                    public void onFailed(String message) {
                        infoTv.setText("退出失败：" + message);
                    }

                    @Override
                    public void onSuccess() {
                        // The stored user is cleared before finish() so that no user data remains
                        // in the config singleton after exit.
                        QuYouSdkConfig.getInstance().setUserBean(null);
                        finish();
                    }
                })
                .setGameRoleListener(new GameRoleListener() {
                    @Override
                    public void onFailed(String message) {
                        // Role upload results go only to standard output, never to infoTv.
                        System.out.println("角色上传失败! 原因:" + message);
                    }

                    @Override
                    public void onSuccess() {
                        System.out.println("角色上传成功!");
                    }
                });

    }

    /**
     * Views are found by name through getResId instead of generated R constants. getIdentifier
     * returns 0 for an unknown name, so renaming an id in the layout breaks the binding here.
     */
    private void initView() {
        btnLogin = (Button) findViewById(getResId("yq_btn_login", "id"));
        btnLogin.setOnClickListener(this);
        btnPay = (Button) findViewById(getResId("yq_btn_pay", "id"));
        btnPay.setOnClickListener(this);
        btnLogout = (Button) findViewById(getResId("yq_btn_logout", "id"));
        btnLogout.setOnClickListener(this);
        btnFinish = (Button) findViewById(getResId("yq_btn_finish", "id"));
        btnFinish.setOnClickListener(this);
        btnUloadUserInfo = (Button) findViewById(getResId("yq_btn_uploadUserInfo", "id"));
        btnUloadUserInfo.setOnClickListener(this);
        btnStartPlooing = (Button) findViewById(getResId("yq_btn_start_polling", "id"));
        btnStartPlooing.setOnClickListener(this);
        btnStopPolling = (Button) findViewById(getResId("yq_btn_stop_polling", "id"));
        btnStopPolling.setOnClickListener(this);

        btnPush1 = (Button) findViewById(getResId("yq_btn_push_msg1", "id"));
        btnPush1.setOnClickListener(this);
        btnPush2 = (Button) findViewById(getResId("yq_btn_push_msg2", "id"));
        btnPush2.setOnClickListener(this);

        infoTv = (TextView) findViewById(getResId("yq_tv_userInfo", "id"));

    }

    /**
     * Builds a role with fixed values and empty balance, party and create-time fields, plus a
     * one-item order, and hands both to the SDK's pay call. The outcome arrives in PayListener.
     */
    private void pay() {
        GameRoleBean gameRoleBean = new GameRoleBean();
        gameRoleBean.setServerID("1");
        gameRoleBean.setServerName("火星服务器");
        gameRoleBean.setGameRoleName("裁决之剑");
        gameRoleBean.setGameRoleID("1121121");
        gameRoleBean.setLevel("12");
        gameRoleBean.setVipLevel("1");
        gameRoleBean.setGameBalance("");
        gameRoleBean.setPartyName("");
        gameRoleBean.setRoleCreateTime("");
        OrderBean orderBean = new OrderBean();
        orderBean.setGoodsDesc("新手礼包");
        // A random UUID with its four hyphens removed leaves 32 hex characters, so each tap
        // produces a new game order id.
        orderBean.setGameOrderId(UUID.randomUUID().toString().replace("-", ""));
        orderBean.setGoodsName("元宝");
        orderBean.setGoodsCount(1);
        // One item at an amount of 1, passed as BigDecimal.valueOf(1L), which gives scale 0.
        orderBean.setAmount(BigDecimal.valueOf(1L));
        orderBean.setGoodsID("101");
        orderBean.setExtrasParams("透传参数");
        QuYouSdk.getInstance().pay(this, orderBean, gameRoleBean);

    }

    /**
     * Resolves a resource id from its name and type against the application's package; the result
     * is 0 when no such resource exists.
     */
    public int getResId(String name, String type) {
        return mContext.getResources().getIdentifier(name, type,
                mContext.getPackageName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to the SDK after the default handling.
        QuYouSdk.getInstance().onActivityResult(this,requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never finishes the activity directly; the SDK's
        // exit flow decides.
        QuYouSdk.getInstance().onBackPressed(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch resolves its id again with getResId on every click. The checks are separate
        // ifs rather than else-ifs, so every comparison runs for every tap.
        int id = v.getId();
        if (id == getResId("yq_btn_login", "id")) {
            QuYouSdk.getInstance().login(this);
        }
        if (id == getResId("yq_btn_uploadUserInfo", "id")) {
            this.setUserInfo();
        }
        if (id == getResId("yq_btn_logout", "id")) {
            QuYouSdk.getInstance().logout(this);
        }
        if (id == getResId("yq_btn_pay", "id")) {
            this.pay();
        }
        if (id == getResId("yq_btn_finish", "id")) {
            this.exit();
        }
        if (id == getResId("yq_btn_start_polling", "id")) {
            QuYouSdk.getInstance().startPolling();
        }
        if (id == getResId("yq_btn_stop_polling", "id")) {
            QuYouSdk.getInstance().stopPolling();
        }
        if (id == getResId("yq_btn_push_msg1", "id")) {
            System.out.println("推送悬浮球的消息");
            // Pushes an icon, a text and a target address to the float menu held by the config
            // singleton.
            QuYouSdkConfig.getInstance().getLwFloatMenu().callShowFloatMsg(
                    "https://cdn.example/floatbutton_logo.png",
                    "充值奖励已达标，请查收",
                    "https://notice.example/gameNoticeDetails?token=YOUR_TOKEN&gid=YOUR_GAME_ID&pushId=38"
            );

        }

        if (id == getResId("yq_btn_push_msg2", "id")) {
            // Shows the same text and address as a tip at the top of the screen instead of through
            // the float menu.
            LwCommonUtils.showTipsOnTop(
                    this,
                    "充值奖励已达标，请查收",
                    "https://notice.example/gameNoticeDetails?token=YOUR_TOKEN&gid=YOUR_GAME_ID&pushId=38");

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because setContentView and initView both resolve ids through getResId,
        // which uses mContext.
        mContext = getApplicationContext();
        setContentView(getResId("yq_activity_main", "layout"));
        // The order here is SDK onCreate, then listeners, then views, then init.
        QuYouSdk.getInstance().onCreate(this, false);
        initQkNotifiers();
        initView();
        // init runs last, so its callbacks can use both the listeners and infoTv.
        QuYouSdk.getInstance().init(this);

    }

    @Override
    protected void onDestroy() {
        // The SDK is notified before the activity's own teardown.
        QuYouSdk.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        QuYouSdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        QuYouSdk.getInstance().onPause(this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are not forwarded to the SDK, unlike the other callbacks.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        QuYouSdk.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        QuYouSdk.getInstance().onResume(this);


    }

    @Override
    protected void onStart() {
        super.onStart();
        QuYouSdk.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        QuYouSdk.getInstance().onStop(this);
    }

    /**
     * Uploads a fuller role than the one used in pay(), adding party, gender, power and profession
     * fields. It runs from the upload button and automatically after every non-null login success.
     */
    public void setUserInfo()
    {
        GameRoleBean gameRoleBean = new GameRoleBean();
        gameRoleBean.setServerID("1");
        gameRoleBean.setServerName("火星服务器");
        gameRoleBean.setGameRoleName("裁决之剑");
        gameRoleBean.setGameRoleID("1121121");
        gameRoleBean.setLevel("12");
        gameRoleBean.setVipLevel("9");
        gameRoleBean.setGameBalance("5000");
        gameRoleBean.setPartyName("无敌联盟");
        gameRoleBean.setRoleCreateTime("1473141432");

        gameRoleBean.setPartyId("1100");
        gameRoleBean.setGameRoleGender("男");
        gameRoleBean.setGameRolePower("38");
        gameRoleBean.setPartyRoleId("11");
        gameRoleBean.setPartyRoleName("帮主");
        gameRoleBean.setProfessionId("38");
        gameRoleBean.setProfession("法师");
        gameRoleBean.setFriendlist("无");

        QuYouSdk.getInstance().setGameRole(this, gameRoleBean);
    }


}
