/*
 * Plugin-hosted dialog that shows a message from the launching intent and offers to open a url in
 * FloatMenuWebActivity. onCreate inflates the layout, binds the views and then runs initData,
 * which stores url and message and puts message into tvMsg. Confirm forwards url through
 * ZenroTorManager and closes the dialog. Cancel and finish only close it.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.zenrotor.dl.dl.DLBasePluginActivity;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;

import java.util.HashMap;
import java.util.Map;

public class ShowRecentRepayActivity extends DLBasePluginActivity {
    private String url;
    private String message;

    /**
     * ButterKnife.bind fills this view, so it is null until onCreate has bound the layout.
     */
    @BindView(R.id.tv_msg)
    TextView tvMsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //键盘弹出时调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(R.layout.huo_sdk_show_recent_repay_dialog);
        // Must run before initData, which writes to tvMsg.
        ButterKnife.bind(this);
        initData();
    }

    @OnClick({R.id.huo_sdk_btn_cancel, R.id.huo_sdk_btn_confirm, R.id.huo_sdk_btn_finish})
    public void actionClick(View view) {
        switch (view.getId()) {
            case R.id.huo_sdk_btn_cancel:
            // Cancel and finish share one branch, and both only close the dialog.
            case R.id.huo_sdk_btn_finish:
                finish();
                break;
            case R.id.huo_sdk_btn_confirm:
                showFloatMenuActivity();
                finish();
                break;
            default:
        }
    }

    private void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        message = intent.getStringExtra("message");

        LogUtils.e("ShowMsgActivity url=" + url + " + message:" + message);

        // A missing message extra gives null here, and the TextView then shows empty text.
        tvMsg.setText(message);
    }

    public void showFloatMenuActivity() {
        Map<String, String> map = new HashMap<String, String>();
        // Only url is forwarded, and message is not passed on to the web menu.
        map.put("url", url);
        ZenroTorManager.getInstance().startPluginActivity(FloatMenuWebActivity.class, map);
    }


}
