/*
 * Drives the SDK's login screen, which has three modes: quick registration with a server-issued
 * account, account and password login, and SMS code login by phone number. It also offers an
 * optional WeChat login. The loginType field selects the mode: changeLoginMode redraws the tabs
 * and panels from it, and loginEvent sends the login button to quickRegist, loginWithUsername or
 * smsLogin. No login request is sent until isAgreePolicy is set by the agreement checkbox. The SMS
 * code request can detour through a captcha page shown in the embedded WebView, whose JsBridge
 * hands the ticket and randstr back to httpSendCode. Each successful login finishes the activity
 * and then calls loadChildAccountList. The two runtime permission prompts resume in
 * onRequestPermissionsResult through request codes 1000 and 2000.
 */
package com.syvador.game.slsdk.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvador.game.slsdk.R;
import com.syvador.game.slsdk.adapter.SLHistoryAccountAdapter;
import com.syvador.game.slsdk.callback.SLResponseCallback;
import com.syvador.game.slsdk.callback.SLVoidCallback;
import com.syvador.game.slsdk.model.SLDeviceInfo;
import com.syvador.game.slsdk.networking.SLHttpManager;
import com.syvador.game.slsdk.sdk.SLGameSDK;
import com.syvador.game.slsdk.sdk.SLSDKConfig;
import com.syvador.game.slsdk.utils.SLCommonUtils;
import com.syvador.game.slsdk.utils.SLCountDownTimerUtils;
import com.syvador.game.slsdk.utils.SLKeybordUtils;
import com.syvador.game.slsdk.utils.SLPhotoManager;
import com.syvador.game.slsdk.utils.SLToast;
import com.syvador.game.slsdk.utils.SLUIManager;
import com.syvador.game.slsdk.utils.tencent.SLTencentSMS;
import com.syvador.game.slsdk.utils.tencent.SLWXEntryActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One listener serves every clickable view on the screen, and onClick tells them apart by view id.
 * The static self field lets the static wxLogin callback reach the live instance.
 */
public class SLLoginActivity extends SLBaseActivity implements View.OnClickListener {

    // 微信登录回调
    public static SLLoginActivity self;
    /**
     * Hosts the captcha page for the SMS flow. It is hidden inside login_tencent_view and is
     * configured once in setupView.
     */
    private WebView webView;
    private WebSettings webSettings;
    /**
     * Filled from the captcha JSON in JsBridge.getData and passed with randstr to httpSendCode on
     * the second send request.
     */
    private String ticket;
    private String randstr;
    /**
     * Assigned only when request code 2000 (phone state) comes back in onRequestPermissionsResult.
     */
    private String imei;

    private RelativeLayout login_quick_layout;
    private ImageView login_quick_choice;
    private ImageView login_quick_icon;
    private TextView login_quick_text;

    private RelativeLayout login_pwd_layout;
    private ImageView login_pwd_choice;
    private ImageView login_pwd_icon;
    private TextView login_pwd_text;

    private RelativeLayout login_mobile_layout;
    private ImageView login_mobile_choice;
    private ImageView login_mobile_icon;
    private TextView login_mobile_text;

    private ImageView login_contact_image;
    private Button login_btn;
    private ImageView login_agree_image;
    private RelativeLayout login_agree_layout;
    private TextView login_policy_text;

    private RelativeLayout login_quick_view;
    private TextView login_quick_account_text;
    private TextView login_quick_pwd_text;

    private RelativeLayout login_pwd_view;
    private EditText login_pwd_account_text;
    private EditText login_pwd_pwd_text;
    private TextView login_pwd_forget;
    private RelativeLayout login_pwd_visiable_layout;
    private ImageView login_pwd_visiable;
    private RelativeLayout login_pwd_more;
    private ImageView login_pwd_more_image;

    private RelativeLayout login_mobile_view;
    private EditText login_mobile_account_text;
    private EditText login_mobile_pwd_text;
    private Button login_mobile_send;
    private Button sl_wx_btn;

    /**
     * Starts false and is flipped only by the agreement row. loginEvent and the WeChat button both
     * refuse to proceed while it is false.
     */
    private boolean isAgreePolicy = false;
    /**
     * The three mode values are plain tags compared by equality in changeLoginMode and loginEvent.
     * Their numbers carry no meaning beyond being distinct.
     */
    private int LOGIN_TYPE_QUICK_REG = 1000;
    private int LOGIN_TYPE_ACCOUNT_PWD = 2000;
    private int LOGIN_TYPE_MOBILE_REG = 3000;
    /**
     * The current mode. It is always set to one of the three tags before changeLoginMode is
     * called, and mobile is the default.
     */
    private int loginType;

    /**
     * Kept so that a new send can cancel the running countdown on the send button before starting
     * another.
     */
    private SLCountDownTimerUtils mCountDownTimerUtils; // 获取验证码倒计时

    private SLHistoryAccountAdapter historyAdapter;
    private RecyclerView login_account_list;
    private RelativeLayout login_more_account_layout;
    /**
     * True while the history account dropdown is open. hideAccountList and the more-arrow click
     * keep it in step with the arrow icon and the list's visibility.
     */
    private boolean isExpend = false;
    /**
     * Accounts saved on the device. Entry 0 is used to prefill the password form, and the list is
     * reloaded from storage whenever an account is removed.
     */
    List<JSONObject> accountList;

    /**
     * The order matters here. setupView must bind the views before initData fills them, and self
     * is published so that wxLogin can finish this screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        self = this;
        setupView();
        reqPhoneStatePermission();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing self here means a WeChat reply that arrives after the screen is gone finds null
        // and skips finish.
        self = null;
    }

    /**
     * Binds every view and sets the default state: mobile mode, agreement unchecked, history list
     * collapsed. It registers the click listener, styles the policy text and prepares the captcha
     * WebView.
     */
    public void setupView() {
        webView = findViewById(R.id.login_web_view);
        login_tencent_view = findViewById(R.id.login_tencent_view);

        login_quick_layout = findViewById(R.id.login_quick_layout);
        login_quick_choice = findViewById(R.id.login_quick_choice);
        login_quick_icon = findViewById(R.id.login_quick_icon);
        login_quick_text = findViewById(R.id.login_quick_text);

        login_pwd_layout = findViewById(R.id.login_pwd_layout);
        login_pwd_choice = findViewById(R.id.login_pwd_choice);
        login_pwd_icon = findViewById(R.id.login_pwd_icon);
        login_pwd_text = findViewById(R.id.login_pwd_text);

        login_mobile_layout = findViewById(R.id.login_mobile_layout);
        login_mobile_choice = findViewById(R.id.login_mobile_choice);
        login_mobile_icon = findViewById(R.id.login_mobile_icon);
        login_mobile_text = findViewById(R.id.login_mobile_text);

        login_contact_image = findViewById(R.id.login_contact_image);
        login_btn = findViewById(R.id.login_btn);
        login_agree_image = findViewById(R.id.login_agree_image);
        login_agree_layout = findViewById(R.id.login_agree_layout);
        login_policy_text = findViewById(R.id.login_policy_text);

        login_quick_view = findViewById(R.id.login_quick_view);
        login_quick_account_text = findViewById(R.id.login_quick_account_text);
        login_quick_pwd_text = findViewById(R.id.login_quick_pwd_text);

        login_pwd_view = findViewById(R.id.login_pwd_view);
        login_pwd_account_text = findViewById(R.id.login_pwd_account_text);
        login_pwd_pwd_text = findViewById(R.id.login_pwd_pwd_text);
        login_pwd_forget = findViewById(R.id.login_pwd_forget);
        login_pwd_visiable_layout = findViewById(R.id.login_pwd_visiable_layout);
        login_pwd_visiable = findViewById(R.id.login_pwd_visiable);

        login_pwd_more = findViewById(R.id.login_pwd_more);
        login_pwd_more_image = findViewById(R.id.login_pwd_more_image);

        login_mobile_view = findViewById(R.id.login_mobile_view);
        login_mobile_account_text = findViewById(R.id.login_mobile_account_text);
        login_mobile_pwd_text = findViewById(R.id.login_mobile_pwd_text);
        login_mobile_send = findViewById(R.id.login_mobile_send);
        sl_wx_btn = findViewById(R.id.sl_wx_btn);

        login_more_account_layout = findViewById(R.id.login_more_account_layout);
        login_account_list = findViewById(R.id.login_account_list);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        // A vertical LinearLayoutManager must be set before initData attaches the history adapter,
        // or the RecyclerView lays out nothing.
        login_account_list.setLayoutManager(layout);

        // 默认
        login_more_account_layout.setVisibility(View.GONE);

        login_pwd_view.setVisibility(View.GONE);
        login_mobile_view.setVisibility(View.GONE);

        isAgreePolicy = false;
        // The agreement checkbox starts unchecked on every launch. The user must tick it again
        // each time before any login.
        login_agree_image.setImageDrawable(getResources().getDrawable(R.drawable.common_off, null));

        // Mobile mode is chosen before changeLoginMode, so the first render shows the phone panel
        // with its two inputs.
        loginType = LOGIN_TYPE_MOBILE_REG;

        changeLoginMode();

        setPolicyStyle();

        login_quick_layout.setOnClickListener(this);
        login_pwd_layout.setOnClickListener(this);
        login_mobile_layout.setOnClickListener(this);

        login_contact_image.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        login_agree_layout.setOnClickListener(this);
        login_pwd_visiable_layout.setOnClickListener(this);
        login_pwd_forget.setOnClickListener(this);
        login_mobile_send.setOnClickListener(this);
        login_pwd_more.setOnClickListener(this);
        login_tencent_view.setOnClickListener(this);
        sl_wx_btn.setOnClickListener(this);

        // The WeChat button appears only when the config holds a non-empty WeChat app id. An
        // absent id yields length 0 through SLCommonUtils.text, which hides the button.
        if (SLCommonUtils.text(SLSDKConfig.getInstance().getThird_wechat_appid()).length() > 0) {
            sl_wx_btn.setVisibility(View.VISIBLE);
        } else {
            sl_wx_btn.setVisibility(View.GONE);
        }

        webSettings = webView.getSettings();

        // 适应屏幕宽度
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE );


        // Every navigation, including redirects from the captcha page, is loaded inside the same
        // WebView. Returning true stops the system from opening an external browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request URL is loaded back into this WebView, so the captcha flow stays
                // inside the login screen.
                webView.loadUrl(request.getUrl().toString());
                return true;
            }
        });

        webSettings.setJavaScriptEnabled(true);
        // Page scripts reach the JsBridge methods through the global name jsBridge. JavaScript
        // must be enabled on the line above for those calls to run.
        webView.addJavascriptInterface(new SLLoginActivity.JsBridge(), "jsBridge");

    }

    /**
     * Loads the saved accounts into the dropdown. It may fire a quick-register request that
     * prefills the quick panel, and it copies the newest saved account into the password form.
     */
    private void initData() {
        accountList = SLSDKConfig.getInstance().loadLoacalAllAccounts();
        historyAdapter = new SLHistoryAccountAdapter(this, accountList);
        login_account_list.setAdapter(historyAdapter);

        // When fast register is enabled, the server is asked for a fresh account and password
        // straight away. The quick tab is then shown, while the visible mode stays mobile.
        if (SLSDKConfig.getInstance().getFastRegister() == true) {
            // The reply arrives asynchronously. If it has not come by the time the user taps quick
            // register, quickRegist reads whatever the two text views hold at that moment.
            SLHttpManager.instance.quickRegisterAccountWith(new SLResponseCallback() {
                @Override
                public void success(JSONObject data) {
                    try {
                        login_quick_account_text.setText(data.getString("account"));
                        login_quick_pwd_text.setText(data.getString("password"));
                    } catch (Exception e) {
                        SLCommonUtils.log("快速获取账号密码 - 数据解析失败：" + e.toString());
                    }
                }

                @Override
                public void failure(JSONObject json) {
                    SLCommonUtils.log("快速获取账号密码失败：" + json.toString());
                }
            });
            // In both branches below the mode stays mobile, so a user with saved accounts still
            // lands on the phone panel.
            login_quick_layout.setVisibility(View.VISIBLE);
            if (accountList == null || accountList.isEmpty()) {
                loginType = LOGIN_TYPE_MOBILE_REG;
                changeLoginMode();
            } else {
                loginType = LOGIN_TYPE_MOBILE_REG;
                changeLoginMode();
            }
        } else {
            login_quick_layout.setVisibility(View.GONE);
            loginType = LOGIN_TYPE_MOBILE_REG;
            changeLoginMode();
        }

        // 显示最近一个登录的账号密码
        if (accountList != null && !accountList.isEmpty()) {
            try {
                // Entry 0 is treated as the most recent account. If a key is missing, getString
                // throws, the error is only logged, and the form fields keep what they had.
                JSONObject current = accountList.get(0);
                login_pwd_account_text.setText(SLCommonUtils.text(current.getString("ACCOUNT_LIST_USERNAME")));
                login_pwd_pwd_text.setText(SLCommonUtils.text(current.getString("ACCOUNT_LIST_PASSWORD")));
            } catch (Exception e) {
                SLCommonUtils.log("显示历史账号信息错误：" + e.toString());
            }
        }

    }


    /**
     * The overlay that holds the captcha WebView. It is shown by SLTencentSMS.reSendSmsCode and
     * hidden by the bridge callbacks or a tap on the overlay.
     */
    private RelativeLayout login_tencent_view;

    // JS桥接
    public class JsBridge {

        /**
         * Called from page script when the captcha page reports a parameter problem. It only logs
         * the value it receives.
         */
        @JavascriptInterface
        public void errorData(Object object) {
            SLCommonUtils.log("获取验证码参数异常：" + object.toString());
        }

        /**
         * Receives the captcha result as a JSON string. Because bridge calls do not run on the UI
         * thread, the overlay is hidden through a main-looper post. An empty string shows a toast,
         * and JSON without ticket or randstr is logged and dropped.
         */
        @JavascriptInterface
        public void getData(String object) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    login_tencent_view.setVisibility(View.GONE);
                }
            });
            if (SLCommonUtils.text(object).length() > 0) {
                try {
                    JSONObject data = new JSONObject(object);
                    ticket = data.getString("ticket");
                    randstr = data.getString("randstr");
                    // The phone number is read again from the input at the time of the callback.
                    // If the user edits it while the captcha is open, the code goes to the edited
                    // number.
                    String phone = login_mobile_account_text.getText().toString();
                    httpSendCode(phone, ticket, randstr);
                } catch (Exception e) {
                    SLCommonUtils.log("腾讯验证码数据返回异常：" + e.toString());
                }
            } else {
                SLToast.showToast("验证码数据异常");
            }
        }

        /**
         * Called by the page when the user closes the captcha. The hide is posted to the main
         * looper for the same threading reason as in getData.
         */
        @JavascriptInterface
        public void dismissCodeView() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    login_tencent_view.setVisibility(View.GONE);
                }
            });
        }

    }





    /**
     * Deletes the account from storage, then rebuilds the list and a new adapter from storage. The
     * dropdown therefore always mirrors what is saved.
     */
    public void removeHitoryAccount(String username) {
        SLSDKConfig.getInstance().removeAccount(username);
        accountList = SLSDKConfig.getInstance().loadLoacalAllAccounts();
        historyAdapter = new SLHistoryAccountAdapter(this, accountList);
        login_account_list.setAdapter(historyAdapter);
    }

    /**
     * Copies a chosen history entry into the password form and collapses the dropdown.
     */
    public void setCurrentAccount(String username, String password) {
        login_pwd_account_text.setText(username);
        login_pwd_pwd_text.setText(password);
        hideAccountList();
    }

    /**
     * Resets isExpend, the arrow icon and the list visibility together, so the three never
     * disagree.
     */
    private void hideAccountList() {
        isExpend = false;
        login_pwd_more_image.setImageDrawable(getResources().getDrawable(R.drawable.common_down, null));
        login_more_account_layout.setVisibility(View.GONE);
    }

    /**
     * First step of the SMS flow. After checks for an empty number and an 11-character number, it
     * requests a code without captcha data. The server's yz value then decides between an
     * immediate send and the captcha detour.
     */
    private void sendSmsCode() {
        SLKeybordUtils.hintKeyBoards(login_mobile_account_text);
        String phone = login_mobile_account_text.getText().toString();
        if (phone == null || "".equals(phone)) {
            SLToast.showToast("手机号不能为空");
            return;
        }
        // Only the length is checked. A 12-digit number is refused, while 11 characters of any
        // kind pass through to the server.
        if (phone.length() != 11) {
            SLToast.showToast("请输入11位手机号");
            return;
        }
        // The two null arguments are the ticket and randstr. httpSendCode repeats this call with
        // real values after the captcha succeeds.
        SLHttpManager.instance.sendSmsCodeWithType("smslogin2", phone, null, null, new SLResponseCallback() {
            @Override
            public void success(JSONObject data) {
                SLCommonUtils.log("sendSmsCode - success：" + data.toString());
                // yz defaults to 1, so a reply with no data.yz field, or an unparsable one, takes
                // the captcha branch instead of starting the countdown.
                int yz = 1;
                try {
                     yz = data.getJSONObject("data").getInt("yz");
                } catch (Exception e) {

                }
                // Only yz equal to 0 means the code was sent. Any other value, for example 1,
                // opens the captcha so the user can retry.
                if (yz == 0) {
                    SLToast.showToast("验证码已发送至您的手机");
                    if (mCountDownTimerUtils != null) {
                        mCountDownTimerUtils.cancel();
                    }
                    // Any running countdown is cancelled first, so two timers never drive the same
                    // send button at once.
                    mCountDownTimerUtils = new SLCountDownTimerUtils(login_mobile_send, 60000, 1000);
                    mCountDownTimerUtils.start();
                } else {
                    // Loads the captcha into webView and shows the overlay. The flow continues in
                    // JsBridge.getData when the page posts its result.
                    SLTencentSMS.reSendSmsCode(login_tencent_view, webView);
                }

            }

            @Override
            public void failure(JSONObject json) {
                try {
                    SLToast.showToast(SLCommonUtils.text(json.getString("message")));
                } catch (JSONException e) {
                    SLCommonUtils.log("sendSmsCode 验证码发送失败：" + json.toString());
                }
            }
        });
    }

    /**
     * Second send request in the captcha path, now carrying the ticket and randstr. Success is
     * assumed without reading yz, and the same countdown is started on the send button.
     */
    private void httpSendCode(String phone, String ticket, String randstr) {
        SLHttpManager.instance.sendSmsCodeWithType("smslogin2", phone, ticket, randstr, new SLResponseCallback() {
            @Override
            public void success(JSONObject data) {
                SLToast.showToast("验证码已发送至您的手机");
                if (mCountDownTimerUtils != null) {
                    mCountDownTimerUtils.cancel();
                }
                mCountDownTimerUtils = new SLCountDownTimerUtils(login_mobile_send, 60000, 1000);
                mCountDownTimerUtils.start();
            }

            @Override
            public void failure(JSONObject json) {
                try {
                    SLToast.showToast(SLCommonUtils.text(json.getString("message")));
                } catch (JSONException e) {
                    SLCommonUtils.log("sendSmsCode 验证码发送失败：" + json.toString());
                }
            }
        });
    }

    /**
     * Resets all three tabs to their unselected look and hides all three panels, then marks the
     * tab for loginType and shows its panel. An unknown loginType leaves every panel hidden.
     */
    private void changeLoginMode() {
        login_quick_choice.setBackground(null);
        login_pwd_choice.setBackground(null);
        login_mobile_choice.setBackground(null);

        login_quick_icon.setImageDrawable(getResources().getDrawable(R.drawable.register_off, null));
        login_pwd_icon.setImageDrawable(getResources().getDrawable(R.drawable.sign_off, null));
        login_mobile_icon.setImageDrawable(getResources().getDrawable(R.drawable.phone_off, null));

        login_quick_text.setTextColor(getResources().getColor(R.color.mg_main_color));
        login_pwd_text.setTextColor(getResources().getColor(R.color.mg_main_color));
        login_mobile_text.setTextColor(getResources().getColor(R.color.mg_main_color));

        login_quick_view.setVisibility(View.GONE);
        login_pwd_view.setVisibility(View.GONE);
        login_mobile_view.setVisibility(View.GONE);

        // The quick and mobile modes also collapse the history dropdown, which belongs only to the
        // password panel.
        if (loginType == LOGIN_TYPE_QUICK_REG) {
            // 选中样式-快速注册
            login_quick_choice.setBackground(getResources().getDrawable(R.drawable.common_choose, null));
            login_quick_icon.setImageDrawable(getResources().getDrawable(R.drawable.register_on, null));
            login_quick_text.setTextColor(Color.parseColor("#ffffff"));
            login_btn.setText("注册登录");
            // 快速注册模式
            login_quick_view.setVisibility(View.VISIBLE);
            hideAccountList();
        } else if (loginType == LOGIN_TYPE_ACCOUNT_PWD) {
            // 选中样式-账号登录
            login_pwd_choice.setBackground(getResources().getDrawable(R.drawable.common_choose, null));
            login_pwd_icon.setImageDrawable(getResources().getDrawable(R.drawable.sign_on, null));
            login_pwd_text.setTextColor(Color.parseColor("#ffffff"));
            login_btn.setText("登录");
            // 账号登录模式
            login_pwd_view.setVisibility(View.VISIBLE);
        } else if (loginType == LOGIN_TYPE_MOBILE_REG) {
            // 选中样式-手机号登录
            login_mobile_choice.setBackground(getResources().getDrawable(R.drawable.common_choose, null));
            login_mobile_icon.setImageDrawable(getResources().getDrawable(R.drawable.phone_on, null));
            login_mobile_text.setTextColor(Color.parseColor("#ffffff"));

            // 手机号登录模式
            login_btn.setText("注册登录");
            login_mobile_view.setVisibility(View.VISIBLE);
            hideAccountList();
        }
    }

    /**
     * Clicks arriving too quickly after the previous one are dropped by isFastClick before the id
     * is looked at, so a double tap cannot send two requests.
     */
    @Override
    public void onClick(View v) {
        if (SLCommonUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.login_quick_layout) {
            loginType = LOGIN_TYPE_QUICK_REG;
            changeLoginMode();

        } else if (v.getId() == R.id.login_pwd_layout) {
            loginType = LOGIN_TYPE_ACCOUNT_PWD;
            changeLoginMode();

        } else if (v.getId() == R.id.login_mobile_layout) {
            loginType = LOGIN_TYPE_MOBILE_REG;
            changeLoginMode();

        } else if (v.getId() == R.id.login_contact_image) {
            // 客服
            SLCommonUtils.forwardPersonalPage(4);

        } else if (v.getId() == R.id.login_pwd_forget) {
            // 忘记密码
            Intent intent = new Intent(SLGameSDK.context, SLForgetPwdActivity.class);
            // The forget-password screen is started from the SDK-wide context rather than from
            // this activity.
            SLGameSDK.context.startActivity(intent);

        } else if (v.getId() == R.id.login_btn) {
            // 登录
            loginEvent();

        } else if (v.getId() == R.id.login_mobile_send) {
            // 获取手机号验证码
            sendSmsCode();

        } else if (v.getId() == R.id.login_agree_layout) {
            // 同意协议
            if (isAgreePolicy) {
                isAgreePolicy = false;
                login_agree_image.setImageDrawable(getResources().getDrawable(R.drawable.common_off, null));
            } else {
                isAgreePolicy = true;
                login_agree_image.setImageDrawable(getResources().getDrawable(R.drawable.common_on, null));
            }

        } else if (v.getId() == R.id.login_pwd_visiable_layout) {
            // 密码可见
            if (v.isSelected()) {
                v.setSelected(false);
                // 不可见
                login_pwd_visiable.setImageDrawable(getResources().getDrawable(R.drawable.view_off, null));
                // Together with the value set in the other branch, this toggles the password field
                // between its hidden and visible input types. The view's selected flag records
                // which one is current.
                login_pwd_pwd_text.setInputType(0x00000081);
            } else {
                v.setSelected(true);
                // 可见
                login_pwd_visiable.setImageDrawable(getResources().getDrawable(R.drawable.view_on, null));
                // This is the visible counterpart of the hidden input type set above. The selected
                // flag on the row is now true.
                login_pwd_pwd_text.setInputType(0x00000091);
            }

        } else if (v.getId() == R.id.login_pwd_more) {
            // 历史登录账号
            if (isExpend) {
                // Collapsing here does the same work as hideAccountList. Opening sets the up arrow
                // and shows the list.
                isExpend = false;
                login_pwd_more_image.setImageDrawable(getResources().getDrawable(R.drawable.common_down, null));
                login_more_account_layout.setVisibility(View.GONE);
            } else {
                isExpend = true;
                login_pwd_more_image.setImageDrawable(getResources().getDrawable(R.drawable.common_up, null));
                login_more_account_layout.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.login_tencent_view) {
            // 隐藏腾讯验证码
            webView.loadUrl(null);
            // The overlay is hidden after the WebView content is replaced, which dismisses the
            // captcha without a result.
            login_tencent_view.setVisibility(View.GONE);
        } else if (v.getId() == R.id.sl_wx_btn) {
            // 微信
            if (isAgreePolicy == false) {
                // WeChat login uses the same agreement gate as loginEvent, because it does not
                // pass through loginEvent.
                SLToast.showToast("请您阅读勾选用户协议");
                return;
            }
            // Starts the WeChat authorization. The resulting code is expected to come back through
            // wxLogin.
            SLWXEntryActivity.loginWithWX();
        }
    }

    // 微信登录
    public static void wxLogin(String code) {
        // The method is static, so on success it reaches the screen only through self. The child
        // account list is loaded whether or not a screen was finished.
        SLHttpManager.instance.thirdwechat(code, new SLResponseCallback() {
            @Override
            public void success(JSONObject data) {
                SLCommonUtils.log("thirdwechat 微信登录成功：" + data.toString());
                // self is set in onCreate and cleared in onDestroy, so it is finished only when a
                // live login activity exists when the reply arrives. If the activity has been destroyed,
                // self is null here.
                if (self != null) {
                    self.finish();
                }
                // Child accounts are loaded after every successful login path, which makes this
                // the common next step once any login succeeds.
                SLHttpManager.instance.loadChildAccountList();
            }

            @Override
            public void failure(JSONObject json) {
                SLCommonUtils.log("thirdwechat 微信登录失败：" + json.toString());
                try {
                    SLToast.showToast(SLCommonUtils.text(json.getString("message")));
                } catch (JSONException e) {

                }
            }
        });
    }


    /**
     * Single entry point for the login button. It enforces the agreement, then branches on
     * loginType: quick mode registers, password mode validates both fields, and mobile mode hands
     * off to smsLogin.
     */
    private void loginEvent() {
        if (isAgreePolicy == false) {
            SLToast.showToast("请您阅读勾选用户协议");
            return;
        }
        if (loginType == LOGIN_TYPE_QUICK_REG) {
            // 快速注册
            quickRegist();
        } else if (loginType == LOGIN_TYPE_ACCOUNT_PWD) {
            // 账号登录
            String username = login_pwd_account_text.getText().toString();
            String password = login_pwd_pwd_text.getText().toString();
            SLKeybordUtils.hintKeyBoards(login_pwd_account_text);
            // Both fields must be non-empty before the request. Whitespace-only input passes this
            // check.
            if (username.length() == 0) {
                SLToast.showToast("请输入账号");
                return;
            }
            if (password.length() == 0) {
                SLToast.showToast("请输入密码");
                return;
            }
            // false marks an ordinary login, as opposed to the quick-register login that passes
            // true.
            loginWithUsername(false, username, password);
        } else if (loginType == LOGIN_TYPE_MOBILE_REG) {
            // 验证码登录
            smsLogin();
        }
    }

    /**
     * Uses the same phone checks as sendSmsCode plus a non-empty code. One call to
     * registerWithPhoneNumber both registers and logs in, and the activity finishes on success.
     */
    private void smsLogin() {
        String phone = login_mobile_account_text.getText().toString();
        String pwd = login_mobile_pwd_text.getText().toString();
        SLKeybordUtils.hintKeyBoards(login_mobile_account_text);
        if (phone == null || "".equals(phone)) {
            SLToast.showToast("手机号不能为空");
            return;
        }
        if (phone.length() != 11) {
            SLToast.showToast("请输入11位手机号");
            return;
        }
        if (pwd == null || "".equals(pwd)) {
            SLToast.showToast("验证码不能为空");
            return;
        }
        // The code is sent as the second argument. The server reply alone decides success, and
        // failure shows the server's message when it has one.
        SLHttpManager.instance.registerWithPhoneNumber(phone, pwd, new SLResponseCallback() {
            @Override
            public void success(JSONObject data) {
                SLCommonUtils.log("registerWithPhoneNumber 验证码登录成功：" + data.toString());
                // The screen closes before the child accounts are requested, so later UI from that
                // request does not depend on this activity.
                SLLoginActivity.this.finish();
                SLHttpManager.instance.loadChildAccountList();
            }

            @Override
            public void failure(JSONObject json) {
                SLCommonUtils.log("registerWithPhoneNumber 验证码登录失败：" + json.toString());
                try {
                    SLToast.showToast(SLCommonUtils.text(json.getString("message")));
                } catch (JSONException e) {

                }
            }
        });
    }


    /**
     * Shared by the password form and quick register. Empty input is refused, then the credentials
     * are stored locally and the login request is sent.
     */
    private void loginWithUsername(boolean isQuickRegister, String username, String pwd) {
        if (username == null || "".equals(username)) {
            SLToast.showToast("账号不能为空");
            return;
        }
        if (pwd == null || "".equals(pwd)) {
            SLToast.showToast("密码不能为空");
            return;
        }

        // 保存用户名密码
        SLSDKConfig.getInstance().savePassword(username, pwd);

        // The credentials were saved on the line above before this request, so they stay stored
        // even when the server rejects them.
        SLHttpManager.instance.loginWithUsername(isQuickRegister, username, pwd, new SLResponseCallback() {
            @Override
            public void success(JSONObject data) {
                SLCommonUtils.log("loginWithUsername 登录成功：" + data.toString());
                // A successful login ends this screen. Failure keeps it open and shows the
                // server's message when the reply has one.
                SLLoginActivity.this.finish();
                SLHttpManager.instance.loadChildAccountList();
            }

            @Override
            public void failure(JSONObject json) {
                SLCommonUtils.log("loginWithUsername 登录失败：" + json.toString());
                try {
                    SLToast.showToast(SLCommonUtils.text(json.getString("message")));
                } catch (JSONException e) {

                }
            }
        });

    }

    /**
     * Reads the account and password that initData placed in the quick panel and registers them.
     * On success it saves to the album and logs in with the same pair, after first obtaining
     * storage permission if needed.
     */
    private void quickRegist() {
        String username = login_quick_account_text.getText().toString();
        String pwd = login_quick_pwd_text.getText().toString();
        // username and pwd are captured by the callback. This is why the immediate branch logs in
        // with the values that were registered.
        SLHttpManager.instance.quickReg(username, pwd, new SLResponseCallback() {
            @Override
            public void success(JSONObject data) {
                // Both branches of this check do the same work. Without storage permission they
                // request it under code 1000 and log in later. With it, they save to the album and
                // log in at once.
                if (SLSDKConfig.getInstance().isOpenPermission() == false) {
                    if (ContextCompat.checkSelfPermission(SLLoginActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Code 1000 sends control to onRequestPermissionsResult, which does the
                        // album save and login once the dialog closes.
                        ActivityCompat.requestPermissions(SLLoginActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
                    } else {
                        SLPhotoManager.saveToAlbum(SLLoginActivity.this);
                        // true tells the server this login follows a quick registration.
                        loginWithUsername(true, username, pwd);
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(SLLoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Login follows in onRequestPermissionsResult (code 1000).
                        ActivityCompat.requestPermissions(SLLoginActivity.this,new
                                String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
                    } else {
                        SLPhotoManager.saveToAlbum(SLLoginActivity.this);
                        loginWithUsername(true, username, pwd);
                    }
                }
            }

            @Override
            public void failure(JSONObject json) {
                try {
                    SLToast.showToast(SLCommonUtils.text(json.getString("message")));
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * Makes two ranges of the policy text clickable, opening document 1 and document 2 through
     * SLUIManager.policyData. Both click handlers drop rapid repeat taps.
     */
    private void setPolicyStyle() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();

        // The spans are laid over the text already set in the layout, so their offsets depend on
        // that exact string.
        spannableString.append(login_policy_text.getText().toString());

        final ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (SLCommonUtils.isFastClick()) {
                    return;
                }
                SLCommonUtils.log("用户协议...");
                SLUIManager.policyData(SLLoginActivity.this, 1, new SLResponseCallback() {
                    @Override
                    public void success(JSONObject json) {
                    }

                    @Override
                    public void failure(JSONObject json) {

                    }
                });

            }
        };

        final ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (SLCommonUtils.isFastClick()) {
                    return;
                }
                SLCommonUtils.log("隐私政策...");
                SLUIManager.policyData(SLLoginActivity.this, 2, new SLResponseCallback() {
                    @Override
                    public void success(JSONObject json) {
                    }

                    @Override
                    public void failure(JSONObject json) {

                    }
                });

            }
        };

        // The offsets are fixed: characters 10 to 13 open document 1 and 17 to 20 open document 2,
        // with end offsets exclusive. The layout text must be at least 21 characters long, or
        // setSpan throws.
        spannableString.setSpan(clickableSpan1, 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, 17, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        login_policy_text.setText(spannableString);

        // 设置该语句（点击事件）必须设置
        login_policy_text.setHighlightColor(ContextCompat.getColor(SLGameSDK.context, R.color.mg_colorTransparent));
        // Without LinkMovementMethod the TextView ignores taps on ClickableSpan ranges. The
        // transparent highlight above removes the tint that would otherwise flash on a tap.
        login_policy_text.setMovementMethod(LinkMovementMethod.getInstance());

        login_policy_text.setText(spannableString);
    }

    /**
     * Asks for phone state permission at most once per install, and only when the config enables
     * permission prompts. An explanation alert comes before the system dialog.
     */
    private void reqPhoneStatePermission() {
        // 是否开启系统权限获取
        if (SLSDKConfig.getInstance().isOpenPermission() == false) {
            return;
        }
        // The preference file and its key share one name. Any non-empty stored value means the
        // prompt has already been handled.
        SharedPreferences sharePreferences = SLGameSDK.context.getSharedPreferences("FIRST_APPLY_PHONE_STATE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePreferences.edit();
        String firstApply = sharePreferences.getString("FIRST_APPLY_PHONE_STATE", "");
        // The empty default marks the first run. Later runs skip the check entirely, whatever
        // permission state the device is in.
        if ("".equals(firstApply)) {
            // 只申请一次
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                SLUIManager.showPermissionAlert(SLLoginActivity.this, new SLVoidCallback() {
                    @Override
                    public void run() {
                        ActivityCompat.requestPermissions(SLLoginActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 2000);
                    }
                });
            }
            // The flag is written even when the permission is already granted and no alert
            // appears, so the check happens only once. commit writes it synchronously.
            editor.putString("FIRST_APPLY_PHONE_STATE", "apply");
            editor.commit();
        }
    }

    /**
     * Resumes the flows waiting on permission dialogs, selected by request code. grantResults are
     * not read, so each branch runs on either outcome.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1000 comes from quickRegist. The quick account is re-read from the quick panel text
        // views to finish the registration login.
        if (requestCode == 1000) {
            // 保存到相册
            SLPhotoManager.saveToAlbum(SLLoginActivity.this);
            // The text views still hold the pair that quickReg just registered, because nothing
            // clears them in between.
            loginWithUsername(true, login_quick_account_text.getText().toString(), login_quick_pwd_text.getText().toString());
        } else if (requestCode == 2000) {
            // Code 2000 comes from reqPhoneStatePermission. The device IMEI is read once the phone
            // state dialog closes.
            imei = SLDeviceInfo.getImei();
        }
    }
}
