/*
 * Hosts a full-screen, immersive WebView for the URL in the "url" extra. It exposes a JavaScript
 * bridge named "huo" whose user and third-party-login handlers run against this activity. The back
 * key steps back through page history before falling through to the activity. onBackPressed passes
 * the inverse of the forbid_back_close extra to setBackFinish. Every resume calls the page's
 * checkOrder function. onDestroy detaches and destroys the WebView and clears
 * ZenroTorManager.isShowAuthWeb.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.zenrotor.dl.dl.DLBasePluginActivity;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.util.ThirdLoginHandler;
import com.zenrotor.sdkcore.util.UserHandler;
import com.zenrotor.sdkcore.util.WebActivityEditTextUtil;
import com.zenrotor.sdkweb.js.JSCommonApi;
import com.zenrotor.sdkcore.ui.view.HuoWebView;

public class FloatMenuWebActivity extends DLBasePluginActivity {
    @BindView(R.id.webview)
    HuoWebView webview;
    private String url;
    public static final String FORBID_BACK_CLOSE = "forbid_back_close";
    private boolean forbidBackClose = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the bars are hidden from the first frame.
        fixGameHideNavBar();
        // STATE_HIDDEN keeps the keyboard closed on entry, and ADJUST_PAN shifts the window
        // instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_float_menu_web);
        ButterKnife.bind(this);
        WebActivityEditTextUtil.assistActivity(that);
        initData();
        setupUI();
    }

    /**
     * 隐藏虚拟导航栏，并在系统栏显示状态变化时重新隐藏
     */
    public void fixGameHideNavBar() {
        setNavBarUIHide();
        // Any change in system UI visibility, such as a swipe that reveals the bars, re-applies
        // the hiding flags.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            public void onSystemUiVisibilityChange(int visibility) {
                setNavBarUIHide();
            }
        });
    }
    /**
     * 隐藏虚拟按键，并且全屏
     */
    private void setNavBarUIHide() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏虚拟导航栏
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY//粘性沉浸模式
                | View.SYSTEM_UI_FLAG_FULLSCREEN //全屏，隐藏状态栏
                );
    }
    private void initData() {
        url = getIntent().getStringExtra("url");
        // Defaults to false when the extra is absent, so back is passed to setBackFinish as true.
        forbidBackClose = getIntent().getBooleanExtra(FORBID_BACK_CLOSE, false);
        LogUtils.e("float url=" + url);
    }

    private void setupUI() {
        // Color 0 is fully transparent, and together with alpha 0 on the background drawable,
        // transparent parts of the page show what lies behind.
        webview.setBackgroundColor(0);
        webview.getBackground().setAlpha(0);
        JSCommonApi api = new JSCommonApi(that, webview, "andsdk");
        api.setIUserHandler(new UserHandler(that));
        api.setIThirdLoginHandler(new ThirdLoginHandler(that));
        // Pages reach the bridge as window.huo. It is registered before loadUrl because a WebView
        // injects added interfaces on the next page load.
        webview.addJavascriptInterface(api, "huo");
        webview.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only when there is history to go back to. Otherwise the default key
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {//返回键退到上一页
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // The WebView is hidden, emptied and detached from its parent before destroy.
        if (webview != null) {
            webview.setVisibility(View.GONE);
            webview.removeAllViews();
            ViewParent parent = webview.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webview);
            }
            webview.destroy();
            webview = null;
        }
        ZenroTorManager.isShowAuthWeb = false;
        webview.openWebView = false;
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses the WebView while the activity is not visible. onResume resumes it.
        webview.onPause();
    }

    @Override
    public void onResume() {
        // Passing 0 and 0 turns off the transition animation.
        overridePendingTransition(0, 0);
        super.onResume();
        webview.onResume();
        // Runs the page's checkOrder function on every resume, including the first one after
        // onCreate.
        webview.loadUrl("javascript:checkOrder()");
    }

    @Override
    public void onBackPressed() {

        // setBackFinish gets false when closing on back is forbidden and true otherwise.
        // super.onBackPressed is not called here.
        if (forbidBackClose) {
            setBackFinish(false);
        } else {
            setBackFinish(true);
        }

    }
}
