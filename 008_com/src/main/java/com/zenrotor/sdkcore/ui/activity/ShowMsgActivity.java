/*
 * Plugin-hosted dialog screen that reads a url extra when it is created. Confirm forwards that url
 * to FloatMenuWebActivity through ZenroTorManager and closes itself, while cancel only closes it.
 * The url field carries the value from initData to the confirm handler.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.zenrotor.dl.dl.DLBasePluginActivity;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;

import java.util.HashMap;
import java.util.Map;

public class ShowMsgActivity extends DLBasePluginActivity {
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //键盘弹出时调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(R.layout.huo_sdk_show_msg_dialog);
        // Binding must follow setContentView, because the OnClick handlers attach to views of the
        // inflated layout.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // This is null if the launching intent has no url extra, and the null is passed on
        // unchanged on confirm.
        url = intent.getStringExtra("url");

        LogUtils.e("ShowMsgActivity url=" + url);


    }


    @OnClick({R.id.huo_sdk_btn_cancel, R.id.huo_sdk_btn_confirm})
    public void actionClick(View view) {
        switch (view.getId()) {
            case R.id.huo_sdk_btn_cancel:
                finish();
                break;
            case R.id.huo_sdk_btn_confirm:
                // Starts the web menu first and then closes this dialog.
                showFloatMenuActivity();
                finish();
                break;
            default:
        }
    }

    public void showFloatMenuActivity() {
        // Wraps url in a single-entry map under the key url, which serves as the extras for the
        // plugin launch.
        Map<String, String> map = new HashMap<String, String>();
        map.put("url", url);
        ZenroTorManager.getInstance().startPluginActivity(FloatMenuWebActivity.class, map);
    }
}
