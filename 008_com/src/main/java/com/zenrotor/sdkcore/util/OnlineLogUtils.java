package com.zenrotor.sdkcore.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.domain.HeartBeatServerCallback;

/**
 * The online heartbeat: after login, every hb_time seconds, the SDK reports that the user is
 * still online; the answer may open the real-name page or the guest countdown.
 */
public class OnlineLogUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Runnable task;

    public static synchronized void startPollingService(Context context, final int seconds) {
        stopPollingService(context);
        task = new Runnable() {
            @Override
            public void run() {
                beat();
                handler.postDelayed(this, seconds * 1000L);
            }
        };
        handler.postDelayed(task, seconds * 1000L);
    }

    public static synchronized void stopPollingService(Context context) {
        if (task != null) {
            handler.removeCallbacks(task);
            task = null;
        }
    }

    private static void beat() {
        ZenroTorManager.getInstance().startOnlineLog(new HeartBeatServerCallback());
    }
}
