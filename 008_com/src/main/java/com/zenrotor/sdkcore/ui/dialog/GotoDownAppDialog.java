/*
 * Two-button confirmation dialog. Cancel closes it, and confirm calls the listener's click and
 * then closes it.
 */
package com.zenrotor.sdkcore.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenrotor.sdkcore.R;

public class GotoDownAppDialog extends Dialog {
    private ClickConfirmListener listener;
    private TextView tvCancel;
    private TextView tvConfirm;

    public GotoDownAppDialog(Context context, ClickConfirmListener listener) {
        super(context, R.style.huo_sdk_customDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huo_sdk_dialog_goto_down_app);
        // Views are looked up directly after setContentView, with no binding helper.
        tvCancel = (TextView) findViewById(R.id.huo_sdk_down_app_dialog_tv_cancel);
        tvConfirm = (TextView) findViewById(R.id.huo_sdk_down_app_dialog_tv_confirm);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, the confirm view does nothing, not even close the dialog.
                if(listener!=null){
                    listener.click();
                    dismiss();
                }
            }
        });

    }


    public interface ClickConfirmListener {
        void click();
    }
}
