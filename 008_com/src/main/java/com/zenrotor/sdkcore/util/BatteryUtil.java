/*
 * Reports whether the device is charging or full by reading the last battery broadcast; it keeps
 * no state.
 */
package com.zenrotor.sdkcore.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Whether the device is charging, from the sticky battery broadcast.
 */
public class BatteryUtil {
    private static final BatteryUtil instance = new BatteryUtil();

    public static BatteryUtil getInstance() {
        return instance;
    }

    public boolean getChargeState(Context context) {
        // A null receiver registers nothing and just returns the sticky ACTION_BATTERY_CHANGED
        // intent, or null if none has been sent.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) return false;
        // A missing status extra reads as -1 and so counts as not charging.
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }
}
