/*
 * Resets a password by SMS. phone() checks the typed number. sendCode asks the server for a
 * "reset" code, and when the reply asks for verification it shows the captcha overlay instead. The
 * captcha page calls JsBridge.getData, which runs sendCode again with its ticket and randstr. A
 * sent code starts a 60-second countdown on the send button. submit sends the phone, code and new
 * password and closes the screen on success. The views and the countdown are set in onCreate or by
 * callbacks, and all of these paths share them.
 */
package com.syvador.game.slsdk.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;

import com.syvador.game.slsdk.R;
import com.syvador.game.slsdk.callback.SLResponseCallback;
import com.syvador.game.slsdk.networking.SLConstant;
import com.syvador.game.slsdk.networking.SLHttpManager;
import com.syvador.game.slsdk.utils.SLCommonUtils;
import com.syvador.game.slsdk.utils.SLCountDownTimerUtils;
import com.syvador.game.slsdk.utils.SLToast;
import com.syvador.game.slsdk.utils.tencent.SLTencentSMS;

import org.json.JSONObject;

/**
 * 忘记密码: an SMS code ("reset", with the captcha when the server asks) and a new password.
 */
public class SLForgetPwdActivity extends SLBaseActivity {
    private EditText mobileText;
    private EditText codeText;
    private EditText pwdText;
    private Button sendButton;
    private View tencentView;
    private WebView webView;
    /**
     * The running countdown is kept so that a new send can cancel it before starting another.
     */
    private SLCountDownTimerUtils countDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        mobileText = findViewById(R.id.forget_pwd_mobile_text);
        codeText = findViewById(R.id.forget_pwd_code_text);
        pwdText = findViewById(R.id.forget_pwd_pwd_new);
        sendButton = findViewById(R.id.forget_pwd_send);
        tencentView = findViewById(R.id.forget_tencent_view);
        webView = findViewById(R.id.forget_web_view);
        // JavaScript is enabled and the bridge registered as "jsBridge" so the captcha page can
        // call getData and dismissCodeView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new JsBridge(), "jsBridge");
        findViewById(R.id.forget_pwd_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the overlay only hides it; no code is sent.
        tencentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tencentView.setVisibility(View.GONE);
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first send has no captcha, so the ticket and randstr are null.
                sendCode(null, null);
            }
        });
        findViewById(R.id.forget_pwd_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private String phone() {
        String phone = mobileText.getText().toString().trim();
        // Only the length is checked, so any 11 characters pass. Otherwise the user sees a toast
        // and gets null, and both callers then stop.
        if (phone.length() != 11) {
            SLToast.showToast("请输入11位手机号");
            return null;
        }
        return phone;
    }

    private void sendCode(String ticket, String randstr) {
        String phone = phone();
        if (phone == null) {
            return;
        }
        SLHttpManager.instance.sendSmsCodeWithType(SLConstant.Common.SEND_CODE_reset, phone, ticket, randstr, new SLResponseCallback() {
            @Override
            public void success(JSONObject data) {
                JSONObject d = data.optJSONObject("data");
                // A missing "yz" defaults to 1, so a data object without it also shows the
                // captcha. If there is no data object at all, the code counts as sent.
                if (d != null && d.optInt("yz", 1) != 0) {
                    SLTencentSMS.reSendSmsCode(tencentView, webView);
                    return;
                }
                SLToast.showToast("验证码已发送至您的手机");
                // Cancelling the old timer first keeps two countdowns from driving the button at
                // once.
                if (countDown != null) {
                    countDown.cancel();
                }
                // The countdown runs 60000 ms in total, ticking every 1000 ms.
                countDown = new SLCountDownTimerUtils(sendButton, 60000, 1000);
                countDown.start();
            }

            @Override
            public void failure(JSONObject json) {
                // optString returns an empty string when "message" is absent, so the toast can be
                // empty.
                SLToast.showToast(json.optString("message"));
            }
        });
    }

    private void submit() {
        String phone = phone();
        if (phone == null) {
            return;
        }
        String code = codeText.getText().toString().trim();
        String pwd = pwdText.getText().toString().trim();
        // After trimming, the code and the password are only checked for being non-empty.
        if (code.length() == 0 || pwd.length() == 0) {
            SLToast.showToast("请输入验证码和新密码");
            return;
        }
        SLHttpManager.instance.findPwdWithPhoneNumber(phone, code, pwd, new SLResponseCallback() {
            @Override
            public void success(JSONObject data) {
                SLToast.showToast("密码修改成功");
                finish();
            }

            @Override
            public void failure(JSONObject json) {
                SLToast.showToast(json.optString("message"));
            }
        });
    }

    // JS桥接 of the captcha page
    public class JsBridge {
        @JavascriptInterface
        public void getData(final String object) {
            // JavascriptInterface methods run on a WebView thread, not the main thread, so view
            // changes are posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    tencentView.setVisibility(View.GONE);
                    try {
                        JSONObject data = new JSONObject(object);
                        // getString throws if ticket or randstr is missing; the exception is only
                        // logged, and no code is sent.
                        sendCode(data.getString("ticket"), data.getString("randstr"));
                    } catch (Exception e) {
                        SLCommonUtils.log("腾讯验证码数据返回异常：" + e.toString());
                    }
                }
            });
        }

        @JavascriptInterface
        public void dismissCodeView() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    tencentView.setVisibility(View.GONE);
                }
            });
        }
    }
}
