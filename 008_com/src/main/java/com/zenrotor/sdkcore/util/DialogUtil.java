/*
 * Keeps at most one progress dialog in a static field; showing a new one first dismisses the old
 * one.
 */
package com.zenrotor.sdkcore.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one progress dialog shown while a request runs.
 */
public class DialogUtil {
    private static ProgressDialog dialog;

    public static void showDialog(Context context, String msg) {
        dismissDialog();
        // A finishing activity can no longer show a window, so no dialog is created, and the old
        // one is already gone.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // Not cancelable, so it stays until dismissDialog is called.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even when dismiss throws, so the next show starts fresh.
            dialog = null;
        }
    }
}
