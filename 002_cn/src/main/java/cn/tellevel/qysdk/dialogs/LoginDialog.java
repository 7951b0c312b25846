/*
 * A WebView dialog that loads the configured login URL in a fixed 300×300dp centered window. A
 * static weak reference keeps at most one instance on screen: show records the instance before
 * displaying it or returns if another is still showing. dismiss clears the record only when it
 * points to this instance.
 */
package cn.tellevel.qysdk.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.utils.FLogUtils;
import cn.tellevel.qysdk.utils.LwCommonUtils;

import java.lang.ref.WeakReference;

public class LoginDialog extends BaseDialog {

    /**
     * Weak, so a dialog dropped without dismiss can still be collected; a cleared reference counts
     * as nothing showing.
     */
    private static WeakReference<LoginDialog> currentShowingDialogRef;

    public LoginDialog(Context activity) {
        super(activity);
    }

    public static synchronized boolean isAnyDialogShowing() {
        LoginDialog current = currentShowingDialogRef == null ? null : currentShowingDialogRef.get();
        return current != null && current.isShowing();
    }

    @Override
    public void dismiss() {
        synchronized (LoginDialog.class) {
            LoginDialog current = currentShowingDialogRef == null ? null : currentShowingDialogRef.get();
            // Only the recorded dialog clears the slot, so dismissing a rejected duplicate leaves
            // the visible one registered.
            if (current == this) {
                currentShowingDialogRef = null;
            }
        }
        super.dismiss();
    }

    @Override
    protected void loadUrl() {
        webView.loadUrl(QuYouSdkConfig.getInstance().getLoginUrl());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUrl();
    }

    @Override
    protected void setDialog(Window window) {
        //注释说明：调整窗口位置在屏幕中央
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = LwCommonUtils.dip2px(getContext(), 300);
        // Mirrors the pixel size into the inherited width and height fields.
        width = lp.width;
        lp.height = LwCommonUtils.dip2px(getContext(), 300);
        height = lp.height;
        window.setAttributes(lp);
    }

    @Override
    public void show() {
        // 注释说明：同一时间只允许显示一个登录弹窗
        synchronized (LoginDialog.class) {
            LoginDialog current = currentShowingDialogRef == null ? null : currentShowingDialogRef.get();
            // A recorded dialog that has already closed does not block; the new one replaces it.
            if (current != null && current.isShowing()) {
                FLogUtils.getInstance().d("LoginDialog.show skipped: another login dialog is already showing");
                return;
            }
            currentShowingDialogRef = new WeakReference<>(this);
        }
        super.show();
    }
}
