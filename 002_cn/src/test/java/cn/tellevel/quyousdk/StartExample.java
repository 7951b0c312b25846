/*
 * Single Robolectric walkthrough with native graphics. It runs the demo MainActivity against a
 * local QyServer from privacy consent through login, pay, both push demos, polling, logout and
 * exit. After each step it prints the info text, and it saves screenshots of the decor view and
 * the float ball through Screens.write. It asserts nothing; its result is the console output,
 * which ends with every request the server received, each cut to 160 characters.
 */
package cn.tellevel.quyousdk;

import static cn.tellevel.qysdk.QyTestSupport.await;
import static cn.tellevel.qysdk.QyTestSupport.click;
import static cn.tellevel.qysdk.QyTestSupport.floatBall;
import static cn.tellevel.qysdk.QyTestSupport.idle;
import static cn.tellevel.qysdk.QyTestSupport.page;
import static cn.tellevel.qysdk.QyTestSupport.startServer;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.tellevel.qysdk.dialogs.BaseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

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
        server = startServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        print("page shown: privacy " + url());
        page(server, "privacyAgree", null);
        await();
        print("after consent");
        click(activity, "yq_btn_login");
        print("login page " + url());
        page(server, "login", "account=player1&password=pw");
        await();
        print("after login (the demo uploads the role)");
        // The screenshot is taken after login, so the page shows the logged-in state.
        standin.Screens.write(activity.getWindow().getDecorView(), "demo_page");
        View ball = floatBall(activity);
        // The float ball may not be present yet, so its image is written only when the view is
        // found.
        if (ball != null) standin.Screens.write(ball, "float_ball");
        click(activity, "yq_btn_pay");
        await();
        print("pay page " + url());
        // An empty pay form is answered as unpaid while the server's paid flag is off, so the
        // print after it shows a failed payment.
        page(server, "pay", "");
        print("after pay (server: unpaid)");
        click(activity, "yq_btn_push_msg1");
        click(activity, "yq_btn_push_msg2");
        print("after the two push demos");
        click(activity, "yq_btn_start_polling");
        await();
        click(activity, "yq_btn_stop_polling");
        click(activity, "yq_btn_logout");
        // Confirming logout reopens the login page, whose URL the next print records. That page is
        // then cancelled before exit.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await();
        print("after logout (login page again: " + url() + ")");
        page(server, "loginCancel", null);
        click(activity, "yq_btn_finish");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        print("after exit, finishing=" + activity.isFinishing());
        for (String r : server.requests) {
            // Long form bodies are cut to 160 characters; Math.min leaves shorter requests whole.
            System.out.println("server <- " + r.substring(0, Math.min(r.length(), 160)));
        }
        server.stop();
    }

    private void print(String step) {
        TextView info = activity.findViewById(activity.getResId("yq_tv_userInfo", "id"));
        // The info text separates its lines with \n\r, and these are replaced by " | " so that
        // each step prints on one line.
        System.out.println("[" + step + "] screen: " + info.getText().toString().replace("\n\r", " | "));
    }

    private String url() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a BaseDialog exposes its WebView. For any other latest dialog, or for none, the URL
        // prints as a dash.
        WebView w = d instanceof BaseDialog ? ((BaseDialog) d).getDialogWebView() : null;
        return w == null ? "-" : shadowOf(w).getLastLoadedUrl();
    }
}
