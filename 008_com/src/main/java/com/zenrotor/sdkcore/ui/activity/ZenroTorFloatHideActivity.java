/*
 * Shows a confirmation dialog with an animated hint before hiding the floating ball. Cancel just
 * closes it; confirm turns off the action hint in LocalApi, hides the float view through the
 * manager's attach view controller, then closes.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zenrotor.dl.dl.DLBasePluginActivity;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkjar.util.local.LocalApi;

/**
 * 悬浮球隐藏提示
 */

public class ZenroTorFloatHideActivity extends DLBasePluginActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huo_sdk_float_hide_dialog);

        findViewById(R.id.huo_sdk_btn_cancel).setOnClickListener(this);
        findViewById(R.id.huo_sdk_btn_confirm).setOnClickListener(this);

        ImageView iv = (ImageView) findViewById(R.id.huo_sdk_iv_hide_anim);
        // The layout's image must hold an AnimationDrawable, otherwise this cast throws and
        // creation fails.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons registered in onCreate are handled; any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.huo_sdk_btn_cancel:
                finish();
                break;
            case R.id.huo_sdk_btn_confirm:
                LocalApi.getInstance().turnOffActionHint();
                ZenroTorManager.getInstance().getAttachViewController().hideFloatView();
                finish();
                break;
        }
    }
}
