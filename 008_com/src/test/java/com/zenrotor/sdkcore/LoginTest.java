/*
 * Drives UserActivity's account flows from the test host against SdkServer: password, phone, fast,
 * token and one-key login, registration, saved accounts, and password recovery. Each flow is
 * checked through the server's accounts, tokens, smsCodes and mobiles maps, the toasts shown, the
 * host's login messages and the accounts UserLoginInfodao keeps. setUp gives each test a prepared
 * server and an already inited host. Tests that change server.oauthList or server.mobileAuthLogin
 * call initedHost again, so the new host starts with those settings. SMS tests type the code the
 * server issued, and the bad-code tests type a code that is certain to differ from it.
 */
package com.zenrotor.sdkcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zenrotor.sdkcore.SdkTestHost.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.Utils;
import com.game.sdk.db.impl.UserLoginInfodao;
import com.zenrotor.sdkcore.test.MainActivity;
import com.zenrotor.sdkcore.ui.activity.UserActivity;

import java.time.Duration;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.server.SdkServer;

/** The login screen's account jobs from the test host's Login button, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private SdkServer server;
    private MainActivity host;

    @Before
    public void setUp() throws Exception {
        server = SdkTestHost.prepare();
        host = SdkTestHost.initedHost();
    }

    /**
     * Opens the login screen and requires the plain login view to be showing. This is unlike a
     * screen that opens on the fast-login view because an account is already saved.
     */
    private UserActivity loginScreen() throws Exception {
        UserActivity screen = SdkTestHost.openLogin(host);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.huo_sdk_login_view).getVisibility());
        return screen;
    }

    @Test
    public void passwordLoginTellsTheHostAndKeepsTheAccount() throws Exception {
        server.accounts.put("player01", "Secret99");
        submitLogin(loginScreen(), "player01", "Secret99");
        await(() -> heard("登录成功") != null);
        JSONObject result = loginHeard();
        assertEquals(server.memIdOf("player01"), result.getString("mem_id"));
        // server.tokens maps the SDK's current userToken to the account name it belongs to.
        assertEquals("player01", server.tokens.get(SdkConstant.userToken));
        // A password login saves both the account name and its password as the last account.
        assertEquals("player01", UserLoginInfodao.getInstance(Utils.getApp()).getUserInfoLast().username);
        assertEquals("Secret99", UserLoginInfodao.getInstance(Utils.getApp()).getUserInfoLast().password);
    }

    @Test
    public void wrongPasswordStaysOnTheLoginScreen() throws Exception {
        server.accounts.put("player01", "Secret99");
        UserActivity screen = loginScreen();
        submitLogin(screen, "player01", "Wrong123");
        await(() -> "wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(heard("登录成功"));
        assertFalse(screen.isFinishing());
        // After a wrong password nothing is saved locally, so there is still no last account.
        assertNull(UserLoginInfodao.getInstance(Utils.getApp()).getUserInfoLast());
    }

    @Test
    public void savedAccountsCanBePickedAndDeleted() throws Exception {
        UserLoginInfodao dao = UserLoginInfodao.getInstance(Utils.getApp());
        // The account list shows the most recently saved account first. Here player02 is saved
        // last, so row 1 is player01; the later fast-view test relies on the same order.
        dao.saveUserLoginInfo("player01", "Secret99");
        dao.saveUserLoginInfo("player02", "Other777");
        UserActivity screen = SdkTestHost.openLogin(host);
        View login = screen.findViewById(R.id.huo_sdk_login_view);
        // the fast-login view would log the last account in; change account instead
        click(screen.getWindow().getDecorView(), R.id.huo_sdk_tv_fastChangeAccount);
        click(login, R.id.huo_sdk_ib_login_user_select);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.huo_sdk_lv_pw);
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        assertEquals("player01", ((EditText) login.findViewById(R.id.huo_sdk_et_loginAccount)).getText().toString());
        assertEquals("Secret99", ((EditText) login.findViewById(R.id.huo_sdk_et_login_pwd)).getText().toString());

        click(login, R.id.huo_sdk_ib_login_user_select);
        // The row is built again through the adapter to reach its delete button. Deleting player01
        // leaves player02 as the only saved account and clears the account field that held
        // player01.
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.huo_sdk_iv_delete).performClick();
        assertEquals(1, dao.getUserLoginInfo().size());
        assertEquals("player02", dao.getUserInfoLast().username);
        assertEquals("", ((EditText) login.findViewById(R.id.huo_sdk_et_loginAccount)).getText().toString());
    }

    private View registerView(UserActivity screen) {
        click(screen.findViewById(R.id.huo_sdk_login_view), R.id.huo_sdk_tv_username_register);
        View register = screen.findViewById(R.id.huo_sdk_register_view);
        assertEquals(View.VISIBLE, register.getVisibility());
        return register;
    }

    /**
     * Fills in the account, the password and the repeated password, in that order.
     */
    private void fillRegister(View register, String account, String pwd, String again) {
        type(register, R.id.et_account, account);
        type(register, R.id.et_pwd, pwd);
        type(register, R.id.et_pwd_again, again);
    }

    @Test
    public void userNameRegisterLogsTheNewAccountIn() throws Exception {
        View register = registerView(loginScreen());
        fillRegister(register, "newbie01", "Abc12345", "Abc12345");
        tick(register, R.id.cb_agreement);
        click(register, R.id.huo_sdk_btn_confirm);
        await(() -> heard("登录成功") != null);
        assertEquals("Abc12345", server.accounts.get("newbie01"));
        assertEquals(server.memIdOf("newbie01"), loginHeard().getString("mem_id"));
        assertEquals("newbie01", UserLoginInfodao.getInstance(Utils.getApp()).getUserInfoLast().username);
    }

    @Test
    public void registerRulesAreCheckedBeforeAnyRequest() throws Exception {
        UserActivity screen = loginScreen();
        View register = registerView(screen);
        // Each row holds the account, the password, the repeat and the name of the string whose
        // toast is expected, and breaks exactly one rule. The first row only leaves the agreement
        // unticked. The others give an 11-digit number as the account, a 3-character account, a
        // 3-character password, a digits-only password, a password equal to the account, and a
        // repeat that differs.
        String[][] cases = {
                {"newbie01", "Abc12345", "Abc12345", "huo_sdk_agree_user_agreement"},
                {"13800138000", "Abc12345", "Abc12345", "huo_sdk_letter_and_number"},
                {"ab1", "Abc12345", "Abc12345", "huo_sdk_account_six"},
                {"newbie01", "Ab1", "Ab1", "huo_sdk_password_six"},
                {"newbie01", "123456", "123456", "huo_sdk_password"},
                {"newbie01", "newbie01", "newbie01", "huo_sdk_account_password_same"},
                {"newbie01", "Abc12345", "Abc12346", "huo_sdk_toast_password_not_equal"},
        };
        for (String[] c : cases) {
            fillRegister(register, c[0], c[1], c[2]);
            // The agreement is ticked for every row except the first, which is the one that tests
            // the agreement.
            if (!c[3].equals("huo_sdk_agree_user_agreement")) tick(register, R.id.cb_agreement);
            click(register, R.id.huo_sdk_btn_confirm);
            // The resource name is resolved to its id at run time, so the table can hold names.
            // The name is also the assertion message, which shows which row failed.
            int id = screen.getResources().getIdentifier(c[3], "string", screen.getPackageName());
            assertEquals(c[3], screen.getString(id), ShadowToast.getTextOfLatestToast());
        }
        // Every rule is checked on the device: no register request reaches the server.
        assertFalse(server.requests.toString().contains("/v9/user/reg "));
    }

    @Test
    public void takenAccountIsRefused() throws Exception {
        // The account is already taken on the server. Its stored password must stay Other777 after
        // the refused attempt.
        server.accounts.put("newbie01", "Other777");
        UserActivity screen = loginScreen();
        View register = registerView(screen);
        fillRegister(register, "newbie01", "Abc12345", "Abc12345");
        tick(register, R.id.cb_agreement);
        click(register, R.id.huo_sdk_btn_confirm);
        await(() -> "account already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Other777", server.accounts.get("newbie01"));
        assertNull(heard("登录成功"));
    }

    @Test
    public void guestRegisterLogsTheNewAccountIn() throws Exception {
        UserActivity screen = loginScreen();
        click(screen.findViewById(R.id.huo_sdk_login_view), R.id.huo_sdk_tv_quick_register);
        View register = screen.findViewById(R.id.huo_sdk_register_view);
        EditText account = register.findViewById(R.id.et_account);
        // Quick register fills in a generated account name. The test waits for it and then checks
        // that the login's mem_id belongs to that generated name.
        await(() -> account.length() > 0);
        tick(register, R.id.cb_agreement);
        click(register, R.id.huo_sdk_btn_confirm);
        await(() -> heard("登录成功") != null);
        assertEquals(server.memIdOf(account.getText().toString()), loginHeard().getString("mem_id"));
    }

    private View mobileRegisterView(UserActivity screen) {
        // From the register view, the phone link leads to the view with id
        // huo_sdk_userNameRegisterView, which holds the mobile fields.
        click(registerView(screen), R.id.huo_sdk_tv_phone_login);
        View mobile = screen.findViewById(R.id.huo_sdk_userNameRegisterView);
        assertEquals(View.VISIBLE, mobile.getVisibility());
        return mobile;
    }

    @Test
    public void mobileRegisterWithTheSmsCode() throws Exception {
        View mobile = mobileRegisterView(loginScreen());
        type(mobile, R.id.et_account, "13800138000");
        click(mobile, R.id.huo_sdk_tv_code);
        // The server records each issued code in smsCodes, keyed by the phone number. The test
        // waits for it before typing it.
        await(() -> server.smsCodes.containsKey("13800138000"));
        type(mobile, R.id.et_code, server.smsCodes.get("13800138000"));
        type(mobile, R.id.et_pwd, "Abc12345");
        tick(mobile, R.id.cb_agreement);
        click(mobile, R.id.huo_sdk_btn_confirm);
        await(() -> heard("登录成功") != null);
        assertEquals("Abc12345", server.accounts.get("13800138000"));
        assertEquals(server.memIdOf("13800138000"), loginHeard().getString("mem_id"));
    }

    @Test
    public void mobileRegisterWithABadSmsCodeIsRefused() throws Exception {
        View mobile = mobileRegisterView(loginScreen());
        type(mobile, R.id.et_account, "13800138000");
        click(mobile, R.id.huo_sdk_tv_code);
        await(() -> server.smsCodes.containsKey("13800138000"));
        // Types a code that cannot match: "111111" if the server issued "000000", otherwise
        // "000000".
        type(mobile, R.id.et_code, "000000".equals(server.smsCodes.get("13800138000")) ? "111111" : "000000");
        type(mobile, R.id.et_pwd, "Abc12345");
        tick(mobile, R.id.cb_agreement);
        click(mobile, R.id.huo_sdk_btn_confirm);
        await(() -> "sms code wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.accounts.containsKey("13800138000"));
        assertNull(heard("登录成功"));
    }

    @Test
    public void phoneLoginFromTheLoginIconKeepsNoCodeAsPassword() throws Exception {
        // An oauth entry of type 12 makes the phone-login icon visible. The host is inited again
        // so this list takes effect.
        server.oauthList = new org.json.JSONArray().put(new JSONObject().put("type", 12));
        host = initedHost();
        UserActivity screen = loginScreen();
        View login = screen.findViewById(R.id.huo_sdk_login_view);
        assertEquals(View.VISIBLE, login.findViewById(R.id.huo_sdk_iv_login_phone).getVisibility());
        click(login, R.id.huo_sdk_iv_login_phone);
        View phone = screen.findViewById(R.id.huo_sdk_phone_login);
        assertEquals(View.VISIBLE, phone.getVisibility());
        type(phone, R.id.et_account, "13900139000");
        click(phone, R.id.huo_sdk_tv_code);
        await(() -> server.smsCodes.containsKey("13900139000"));
        type(phone, R.id.et_code, server.smsCodes.get("13900139000"));
        tick(phone, R.id.cb_agreement);
        click(phone, R.id.huo_sdk_btn_confirm);
        await(() -> heard("登录成功") != null);
        assertEquals(server.memIdOf("13900139000"), loginHeard().getString("mem_id"));
        // After a phone-code login no account is saved locally, so the SMS code is never kept as a
        // password.
        assertNull(UserLoginInfodao.getInstance(Utils.getApp()).getUserInfoLast());
    }

    @Test
    public void phoneLoginWaitsForTheAgreement() throws Exception {
        server.oauthList = new org.json.JSONArray().put(new JSONObject().put("type", 12));
        host = initedHost();
        UserActivity screen = loginScreen();
        click(screen.findViewById(R.id.huo_sdk_login_view), R.id.huo_sdk_iv_login_phone);
        View phone = screen.findViewById(R.id.huo_sdk_phone_login);
        type(phone, R.id.et_account, "13900139000");
        click(phone, R.id.huo_sdk_tv_code);
        await(() -> server.smsCodes.containsKey("13900139000"));
        type(phone, R.id.et_code, server.smsCodes.get("13900139000"));
        // The agreement is left unticked. The only result should be the agreement toast, with no
        // loginm request sent.
        click(phone, R.id.huo_sdk_btn_confirm);
        Thread.sleep(300);
        await(() -> true);
        assertEquals(screen.getString(R.string.huo_sdk_agree_user_agreement), ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests.toString().contains("/v9/user/loginm "));
        assertNull(heard("登录成功"));
    }

    @Test
    public void fastLoginLogsTheLastSavedAccountIn() throws Exception {
        server.accounts.put("player01", "Secret99");
        UserLoginInfodao.getInstance(Utils.getApp()).saveUserLoginInfo("player01", "Secret99");
        UserActivity screen = openLogin(host);
        // A saved account opens the screen on the fast-login view, which sends the login request
        // by itself.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.huo_sdk_fastLoginView).getVisibility());
        await(() -> server.requests.toString().contains("/v9/user/login "));
        await(() -> {
            // Each poll idles one second of main-looper time, so the fast view's delayed
            // auto-login can run.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return heard("登录成功") != null;
        });
        assertEquals(server.memIdOf("player01"), loginHeard().getString("mem_id"));
        // After a successful login the login screen finishes itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void changeAccountOnTheFastViewLogsInOnlyThePickedAccount() throws Exception {
        server.accounts.put("player01", "Secret99");
        server.accounts.put("player02", "Other777");
        UserLoginInfodao dao = UserLoginInfodao.getInstance(Utils.getApp());
        // player01 is saved last, so the fast view offers player01, and row 1 of the list is
        // player02.
        dao.saveUserLoginInfo("player02", "Other777");
        dao.saveUserLoginInfo("player01", "Secret99");
        UserActivity screen = openLogin(host);
        View fast = screen.findViewById(R.id.huo_sdk_fastLoginView);
        // player01's login has come back: its auto-login waits 2 s
        await(() -> ReflectionHelpers.getField(fast, "runnable") != null);
        click(fast, R.id.huo_sdk_tv_fastChangeAccount);
        // the user takes a while to pick the other account
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View login = screen.findViewById(R.id.huo_sdk_login_view);
        click(login, R.id.huo_sdk_ib_login_user_select);
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.huo_sdk_lv_pw);
        shadowOf(list).performItemClick(1);
        tick(login, R.id.cb_agreement);
        click(login, R.id.huo_sdk_btn_login_submit);
        await(() -> heard("登录成功") != null);
        // Three seconds go past the 2 s auto-login delay. A single login message, carrying
        // player02's mem_id, shows that player01's pending auto-login never ran.
        assertEquals(1, heardTimes("登录成功"));
        assertEquals(server.memIdOf("player02"), loginHeard().getString("mem_id"));
    }

    /** The host kept a live token for this device; the app starts again. */
    private void deviceToken(String account) {
        // Sets up a device token the server accepts for the given account, and stores it in
        // SPUtils under both third_auth_token and phone_token.
        SdkConstant.thirdAuthTokenNoUse = true;
        server.tokens.put("device-token-1", account);
        com.blankj.utilcode.util.SPUtils.getInstance().put("third_auth_token", "device-token-1");
        com.blankj.utilcode.util.SPUtils.getInstance().put("phone_token", "device-token-1");
    }

    @Test
    public void tokenLoginUsesTheDeviceToken() throws Exception {
        server.mobileAuthLogin = 2;
        deviceToken("player01");
        host = initedHost();
        UserActivity screen = openLogin(host);
        await(() -> heard("登录成功") != null);
        assertEquals(server.memIdOf("player01"), loginHeard().getString("mem_id"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tokenLoginRefusedWith1002ReachesTheLoginScreensErrorPath() throws Exception {
        server.mobileAuthLogin = 2;
        deviceToken("player01");
        host = initedHost();
        // The token is removed from the server after init, so the token login is refused. Mobile
        // network info is also cleared before the screen opens.
        server.tokens.remove("device-token-1");
        shadowOf((android.net.ConnectivityManager) host.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, null);
        UserActivity screen = openLogin(host);
        await(() -> server.requests.toString().contains("/v9/auto/token/login "));
        await(() -> screen.findViewById(R.id.huo_sdk_fastLoginView).getVisibility() == View.VISIBLE
                || screen.findViewById(R.id.huo_sdk_login_view).getVisibility() == View.VISIBLE);
        assertFalse(SdkConstant.callThirdAuthTokenApi);
        assertFalse(screen.isFinishing());
        assertNull(heard("退出"));
        // The number of occurrences is the number of pieces minus one, so exactly one token-login
        // request gives 2 pieces.
        assertEquals(1, server.requests.toString().split("/v9/auto/token/login ").length - 1);
    }

    /** A new login screen starts the companion app's one-key login (request 1002); its answer carries seqId. */
    private String oneKeyLogin(String seqId) throws Exception {
        SdkConstant.userToken = "";
        long before = heardTimes("登录成功");
        UserActivity screen = openLogin(host);
        // Takes the intent the screen started for a result and answers it with RESULT_OK, code 200
        // and the given seq_id, tag and operator.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("code", 200).putExtra("seq_id", seqId).putExtra("tag", "tag-1").putExtra("operator", "CM"));
        // The count taken first makes a second call wait for a second login message, not for the
        // first one.
        await(() -> heardTimes("登录成功") == before + 1);
        return loginHeard().getString("mem_id");
    }

    @Test
    public void oneKeyPhoneLoginKeepsOneAccountPerSeqId() throws Exception {
        server.mobileAuthLogin = 2;
        host = initedHost();
        String memId = oneKeyLogin("seq-0001");
        assertEquals(memId, oneKeyLogin("seq-0001"));
        // Logging in twice with the same seqId gives the same mem_id and only one entry in
        // server.mobiles.
        assertEquals(1, server.mobiles.size());
    }

    private View forgetView(UserActivity screen) throws Exception {
        click(screen.findViewById(R.id.huo_sdk_login_view), R.id.huo_sdk_tv_login_submit_forget_pwd);
        View forget = screen.findViewById(R.id.huo_sdk_forget_password_view);
        await(() -> forget.getVisibility() == View.VISIBLE);
        return forget;
    }

    /**
     * Creates a phone-number account and maps the number to itself in server.mobiles.
     */
    private void mobileAccount(String mobile, String pwd) {
        server.accounts.put(mobile, pwd);
        server.mobiles.put(mobile, mobile);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        mobileAccount("13800138000", "Old12345");
        UserActivity screen = loginScreen();
        View forget = forgetView(screen);
        type(forget, R.id.et_account, "13800138000");
        click(forget, R.id.huo_sdk_tv_code);
        await(() -> server.smsCodes.containsKey("13800138000"));
        type(forget, R.id.et_code, server.smsCodes.get("13800138000"));
        click(forget, R.id.huo_sdk_btn_confirm);
        // Once the code is accepted, the select-account view appears. Row 0 picks the account, the
        // new password is typed twice, and the flow ends back on the login view with the success
        // toast.
        View reset = screen.findViewById(R.id.huo_sdk_select_account_view);
        await(() -> reset.getVisibility() == View.VISIBLE);
        click(reset, R.id.huo_sdk_ib_login_user_select);
        ListView names = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.huo_sdk_lv_pw);
        shadowOf(names).performItemClick(0);
        type(reset, R.id.huo_sdk_et_login_pwd, "New54321");
        type(reset, R.id.huo_sdk_et_login_pwd_again, "New54321");
        click(reset, R.id.huo_sdk_btn_confirm);
        await(() -> "New54321".equals(server.accounts.get("13800138000")));
        await(() -> screen.findViewById(R.id.huo_sdk_login_view).getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.ChangePasswordSuccess), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgetPasswordWithABadSmsCodeStays() throws Exception {
        mobileAccount("13800138000", "Old12345");
        UserActivity screen = loginScreen();
        View forget = forgetView(screen);
        type(forget, R.id.et_account, "13800138000");
        click(forget, R.id.huo_sdk_tv_code);
        await(() -> server.smsCodes.containsKey("13800138000"));
        type(forget, R.id.et_code, "000000".equals(server.smsCodes.get("13800138000")) ? "111111" : "000000");
        click(forget, R.id.huo_sdk_btn_confirm);
        await(() -> "sms code wrong".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the forget view showing and leaves the stored password unchanged.
        assertEquals(View.VISIBLE, forget.getVisibility());
        assertEquals("Old12345", server.accounts.get("13800138000"));
    }

    @Test
    public void findBackAndChangePassword() throws Exception {
        mobileAccount("13800138000", "Old12345");
        UserActivity screen = loginScreen();
        // The find-back view is built directly, added under huo_login_root and pushed onto
        // ViewStackManager. Its next step must then bring up the change-password view.
        com.zenrotor.sdkcore.ui.view.HuoFindBackPasswordView findBack = new com.zenrotor.sdkcore.ui.view.HuoFindBackPasswordView(screen);
        ((android.view.ViewGroup) screen.findViewById(R.id.huo_login_root)).addView(findBack);
        com.zenrotor.sdkcore.ui.view.ViewStackManager.getInstance().addView(findBack);
        type(findBack, R.id.find_password_account, "13800138000");
        click(findBack, R.id.find_password_send_code);
        await(() -> server.smsCodes.containsKey("13800138000"));
        type(findBack, R.id.find_password_code, server.smsCodes.get("13800138000"));
        click(findBack, R.id.find_password_next);
        View change = screen.findViewById(R.id.huo_sdk_change_password_view);
        await(() -> change.getVisibility() == View.VISIBLE);
        type(change, R.id.change_password_pwd, "New54321");
        type(change, R.id.change_password_confirm, "New54321");
        click(change, R.id.change_password_next);
        await(() -> "New54321".equals(server.accounts.get("13800138000")));
        await(() -> screen.findViewById(R.id.huo_sdk_login_view).getVisibility() == View.VISIBLE);
    }
}
