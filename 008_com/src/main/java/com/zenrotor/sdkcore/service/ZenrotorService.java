package com.zenrotor.sdkcore.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The SDK's plug-in service, started at init; it does no work of its own (the heartbeat runs in
 * OnlineLogUtils).
 */
public class ZenrotorService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
