/*
 * Robolectric tests that drive the sample game end to end against the GatewayServer returned by
 * GatewayRun.gateway. The splash starts ExampleGameActivity; buttons are then clicked, and the
 * main looper is idled until the expected callback name shows in the activity's results text.
 * start logs in through the SDK's GameActivity page, pays through the cashier page, confirms the
 * account switch and confirms exit. start8U reruns the flow with n7277p_channel set to 2 and
 * drives Game8USDK instead. Each test prints what the game heard and the gateway calls, and the
 * @After step clears the SDK state between tests.
 */
package com.n7277p.sample;

import static com.n7277p.sdk.open.GatewayRun.account;
import static com.n7277p.sdk.open.GatewayRun.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.gateway.sdk.NetworkUtil;
import com.gateway.sdk.SdkConfig;
import com.junyu.sdk.Game8USDK;
import com.n7277p.channel.SplashActivity;
import com.n7277p.sdk.defaultSdk.GameActivity;
import com.n7277p.sdk.open.GatewayRun;
import com.n7277p.sdk.open.N7277Params;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import standin.ExitGuard;
import standin.server.GatewayServer;

/**
 * The start of part 005: the stand-in gateway, the launcher splash, then the example game
 * activity doing the game's calls (init, login, role, pay, switch account, exit); prints what the
 * game heard and writes PNGs of the screens. start: the H5 default channel of the assets config;
 * start8U: the same config with n7277p_channel=2, the 8U channel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    /**
     * Child indexes of the buttons in ExampleGameActivity's layout, in the order it adds them.
     */
    private static final int LOGIN = 0, SWITCH = 1, PAY = 2, EXIT = 3;

    @After
    public void clear() throws Exception {
        GatewayRun.clearSdk();
    }

    @Test
    public void start() throws Exception {
        GatewayServer server = GatewayRun.gateway();
        ExampleGameActivity activity = game();
        click(activity, LOGIN);
        Intent page = shadowOf(activity).getNextStartedActivity();
        GameActivity login = Robolectric.buildActivity(GameActivity.class, page).setup().get();
        // Logs in through the page with a JSON account and then waits for onSubmitRole, which the
        // activity only sends after a successful login.
        login.login("{\"username\":\"player1\",\"password\":\"pass-player1\"}");
        await(activity, "onSubmitRole");

        click(activity, PAY);
        // The cashier activity is started only after the submit answer comes back, so the test
        // waits for it instead of reading it at once.
        await(activity, () -> shadowOf(activity).peekNextStartedActivity() != null);
        GameActivity cashier = Robolectric.buildActivity(GameActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        WebView web = find(cashier.getWindow().getDecorView(), WebView.class);
        // The test calls onPageFinished itself, with the last loaded url, before paying.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        cashier.pay("alipay");
        await(activity, "onPayResult");
        cashier.close();
        standin.Screens.write(activity.getWindow().getDecorView(), "game_h5");

        click(activity, SWITCH);
        // Confirming the switch dialog is what leads to onLogout.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(activity, "onLogout");

        click(activity, EXIT);
        Dialog exit = ShadowDialog.getLatestDialog();
        standin.Screens.write(exit.getWindow().getDecorView(), "exit_dialog");
        // btn_confirm is looked up by name at run time through getIdentifier.
        exit.findViewById(NetworkUtil.getResourceId(activity, "id", "btn_confirm")).performClick();
        await(activity, "onExitResult");
        print(activity, server);
    }

    @Test
    public void start8U() throws Exception {
        GatewayServer server = GatewayRun.gateway();
        Map<String, String> config = NetworkUtil.getConfigMap(RuntimeEnvironment.getApplication(), "n7277p_config.properties");
        config.put("n7277p_channel", "2");
        // Both config fields get the same object, set before the splash starts, so the SDK starts
        // in channel 2.
        SdkConfig.params = SdkConfig.config = new N7277Params(config);
        ExampleGameActivity activity = game();
        click(activity, LOGIN);
        standin.Screens.write(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "8u_login");
        account("alice");
        await(activity, "onSubmitRole");

        click(activity, PAY);
        await(activity, "onPayResult");

        Game8USDK.getInstance().switchAccount(activity);
        account("bob");
        // Splitting on onSubmitRole gives more than two pieces only once the name appears twice,
        // that is after both alice and bob have entered.
        await(activity, () -> activity.results.getText().toString().split("onSubmitRole").length > 2);
        standin.Screens.write(activity.getWindow().getDecorView(), "game_8u");

        // The exit click may throw ExitGuard.Exited; off runs in finally, so the guard never
        // outlives this block.
        ExitGuard.on();
        try {
            click(activity, EXIT);
        } catch (ExitGuard.Exited e) {
            System.out.println("8U exit ended the process: " + e.getMessage());
        } finally {
            ExitGuard.off();
        }
        print(activity, server);
        System.out.println("8U SDK calls: " + Game8USDK.getInstance().calls);
    }

    private static ExampleGameActivity game() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs main-looper work that falls due within the next second, before the test reads which
        // activity the splash started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent game = shadowOf(splash).getNextStartedActivity();
        ExampleGameActivity activity = Robolectric.buildActivity(ExampleGameActivity.class, game).setup().get();
        await(activity, "onInitResult");
        return activity;
    }

    private static void print(ExampleGameActivity activity, GatewayServer server) {
        System.out.print(activity.results.getText());
        System.out.println("gateway calls: " + server.calls);
        // Stops the server after its recorded calls are printed.
        server.stop();
    }

    private static void click(ExampleGameActivity activity, int button) {
        ((LinearLayout) activity.results.getParent()).getChildAt(button).performClick();
        // Runs main-thread work already queued, such as HttpClient callbacks, before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(ExampleGameActivity activity, String heard) throws Exception {
        await(activity, () -> activity.results.getText().toString().contains(heard));
    }

    private static void await(ExampleGameActivity activity, java.util.function.BooleanSupplier done) throws Exception {
        // Polls up to 500 times with 10 ms sleeps, about 5 s, so results from worker threads can
        // post to the main looper. It returns quietly on timeout, so a missing callback only shows
        // up in later steps or in the printed log.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
