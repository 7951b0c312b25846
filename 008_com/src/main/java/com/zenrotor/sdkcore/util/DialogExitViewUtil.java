/*
 * Shows a modal exit dialog whose style, layout and view ids are looked up by name at runtime
 * rather than through compiled R constants. showDialog first dismisses any dialog still showing,
 * then init rebuilds the Dialog and its views and shows the result. The dialog and its views are
 * held in static fields, so only one exit dialog is tracked at a time. The cancel button closes it
 * through dismissDialog.
 */
package com.zenrotor.sdkcore.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;

public class DialogExitViewUtil {
    private static Dialog dialog;
    private static View view;
    private static ImageView ivExit;
    private static TextView tvCancel;
    private static TextView tvConfirm;


    /**
     * Each call replaces every static reference with new objects bound to the given context, so it
     * must run before the dialog is shown.
     */
    private static void init(Context activity) {
        dialog = new Dialog(activity, getIdByName(activity, "R.style.huo_sdk_customDialog"));
        view = LayoutInflater.from(activity).inflate(getIdByName(activity, "R.layout.huo_sdk_dialog_exit"), null);
        ivExit = (ImageView) view.findViewById(getIdByName(activity, "R.id.huo_sdk_exit_iv"));
        tvCancel = (TextView) view.findViewById(getIdByName(activity, "R.id.huo_sdk_tv_cancel"));
        tvConfirm = (TextView) view.findViewById(getIdByName(activity, "R.id.huo_sdk_tv_confirm"));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Neither the back key nor a touch outside closes the dialog; the cancel button's call to
        // dismissDialog closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
    }

    // 资源名格式为 "R.类型.名称"，按名称查找资源 id
    private static int getIdByName(Context activity, String ResName) {
        // Example: "R.layout.huo_sdk_dialog_exit" splits into ["R", "layout",
        // "huo_sdk_dialog_exit"], so index 1 is the type and index 2 is the name; getIdentifier
        // returns 0 when the app package has no such resource.
        String[] ress = ResName.split("\\.");
        return activity.getResources().getIdentifier(ress[2], ress[1], activity.getPackageName());
    }

    public static void showDialog(Context activity) {
        try {
            // Clearing first keeps a repeated call from leaving an earlier dialog on screen under
            // the new one.
            dismissDialog();
            init(activity);
            LogUtils.e(new Object[]{"exit", "showDialog"});
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
