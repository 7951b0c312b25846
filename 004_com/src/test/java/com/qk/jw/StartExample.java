package com.qk.jw;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.ex.shanpin.ExSplashActivity;
import com.syvador.game.slsdk.Activity.SLLoginActivity;
import com.syvador.game.slsdk.sdk.SLGameSDK;
import com.syvador.game.slsdk.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start of part 004: the privacy splash, consent, then MainActivity driven like the Unity
 * scripts (init, login, role, pay, logout, back), printing what UnitySendMessage receives and
 * writing PNGs of the splash dialog and the game screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        Game004 game = new Game004();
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
            Game004.idle();
            standin.Screens.write(page.getWindow().getDecorView(), "login_page");
            page.finish();
            game.activity.onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(R.id.exit_done).performClick();
            System.out.println("game finishing: " + game.activity.isFinishing());
            System.out.println("server events: " + game.server.events);
            for (String call : UnityPlayer.received) System.out.println("Unity <- " + call);
        } finally {
            game.stop();
        }
    }
}
