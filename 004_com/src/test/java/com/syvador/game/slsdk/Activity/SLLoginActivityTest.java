/*
 * Tests the own SDK's login page end to end: SLGameSDK.login with no saved token starts
 * SLLoginActivity from the game activity, the test builds it from that intent, taps its views and
 * reads the toasts and the server's records. Every successful login reaches the callback set in
 * setUp, and awaitLogin demands exactly one, so a login answered twice fails the test. Taps go
 * through click, which waits past the page's 500 ms tap guard.
 */
package com.syvador.game.slsdk.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qk.jw.Game004;
import com.syvador.game.slsdk.R;
import com.syvador.game.slsdk.callback.SLResponseCallback;
import com.syvador.game.slsdk.networking.SLHttpManager;
import com.syvador.game.slsdk.sdk.SLGameSDK;
import com.syvador.game.slsdk.sdk.SLSDKConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The own account SDK's login page, opened by SLGameSDK.login with no saved token. */
@RunWith(RobolectricTestRunner.class)
public class SLLoginActivityTest {
    /**
     * Set up with init already answered, and stopped after each test.
     */
    private Game004 game;
    private SLLoginActivity page;
    /**
     * Every success delivered to the login callback, in order; awaitLogin expects exactly one.
     */
    private final List<JSONObject> logins = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        game = new Game004();
        game.start();
        SLGameSDK.instance.loginCallback(new SLResponseCallback() {
            public void success(JSONObject json) {
                logins.add(json);
            }

            public void failure(JSONObject json) {
            }
        });
    }

    @After
    public void tearDown() {
        game.stop();
    }

    /**
     * SLGameSDK.login records the page's start on the game activity; the test builds the page from
     * that intent itself.
     */
    private void open() {
        SLGameSDK.instance.login();
        Intent intent = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(SLLoginActivity.class.getName(), intent.getComponent().getClassName());
        page = Robolectric.buildActivity(SLLoginActivity.class, intent).setup().get();
        Game004.idle();
    }

    /**
     * The idle after the tap runs work the tap posted to the main looper, so the next assert sees
     * its result.
     */
    private void click(int id) throws InterruptedException {
        Thread.sleep(510); // the page drops taps closer than 500 ms
        page.findViewById(id).performClick();
        Game004.idle();
    }

    private void type(int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Waits for the first login, then 500 ms more so a second answer would have arrived, and
     * checks the page finished, one login came and a child account is set.
     */
    private void awaitLogin() {
        Game004.waitFor(() -> !logins.isEmpty());
        try {
            Thread.sleep(500); // a second login would have answered by now
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Game004.idle();
        assertTrue(page.isFinishing());
        assertEquals(1, logins.size());
        assertTrue(SLSDKConfig.getInstance().getChildAccount().length() > 0);
    }

    /**
     * Registers straight on the server through SLHttpManager; keep stores success or failure
     * alike, so the wait ends either way.
     */
    private void register(String name, String password) {
        final JSONObject[] answer = new JSONObject[1];
        SLHttpManager.instance.quickReg(name, password, Game004.keep(answer));
        Game004.waitFor(() -> answer[0] != null);
    }

    @Test
    public void quickRegisterLogsInOnceAfterTheStoragePermissionAnswer() throws Exception {
        SLSDKConfig.getInstance().isOpenPermission = true;
        open();
        TextView account = page.findViewById(R.id.login_quick_account_text);
        Game004.waitFor(() -> account.getText().length() > 0);
        click(R.id.login_quick_layout);
        click(R.id.login_agree_layout);
        click(R.id.login_btn);
        Game004.waitFor(() -> shadowOf(page).getLastRequestedPermission() != null);
        Thread.sleep(300);
        Game004.idle();
        assertTrue(logins.isEmpty());
        page.onRequestPermissionsResult(1000, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        awaitLogin();
        assertEquals(account.getText().toString(), SLSDKConfig.getInstance().getCurrentUser().getUsername());
    }

    @Test
    public void passwordLoginNeedsTheAgreementTickAndTellsTheServersRefusal() throws Exception {
        register("player7", "secret7");
        open();
        assertEquals(View.GONE, page.findViewById(R.id.sl_wx_btn).getVisibility());
        click(R.id.login_pwd_layout);
        type(R.id.login_pwd_account_text, "player7");
        type(R.id.login_pwd_pwd_text, "wrong77");
        click(R.id.login_btn);
        assertEquals("请您阅读勾选用户协议", toast());
        click(R.id.login_agree_layout);
        click(R.id.login_btn);
        Game004.waitFor(() -> "账号或密码错误".equals(toast()));
        type(R.id.login_pwd_pwd_text, "secret7");
        click(R.id.login_btn);
        awaitLogin();
        assertEquals("secret7", SLSDKConfig.getInstance().loadLoacalAllAccounts().get(0).getString("ACCOUNT_LIST_PASSWORD"));
    }

    @Test
    public void smsLoginGoesThroughTheCaptchaWhenTheServerAsks() throws Exception {
        // With the server asking for a captcha, an empty phone is refused, then sending shows the
        // captcha overlay; calling JsBridge.getData with ticket and randstr does what the captcha
        // page would, after which the server records a code, the overlay hides and logging in with
        // that code gives the user m plus the phone number.
        game.server.captcha = true;
        open();
        click(R.id.login_agree_layout);
        click(R.id.login_mobile_send);
        assertEquals("手机号不能为空", toast());
        type(R.id.login_mobile_account_text, "13800000001");
        click(R.id.login_mobile_send);
        Game004.waitFor(() -> page.findViewById(R.id.login_tencent_view).getVisibility() == View.VISIBLE);
        page.new JsBridge().getData("{\"ticket\":\"t1\",\"randstr\":\"r1\"}");
        Game004.waitFor(() -> game.server.lastCode("13800000001") != null);
        Game004.waitFor(() -> "验证码已发送至您的手机".equals(toast()));
        assertEquals(View.GONE, page.findViewById(R.id.login_tencent_view).getVisibility());
        type(R.id.login_mobile_pwd_text, game.server.lastCode("13800000001"));
        click(R.id.login_btn);
        awaitLogin();
        assertEquals("m13800000001", SLSDKConfig.getInstance().getCurrentUser().getUsername());
    }

    @Test
    public void savedAccountsCanBePickedAndRemoved() throws Exception {
        SLSDKConfig.getInstance().savePassword("a1", "p1");
        SLSDKConfig.getInstance().savePassword("a2", "p2");
        open();
        click(R.id.login_pwd_layout);
        assertEquals("a2", ((EditText) page.findViewById(R.id.login_pwd_account_text)).getText().toString());
        click(R.id.login_pwd_more);
        RecyclerView list = page.findViewById(R.id.login_account_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 400);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.history_item_name).performClick();
        assertEquals("a1", ((EditText) page.findViewById(R.id.login_pwd_account_text)).getText().toString());
        assertEquals("p1", ((EditText) page.findViewById(R.id.login_pwd_pwd_text)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.login_more_account_layout).getVisibility());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.history_item_remove).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("a1", SLSDKConfig.getInstance().loadLoacalAllAccounts().get(0).getString("ACCOUNT_LIST_USERNAME"));
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() throws Exception {
        game.server.captcha = false;
        open();
        click(R.id.login_agree_layout);
        type(R.id.login_mobile_account_text, "13800000002");
        click(R.id.login_mobile_send);
        Game004.waitFor(() -> game.server.lastCode("13800000002") != null);
        type(R.id.login_mobile_pwd_text, game.server.lastCode("13800000002"));
        click(R.id.login_btn);
        awaitLogin();

        SLGameSDK.instance.loginOut();
        open();
        click(R.id.login_pwd_layout);
        click(R.id.login_pwd_forget);
        Intent intent = shadowOf(game.activity).getNextStartedActivity();
        SLForgetPwdActivity forget = Robolectric.buildActivity(SLForgetPwdActivity.class, intent).setup().get();
        ((EditText) forget.findViewById(R.id.forget_pwd_mobile_text)).setText("13800000002");
        forget.findViewById(R.id.forget_pwd_send).performClick();
        Game004.waitFor(() -> game.server.lastCode("13800000002") != null);
        ((EditText) forget.findViewById(R.id.forget_pwd_code_text)).setText("000000");
        ((EditText) forget.findViewById(R.id.forget_pwd_pwd_new)).setText("newpass1");
        forget.findViewById(R.id.forget_pwd_submit).performClick();
        Game004.waitFor(() -> "验证码错误".equals(toast()));
        ((EditText) forget.findViewById(R.id.forget_pwd_code_text)).setText(game.server.lastCode("13800000002"));
        forget.findViewById(R.id.forget_pwd_submit).performClick();
        Game004.waitFor(forget::isFinishing);
        assertEquals("密码修改成功", toast());

        logins.clear();
        click(R.id.login_agree_layout);
        type(R.id.login_pwd_account_text, "m13800000002");
        type(R.id.login_pwd_pwd_text, "newpass1");
        click(R.id.login_btn);
        awaitLogin();
    }

    @Test
    public void customerServiceOpensThePersonalCentreOnItsPage() throws Exception {
        open();
        click(R.id.login_contact_image);
        Intent intent = shadowOf(game.activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(SLPeronsalActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("type", 0));
    }
}
