package cn.tellevel.qysdk.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.utils.LwCommonUtils;

/**
 * Update page (strongUrl of the init answer). Its page calls ws_android.update(url) to open the
 * download and ws_android.close() to go on; a forced update (isStrong == 1) offers no close.
 */
public class UpdateDialog extends BaseDialog {

    public UpdateDialog(Context context) {
        super(context);
    }

    @Override
    protected void loadUrl() {
        webView.loadUrl(QuYouSdkConfig.getInstance().getUpdateUrl());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUrl();
    }

    @Override
    protected void setDialog(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        width = lp.width = LwCommonUtils.dip2px(getContext(), 300);
        height = lp.height = LwCommonUtils.dip2px(getContext(), 300);
        window.setAttributes(lp);
    }
}
