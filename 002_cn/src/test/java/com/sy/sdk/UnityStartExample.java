package com.sy.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;

import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.dialogs.BaseDialog;

import com.sy.sdk.plugins.YMWrapper;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.server.QyServer;

/**
 * The Unity host of part 002: MainApplication and com.sy.sdk.MainActivity against the stand-in
 * QY server. Does what the game's C# does (YMWrapper init, login, reportGameInfo, pay, getDataInfo,
 * logout, exit; the Api utilities), plays the SDK's pages through ws_android, prints what
 * UnitySendMessage received and writes PNGs of the game screen and the exit dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnityStartExample {
    private static final String ROLE = "{\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"u1\",\"roleName\":\"Hero\","
            + "\"roleLevel\":\"5\",\"roleVipLevel\":\"0\",\"rolePower\":\"100\",\"roleCreateTime\":\"1700000000\"}";
    private QyServer server;
    private int printed;

    @Test
    public void start() throws Exception {
        server = QyServer.start();
        QuYouSdkConfig.getInstance().setInitUrl(server.initUrl());
        QuYouSdkConfig.getInstance().setPrivacyUrl(server.baseUrl() + "/privacy");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        YMWrapper unity = YMWrapper.getInstance();
        unity.init();
        idle();
        page("privacyAgree", null);
        await();
        print("C# init()");
        unity.login();
        idle();
        page("login", "account=unity_player");
        print("C# login()");
        unity.reportGameInfo("{\"eventType\":1,\"roleInfo\":" + ROLE + "}");
        await();
        unity.pay("{\"billNo\":\"b1\",\"extend\":\"x\",\"productName\":\"gems\",\"productDesc\":\"60 gems\","
                + "\"productId\":\"101\",\"amount\":6,\"roleInfo\":" + ROLE + "}");
        await();
        page("pay", "");
        print("C# reportGameInfo(eventType 1), pay() (server: unpaid)");
        System.out.println("C# getDataInfo() -> " + unity.getDataInfo());
        System.out.println("Api: version=" + Api.getVersion() + " os=" + Api.getOsType() + " " + Api.getOsVersion()
                + " harmony=" + Api.isHarmonyOS() + " simulator=" + Api.isSimulator() + " network=" + Api.getNetworkType()
                + " versionName=" + Api.getPackageVersionName() + " firstInstall=" + Api.isFirstInstall()
                + " joinQQGroup=" + Api.joinQQGroup("", "k42", false));
        standin.Screens.write(activity.getWindow().getDecorView(), "unity_game");
        unity.logout();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await();
        print("C# logout()");
        page("loginCancel", null);
        unity.exit();
        idle();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        standin.Screens.write(exit.getWindow().getDecorView(), "unity_exit_dialog");
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        print("C# exit()");
        server.stop();
    }

    private void print(String step) {
        System.out.println("[" + step + "]");
        synchronized (UnityPlayer.received) {
            for (; printed < UnityPlayer.received.size(); printed++) {
                System.out.println("  UnitySendMessage " + UnityPlayer.received.get(printed));
            }
        }
    }

    /** What the SDK's shown page does: post its form to the server, call the ws_android method named. */
    private void page(String method, String form) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        WebView webView = ((BaseDialog) d).getDialogWebView();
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
