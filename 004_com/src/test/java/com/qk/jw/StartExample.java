package com.qk.jw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ex.shanpin.ExSplashActivity;
import com.syvador.game.slsdk.Activity.SLLoginActivity;
import com.syvador.game.slsdk.R;
import com.syvador.game.slsdk.callback.SLResponseCallback;
import com.syvador.game.slsdk.sdk.SLGameSDK;
import com.syvador.game.slsdk.sdk.SLSDKConfig;
import com.syvador.game.slsdk.utils.SLFloatView;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start of part 004: the privacy splash, consent, then MainActivity driven like the Unity
 * scripts (init, login, role, pay, logout), the own account SDK's login page with the float ball
 * it brings, and back; prints what UnitySendMessage receives and writes PNGs of the splash dialog,
 * the game screen, the login page and the float ball over the game.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        Game004 game = new Game004();
        game.server.configFloat = true; // the server's config turns the float ball on
        try {
            ExSplashActivity splash = Robolectric.buildActivity(ExSplashActivity.class).setup().get();
            Game004.idle();
            AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
            standin.Screens.write(consent.getWindow().getDecorView(), "splash_consent");
            consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Game004.idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("after consent: " + next.getComponent().getClassName());
            ExSplashActivity again = Robolectric.buildActivity(ExSplashActivity.class, next).setup().get();
            Game004.idle();
            System.out.println("splash starts: " + shadowOf(again).getNextStartedActivity().getComponent().getClassName());

            game.start();
            System.out.println("login: " + game.login("player1"));
            game.role("createrole");
            System.out.println("role: " + game.await("OnSubmitSucces", "OnSubmitFailure"));
            Thread.sleep(510);
            game.pay("cp1001", "6");
            System.out.println("pay: " + game.await("onPaySuccess", "onPayFailed"));
            standin.Screens.write(game.activity.getWindow().getDecorView(), "game_screen");
            game.activity.loginOut();
            System.out.println("logout: " + game.await("onLogoutSuccess", "onLogoutFail"));
            // the own account SDK's path: no saved token, so its login page opens
            SLGameSDK.instance.login();
            SLLoginActivity page = Robolectric.buildActivity(SLLoginActivity.class,
                    shadowOf(game.activity).getNextStartedActivity()).setup().get();
            TextView account = page.findViewById(R.id.login_quick_account_text);
            Game004.waitFor(() -> account.getText().length() > 0);
            standin.Screens.write(page.getWindow().getDecorView(), "login_page");
            // quick register: its tab, tick the agreement, log in, allow the screenshot of the
            // account to be saved; the first child account enters the game
            for (int id : new int[]{R.id.login_quick_layout, R.id.login_agree_layout, R.id.login_btn}) {
                Thread.sleep(510); // the page drops taps closer than 500 ms
                page.findViewById(id).performClick();
            }
            Game004.waitFor(() -> shadowOf(page).getLastRequestedPermission() != null);
            page.onRequestPermissionsResult(1000, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    new int[]{PackageManager.PERMISSION_GRANTED});
            Game004.waitFor(() -> SLGameSDK.instance.floatView != null);
            Game004.idleFor(200);
            System.out.println("own login: " + account.getText() + ", child " + SLSDKConfig.getInstance().getChildAccount());
            Dialog bind = ShadowDialog.getLatestDialog();
            System.out.println("prompt: " + ((TextView) bind.findViewById(R.id.mg_dialog_Message)).getText());
            bind.findViewById(R.id.mg_dialog_NegativeButton).performClick();
            writeWithBall(game.activity, "float_ball");
            SLGameSDK.instance.masterUserId(new SLResponseCallback() {
                public void success(JSONObject json) {
                    System.out.println("masterUserId: " + json);
                }

                public void failure(JSONObject json) {
                }
            });
            game.activity.onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(R.id.exit_done).performClick();
            System.out.println("game finishing: " + game.activity.isFinishing());
            System.out.println("server events: " + game.server.events);
            for (String call : UnityPlayer.received) System.out.println("Unity <- " + call);
        } finally {
            game.stop();
        }
    }

    /** The game screen with the float ball's window drawn where it stands. */
    private static void writeWithBall(Activity game, String name) throws Exception {
        View screen = game.getWindow().getDecorView();
        View ball = (View) SLFloatView.ballImage.getParent();
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) ball.getLayoutParams();
        View both = new View(game) {
            @Override
            public void draw(Canvas canvas) {
                screen.draw(canvas);
                canvas.translate(at.x, at.y);
                ball.draw(canvas);
            }
        };
        both.layout(0, 0, screen.getWidth(), screen.getHeight());
        standin.Screens.write(both, name);
    }
}
