/*
 * Shows a consent screen with the service terms text, in which the bracketed document titles are
 * tappable links that open a WebViewActivity plugin page with a URL from NetworkApi and a title.
 * Agreeing closes the screen, stores true under the "granted" key in the "granted" preferences
 * file, then asks ZenroTorManager for storage and phone permission groups. Cancelling stores false
 * under the same key and ends the whole process. Both choices write synchronously with commit()
 * before moving on, so the stored flag is on disk before the process exits or the permission
 * prompt starts.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.zenrotor.dl.dl.DLBasePluginActivity;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.domain.NetworkApi;
import com.zenrotor.sdkcore.util.PluginPermissionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs as a plugin activity, so page opens go through ZenroTorManager.startPluginActivity rather
 * than a normal startActivity.
 */
public class DialogActivity extends DLBasePluginActivity {
    LinearLayout privary_dialog_text;
    RelativeLayout privary_dialog_xml;
    /**
     * The layout views bound in onCreate are kept as fields, but only setUI's local views get
     * listeners or text here.
     */
    TextView bb_MarqueTextView, huo_sdk_private_tv_back, tv_privary_title_name;
    String[] permissions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huo_sdk_activity_privary);
        privary_dialog_xml = (RelativeLayout) findViewById(R.id.privary_dialog_xml);
        privary_dialog_text = (LinearLayout) findViewById(R.id.privary_dialog_text);
        bb_MarqueTextView = (TextView) findViewById(R.id.bb_MarqueTextView);
        huo_sdk_private_tv_back = (TextView) findViewById(R.id.huo_sdk_private_tv_back);
        tv_privary_title_name = (TextView) findViewById(R.id.tv_privary_title_name);
        // setUI must run after setContentView, since it looks up its views in this layout.
        setUI();


    }

    private void setUI() {
        TextView textView = (TextView) findViewById(R.id.tv_diaglog_1);
        TextView tv_diaglog_cancel = (TextView) findViewById(R.id.tv_diaglog_cancel);
        TextView tv_diaglog_agree = (TextView) findViewById(R.id.tv_diaglog_agree);


        // Cancel ends the process without calling finish(); see startFinish.
        tv_diaglog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startFinish();
            }
        });
        tv_diaglog_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterApp();
            }
        });
        // The span positions below depend on this exact text: changing a title or its brackets
        // means updating the length table too.
        String text = "    在您使用我们（星辰阁）服务器前，请您务必审慎阅读、充分理解《星辰阁游戏许可及服务协议》、《星辰阁游戏隐私保护指引》和《第三方SDK共享清单的各条款》，" + "同时，您应特别注意前述协议中免除或者限制我们责任的条款、对您权利进行限制的条款。" + "约定争议解决方式和司法管辖的条款。如您已阅读并同意《星辰阁游戏许可及服务协议》、《星辰阁游戏隐私保护指引》和《第三方SDK共享清单的各条款》，请点击“同意”开始使用我们的服务。" + "\n" + "    为确保您的游戏 体验，我们将在您使用我们服务的过程中，同是申请以下权限，届时您可选择同意或者不同意开启相关权限，若是不同意则会影响部分功能。";
        textView.setText(text);
        SpannableStringBuilder textSpan = new SpannableStringBuilder();
        textSpan.append(text);
        // Search cursor for indexOf; after each step it points one past the most recently found 《,
        // so the next search starts beyond it.
        int textLength = 0;
        // lengths of the bracketed titles, used to size each clickable span
        int length[] = {13, 12, 15, 13, 12, 15};
        // The text holds three titles, each appearing twice, and i % 3 maps them in order: 0 is
        // the license agreement, 1 the privacy guide, 2 the third-party SDK list.
        for (int i = 0; i < length.length; i++) {
            int temp = i % 3;
            // Finds the next 《. If it sits at index p, textLength becomes p + 1 and the span runs
            // from p to p + 1 + length[i]; for length 13 that covers 14 characters, the brackets
            // and a 12-character title.
            textLength = text.indexOf("《", textLength) + 1;
            // Each anonymous span builds its own URL map on click, so the URL is read from
            // NetworkApi at tap time, not when the text is built.
            if (temp == 0) {
                textSpan.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        String yxxkfw = NetworkApi.getInstance().getyouxixukeApi();
                        Map<String, String> map = new HashMap<>();
                        map.put("url", yxxkfw);
                        map.put("title", "星辰阁游戏许可及服务协议");
                        ZenroTorManager.getInstance().startPluginActivity(WebViewActivity.class, map);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        //去掉下划线
                        ds.setUnderlineText(false);
                    }
                }, textLength - 1, textLength + length[i], 0);
            } else if (temp == 1) {
                textSpan.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        String url = NetworkApi.getInstance().getPrivaryApi();
                        Map<String, String> map = new HashMap<>();
                        map.put("url", url);
                        map.put("title", "星辰阁游戏隐私保护指引");
                        ZenroTorManager.getInstance().startPluginActivity(WebViewActivity.class, map);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        //去掉下划线
                        ds.setUnderlineText(false);
                    }
                }, textLength - 1, textLength + length[i], 0);
            } else {
                textSpan.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        String url = NetworkApi.getInstance().getsanfangApi();
                        Map<String, String> map = new HashMap<>();
                        map.put("url", url);
                        map.put("title", "第三方SDK共享清单");
                        ZenroTorManager.getInstance().startPluginActivity(WebViewActivity.class, map);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        //去掉下划线
                        ds.setUnderlineText(false);
                    }
                }, textLength - 1, textLength + length[i], 0);
            }
        }
        // Without LinkMovementMethod the ClickableSpans would draw but never get touch events.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Replaces the plain text set earlier with the span-bearing builder.
        textView.setText(textSpan, TextView.BufferType.SPANNABLE);
    }

    /**
     * finish() only schedules the close, so the preference write and permission request below
     * still run in this call.
     */
    private void enterApp() {
        finish();
        // Mode 0 is Context.MODE_PRIVATE. The context comes from the manager, not this activity,
        // so the file is the host context's.
        SharedPreferences sp = ZenroTorManager.getInstance().getContext().getSharedPreferences("granted", 0);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("granted", true);
        edit.commit();

        // Requests whole permission groups. Neither callback changes state, so the stored flag
        // stays true whatever the user chooses.
        ZenroTorManager.getInstance().applyPermission("为确保游戏功能的正常运行，需要申请存储权限以及通话权限。", new String[]{"android.permission-group.STORAGE", "android.permission-group.PHONE"}, new PluginPermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                Logger.d("onGranted:" + permissionsGranted.toString());
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                // A permanent denial logs an extra line, then falls through to the general denial
                // log as well.
                if (!permissionsDeniedForever.isEmpty()) {
                    Logger.d("权限被永远拒绝！");
                }
                Logger.d("权限拒绝！");
            }
        });

    }

    /**
     * The stored false overwrites any earlier true, so a previous agreement is revoked when the
     * user cancels.
     */
    private void startFinish() {
        SharedPreferences preferences = ZenroTorManager.getInstance().getContext().getSharedPreferences("granted", 0);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("granted", false);
        edit.commit();
        // Ends the entire process, not just this activity, so nothing after this line runs.
        System.exit(0);
    }
}
