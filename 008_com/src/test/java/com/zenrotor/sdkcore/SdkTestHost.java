package com.zenrotor.sdkcore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.game.sdk.db.LoginControl;
import com.game.sdk.so.SdkNativeConfig;
import com.zenrotor.sdkcore.test.MainActivity;
import com.zenrotor.sdkcore.ui.activity.UserActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.SdkServer;

/**
 * Test support: the SDK server stand-in (one per test JVM, as the core's client keeps its base URL)
 * and the change-server setting that points the core at it.
 */
public final class SdkTestHost {
    private static SdkServer server;

    private SdkTestHost() {
    }

    /** The server, with its stored data and settings back at the start, and the core pointed at it. */
    public static synchronized SdkServer prepare() throws Exception {
        if (server == null) {
            server = SdkServer.start("test-client-key", "test-rsa-public-key");
        }
        server.events.clear();
        server.crashes.clear();
        server.requests.clear();
        server.roles.clear();
        server.accounts.clear();
        server.tokens.clear();
        server.mobiles.clear();
        server.smsCodes.clear();
        server.subAccounts.clear();
        server.wxBinds.clear();
        server.privacyStatus = 2;
        server.hbTime = 60;
        server.noticeUrl = "";
        server.upInfoUrl = "";
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        SPUtils sp = SPUtils.getInstance();
        sp.put("NEED_CHANGE_URL", true);
        sp.put(SdkNativeConfig.BASE_URL, server.baseUrl());
        sp.put(SdkNativeConfig.RSA_PUBLIC_KEY, "test-rsa-public-key");
        sp.put(SdkNativeConfig.HS_APPID, "1001");
        sp.put(SdkNativeConfig.HS_CLIENTID, "2001");
        sp.put(SdkNativeConfig.HS_CLIENTKEY, "test-client-key");
        server.mobileAuthLogin = 1;
        server.oauthList = new org.json.JSONArray();
        server.accountShow = "";
        server.orders.clear();
        server.payPageUrl = "";
        server.payTypes = SdkServer.defaultPayTypes();
        server.coupons = new org.json.JSONArray();
        server.ptbBalance = 0;
        server.gmBalance = 0;
        server.recentRepay = null;
        com.zenrotor.sdkpay.HuoPayApi.reset();
        server.realNameUrl = "";
        server.bulletinUrl = "";
        server.floatPoint = null;
        server.hbUrl = "";
        server.hbCanClose = 2;
        server.hbTimeLeft = 0;
        server.hbBindUrl = "";
        server.unreadChats.clear();
        server.floatStatus = 2;
        server.toutiao = null;
        SdkConstant.thirdAuthTokenNoUse = true;
        LoginControl.clearLogin();
        SdkConstant.userToken = "";
        com.zenrotor.sdkcore.ui.view.ViewStackManager.getInstance().clear();
        // a page the test before left open in the float web view would answer for this test's page
        org.robolectric.util.ReflectionHelpers.setField(ZenroTorManager.getInstance(), "floatWebView", null);
        // the core ignores an SDK call within a second of the last one, also of the test before
        org.robolectric.util.ReflectionHelpers.setStaticField(com.zenrotor.sdkcore.util.IsFastClickUtils.class, "lastClickTime", 0L);
        // a click's debounce is lifted by a runnable on the main looper, which a test's end drops
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        return server;
    }

    /** Runs the main looper until the condition holds (server answers come back on it). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static long lastPress;

    /** Presses a test-host button; the core ignores a second SDK call within a second. */
    public static void press(View button) throws InterruptedException {
        long wait = lastPress + 1100 - System.currentTimeMillis();
        if (wait > 0) Thread.sleep(wait);
        lastPress = System.currentTimeMillis();
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts the host showed that start with prefix (the test host shows each callback), oldest first. */
    private static List<String> shown(String prefix) {
        List<String> found = new java.util.ArrayList<>();
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            String text = org.robolectric.util.ReflectionHelpers.getField(org.robolectric.shadow.api.Shadow.extract(toast), "text");
            if (text != null && text.startsWith(prefix)) found.add(text);
        }
        return found;
    }

    /** The last text the host showed that starts with prefix, or null. */
    public static String heard(String prefix) {
        List<String> found = shown(prefix);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** How many texts the host showed that start with prefix. */
    public static int heardTimes(String prefix) {
        return shown(prefix).size();
    }

    public static void type(View root, int id, String text) {
        ((android.widget.EditText) root.findViewById(id)).setText(text);
    }

    public static void tick(View root, int id) {
        ((android.widget.CheckBox) root.findViewById(id)).setChecked(true);
    }

    /** Clicks a view under root and runs what the click posted. */
    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types account and password on the login screen's login view, agrees to the terms and submits. */
    public static void submitLogin(Activity screen, String account, String password) {
        View login = screen.findViewById(R.id.huo_sdk_login_view);
        type(login, R.id.huo_sdk_et_loginAccount, account);
        type(login, R.id.huo_sdk_et_login_pwd, password);
        tick(login, R.id.cb_agreement);
        click(login, R.id.huo_sdk_btn_login_submit);
    }

    /** The login result the host was given (the JSON of its loginSuccess), or null. */
    public static org.json.JSONObject loginHeard() throws org.json.JSONException {
        String text = heard("登录成功 ");
        return text == null ? null : new org.json.JSONObject(text.substring("登录成功 ".length()));
    }

    /** The host screen after a successful init (privacy already agreed). */
    public static MainActivity initedHost() throws InterruptedException {
        server.privacyStatus = 1;
        int before = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> {
            List<android.widget.Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            return shown.size() > before && "初始化成功".equals(org.robolectric.util.ReflectionHelpers.getField(
                    org.robolectric.shadow.api.Shadow.extract(shown.get(shown.size() - 1)), "text"));
        });
        return host;
    }

    /** The test host's Login button: the login screen the core opens. */
    public static UserActivity openLogin(MainActivity host) throws InterruptedException {
        press(host.findViewById(R.id.btn_login));
        return startNext(UserActivity.class);
    }

    /** The next activity the app started, if it is of this class. */
    public static <T extends Activity> T startNext(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && (intent.getComponent() == null || !cls.getName().equals(intent.getComponent().getClassName()))) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) return null;
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        return controller.setup().get();
    }

    /** Waits until the app starts an activity of this class (after a server answer), and starts it. */
    public static <T extends Activity> T awaitNext(Class<T> cls) throws InterruptedException {
        Object[] started = new Object[1];
        await(() -> (started[0] = startNext(cls)) != null);
        return cls.cast(started[0]);
    }
}
