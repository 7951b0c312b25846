/*
 * Shows a two-page privacy consent dialog and acts on the user's choice. onCreate inflates the
 * layout, binds the views, narrows the container in landscape and builds the first page through
 * setInitView. On that page Agree stores the consent preference, closes the dialog and calls
 * ZenroTorManager.startUp. Disagree rebuilds the same views as a second page through
 * setConfirmView, where one button kills the process and the other brings the first page back.
 * Both pages fill tvContent with text whose linked spans open a document through
 * gotoWebViewDialog, and lastClickTime limits those opens to one per second.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.zenrotor.dl.dl.DLBasePluginActivity;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkjar.util.local.LocalApi;

public class PrivacyPolicyActivity extends DLBasePluginActivity {
    private static final String TAG = PrivacyPolicyActivity.class.getSimpleName();
    /**
     * The view fields are null until ButterKnife.bind in onCreate fills them from these ids, so no
     * method below may run before that call.
     */
    @BindView(R.id.huo_sdk_privacy_ll_container)
    LinearLayout llContainer;
    @BindView(R.id.huo_sdk_privacy_tv_title)
    TextView tvTitle;
    @BindView(R.id.huo_sdk_privacy_tv_content)
    TextView tvContent;
    @BindView(R.id.huo_sdk_privacy_tv_content2)
    TextView tvContent2;
    @BindView(R.id.huo_sdk_privacy_tv_tips1)
    TextView tvTip1;
    @BindView(R.id.huo_sdk_privacy_tv_tips2)
    TextView tvTip2;
    @BindView(R.id.huo_sdk_privacy_tv_cancel)
    TextView tvCancel;
    @BindView(R.id.huo_sdk_privacy_tv_confirm)
    TextView tvConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binding looks up each view
        // by id in the window and throws if one is missing.
        setContentView(R.layout.huo_sdk_privacy_policy_dailog);
        ButterKnife.bind(this);

        // Orientation is checked once, at creation. In landscape the container's layout params get
        // a width of 400 dp converted to pixels for this screen, and its children are placed at
        // the bottom, centred horizontally.
        if (ZenroTorManager.getInstance().isLandScape()) {
            //横屏处理
            llContainer.getLayoutParams().width = SizeUtils.dp2px(400);
            llContainer.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        // The first page is built after the landscape sizing, so both pages use the same container
        // layout.
        setInitView();

    }
    //第一次弹窗
    private void setInitView() {
        // These views are made visible again because setConfirmView hides them, and this method
        // also runs when returning from that page.
        tvContent2.setVisibility(View.VISIBLE);
        tvTip1.setVisibility(View.VISIBLE);
        tvTip2.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.PersonalnfoProtectGuide);
        // tvContent is given a whole new text for each page rather than being edited in place.
        setClickableRichText();
        tvContent2.setText(R.string.ExplainWhyNeedI);
        tvTip1.setText(R.string.StoreDetail);
        tvTip2.setText(R.string.DeviceInfo);
        tvCancel.setText(R.string.Disagree);
        tvConfirm.setText(R.string.Agree);
        // Each call replaces the listeners that setConfirmView installed, so what the two buttons
        // do depends on which page was built last.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disagree does not close the dialog; it only switches to the confirmation page.
                setConfirmView();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击同意后，直接初始化sdk
                LocalApi.getInstance().setPrefZenroTorPrivacyPolicy("2");
                // The preference value "2" is written before finish and startUp, so it is already
                // stored when startUp runs. finish only requests closing, and the activity is not
                // destroyed before this handler returns.
                finish();
                ZenroTorManager.getInstance().startUp();
            }
        });
    }

    //第二次弹窗
    private void setConfirmView() {
        // These views belong only to the first page; setInitView shows them again.
        tvContent2.setVisibility(View.GONE);
        tvTip1.setVisibility(View.GONE);
        tvTip2.setVisibility(View.GONE);
        tvTitle.setText(R.string.Tips);
        // The second page keeps the same three links but adds two segments after them.
        setClickableRichText2();
        tvCancel.setText(R.string.CancelAuithenlication);
        tvConfirm.setText(R.string.ThinkAboutIt);
        //终止游戏
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the whole app by killing its own process id instead of finishing the
                // activity; an exception here is only printed.
                try {
                    int id = android.os.Process.myPid();
                    android.os.Process.killProcess(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //再看一遍
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back rebuilds the first page over the same views, which also restores the
                // first page's button listeners.
                setInitView();
            }
        });
    }

    /**
     * 富文本第一页
     */
    private void setClickableRichText() {

        // The message joins six resource strings, and every span bound is a running sum of their
        // lengths. The offsets stay correct for any translation as long as the order of the sums
        // matches the order of the appends.
        String pleaseRead = getString(R.string.PleaseReadAndAgree);
        String userAgreement = getString(R.string.UserAgreement);
        String and1 = getString(R.string.And);
        String privacyPolicy = getString(R.string.PrivacyPolicy);
        String and2 = getString(R.string.And);
        String thirdPlatform = getString(R.string.ThirdPlatform);
        StringBuilder stringBuilder = new StringBuilder();
        String allStr = stringBuilder.append(pleaseRead).append(userAgreement).append(and1).append(privacyPolicy).append(and2).append(thirdPlatform).toString();
        // Example: with lengths 10, 6, 1, 6, 1 and 8 the links cover [10,16), [17,23) and [24,32).
        // setSpan's end is exclusive, so the two And pieces between the links stay plain.
        int userAgreementEnd = pleaseRead.length() + userAgreement.length();
        int and1End = pleaseRead.length() + userAgreement.length() + and1.length();
        int privacyPolicyEnd = pleaseRead.length() + userAgreement.length() + and1.length() + privacyPolicy.length();
        int and2End = pleaseRead.length() + userAgreement.length() + and1.length() + privacyPolicy.length() + and2.length();
        int thirdPlatformEnd = pleaseRead.length() + userAgreement.length() + and1.length() + privacyPolicy.length() + and2.length() + thirdPlatform.length();
        SpannableString spannableString = new SpannableString(allStr);
        //《用户协议》
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        // Type 0 is the first link; 1 and 2 follow in text order,
                                        // and the second page uses the same numbering.
                                        gotoWebViewDialog(0);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        // Only the colour is set, and super is not called. The
                                        // default link drawing, including its underline, is
                                        // therefore skipped.
                                        ds.setColor(Color.parseColor("#FFF88B4B"));
                                    }
                                },
                pleaseRead.length(),
                userAgreementEnd,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        //《隐私政策》
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        gotoWebViewDialog(1);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        ds.setColor(Color.parseColor("#FFF88B4B"));
                                    }
                                },
                and1End,
                privacyPolicyEnd,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        //《xxx之间授权书》
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        gotoWebViewDialog(2);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        ds.setColor(Color.parseColor("#FFF88B4B"));
                                    }
                                },
                and2End,
                thirdPlatformEnd,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvContent.setText(spannableString);
        // 点击时不显示高亮背景
        tvContent.setHighlightColor(Color.parseColor("#00000000"));
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the links would
        // be coloured but inert.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 富文本第二页
     */
    private void setClickableRichText2() {

        // Uses the same scheme as setClickableRichText. The links shift by the length of tex1, and
        // tex7 and tex8 follow the last link.
        String tex1 = getString(R.string.UnauthorizedConsent);
        String tex2 = getString(R.string.UserAgreement);
        String tex3 = getString(R.string.And);
        String tex4 = getString(R.string.PrivacyPolicy);
        String tex5 = getString(R.string.And);
        String tex6 = getString(R.string.ThirdPlatform);
        String tex7 = getString(R.string.CannotPlayingAndConfirmOrNot);
        String tex8 = getString(R.string.UnauthorizedAndExit);

        StringBuilder stringBuilder = new StringBuilder();
        String allStr = stringBuilder.append(tex1).append(tex2).append(tex3).append(tex4).append(tex5).append(tex6).append(tex7).append(tex8).toString();
        int userAgreementEnd = tex1.length() + tex2.length();
        int and1End = tex1.length() + tex2.length() + tex3.length();
        int privacyPolicyEnd = tex1.length() + tex2.length() + tex3.length() + tex4.length();
        int and2End = tex1.length() + tex2.length() + tex3.length() + tex4.length() + tex5.length();
        int thirdPlatformEnd = tex1.length() + tex2.length() + tex3.length() + tex4.length() + tex5.length() + tex6.length();
        // thirdPlatformExitEnd is where tex8 starts, so the colour span below runs from there to
        // allStr.length() and leaves tex7 plain. With lengths 12, 6, 1, 6, 1, 8, 20 and 9, the
        // links fall at [12,18), [19,25) and [26,34), and the colour at [54,63).
        int thirdPlatformExitEnd = tex1.length() + tex2.length() + tex3.length() + tex4.length() + tex5.length() + tex6.length() + tex7.length();
        SpannableString spannableString = new SpannableString(allStr);
        //《用户协议》
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        gotoWebViewDialog(0);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        ds.setColor(Color.parseColor("#FFF88B4B"));
                                    }
                                },
                tex1.length(),
                userAgreementEnd,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        //《隐私政策》
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        gotoWebViewDialog(1);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        ds.setColor(Color.parseColor("#FFF88B4B"));
                                    }
                                },
                and1End,
                privacyPolicyEnd,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        //《xxx之间授权书》
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        gotoWebViewDialog(2);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        ds.setColor(Color.parseColor("#FFF88B4B"));
                                    }
                                },
                and2End,
                thirdPlatformEnd,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        //未授权同意并退出
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF9990")),
                thirdPlatformExitEnd,
                allStr.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Setting the new text drops the first page's spans along with its string.
        tvContent.setText(spannableString);
        // 点击时不显示高亮背景
        tvContent.setHighlightColor(Color.parseColor("#00000000"));
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //去展示webview对话框
    private void gotoWebViewDialog(int type) {
        // A tap within 1000 ms of the last accepted one is ignored, so a double tap does not open
        // the document dialog twice.
        if (isFastDoubleClick(1000)) {
            return;
        }
        ZenroTorManager.getInstance().gotoWebViewDialog(that, type);
    }

    /**
     * Holds the time in milliseconds of the last accepted link tap, shared by all links on both
     * pages. It starts at 0, so the first tap's difference is the whole current clock value and
     * the tap passes.
     */
    long lastClickTime = 0;

    /**
     * Returns true when fewer than time milliseconds have passed since the last accepted tap. Only
     * an accepted tap moves lastClickTime, so rejected taps do not extend the wait. With 1000, a
     * tap at 5000 is accepted, one at 5600 is rejected, and one at 6100 is accepted because 1100
     * is not below 1000. If the clock moves back, timeDiff goes negative and taps stay rejected
     * until it catches up.
     */
    public boolean isFastDoubleClick(long time) {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastClickTime;
        if (timeDiff < time) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns false without calling super, so it never reaches the superclass's
        // handling; every other key does.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //禁用返回按钮
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
