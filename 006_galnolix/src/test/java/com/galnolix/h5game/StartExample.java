/*
 * Walks the whole app once rather than asserting. It starts a local ChannelServer, points
 * ApiConstant.SDK007_HOST_BASE at it, and boots MainActivity under Robolectric with native
 * graphics, so standin.Screens can write a PNG at each stage. It logs in through the channel login
 * dialog and then calls the page's JavaScript interface: role upload, a channel pay, a pay through
 * the SDK's own dialog, and logout. Finally it presses back and confirms exit. Results are
 * printed, and the server is stopped in finally even when a wait fails.
 */
package com.galnolix.h5game;

import static com.galnolix.h5game.H5GameRun.findEdit;
import static com.galnolix.h5game.H5GameRun.idle;
import static com.galnolix.h5game.H5GameRun.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galnolix.lib.channel.pay.HostPay007Dialog;

import com.galnolix.lib.hezi.ApiConstant;
import com.tencent.smtt.sdk.WebView;
import com.zenrotor.huounion.sdk.HuoUnionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.ExitGuard;
import standin.server.ChannelServer;

/**
 * The start of part 006: H5Application + MainActivity under Robolectric against the channel
 * server stand-in (network check, splash, SDK init, channel login, the login URL in the web
 * view), then the calls the H5 page makes through androidUtils (pay once through the channel,
 * once through the SDK's own pay dialog), and the back key. Prints what
 * comes back and writes PNGs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        ChannelServer server = new ChannelServer().start();
        // Must be set before MainActivity is built, so the app's first requests already go to the
        // local server.
        ApiConstant.SDK007_HOST_BASE = server.base();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            standin.Screens.write(activity.getWindow().getDecorView(), "006_loading");
            // The splash is captured while it still shows, before the looper is idled.
            standin.Screens.write(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "006_splash");
            // Three seconds of main looper time cover the splash and the SDK init.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            WebView web = activity.findViewById(activity.getResources().getIdentifier("mir_wv_h5", "id", activity.getPackageName()));
            waitFor(() -> web.getVisibility() == View.VISIBLE);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
            standin.Screens.write(login.getWindow().getDecorView(), "006_channel_login");
            // Fills the dialog's edit field with the channel user name before confirming.
            findEdit(login.getWindow().getDecorView()).setText("player1");
            login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor(() -> web.getUrl() != null && web.getUrl().contains("/game/"));
            System.out.println("web view: " + web.getUrl());
            standin.Screens.write(activity.getWindow().getDecorView(), "006_main");

            android.webkit.WebView page = (android.webkit.WebView) web.getChildAt(0);
            // Takes the JavaScript object registered on the inner platform WebView, the same
            // object the H5 page would call.
            H5GameJsInterface js = (H5GameJsInterface) shadowOf(page).getJavascriptInterface(H5GameJsInterface.INTERFACE_NAME);
            js.uploadUserData("{\"role_id\":\"r1\",\"role_name\":\"Hero\",\"role_level\":5,\"server_id\":\"s1\","
                    + "\"server_name\":\"S1\",\"combat_number\":\"1200\",\"role_action\":\"create\"}");
            // The role upload counts as done once the channel helper has recorded a
            // submitRoleEvent call.
            waitFor(() -> HuoUnionHelper.getInstance().calls.stream().anyMatch(c -> c.startsWith("submitRoleEvent")));
            js.pay("{\"cp_order_sn\":\"cp-1\",\"product_id\":\"p60\",\"props_name\":\"60 gems\",\"amount\":\"600\"}");
            waitFor(() -> HuoUnionHelper.getInstance().calls.stream().anyMatch(c -> c.startsWith("pay:")));
            idle();
            // With pay switch 1, the next pay (amount 3000) opens the SDK's own pay dialog instead
            // of the channel pay.
            server.paySwitch = 1;     // the SDK's own pay dialog
            js.pay("{\"cp_order_sn\":\"cp-2\",\"product_id\":\"p300\",\"props_name\":\"300 gems\",\"amount\":\"3000\"}");
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof HostPay007Dialog);
            Dialog pay = ShadowDialog.getLatestDialog();
            standin.Screens.write(pay.getWindow().getDecorView(), "006_pay_dialog");
            System.out.println("pay dialog: " + ((TextView) pay.findViewById(activity.getResources().getIdentifier(
                    "host_sdk007_pay_cost_tv", "id", activity.getPackageName()))).getText());
            // The dialog is cancelled before logout so it does not stay above the new login
            // dialog.
            pay.findViewById(activity.getResources().getIdentifier("sdk007_iv_pay_cancel", "id", activity.getPackageName())).performClick();
            js.logout();
            // Logout blanks the page and shows a new login dialog, told apart from the first by
            // identity.
            waitFor(() -> "about:blank".equals(web.getUrl()) && ShadowAlertDialog.getLatestAlertDialog() != login);
            System.out.println("after logout: " + web.getUrl() + ", login shown again: "
                    + ShadowAlertDialog.getLatestAlertDialog().isShowing());

            // The back key opens the exit dialog, whose confirm button is pressed below.
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            idle();
            AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
            standin.Screens.write(exit.getWindow().getDecorView(), "006_exit");
            // Either outcome is printed: an exit caught by ExitGuard, or no exit at all.
            ExitGuard.on();
            try {
                exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                idle();
                System.out.println("exit: no System.exit");
            } catch (ExitGuard.Exited e) {
                System.out.println("exit: " + e.getMessage() + " reached");
            } finally {
                ExitGuard.off();
            }
            // Dumps every request the server received and every call the channel helper recorded,
            // in order.
            for (String call : server.calls) {
                System.out.println("server <- " + call);
            }
            for (String call : HuoUnionHelper.getInstance().calls) {
                System.out.println("HuoUnion <- " + call);
            }
            System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }
}
