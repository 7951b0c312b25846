package cn.tellevel.quyousdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.dialogs.BaseDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.server.QyServer;

/**
 * The start of part 002: QuYouSdkApplication and the demo launcher MainActivity under
 * Robolectric against the stand-in QY server. Presses the page's buttons, plays the server's web
 * pages (privacy, login, pay) through their ws_android calls, prints what the screen shows and
 * writes PNGs of the demo page and the float ball.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    private QyServer server;
    private MainActivity activity;

    @Test
    public void start() throws Exception {
        server = QyServer.start();
        QuYouSdkConfig.getInstance().setInitUrl(server.initUrl());
        QuYouSdkConfig.getInstance().setPrivacyUrl(server.baseUrl() + "/privacy");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        print("page shown: privacy " + url());
        page("privacyAgree", null);
        await();
        print("after consent");
        click("yq_btn_login");
        print("login page " + url());
        page("login", "account=player1&password=pw");
        await();
        print("after login (the demo uploads the role)");
        standin.Screens.write(activity.getWindow().getDecorView(), "demo_page");
        View ball = floatBall();
        if (ball != null) standin.Screens.write(ball, "float_ball");
        click("yq_btn_pay");
        await();
        print("pay page " + url());
        page("pay", "");
        print("after pay (server: unpaid)");
        click("yq_btn_push_msg1");
        click("yq_btn_push_msg2");
        print("after the two push demos");
        click("yq_btn_start_polling");
        await();
        click("yq_btn_stop_polling");
        click("yq_btn_logout");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await();
        print("after logout (login page again: " + url() + ")");
        page("loginCancel", null);
        click("yq_btn_finish");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        print("after exit, finishing=" + activity.isFinishing());
        for (String r : server.requests) {
            System.out.println("server <- " + r.substring(0, Math.min(r.length(), 160)));
        }
        server.stop();
    }

    /** The float ball's window: the root view that holds yqyx_float_image. */
    private View floatBall() {
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root.findViewById(activity.getResId("yqyx_float_image", "id")) != null) return root;
        }
        return null;
    }

    private void click(String id) {
        activity.findViewById(activity.getResId(id, "id")).performClick();
        idle();
    }

    private void print(String step) {
        TextView info = activity.findViewById(activity.getResId("yq_tv_userInfo", "id"));
        System.out.println("[" + step + "] screen: " + info.getText().toString().replace("\n\r", " | "));
    }

    private String url() {
        Dialog d = ShadowDialog.getLatestDialog();
        WebView w = d instanceof BaseDialog ? ((BaseDialog) d).getDialogWebView() : null;
        return w == null ? "-" : shadowOf(w).getLastLoadedUrl();
    }

    /** What the shown page's script does: post its form to the server, call the ws_android method named. */
    private void page(String method, String form) throws Exception {
        WebView webView = ((BaseDialog) ShadowDialog.getLatestDialog()).getDialogWebView();
        Object bridge = shadowOf(webView).getJavascriptInterface("ws_android");
        if (form == null) {
            bridge.getClass().getMethod(method).invoke(bridge);
        } else {
            String pageUrl = shadowOf(webView).getLastLoadedUrl();
            FormBody.Builder body = new FormBody.Builder();
            for (String kv : form.split("&")) {
                if (!kv.isEmpty()) body.add(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
            }
            JSONObject a = new JSONObject(new OkHttpClient().newCall(new Request.Builder()
                    .url(server.baseUrl() + "/page/" + method + "?" + pageUrl.substring(pageUrl.indexOf('?') + 1))
                    .post(body.build()).build()).execute().body().string());
            bridge.getClass().getMethod(a.getString("call"), String.class).invoke(bridge, a.getString("arg"));
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the server answers arrive (they come back on OkHttp threads, posted to the main looper). */
    private static void await() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            idle();
        }
    }
}
