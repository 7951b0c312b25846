/*
 * Shared Robolectric helpers for the SDK tests. startServer points the QuYouSdkConfig singleton's
 * init and privacy URLs at a fresh QyServer, and listen turns every SDK callback into a short
 * string. role and order build fixed beans, and page plays the newest BaseDialog's web page by
 * posting its form to the server and invoking the answered method on the ws_android bridge.
 * Results come back through the paused main looper, so idle and the two await methods run it until
 * the effect shows. A test starts the server before QuYouSdk.init reads the URLs and calls stop at
 * the end, because config and SDK state outlive a single test.
 */
package cn.tellevel.qysdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;

import cn.tellevel.qysdk.bean.GameRoleBean;
import cn.tellevel.qysdk.bean.OrderBean;
import cn.tellevel.qysdk.bean.UserBean;
import cn.tellevel.qysdk.dialogs.BaseDialog;
import cn.tellevel.qysdk.listener.ExitListener;
import cn.tellevel.qysdk.listener.GameRoleListener;
import cn.tellevel.qysdk.listener.InitListener;
import cn.tellevel.qysdk.listener.LoginListener;
import cn.tellevel.qysdk.listener.LogoutListener;
import cn.tellevel.qysdk.listener.PayListener;
import cn.tellevel.qysdk.listener.SwitchAccountListener;

import java.math.BigDecimal;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.server.QyServer;

/** What part 002's tests and starts share: the stand-in QY server, the SDK's pages played through ws_android, the looper. */
public final class QyTestSupport {
    /**
     * Holds static helpers only and is never instantiated.
     */
    private QyTestSupport() {
    }

    /** Starts the stand-in QY server and points the SDK's init and privacy pages at it. */
    public static QyServer startServer() throws java.io.IOException {
        QyServer server = QyServer.start();
        // These live on the config singleton, so they must be set before the SDK's init runs, and
        // they stay set for later tests until replaced.
        QuYouSdkConfig.getInstance().setInitUrl(server.initUrl());
        QuYouSdkConfig.getInstance().setPrivacyUrl(server.baseUrl() + "/privacy");
        return server;
    }

    /** Closes the dialogs shown, stops the SDK's polling and the server: what each test leaves behind. */
    public static void stop(QyServer server) {
        // Every dialog still showing is dismissed first, so the next test's
        // ShadowDialog.getLatestDialog cannot pick up one left over from this test.
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        QuYouSdk.getInstance().stopPolling();
        // a token refresh still in flight must not leave the next test's SDK "refreshing"
        QuYouSdk.getInstance().applyRefreshedSessionToken("", false);
        server.stop();
    }

    /** Records each SDK callback in events, as a game's listeners would hear them. */
    public static void listen(List<String> events) {
        // Entries are plain strings such as "login " plus the uID or "pay failed " plus cpOrderId
        // and the message, so tests can compare the newest entry with a literal; the list is
        // shared with callbacks, and UnionChannelAdapterTest passes a CopyOnWriteArrayList.
        QuYouSdk sdk = QuYouSdk.getInstance();
        sdk.setInitListener(new InitListener() {
            public void onSuccess() { events.add("init"); }
            public void onFailed(String m) { events.add("init failed: " + m); }
        }).setLoginListener(new LoginListener() {
            public void onSuccess(UserBean u) { events.add("login " + u.getuID()); }
            public void onCancel() { events.add("login cancel"); }
            public void onFailed(String m) { events.add("login failed: " + m); }
        }).setLogoutListener(new LogoutListener() {
            public void onSuccess() { events.add("logout"); }
            public void onFailed(String m) { events.add("logout failed: " + m); }
        }).setSwitchAccountListener(new SwitchAccountListener() {
            public void onSuccess(UserBean u) { events.add("switch " + u.getuID()); }
            public void onCancel() { events.add("switch cancel"); }
            public void onFailed(String m) { events.add("switch failed: " + m); }
        }).setPayListener(new PayListener() {
            public void onSuccess(String sdkOrderId, String cpOrderId, String extras) { events.add("paid " + cpOrderId); }
            public void onCancel(String cpOrderId) { events.add("pay cancel"); }
            public void onFailed(String cpOrderId, String m) { events.add("pay failed " + cpOrderId + ": " + m); }
        }).setExitListener(new ExitListener() {
            public void onSuccess() { events.add("exit"); }
            public void onFailed(String m) { events.add("exit failed: " + m); }
        });
        sdk.setGameRoleListener(new GameRoleListener() {
            public void onSuccess() { events.add("role"); }
            public void onFailed(String m) { events.add("role failed: " + m); }
        });
    }

    /**
     * A fixed role on server "1" named Hero at level 12; only the role ID varies, so tests can
     * tell roles apart in requests.
     */
    public static GameRoleBean role(String id) {
        GameRoleBean role = new GameRoleBean();
        role.setServerID("1");
        role.setServerName("S1");
        role.setGameRoleName("Hero");
        role.setGameRoleID(id);
        role.setLevel("12");
        return role;
    }

    /**
     * A one-item order for goods 101 with amount 6; only the game order ID varies, and it comes
     * back to PayListener as cpOrderId, e.g. order("o2") ends as "paid o2".
     */
    public static OrderBean order(String id) {
        OrderBean order = new OrderBean();
        order.setGameOrderId(id);
        order.setGoodsID("101");
        order.setGoodsName("元宝");
        order.setGoodsDesc("60 元宝");
        order.setGoodsCount(1);
        order.setAmount(BigDecimal.valueOf(6));
        order.setExtrasParams("x");
        return order;
    }

    /** Does what the shown page does: posts its form (if any) to the server and calls the ws_android method. */
    public static void page(QyServer server, String method, String form) throws Exception {
        page(server, method, form, null);
    }

    /**
     * With form null, arg goes straight to the bridge method, with no argument when arg is null;
     * with any form, even "", the server's answer picks both the method and its argument.
     */
    public static void page(QyServer server, String method, String form, String arg) throws Exception {
        // Only the newest dialog is driven, so it must be a BaseDialog showing an SDK page; any
        // other dialog on top makes this cast throw.
        WebView webView = ((BaseDialog) ShadowDialog.getLatestDialog()).getDialogWebView();
        Object bridge = shadowOf(webView).getJavascriptInterface("ws_android");
        if (form != null) {
            String url = shadowOf(webView).getLastLoadedUrl();
            // The page's own query string is forwarded so the server sees the parameters the page
            // was loaded with; a URL with no '?' forwards an empty query.
            String query = url.contains("?") ? url.substring(url.indexOf('?') + 1) : "";
            FormBody.Builder body = new FormBody.Builder();
            for (String kv : form.split("&")) {
                // Splitting "" yields one empty piece, which is skipped, so form "" posts an empty
                // body; other pieces are split at their first '=' with no decoding, e.g.
                // "account=h5player" adds account = h5player.
                if (kv.isEmpty()) continue;
                body.add(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
            }
            // A blocking call on the test thread; the JSON answer's "call" and "arg" replace
            // method and arg, and getString never yields null, so the form path always uses the
            // one-String overload.
            String answer = new OkHttpClient().newCall(new Request.Builder()
                    .url(server.baseUrl() + "/page/" + method + "?" + query).post(body.build()).build())
                    .execute().body().string();
            JSONObject a = new JSONObject(answer);
            method = a.getString("call");
            arg = a.getString("arg");
        }
        // The method is looked up by name on the bridge's runtime class, so it must be public; an
        // unknown name throws NoSuchMethodException and fails the test.
        if (arg == null) {
            bridge.getClass().getMethod(method).invoke(bridge);
        } else {
            bridge.getClass().getMethod(method, String.class).invoke(bridge, arg);
        }
        // Runs whatever the bridge call posted to the main looper, so new dialogs and scripts are
        // in place when page returns.
        idle();
    }

    /** The float ball's window: the root view that holds yqyx_float_image, or null. */
    public static View floatBall(Context context) {
        // Every window root known to WindowManagerGlobal is searched, because the ball is looked
        // for outside the activity's own view tree.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        int id = context.getResources().getIdentifier("yqyx_float_image", "id", context.getPackageName());
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root.findViewById(id) != null) return root;
        }
        return null;
    }

    /** The first view under v, v included, that matches, or null. */
    public static View find(View v, Predicate<View> match) {
        // The search is depth-first and pre-order: v is tested before its children, and children
        // in index order, so the first match in layout order wins.
        if (match.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the view with this id name in the activity. */
    public static void click(Activity activity, String id) {
        // The id name is resolved in the activity's package; if no view has it, findViewById gives
        // null and the tap throws.
        activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
        idle();
    }

    /**
     * Runs the tasks queued on the paused main looper; it does not wait for work still running on
     * other threads.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks first, then polls every 10 ms and idles the looper between checks, so answers posted
     * from network threads get run; it fails with "timed out" after about 5000 ms.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(10);
            idle();
        }
    }

    /** Lets the server answers arrive (they come back on OkHttp threads, posted to the main looper). */
    public static void await() throws InterruptedException {
        // A fixed wait of 50 rounds of 20 ms, about one second, each followed by idle, for steps
        // that have no single result to wait on; it never fails.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            idle();
        }
    }
}
