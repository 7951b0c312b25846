package com.galnolix.lib.channel.pay;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import com.galnolix.lib.channel.ChannelConstants;
import com.galnolix.lib.channel.bean.ActivityLife;
import com.galnolix.lib.hezi.LayoutUtils;
import com.galnolix.lib.hezi.windows.BaseDialog;
import com.galnolix.lib.net.JsonCallback;
import com.galnolix.lib.utils.GsonUtil;
import com.galnolix.lib.utils.HostAppUtils;
import com.galnolix.lib.utils.ToastUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Pay007WebViewDialog extends BaseDialog {

    /**
     * This is the order number passed to PayPresenter.queryOrder.
     */
    private String orderID;
    private String payUrl;
    private ImageView loading;
    private ObjectAnimator mRotateAnim;
    private WxPayResultListener listener;

    /**
     * onSuccess fires only after the server reports code 0. onFailure always gets -1 through
     * closeDialog.
     */
    public interface WxPayResultListener {
        void onSuccess();

        void onFailure(int code, String msg);
    }

    public static void showDialog(Activity activity, String orderId, String payUrl, WxPayResultListener listener) {
        Pay007WebViewDialog dialog = new Pay007WebViewDialog(activity);
        dialog.setOrderID(orderId);
        dialog.setPayUrl(payUrl);
        dialog.setListener(listener);
        dialog.show();
    }

    public Pay007WebViewDialog(Context context) {
        super(context);
    }

    class JsInterface {
        @JavascriptInterface
        public void getPayResult(String result) {

        }
    }

    /**
     * Kept in a field so the same instance can be unregistered in checkPayStatus and dismiss.
     */
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;

    private WebView mWebView;

    @Override
    public int getLayout() {
        return LayoutUtils.getLayout(mContext, "sdk_007_host_dialog_webview");
    }

    @Override
    public void initView(View contentView) {
        activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // returning to the dialog's activity (e.g. back from WeChat) triggers an order check
                if (mContext != null) {
                    // This is reference equality, so only the exact activity the dialog was built
                    // on triggers a check. Resumes of other activities are ignored.
                    if (mContext == activity) {
                        checkPayStatus();

                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
        // The Application is fetched through ActivityThread.currentApplication by reflection. If
        // that fails, the error is only logged, and the EventBus event is left as the only
        // trigger.
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getMethod("currentApplication");
            Application app = (Application) method.invoke(null, new Object[]{});
            app.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loading = (ImageView) contentView.findViewById(LayoutUtils.getIdByName(mContext, "id", "sdk007_loading_anim"));
        Drawable mLoadingDrawable = contentView.getResources().getDrawable(LayoutUtils.getDrawable(mContext, "sdk007_anim_loading_white"));
        loading.setImageDrawable(mLoadingDrawable);
        // The spinner makes one full turn every 750 ms at constant speed and repeats without end
        // until stopRotateAnim cancels it.
        mRotateAnim = ObjectAnimator.ofFloat(loading, "rotation", 0f, 360f);
        mRotateAnim.setDuration(750);
        mRotateAnim.setRepeatCount(-1);
        mRotateAnim.setRepeatMode(ValueAnimator.RESTART);
        mRotateAnim.setInterpolator(new LinearInterpolator());
        mWebView = (WebView) contentView.findViewById(LayoutUtils.getIdByName(mContext, "id", "sdk007_pay_wv"));
        mWebView.setKeepScreenOn(true);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                startRotateAnim();
                // The page loads only on show, with the Referer header from ChannelConstants. An
                // empty url leaves the spinner running and the page blank.
                if (!TextUtils.isEmpty(payUrl)) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Referer", ChannelConstants.Referer);
                    mWebView.loadUrl(payUrl, headers);
                }
            }
        });

        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setScrollbarFadingEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Exposes a JsInterface object to page scripts under the name payUtils.
        mWebView.addJavascriptInterface(new Pay007WebViewDialog.JsInterface(), "payUtils");
        mWebView.setWebChromeClient(new WebChromeClient());
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A WebView cannot open this scheme, so it is sent to WeChat with ACTION_VIEW, or
                // a toast is shown. Returning true stops the WebView from loading it, whichever
                // way it went. Other urls follow the default handling.
                if (url.startsWith("weixin://wap/pay")) {
                    if (HostAppUtils.isInstallApp(mContext, "com.tencent.mm")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            mContext.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            ToastUtil.makeText(mContext, "未安装微信");
                        }
                    } else {
                        ToastUtil.makeText(mContext, "未安装微信");
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        mWebView.setWebViewClient(webViewClient);

    }

    private void startRotateAnim() {
        mRotateAnim.start();
    }

    private void stopRotateAnim() {
        // Rotation is reset to 0 so a later show starts the spinner from upright.
        if (mRotateAnim.isRunning()) {
            mRotateAnim.cancel();
            loading.setRotation(0);
        }
    }

    /**
     * A single return to the app can call this twice, once from the resume callback and once from
     * the event. Each answer first checks isShowing.
     */
    void checkPayStatus() {
        PayPresenter.queryOrder(orderID, new JsonCallback<String>() {
            @Override
            public void onError(Exception e) {
                // The resume callback and the ActivityLife event both check the order; the
                // answer that comes after the dialog closed is not reported again.
                if (!isShowing()) {
                    return;
                }
                try {
                    Class activityThreadClass = Class.forName("android.app.ActivityThread");
                    Method method = activityThreadClass.getMethod("currentApplication");
                    Application app = (Application) method.invoke(null, new Object[]{});
                    app.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                closeDialog("支付失败");
                ToastUtil.makeText(mContext, "支付失败");
            }

            @Override
            public void onResponse(String response) {
                if (!isShowing()) {
                    return;
                }
                try {
                    Class activityThreadClass = Class.forName("android.app.ActivityThread");
                    Method method = activityThreadClass.getMethod("currentApplication");
                    Application app = (Application) method.invoke(null, new Object[]{});
                    app.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty or unparseable reply and any nonzero code all count as failure. For
                // example, {"code":2} goes to closeDialog, and the listener gets onFailure(-1,
                // "支付失败").
                SDK007PayCodeResult codeResult = TextUtils.isEmpty(response)
                        ? null : GsonUtil.parseJsonToBean(response, SDK007PayCodeResult.class);
                if (codeResult == null || codeResult.getCode() != 0) {
                    closeDialog("支付失败");
                    ToastUtil.makeText(mContext, "支付失败");
                    return;
                }
                // The dialog closes before onSuccess, so the listener's own success handling runs
                // after this dialog is gone.
                dismiss();
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Every close path, including success, failure and a close started elsewhere, unregisters
        // both triggers so no further order checks start.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getMethod("currentApplication");
            Application app = (Application) method.invoke(null, new Object[]{});
            app.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.dismiss();
        stopRotateAnim();
    }

    /**
     * The dialog closes before the listener hears of the failure.
     */
    void closeDialog(String msg) {
        dismiss();
        if (listener != null) {
            listener.onFailure(-1, msg);
        }
    }

    @Override
    public void show() {
        super.show();
        // The guard is needed because EventBus throws if the same subscriber registers twice, as
        // it would on a second show.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Any ActivityLife event starts a check, whatever its content. MAIN mode delivers it on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActivityLife bean) {
        checkPayStatus();
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setListener(WxPayResultListener listener) {
        this.listener = listener;
    }
}
