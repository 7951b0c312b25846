/*
 * Base for the SDK tests. Before each test it starts the gateway server, registers a listener that
 * turns every game callback into a line of heard, and builds a host Activity. After each test it
 * stops the server and resets the SDK's static state by reflection, so the next test starts as a
 * new process would. Tests call init and drive N7277Game, then use await or awaitHeard to run the
 * main looper until the expected line arrives; account, role and order supply dialog input and
 * sample data.
 */
package com.n7277p.sdk.open;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gateway.sdk.ApiUrls;
import com.gateway.sdk.ErrorLog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.server.GatewayServer;

/**
 * The SDK as a game runs it: the stand-in gateway, a host activity, a listener that lists what
 * the game hears. The SDK's singletons are cleared after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GatewayRun {
    /**
     * The server is built with this key; N7277GameTest builds one with a different key to make
     * init fail at the game step.
     */
    static final String APP_KEY = "n7277p-example-app-key";
    protected GatewayServer server;
    protected Activity activity;
    /**
     * Each line is the callback name followed by its arguments, joined by spaces, e.g. onResult 3
     * SeptemSdk login success or onAuthResult true. The copy-on-write list can be read while
     * entries are added from another thread.
     */
    protected final List<String> heard = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = gateway();
        // Registered again in every test because clearSdk drops the SDK's singletons after each
        // one.
        N7277Game.setSDKListener(new SDKListener() {
            public void onResult(int code, String msg) {
                heard.add("onResult " + code + " " + msg);
            }

            public void onInitResult(InitResult initResult) {
                heard.add("onInitResult");
            }

            public void onAuthResult(LoginResult loginResult) {
                heard.add("onAuthResult " + loginResult.isSuc());
            }

            public void onSubmitRole(int code, String msg) {
                heard.add("onSubmitRole " + code + " " + msg);
            }

            public void onLogout() {
                heard.add("onLogout");
            }

            public void onPayResult(PayResult payResult) {
                heard.add("onPayResult " + payResult.isSuc() + " " + payResult.getMsg());
            }

            public void onExitResult() {
                heard.add("onExitResult");
            }
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void reset() throws Exception {
        server.stop();
        clearSdk();
    }

    /** The stand-in gateway, with the SDK's init URL and API host pointed at it. */
    public static GatewayServer gateway() throws Exception {
        // a device always has its ANDROID_ID; the host here starts without one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        GatewayServer server = new GatewayServer(APP_KEY);
        // Points the init request at the server; the init test then checks that baseUrl has become
        // this same URL.
        ApiUrls.initUrl = server.url();
        ApiUrls.hostPrefix = "http://";
        return server;
    }

    /** Clears the SDK's singletons and settings, as a new process starts without them. */
    public static void clearSdk() throws Exception {
        // Each name is a full class name followed by a static field; nulling them drops the state
        // a test left behind, including the calls recorded by the 8U singleton.
        for (String name : new String[]{"com.n7277p.sdk.open.N7277SDK.instance", "com.gateway.sdk.SdkDelegate.self",
                "com.gateway.sdk.CallbackManager.instance", "com.gateway.sdk.LifecycleTracker.instance",
                "com.gateway.sdk.SdkState.instance", "com.gateway.sdk.OrderManager.instance",
                "com.n7277p.sdk.open.BaseChannelSdk.instance", "com.junyu.sdk.Game8USDK.instance"}) {
            setStatic(name, null);
        }
        setStatic("com.gateway.sdk.CommonParams.gameId", "");
        setStatic("com.gateway.sdk.CommonParams.initialized", false);
        // baseUrl returns to this address, so a test that skips init does not see the previous
        // test's server URL.
        ApiUrls.baseUrl = "https://api.sdkhost.example/";
        ErrorLog.records.clear();
        com.junyu.sdk.Game8USDK.paid = false;
    }

    /**
     * Splits at the last dot, e.g. com.gateway.sdk.CommonParams.gameId gives class
     * com.gateway.sdk.CommonParams and field gameId. setAccessible allows private fields, and the
     * null target addresses the static field. A missing class or field throws, which fails the
     * reset.
     */
    private static void setStatic(String name, Object value) throws Exception {
        int dot = name.lastIndexOf('.');
        Field field = Class.forName(name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds (the gateway answers on other threads). */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds with a 10 ms sleep, about 5 seconds plus looper time, before the test
        // fails with timed out. The looper runs before each check, so work posted from the
        // gateway's threads reaches the listener.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    protected void awaitHeard(String line) throws InterruptedException {
        await(() -> heard.contains(line));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the account into the channel's account dialog and confirms it. */
    public static void account(String name) {
        // Runs pending work first so the dialog opened by the last call is showing. The first
        // EditText in its view tree gets the name, and the looper runs again so the confirm
        // click's effects are finished on return.
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Depth-first search: returns the view itself when it matches, otherwise the first match among
     * its children in index order, or null when nothing matches.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static N7277RoleInfo role() {
        N7277RoleInfo role = new N7277RoleInfo();
        role.setDataType(N7277RoleInfo.TYPE_ROLE_ENTER_GAME);
        // The server id must be a numeric string; N7277GameTest shows that s1 is refused.
        role.setServerID("1");
        role.setServerName("S1");
        role.setRoleID("r1");
        role.setRoleName("Hero");
        role.setRoleLevel("10");
        role.setVipLv("0");
        role.setBalance("100");
        // Create and update times differ so tests can tell which one a channel forwards.
        role.setCreateTime("1700000000");
        role.setUpdateTime("1700000000123");
        return role;
    }

    protected static N7277OrderInfo order(String price) {
        N7277OrderInfo order = new N7277OrderInfo();
        order.setCpOrderId("cp1");
        order.setProductId("p60");
        order.setProductName("Gems");
        order.setProductDesc("60 gems");
        // Only the price varies between orders; N7277GameTest shows that 12x50 is refused before
        // any order is sent.
        order.setPrice(price);
        order.setRatio("10");
        order.setBuyNum("1");
        order.setCoinNum("0");
        order.setCurrencyName("gem");
        order.setServerId("1");
        order.setServerName("S1");
        order.setRoleId("r1");
        order.setRoleName("Hero");
        order.setRoleLevel("10");
        order.setVip("0");
        order.setAddTime("1700000000");
        order.setCallBack("cb1");
        return order;
    }

    protected void init() throws InterruptedException {
        N7277Game.init(activity);
        // Returns only after onInitResult; a failed init reports code 2 instead, and this wait
        // then times out.
        awaitHeard("onInitResult");
    }
}
