/*
 * A WebView dialog that opens the configured pay URL with a query built from an order and a role,
 * in a fixed 300×300dp centered window. setData must run before the first show, because loadUrl
 * runs from onCreate and reads payParameter. A static weak reference keeps at most one instance
 * visible: show records the instance or returns if another is still showing. dismiss clears that
 * record and the held order data.
 */
package cn.tellevel.qysdk.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.bean.GameRoleBean;
import cn.tellevel.qysdk.bean.OrderBean;
import cn.tellevel.qysdk.http.HttpParameter;
import cn.tellevel.qysdk.utils.FLogUtils;
import cn.tellevel.qysdk.utils.LwCommonUtils;

import java.lang.ref.WeakReference;

public class PayDialog extends BaseDialog {

    private static WeakReference<PayDialog> currentShowingDialogRef;

    private OrderBean orderBean;
    private GameRoleBean gameRoleBean;
    /**
     * Query built by HttpParameter.payParameter from the two beans; while empty, the loaded URL
     * ends in a bare "?".
     */
    private String payParameter = "";

    public PayDialog(Context activity) {
        super(activity);
    }

    public static synchronized boolean isAnyDialogShowing() {
        PayDialog current = currentShowingDialogRef == null ? null : currentShowingDialogRef.get();
        return current != null && current.isShowing();
    }

    @Override
    public void dismiss() {
        synchronized (PayDialog.class) {
            PayDialog current = currentShowingDialogRef == null ? null : currentShowingDialogRef.get();
            // Only the recorded dialog clears the slot, so a rejected duplicate's dismiss leaves
            // the visible one tracked.
            if (current == this) {
                currentShowingDialogRef = null;
            }
        }
        // Drops the order, role and query so a dismissed dialog holds no payment data.
        orderBean = null;
        gameRoleBean = null;
        payParameter = "";
        super.dismiss();
    }

    @Override
    protected void loadUrl() {
        webView.loadUrl(QuYouSdkConfig.getInstance().getPayUrl() + "?" + payParameter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUrl();
    }

    public void setData(OrderBean orderBean, GameRoleBean gameRoleBean) {
        this.orderBean = orderBean;
        this.gameRoleBean = gameRoleBean;
        this.payParameter = HttpParameter.payParameter(this.orderBean, this.gameRoleBean);
    }

    @Override
    protected void setDialog(Window window) {
        //调整窗口位置
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = LwCommonUtils.dip2px(getContext(), 300);
        width = lp.width;
        lp.height = LwCommonUtils.dip2px(getContext(), 300);
        height = lp.height;
        window.setAttributes(lp);

    }

    @Override
    public void show() {
        // 注释说明：同一时间只允许显示一个支付弹窗
        synchronized (PayDialog.class) {
            PayDialog current = currentShowingDialogRef == null ? null : currentShowingDialogRef.get();
            // A record whose dialog has closed or been collected does not block the new one.
            if (current != null && current.isShowing()) {
                FLogUtils.getInstance().d("PayDialog.show skipped: another pay dialog is already showing");
                return;
            }
            currentShowingDialogRef = new WeakReference<>(this);
        }
        super.show();
    }
}
