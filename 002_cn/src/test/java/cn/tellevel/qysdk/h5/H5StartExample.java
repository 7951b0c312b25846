/*
 * Runs the H5 game shell end to end as a printed walkthrough with no assertions. It opens
 * QyH5GameActivity on the server's /h5game page, takes the QyAndroid bridge from its web view, and
 * calls it in the order a game page would, with QyTestSupport.page answering each SDK dialog.
 * After each step print shows the newest script evaluated in the game web view, and Screens.write
 * saves two PNGs. The steps depend on their order: init and privacy agreement come first, login
 * comes before role and pay, and logout comes before exit.
 */
package cn.tellevel.qysdk.h5;

import static cn.tellevel.qysdk.QyTestSupport.await;
import static cn.tellevel.qysdk.QyTestSupport.floatBall;
import static cn.tellevel.qysdk.QyTestSupport.idle;
import static cn.tellevel.qysdk.QyTestSupport.page;
import static cn.tellevel.qysdk.QyTestSupport.startServer;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.QyServer;

/**
 * The H5 game shell of part 002: QyH5GameActivity loads the stand-in server's H5 game page; this
 * example does the page's part through window.QyAndroid (init, login, updateGameRole, pay, the
 * data calls, a pay with broken JSON, logout, exit), plays the SDK's own pages through
 * ws_android, prints each window.*Result script evaluated in the game's web view and writes PNGs
 * of the shell with the float ball and of the exit dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H5StartExample {
    private QyServer server;
    private WebView game;
    /**
     * Holds the last script printed, so a step that evaluated nothing new prints "(no new result)"
     * instead of repeating it.
     */
    private String shown;

    @Test
    public void start() throws Exception {
        server = startServer();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(server.baseUrl() + "/h5game"));
        QyH5GameActivity activity = Robolectric.buildActivity(QyH5GameActivity.class, intent).setup().get();
        // The game web view is taken as the first child of the content view, so any view the shell
        // placed before it would break this cast.
        game = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        QyJavascriptBridge page = (QyJavascriptBridge) shadowOf(game).getJavascriptInterface("QyAndroid");
        System.out.println("game page: " + shadowOf(game).getLastLoadedUrl());
        page.init();
        idle();
        // Agreeing on the privacy page lets init go on; await gives the init request time to be
        // answered.
        page(server, "privacyAgree", null);
        await();
        print("QyAndroid.init()");
        // Init leaves the login page on top, so its form is posted directly without calling
        // QyAndroid.login.
        page(server, "login", "account=h5_player");
        print("login page opened by init; QyAndroid.login() would wait for it");
        View ball = floatBall(activity);
        // If no float-ball window is found the whole decor view is written instead, so a PNG is
        // always produced.
        standin.Screens.write(ball != null ? ball : activity.getWindow().getDecorView(), "h5_float_ball");
        page.updateGameRole("{\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"h5r1\",\"roleName\":\"Hero\",\"level\":\"3\"}");
        await();
        print("QyAndroid.updateGameRole(...)");
        page.pay("{\"orderId\":\"h5o1\",\"amount\":\"6\",\"productName\":\"60 gems\",\"roleId\":\"h5r1\",\"serverId\":\"1\"}");
        idle();
        // With an empty form the server's answer decides the bridge call, and here it reports the
        // order unpaid.
        page(server, "pay", "");
        print("QyAndroid.pay(...) (server: unpaid)");
        // Malformed JSON fails without opening a pay page, so idle is enough here.
        page.pay("{amount:");
        idle();
        print("QyAndroid.pay(broken JSON)");
        page.saveData("h5", "level", "7");
        System.out.println("QyAndroid.saveData/getData -> " + page.getData("h5", "level", "") + ", clearData -> " + page.clearData("h5"));
        page.logOut();
        idle();
        // Logout first asks in an AlertDialog, and the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await();
        print("QyAndroid.logOut()");
        // The login page shown after logout is cancelled, so the next AlertDialog looked up is the
        // one from exit.
        page(server, "loginCancel", null);
        page.exit();
        idle();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        standin.Screens.write(exit.getWindow().getDecorView(), "h5_exit_dialog");
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        print("QyAndroid.exit()");
        System.out.println("shell finishing=" + activity.isFinishing());
        // The server is stopped directly rather than through QyTestSupport.stop, so dialogs,
        // polling and the session token are left as they are.
        server.stop();
    }

    private void print(String step) {
        String js = shadowOf(game).getLastEvaluatedJavascript();
        System.out.println("[" + step + "] " + (js == null || js.equals(shown) ? "(no new result)" : js));
        shown = js;
    }
}
