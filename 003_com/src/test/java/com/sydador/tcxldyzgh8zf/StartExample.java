/*
 * Walks the whole start of the app and prints what happens instead of asserting. It runs the
 * splash, the grant and MainActivity, then login, four role submissions, a pay, logout and the
 * back key. PNG screenshots of the splash and the game are written through Screens.write, which
 * the native graphics mode lets render real pixels. At the end it prints every message
 * UnityPlayer.received collected, in the order they arrived.
 */
package com.sydador.tcxldyzgh8zf;

import static com.sydador.tcxldyzgh8zf.UnityTestSupport.login;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.quanovo.androidutils.R;
import com.quanovo.splash.UserGrantActivity;
import com.sy.framework.platform.SYSDKPlatform;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start of part 003: the privacy splash (the launcher), its grant, then MainActivity with the
 * calls the Unity C# side makes, printing what UnitySendMessage receives and writing PNGs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash is captured right after setup, before any button is clicked.
        standin.Screens.write(splash.get().getWindow().getDecorView(), "splash");
        splash.get().findViewById(R.id.button_confirm).performClick();
        Intent grant = shadowOf(splash.get()).getNextStartedActivity();
        Robolectric.buildActivity(UserGrantActivity.class, grant).setup().get()
                .findViewById(R.id.button_agree).performClick();
        // The pause and resume make the splash read the stored grant and start the game, just as
        // the splash test shows.
        splash.pause().resume();
        Intent game = shadowOf(splash.get()).getNextStartedActivity();
        System.out.println("splash granted, starts " + game.getComponent().getClassName());

        // MainActivity is built from the exact intent the splash started.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, game).setup().get();
        login(activity, "player1", true);
        // Types 2, 3, 4 and 9 follow the order UnityShellTest checks: new role, existing role, a
        // level change, then a name change.
        activity.SubmitExtraData(2, 1, "S1", "1", "100", "1001", "Hero", "warrior", "guild", "0", 0, "1700000000", "");
        activity.SubmitExtraData(3, 1, "S1", "1", "100", "1001", "Hero", "warrior", "guild", "0", 0, "1700000000", "");
        activity.SubmitExtraData(4, 1, "S1", "2", "150", "1001", "Hero", "warrior", "guild", "0", 0, "1700000000", "1700000500");
        activity.SubmitExtraData(9, 1, "S1", "2", "150", "1001", "Hero2", "warrior", "guild", "0", 0, "1700000000", "");
        System.out.println("role held by the SDK: " + SYSDKPlatform.getInstance().getRoleInfo());
        // The pay goes out after the role submissions, for the role name Hero2 set by type 9.
        activity.Pay("g60", "Gems", "60 gems", 6, 0, 0, 0, "", "1", "S1", "", "1001_1", "Hero2", 2, "0", "guild", "", "ext");
        standin.Screens.write(activity.getWindow().getDecorView(), "game");
        activity.Logout();
        // The back key needs both a down and an up event to be dispatched; the printed line shows
        // whether it finished the game.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        System.out.println("back key: game finishing = " + activity.isFinishing());
        for (String call : UnityPlayer.received) {
            System.out.println("Unity <- " + call);
        }
    }
}
