/*
 * Shows a full-screen dialog with a fixed informational layout that closes when its acknowledge
 * view is tapped. onCreate sets the layout, then binds ButterKnife so the click handler is wired
 * to that view.
 */
package com.zenrotor.sdkcore.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrotor.sdkcore.R;

/**
 * 提示框
 */
public class AccountAboutDialog extends Dialog {

    private Context context;

    public AccountAboutDialog(Context context) {
        super(context, R.style.huo_sdk_custom_dialog);
        this.context = context;
    }

    /**
     * Only the acknowledge view's id is handled, and any other id falls through the switch with no
     * effect.
     */
    @OnClick({R.id.huo_sdk_tv_i_know})
    public void actionClick(View view) {
        switch (view.getId()) {
            case R.id.huo_sdk_tv_i_know:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huo_sdk_about_xiao_hao);
        // Binding must come after setContentView so the annotated id can be found in the inflated
        // layout.
        ButterKnife.bind((Dialog) this);
        // Setting both window dimensions to MATCH_PARENT makes the dialog fill the screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }
}
