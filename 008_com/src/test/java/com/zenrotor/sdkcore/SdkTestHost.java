package com.zenrotor.sdkcore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.game.sdk.db.LoginControl;
import com.game.sdk.so.SdkNativeConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import standin.server.SdkServer;

/**
 * Test support: the SDK server stand-in (one per test JVM, as the core's client keeps its base URL)
 * and the change-server setting that points the core at it.
 */
public final class SdkTestHost {
    private static SdkServer server;

    private SdkTestHost() {
    }

    /** The server, with its stored data and settings back at the start, and the core pointed at it. */
    public static synchronized SdkServer prepare() throws Exception {
        if (server == null) {
            server = SdkServer.start("test-client-key", "test-rsa-public-key");
        }
        server.events.clear();
        server.crashes.clear();
        server.requests.clear();
        server.roles.clear();
        server.privacyStatus = 2;
        server.hbTime = 60;
        server.noticeUrl = "";
        server.upInfoUrl = "";
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        SPUtils sp = SPUtils.getInstance();
        sp.put("NEED_CHANGE_URL", true);
        sp.put(SdkNativeConfig.BASE_URL, server.baseUrl());
        sp.put(SdkNativeConfig.RSA_PUBLIC_KEY, "test-rsa-public-key");
        sp.put(SdkNativeConfig.HS_APPID, "1001");
        sp.put(SdkNativeConfig.HS_CLIENTID, "2001");
        sp.put(SdkNativeConfig.HS_CLIENTKEY, "test-client-key");
        LoginControl.clearLogin();
        SdkConstant.userToken = "";
        return server;
    }

    /** Runs the main looper until the condition holds (server answers come back on it). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The next activity the app started, if it is of this class. */
    public static <T extends Activity> T startNext(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && (intent.getComponent() == null || !cls.getName().equals(intent.getComponent().getClassName()))) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) return null;
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        return controller.setup().get();
    }
}
