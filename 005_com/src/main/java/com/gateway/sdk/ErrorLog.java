/*
 * Static reporting helpers. Each one writes to the Android log under the tag GatewaySdk first, and
 * the player-facing ones then post UI work through N7277SDK.runOnMainThread. show toasts on the
 * current activity, or on the application when there is none, and shows nothing if both are null.
 * showError builds a dialog, falling back to show when there is no activity. record also keeps the
 * message in records.
 */
package com.gateway.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.n7277p.sdk.open.N7277SDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages for the player (show: a toast, showError: a dialog) and for the integrator (log,
 * logError: the log; record: the log and the list of integration errors).
 */
public final class ErrorLog {
    private static final String TAG = "GatewaySdk";
    /**
     * A plain ArrayList that nothing here clears, so it holds every recorded message for the life
     * of the process.
     */
    public static final List<String> records = new ArrayList<>();

    public static void show(final String msg) {
        Log.w(TAG, msg);
        N7277SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The activity is looked up when the posted work runs, not when show was called,
                // so it reflects the activity current at that moment.
                Activity activity = N7277SDK.getInstance().getActivity();
                Context context = activity != null ? activity : N7277SDK.getInstance().getApplication();
                if (context != null) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static void showError(final String msg) {
        Log.e(TAG, msg);
        N7277SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = N7277SDK.getInstance().getActivity();
                if (activity == null) {
                    // With no activity to own a dialog, the message falls back to a toast, and
                    // show logs it a second time at warning level.
                    show(msg);
                    return;
                }
                new AlertDialog.Builder(activity).setTitle("错误提示").setMessage(msg)
                        .setPositiveButton("确定", null).show();
            }
        });
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    public static void record(String msg) {
        Log.e(TAG, msg);
        records.add(msg);
    }
}
