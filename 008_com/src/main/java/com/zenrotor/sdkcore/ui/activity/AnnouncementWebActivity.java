/*
 * Plugin activity that shows the page named by the url extra in a transparent HuoWebView while
 * keeping the window in immersive fullscreen. onCreate applies the immersive flags, inflates and
 * binds the layout, and then reads the intent extras before loading, because setupUI needs both
 * the bound webview and the url. Page scripts reach a JSCommonApi under the name huo. The back key
 * walks web history first, and the FORBID_BACK_CLOSE extra controls what onBackPressed passes to
 * setBackFinish.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.zenrotor.dl.dl.DLBasePluginActivity;
import com.zenrotor.sdkcore.R;
import com.zenrotor.sdkcore.util.UserHandler;
import com.zenrotor.sdkcore.util.WebActivityEditTextUtil;
import com.zenrotor.sdkweb.js.JSCommonApi;
import com.zenrotor.sdkcore.ui.view.HuoWebView;

public class AnnouncementWebActivity extends DLBasePluginActivity {
    /**
     * Intent extra key read by initData; when the extra is absent, closing on back is allowed.
     */
    public static final String FORBID_BACK_CLOSE = "forbid_back_close";

    @BindView(R.id.webview)
    HuoWebView webview;
    private String url;
    private boolean forbidBackClose = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fixGameHideNavBar();
        setContentView(R.layout.activity_announcement_web);
        ButterKnife.bind(this);
        WebActivityEditTextUtil.assistActivity(that);

        initData();
        setupUI();
    }


    public void fixGameHideNavBar(){
        setNavBarUIHide();
        //监听系统的navbar操作，如果影响了沉浸模式就将沉浸模式恢复
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                setNavBarUIHide();
            }
        });

    }

    private void setNavBarUIHide() {
        //设置沉浸模式
        int uiOptions =
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        |View.SYSTEM_UI_FLAG_FULLSCREEN
                        |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;


        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    private void initData() {

        url = getIntent().getStringExtra("url");

        forbidBackClose = getIntent().getBooleanExtra(FORBID_BACK_CLOSE, false);
        LogUtils.e("Announcement float url=" + url);
    }

    private void setupUI() {
        // Colour 0 and alpha 0 make the WebView background fully transparent, so only the page
        // content covers what lies behind it.
        webview.setBackgroundColor(0);
        webview.getBackground().setAlpha(0);
        JSCommonApi jsCommonApi=new JSCommonApi(that,webview,"andsdk");
        jsCommonApi.setIUserHandler(new UserHandler(that));
        webview.addJavascriptInterface(jsCommonApi, "huo");
        webview.loadUrl(url);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while the WebView has history; only when it has none does
        // the key reach the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onDestroy() {
        // The WebView is hidden, emptied and detached from its parent before destroy, and the
        // field is nulled so that later callbacks see no live view.
        if (webview != null) {
            webview.setVisibility(View.GONE);
            webview.removeAllViews();
            ViewParent parent = webview.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webview);
            }
            webview.destroy();
            webview = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses the WebView once the activity is no longer visible; onResume resumes it after the
        // activity itself resumes.
        webview.onPause();
    }



    @Override
    public void onResume() {
    //acitvity切换动画去掉
    overridePendingTransition(0, 0);
                super.onResume();

                webview.onResume();
            }



    @Override
    public void onBackPressed() {
        // super is not called here; closing on back is left to setBackFinish, which gets false
        // when the extra forbids closing and true otherwise.
        if (forbidBackClose) {
            setBackFinish(false);
        } else {
            setBackFinish(true);
        }
    }
}
