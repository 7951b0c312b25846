/*
 * Test screen for the SDK. onCreate binds each button to this activity as its click listener,
 * initialises SdkCoreApi with SdkHostApi as the class that receives its callbacks, and sets the
 * floating view's starting position. onClick dispatches by view id to login, float show and hide,
 * payment, role submission, logout and account switch. onDestroy recycles the ZenroTorManager
 * singleton. Payment and role data are built as JSON strings from fixed sample values.
 */
package com.zenrotor.sdkcore.test;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.SdkCoreApi;
import com.zenrotor.sdkcore.domain.pojo.CustomPayParam;
import com.zenrotor.sdkcore.domain.pojo.Role;

public class MainActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "MainActivity";

    private LinearLayout llLoginSuccessRoot;
    private TextView tvToken;

    private Button btnLogin;
    private Button btnShowFloat;
    private Button btnHideFloat;
    private Button btnRecharge;
    private EditText etPrice;
    private Button btnSendRoleInfo;
    private Button btnExit;
    private Button btnSwitch;


    private ZenroTorManager sdkManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        llLoginSuccessRoot = (LinearLayout) findViewById(R.id.ll_login_success_root);
        tvToken = (TextView) findViewById(R.id.tv_token);

        btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);

        btnShowFloat = (Button) findViewById(R.id.btn_show_float);
        btnShowFloat.setOnClickListener(this);
        btnHideFloat = (Button) findViewById(R.id.btn_hide_float);
        btnHideFloat.setOnClickListener(this);

        etPrice = (EditText) findViewById(R.id.et_price);
        btnRecharge = (Button) findViewById(R.id.btn_recharge);
        btnRecharge.setOnClickListener(this);

        btnSendRoleInfo = (Button) findViewById(R.id.btn_send_role_info);
        btnSendRoleInfo.setOnClickListener(this);

        btnExit = (Button) findViewById(R.id.btn_exit);
        btnExit.setOnClickListener(this);

        btnSwitch = (Button) findViewById(R.id.btn_switch);
        btnSwitch.setOnClickListener(this);


        // SdkHostApi is passed as a class rather than an instance; all of its callbacks are static
        // methods.
        SdkCoreApi.init(this, SdkHostApi.class, false);
        SdkCoreApi.setFloatInitXY(200, 700);

    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy on every destroy. A recreated activity, for example after
        // rotation, calls SdkCoreApi.init again in onCreate.
        ZenroTorManager.getInstance().recycle();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Only views given this listener in onCreate reach here, and any id not matched is
        // ignored.
        switch (view.getId()) {
            case R.id.btn_login:
                SdkCoreApi.showLogin(this, true);
                break;
            case R.id.btn_show_float:
                SdkCoreApi.showFloatView();
                break;
            case R.id.btn_hide_float:
                SdkCoreApi.removeFloatView();
                break;
            case R.id.btn_recharge:
                SdkCoreApi.showPay(this, this.initTestPayInfo());
                break;
            case R.id.btn_send_role_info:
                SdkCoreApi.setRole(this.initTestRoleInfo());
                break;
            case R.id.btn_exit:
                SdkCoreApi.logout();
                break;

            case R.id.btn_switch:
                SdkCoreApi.switchAccount();
                break;
        }
    }


    /**
     * The pay call's JSON: a new game order for the price typed in the field (empty: 0) and the
     * sample role.
     */
    private String initTestPayInfo() {
        CustomPayParam param = new CustomPayParam();
        // The game order id is "cp" followed by the current time in milliseconds, so a time of
        // 1234 gives cp1234.
        param.setCp_order_id("cp" + System.currentTimeMillis());
        String price = etPrice.getText().toString();
        // An empty field gives price 0. Other text goes through Float.parseFloat, so "6.5" becomes
        // 6.5f, while text that is not a number throws NumberFormatException out of the click
        // handler.
        param.setProduct_price(TextUtils.isEmpty(price) ? 0 : Float.parseFloat(price));
        param.setProduct_id("1");
        param.setProduct_name("60 diamonds");
        param.setProduct_desc("60 diamonds");
        // The sample role is serialised to JSON and parsed back, so the payment carries the same
        // values the role button sends, though with its own online time.
        param.setRole(new Gson().fromJson(this.initTestRoleInfo(), Role.class));
        return new Gson().toJson(param);
    }

    private String initTestRoleInfo() {
        Role role = new Role();
        role.setRole_id("1111");
        role.setRole_level(0);
        role.setRole_name("roleName");
        role.setRole_vip(0);
        role.setServer_id("Server_id");
        role.setServer_name("serverName");
        // onlineTime is the moment the JSON is built, so each call produces a different value.
        long loginTime = System.currentTimeMillis();
        role.setOnlineTime(loginTime);
        role.setEvent(1);
        return new Gson().toJson(role);
    }

}
