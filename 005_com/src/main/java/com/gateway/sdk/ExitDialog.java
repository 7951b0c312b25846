/*
 * Exit confirmation dialog whose style, layout and button ids are looked up by name at runtime.
 * Cancel closes the dialog. Confirm closes it, tells the SDK the game is exiting, and finishes the
 * activity together with the ones below it in its task.
 */
package com.gateway.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.n7277p.sdk.open.N7277SDK;

/**
 * 关闭游戏弹窗
 */
public final class ExitDialog extends Dialog {

    private final Activity mActivity;

    public ExitDialog(Activity activity) {
        super(activity, NetworkUtil.getStyleId(activity, "N7277_DialogStyle"));
        this.mActivity = activity;

        View layout = LayoutInflater.from(mActivity).inflate(NetworkUtil.getResourceId(mActivity, "layout", "n7277p_dialog_exit"), null);
        setContentView(layout);

        Window window = getWindow();
        if (window != null) {
            // Clears the default window background so the inflated layout's own shape shows.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        layout.findViewById(NetworkUtil.getResourceId(mActivity, "id", "btn_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        layout.findViewById(NetworkUtil.getResourceId(mActivity, "id", "btn_confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The SDK is notified before finishAffinity, so the exit callback runs while the
                // activity is still alive.
                dismiss();
                N7277SDK.getInstance().onExitResult();
                mActivity.finishAffinity();
            }
        });
    }
}
