/*
 * Hosts a web page in a float window over a given activity. loadUrl asks the superclass to show
 * the window when it is not attached, forces immersive mode on the host's decor view, and passes
 * the URL to the inner FloatWeb. FloatWeb builds its HuoWebView and JavaScript bridge on first
 * use. Back presses reach onPressBackListener, which hides the window, and both hide overrides
 * destroy the web view before delegating, so the next load builds a fresh one.
 */
package com.zenrotor.sdkcore.ui.floatview.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.LogUtils;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.ui.floatview.util.activity.ActivityDetector;
import com.zenrotor.sdkcore.util.ThirdLoginHandler;
import com.zenrotor.sdkcore.util.UserHandler;
import com.zenrotor.sdkcore.util.WebActivityEditTextUtil;
import com.zenrotor.sdkweb.js.JSCommonApi;
import com.zenrotor.sdkcore.ui.view.HuoWebView;

/**
 * 悬浮窗内部的Webview
 */

public class FloatWebView extends ActivityFloatWebView implements FloatWebViewListener{
    private Activity activity;
    /**
     * Replaced on each generateContentView call; loadUrl and the hide overrides act on the latest
     * instance.
     */
    private FloatWeb floatWeb;

    public FloatWebView(Activity activity) {
        this.activity = activity;
        setContentView(generateContentView(activity, false));
    }

    @Override
    protected View generateContentView(Context context, boolean reCreate) {
        // Passes this as the listener, so a back press inside the page reaches
        // onPressBackListener.
        floatWeb = new FloatWeb(context, this);
        return floatWeb;
    }

    @Override
    protected Activity getTopActivity() {
        if (activity != null) {
            return activity;
        }
        return super.getTopActivity();
    }

    @Override
    public void onPressBackListener() {
        hide();
    }


    public boolean loadUrl(String url) {
        return loadUrl(url, true);
    }

    /**
     * Returns false for a null or empty URL, or when there is no content view after the show
     * attempt; otherwise it makes the view visible, loads the page and returns true. canClose
     * decides whether the back key may close the page.
     */
    public boolean loadUrl(String url, boolean canClose) {
        if (TextUtils.isEmpty(url)) return false;

        boolean isAttached = super.isAttached();
        if (!isAttached) {
            super.showOnTopActivity();
        }
        // Immersive mode is applied on each load, before the page is shown.
        fixGameHideNavBar();
        View view = getContentView();
        if (view == null) {
            return false;
        }
        view.setVisibility(View.VISIBLE);
        if (floatWeb != null) {
            floatWeb.loadUrl(url,canClose);
        }
        view.postInvalidate();
        return true;
    }

    @Override
    public boolean hide() {
        // The web view is destroyed before delegating, whatever the superclass hide then finds.
        if (floatWeb != null) {
            floatWeb.destroy();
        }

        return super.hide();
    }

    @Override
    public boolean hide(boolean force) {
        if (floatWeb != null) {
            floatWeb.destroy();
        }

        return super.hide(force);
    }

    /**
     * 隐藏导航栏，并在系统UI可见性变化时重新隐藏。
     */
    public void fixGameHideNavBar() {
        setNavBarUIHide();

        // Reapplies the flags on every visibility change, so bars revealed by the system are
        // hidden again. The setter replaces any listener already on the decor view.
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                setNavBarUIHide();
            }
        });
    }

    private void setNavBarUIHide() {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }



    /**
     * Frame layout whose web view is created lazily by loadUrl and torn down by destroy.
     */
    private static class FloatWeb extends FrameLayout {
        private static final java.lang.String TAG = "FloatWeb";
        private Activity activity;
        private HuoWebView webView;
        private String url;
        private boolean canClose = true;//默认可以关闭充值页面
        /**
         * Set by loadUrl and cleared by destroy; dispatchKeyEvent reads it to decide whether a
         * back key continues.
         */
        private boolean isShowing = false;
        private FloatWebViewListener listener;

        public FloatWeb(Context context, FloatWebViewListener listener) {
            super(context);
            // A non-activity context falls back to the reflected top activity, which the
            // soft-input setup below then uses.
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else {
                activity = ActivityDetector.getTopActivityByReflection();
            }

            this.listener = listener;
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            WebActivityEditTextUtil.assistActivity(activity);
        }

        /**
         * Runs from loadUrl whenever webView is null, so after destroy each new load gets a fresh
         * web view and a fresh bridge exposed to page scripts as huo.
         */
        private void setupUI() {
            webView = new HuoWebView(activity);
            this.addView(webView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            webView.setBackgroundColor(Color.TRANSPARENT);

            JSCommonApi jsApi = new JSCommonApi(activity, webView, "andsdk", 1);
            jsApi.setIUserHandler(new UserHandler(activity,1));
            jsApi.setIThirdLoginHandler(new ThirdLoginHandler(activity));
            webView.addJavascriptInterface(jsApi, "huo");
        }

        public void loadUrl(String url) {
            loadUrl(url,true);
        }

        public void loadUrl(String url, boolean canClose) {
            this.url = url;
            this.canClose = canClose;
            // Marked before loading so a back key during loading is already treated as showing.
            isShowing = true;
            if (webView == null) {
                setupUI();
            }
            webView.loadUrl(url);

        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // Runs for both key down and key up. For a closable page the listener runs first; when it
            // hides the float, destroy clears isShowing. A closable page then lets the key continue,
            // while a non-closable one always consumes it.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // 监听到返回按钮点击事件
                LogUtils.d("拦截返回键");
                if (listener != null && canClose) {
                    listener.onPressBackListener();
                }

                if (canClose && !isShowing) {
                    return false;
                }
                return true;
            }
            return super.dispatchKeyEvent(event);
        }

        @Override
        public void setOnKeyListener(OnKeyListener l) {
            super.setOnKeyListener(l);
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }

        /**
         * Requires loadUrl to have created the web view. It resumes the view and then calls the
         * page's checkOrder script.
         */
        public void onResume() {
            webView.onResume();
            webView.loadUrl("javascript:checkOrder()");
        }

        public void onStop() {
            webView.onPause();
        }

        /**
         * Detaches the web view from its parent before destroying it, then resets isShowing and
         * the ZenroTorManager and HuoWebView open flags. A second call skips the view teardown and
         * only resets the flags.
         */
        public void destroy() {
            if (webView != null) {
                webView.setVisibility(View.GONE);
                webView.removeAllViews();
                ViewParent parent = webView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.destroy();
                webView = null;
            }
            LogUtils.d("line 170");
            isShowing = false;
            ZenroTorManager.isShowAuthWeb = false;
            HuoWebView.openWebView = false;
            LogUtils.d( "line 174 openWeb = " + HuoWebView.openWebView);
        }

    }

}
