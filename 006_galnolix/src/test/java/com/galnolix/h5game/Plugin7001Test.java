/*
 * Runs SDK007.init as the channel "7001" build against a local channel server, then checks what
 * follows. Setup builds a plain host activity, loads the game config, forces channelId to "7001",
 * and gives a LaunchParameter an SDKInterface that records every callback into results. tearDown
 * restores channelId "1" and clears SDKCore.hasComplete so the next test starts fresh. When the
 * server reports version 105, init shows a forced update dialog instead of starting the plug-in.
 * The update tests cover the permission request, progress, success, failure, retry and cancel.
 * Otherwise the plug-in starts, and role, login and pay events reach it through the SDKCore queue.
 */
package com.galnolix.h5game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnolix.lib.channel.ChannelSDKUtil;
import com.galnolix.lib.channel.SDK007;
import com.galnolix.lib.core.SDKCore;
import com.galnolix.lib.hezi.GameConfig007;
import com.galnolix.lib.listener.OnInitListener;
import com.galnolix.lib.net.OkHttpInit;
import com.galnolix.lib.update.APPUpdateDialog;
import com.galnolix.plugin.PluginLauncher;
import com.galnolix.plugin.bridge.LaunchParameter;
import com.galnolix.plugin.bridge.SDKInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.ExitGuard;

/**
 * The "7001" build: SDK007.init against the channel server stand-in, then the forced update or
 * the plug-in (its stand-in) and the host events going to it through the SDKCore queue.
 */
public class Plugin7001Test extends H5GameRun {

    /**
     * Both init listener results and SDKInterface callbacks go here, in the order they happen.
     */
    private final List<String> results = new ArrayList<>();
    private Activity host;
    private LaunchParameter lp;

    @Before
    public void setUp7001() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // onFail throws, so a config that fails to load stops the test in setup.
        GameConfig007.initGameConfig(host, new OnInitListener() {
            public void onSuccess() {
            }

            public void onFail(String msg) {
                throw new AssertionError(msg);
            }
        });
        // Set after initGameConfig, so it overrides whatever the config loaded; tearDown puts "1"
        // back.
        GameConfig007.channelId = "7001";    // the 7001 build's config
        OkHttpInit.initOkhttp3();
        // PluginLauncher.received is static and outlives a test, so it is emptied before each one.
        PluginLauncher.received.clear();
        // Storage starts as mounted; the no-storage test unmounts it after the dialog opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        lp = new LaunchParameter(host);
        // Host events are passed through SDKCore's observable, the queue that holds them until the
        // plug-in runs.
        lp.setHostObservable(SDKCore.getEventObservable());
        lp.setSdkInterface(new SDKInterface() {
            public void exitResult(int code) {
                results.add("exit " + code);
            }

            public void initFail() {
                results.add("initFail");
            }

            public void initSuccess() {
                results.add("initSuccess");
            }

            public void loginResult(int code, String msg, Bundle b) {
                // Login is recorded with the user id and login URL taken from the result bundle.
                results.add("login " + code + " " + b.getString("plugin_userId") + " " + b.getString("plugin_loginUrl"));
            }

            public void payResult(int code, String msg, Bundle b) {
                results.add("pay " + code + " " + msg);
            }

            public void logoutResult(int code, String msg) {
                results.add("logout " + code);
            }
        });
    }

    @After
    public void tearDown7001() {
        GameConfig007.channelId = "1";
        SDKCore.hasComplete = false;
    }

    /**
     * Unlike the SDKInterface, this listener records "onSuccess" or "onFail <msg>".
     */
    private void init() {
        SDK007.init(host, lp, new OnInitListener() {
            public void onSuccess() {
                results.add("onSuccess");
            }

            public void onFail(String msg) {
                results.add("onFail " + msg);
            }
        });
    }

    private APPUpdateDialog updateDialog() throws Exception {
        // A server SDK version of 105 makes init show the update dialog. The same 105 appears in
        // the tips text and in the APK name "1001_105.apk".
        server.sdkVersion = 105;
        init();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof APPUpdateDialog);
        return (APPUpdateDialog) ShadowDialog.getLatestDialog();
    }

    private void grantStorage() {
        // Grants both permissions, including the one the first OK press asks for, so the next
        // press can start the download.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private String text(Dialog dialog, String name) {
        return ((TextView) dialog.findViewById(id(name))).getText().toString();
    }

    /**
     * Ids are looked up in the host activity's package and resources rather than through the base
     * class.
     */
    @Override
    protected int id(String name) {
        return host.getResources().getIdentifier(name, "id", host.getPackageName());
    }

    @Test
    public void pluginStartsAndHostEventsReachItThroughTheQueue() throws Exception {
        Map<String, String> role = new HashMap<>();
        role.put("role_id", "r7");
        // Role info is sent before init. It waits in the queue and is the first message the
        // plug-in receives.
        ChannelSDKUtil.setRoleInfo(role);    // sent before the plug-in runs: waits in the queue
        init();
        waitFor(() -> results.contains("initSuccess"));
        // Idles the main looper for 200 ms so queued events are handed to the plug-in before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(PluginLauncher.received.get(0).contains("GameAccountsdk007"));

        ChannelSDKUtil.login();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // results[0] is "initSuccess" and results[1] is the login: code 1, user "1001_1_1", and a
        // login URL ending in that uid.
        assertTrue(results.get(1), results.get(1).startsWith("login 1 1001_1_1 " + server.base() + "game/index.html?uid=1001_1_1"));
        ChannelSDKUtil.pay(role);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("pay -1 未支付", results.get(2));
        // Exactly three entries (initSuccess, login, pay), so no callback was reported twice.
        assertEquals(3, results.size());
    }

    @Test
    public void initFailsWhenTheServerIsUnreachable() throws Exception {
        // With the server down, init reports onFail and the plug-in never receives anything.
        server.stop();
        init();
        waitFor(() -> !results.isEmpty());
        assertTrue(results.get(0), results.get(0).startsWith("onFail "));
        assertTrue(PluginLauncher.received.isEmpty());
    }

    @Test
    public void forcedUpdateDownloadsTheApkAndOpensTheInstaller() throws Exception {
        APPUpdateDialog dialog = updateDialog();
        assertEquals("新版本 105", text(dialog, "sdk007_tv_update_tips"));
        dialog.findViewById(id("sdk007_btn_update_ok")).performClick();
        // The first OK press only asks for storage permission; the download starts on the press
        // after granting.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
        grantStorage();
        dialog.findViewById(id("sdk007_btn_update_ok")).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(id("sdk007_ll_update_progress")).getVisibility());
        waitFor(() -> "下载成功".equals(text(dialog, "iy_tv_re_download")));
        assertEquals(100, ((ProgressBar) dialog.findViewById(id("sdk007_update_progress"))).getProgress());
        assertEquals("100%", text(dialog, "sdk007_tv_update_progress"));
        // After the download, the installer is opened with an APK content URI from the app's
        // FileProvider rather than a file path.
        Intent install = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.galnolix.h5game.sdk007FileProvider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/1001_105.apk"));
        File apk = new File(Environment.getExternalStorageDirectory(), "1001_105.apk");
        // The saved file in external storage must match the size the server sent.
        assertEquals(server.apkSize, apk.length());
    }

    @Test
    public void failedDownloadSaysSoAndCancelEndsTheApp() throws Exception {
        APPUpdateDialog dialog = updateDialog();
        grantStorage();
        // The server is stopped after the dialog opens, so the download fails and init never
        // reports success.
        server.stop();
        dialog.findViewById(id("sdk007_btn_update_ok")).performClick();
        waitFor(() -> "下载失败，点击重试".equals(text(dialog, "iy_tv_re_download")));
        assertFalse(results.contains("initSuccess"));
        // With ExitGuard on, the exit surfaces as ExitGuard.Exited. Reaching the next line means
        // cancel did not exit.
        ExitGuard.on();
        try {
            dialog.findViewById(id("sdk007_btn_update_cancel")).performClick();
            throw new AssertionError("no exit");
        } catch (ExitGuard.Exited e) {
            // Cancel exits with status 0 and also finishes the host activity.
            assertEquals(0, e.status);
        } finally {
            ExitGuard.off();
        }
        assertTrue(host.isFinishing());
    }

    @Test
    public void downloadWithoutStorageFailsAndATapOnTheMessageAllowsARetry() throws Exception {
        APPUpdateDialog dialog = updateDialog();
        grantStorage();
        // Unmounted storage makes the download fail even though the permission is granted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        dialog.findViewById(id("sdk007_btn_update_ok")).performClick();
        waitFor(() -> "下载失败，点击重试".equals(text(dialog, "iy_tv_re_download")));

        // Tapping the failure message brings the buttons back. A new OK press starts a second
        // download, seen as two "download/" calls on the server.
        dialog.findViewById(id("iy_tv_re_download")).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(id("sdk007_ll_update_btn")).getVisibility());
        dialog.findViewById(id("sdk007_btn_update_ok")).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(id("sdk007_ll_update_progress")).getVisibility());
        waitFor(() -> server.calls.stream().filter(c -> c.startsWith("download/")).count() == 2);
    }
}
