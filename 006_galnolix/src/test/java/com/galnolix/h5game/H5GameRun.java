/*
 * Gives each test a fresh local channel server whose base URL replaces the SDK host, reset
 * HuoUnion pay and call records, and a TestScheduler in place of the Rx computation scheduler. The
 * helpers start MainActivity up to the channel login dialog, fill it in and confirm it, and reach
 * the page's JavaScript interface. They also poll for results while idling the main looper,
 * because network answers arrive from other threads.
 */
package com.galnolix.h5game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galnolix.lib.hezi.ApiConstant;
import com.galnolix.lib.listener.PayCallback;
import com.tencent.smtt.sdk.WebView;
import com.zenrotor.huounion.sdk.HuoUnionHelper;
import com.zenrotor.huounion.sdk.pay.HuoUnionPay;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import standin.server.ChannelServer;

/**
 * What the 006 tests share: the channel server stand-in (the host setting points at it), the Rx
 * computation clock, and MainActivity started up to the channel login.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class H5GameRun {

    protected ChannelServer server;
    /**
     * Timers on the computation scheduler fire only when a test calls advanceTimeBy on this clock.
     */
    protected final TestScheduler clock = new TestScheduler();
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected WebView web;

    @Before
    public void setUp() throws Exception {
        server = new ChannelServer().start();
        // These are assignable fields, so each test repoints them before the activity starts, and
        // init posts to appInit on this server.
        ApiConstant.SDK007_HOST_BASE = server.base();
        ApiConstant.SDK007_init = "appInit";
        // Reset before each test so a payment flag or recorded call from an earlier test does not
        // carry over.
        HuoUnionPay.paid = false;
        HuoUnionHelper.getInstance().calls.clear();
        // Installed before any activity starts, so every computation scheduler use picks up the
        // test clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void tearDown() {
        // Removes the scheduler hook so later code gets the real schedulers again.
        RxJavaPlugins.reset();
        server.stop();
    }

    /** Start, splash, init; then the channel login dialog is up. */
    protected AlertDialog startToLoginDialog() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        web = activity.findViewById(id("mir_wv_h5"));
        // Moves the main looper clock 3 seconds ahead so that delayed posts such as the splash get
        // to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Init answers come from the network on other threads, so this polls until the web view is
        // shown.
        waitFor(() -> web.getVisibility() == View.VISIBLE);
        // A further 500 ms lets the login dialog come up after the page turns visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Returns the last dialog shown; callers take it to be the login dialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected void startAndLogin() throws Exception {
        login(startToLoginDialog());
    }

    protected void login(AlertDialog dialog) throws Exception {
        // The first EditText in the dialog is the user name field.
        findEdit(dialog.getWindow().getDecorView()).setText("player1");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Login counts as done once the web view has loaded a URL with /game/ in it.
        waitFor(() -> web.getUrl() != null && web.getUrl().contains("/game/"));
    }

    protected H5GameJsInterface js() {
        // The JavaScript interface is looked up on the web view's first child, cast to the
        // platform WebView.
        return (H5GameJsInterface) shadowOf((android.webkit.WebView) web.getChildAt(0))
                .getJavascriptInterface(H5GameJsInterface.INTERFACE_NAME);
    }

    protected int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep plus a main looper idle, about 5 seconds, then fails
        // with "timed out" if the condition is still false.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static EditText findEdit(View v) {
        // Searches depth first, so the first EditText in child order wins; returns null if there
        // is none.
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** A pay callback that records "paid" or "code msg" in results. */
    protected static PayCallback record(List<String> results) {
        // Successes record "paid" and ignore the bundle; failures record the code and message
        // joined by a space, such as "-1" followed by the message.
        return new PayCallback() {
            @Override
            public void onSuccess(Bundle data) {
                results.add("paid");
            }

            @Override
            public void onFailure(int code, String msg) {
                results.add(code + " " + msg);
            }
        };
    }

    protected boolean huoCalled(String prefix) {
        // Matches by prefix against the recorded call strings, so "pay:" matches any pay call.
        return HuoUnionHelper.getInstance().calls.stream().anyMatch(c -> c.startsWith(prefix));
    }
}
