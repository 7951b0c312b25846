package com.qk.jw;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quicksdk.Payment;
import com.quicksdk.User;
import com.syvador.game.slsdk.callback.SLResponseCallback;
import com.syvador.game.slsdk.networking.SLHttpManager;
import com.syvador.game.slsdk.networking.SLHttpApiRequst;
import com.syvador.game.slsdk.sdk.SLGameSDK;
import com.syvador.game.slsdk.sdk.SLSDKConfig;
import com.syvador.game.slsdk.utils.SLConfigManager;
import com.syvador.game.slsdk.utils.SLFloatView;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.GameApiServer;

/**
 * Runs part 004 as the game does: the account server stand-in, the app's config as GameApplication
 * read it, MainActivity driven like the Unity scripts, and waits for the answers.
 */
public class Game004 {
    public final GameApiServer server;
    public MainActivity activity;

    public Game004() throws Exception {
        server = new GameApiServer("demo_app_key_004").start();
        SLHttpApiRequst.baseUrl = server.base();
        // statics outlive a test: start from the config GameApplication.onCreate makes
        SLSDKConfig.setInstance(new SLSDKConfig());
        SLConfigManager.initManifestData(RuntimeEnvironment.getApplication());
        UnityPlayer.received.clear();
        User.getInstance().setUserInfo(null);
        Payment.paid = false;
        // the float ball is a static singleton: each test starts without it
        Field ball = SLFloatView.class.getDeclaredField("sFloatingLayer");
        ball.setAccessible(true);
        ball.set(null, null);
        SLFloatView.IS_SHOW_BALL = false;
        SLGameSDK.instance.floatView = null;
    }

    public void stop() {
        server.stop();
        Payment.paid = false;
    }

    /** MainActivity up, Unity's game object set, init answered. */
    public MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.setUnityGameObjectName("GO");
        activity.init();
        await("onInitSuccess");
        return activity;
    }

    /** Login through the channel's account dialog, answered to Unity. */
    public String login(String account) {
        activity.login();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        findEdit(dialog.getWindow().getDecorView()).setText(account);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return await("onLoginSuccess", "onLoginFailed");
    }

    /**
     * The own SDK's login with a saved token: an account registered and signed in on the server,
     * then SLGameSDK.login, which logs its first child account in (the login callback answers).
     */
    public void ownLogin(String account) {
        final boolean[] done = new boolean[1];
        SLResponseCallback mark = new SLResponseCallback() {
            public void success(JSONObject json) {
                done[0] = true;
            }

            public void failure(JSONObject json) {
                throw new AssertionError(json.toString());
            }
        };
        SLHttpManager.instance.quickReg(account, "secret7", mark);
        waitFor(() -> done[0]);
        done[0] = false;
        SLHttpManager.instance.loginWithUsername(false, account, "secret7", mark);
        waitFor(() -> done[0]);
        SLSDKConfig.getInstance().setSmallToken("");
        SLGameSDK.instance.login();
        waitFor(() -> SLSDKConfig.getInstance().getSmallToken().length() > 0);
        idleFor(200); // the ball is added to the window 200 ms after it is shown
    }

    public void pay(String orderNo, String amount) {
        activity.pay("p1", "60钻石", "60 diamonds", amount, orderNo, "http://notify.example/pay", "ext1", "1", amount,
                "CNY", "S1", "s1", "Hero", "r1", "0", "1", "10", "guild", "");
    }

    public void role(String eventName) {
        activity.updateRole("s1", "S1", "Hero", "r1", "0", "1", "10", "1700000000", "0", "g1", "guild", "0", "t1",
                "0", "team", "0", "100", eventName);
    }

    /** Waits for one of the Unity methods (the first message since the last wait) and returns "method|json". */
    public String await(String... methods) {
        final String[] found = new String[1];
        waitFor(() -> {
            synchronized (UnityPlayer.received) {
                for (String call : UnityPlayer.received) {
                    for (String m : methods) {
                        if (call.startsWith("GO|" + m + "|")) {
                            found[0] = call.substring(3);
                            UnityPlayer.received.remove(call);
                            return true;
                        }
                    }
                }
            }
            return false;
        });
        return found[0];
    }

    /** A callback that keeps the answer, success or failure, in answer[0]. */
    public static SLResponseCallback keep(JSONObject[] answer) {
        return new SLResponseCallback() {
            public void success(JSONObject json) {
                answer[0] = json;
            }

            public void failure(JSONObject json) {
                answer[0] = json;
            }
        };
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; Unity got " + UnityPlayer.received);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
