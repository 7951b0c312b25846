/*
 * A WebView that loads the SDK's web pages in the host app. It applies fixed settings, passes
 * page-start, page-finish, progress and resource-request events to an optional IWebLoadListener,
 * and sends non-web links and downloads to outside apps. When a page asks for a file, the page's
 * callback is stored in umUploadMessages and PhotoActivity is started as a plugin. The result
 * comes back through the listener registered with TakePhotoListenerManager, or the callback is
 * answered with null at once if storage permission is missing. Each constructor sets mActivity
 * before calling initBaseSetting, because lifecycle registration and the permission request both
 * read it.
 */
package com.zenrotor.sdkcore.ui.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.zenrotor.dl.dl.internal.DLIntent;
import com.zenrotor.dl.dl.internal.DLPluginManager;
import com.zenrotor.sdkcore.listener.TakePhotoListener;
import com.zenrotor.sdkcore.ui.activity.PhotoActivity;
import com.zenrotor.sdkcore.util.TakePhotoListenerManager;
import com.zenrotor.sdkjar.util.NotProguard;
import com.zenrotor.sdkjar.util.local.LocalApi;
import com.zenrotor.sdkweb.view.ITitleView;
import com.zenrotor.sdkweb.view.IWebLoadListener;
import com.zenrotor.sdkweb.view.IWebView;

@NotProguard
public class HuoWebView extends WebView implements IWebView {
    /**
     * Request code the photo-result listener compares against; results with any other code are
     * ignored.
     */
    private static final int CHOOSE_REQUEST_CODE = 36865;

    /**
     * Host Activity, or null when built from a non-Activity context; the lifecycle hooks and the
     * permission request are skipped when it is null.
     */
    private Activity mActivity;


    private IWebLoadListener mWebLoadListener;
    private ITitleView mTitleView;


    public static boolean openWebView;

    //是否关闭Alert弹窗
    private boolean mUiIsClose;


    /**
     * Ends in the (Context, AttributeSet) constructor, so an Activity passed in as a plain Context
     * is still kept in mActivity.
     */
    public HuoWebView(Context context) {
        this(context, (AttributeSet) null);
    }

    /** From a layout, or with a non-Activity context (then no Activity is held). */
    public HuoWebView(Context context, AttributeSet attrs) {
        // The view's own context is always the application context, so getContext() never returns
        // the Activity; that is why every startActivity call here adds FLAG_ACTIVITY_NEW_TASK.
        super(context.getApplicationContext(), attrs);
        mActivity = context instanceof Activity ? (Activity) context : null;
        initBaseSetting();
    }

    public HuoWebView(Activity context) {
        super(context.getApplicationContext());
        mActivity = context;
        initBaseSetting();
    }

    public HuoWebView(Activity context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
        mActivity = context;
        initBaseSetting();
    }

    public HuoWebView(Activity context, AttributeSet attrs, int defStyleAttr) {
        super(context.getApplicationContext(), attrs, defStyleAttr);
        mActivity = context;
        initBaseSetting();
    }

    public void setTitleView(ITitleView titleView) {
        mTitleView = titleView;
    }

    public ITitleView getTitleView() {
        return mTitleView;
    }

    /**
     * Once set, nothing in this class clears the flag; from then on the JS alert, prompt and
     * confirm handlers return false without calling super.
     */
    public synchronized void markUiClose() {
        mUiIsClose = true;
    }

    public void setWebLoadLister(IWebLoadListener listener) {
        mWebLoadListener = listener;
    }

    /**
     * mUploadMessage is read only by the pre-Lollipop branch of the photo result; umUploadMessages
     * holds the pending Lollipop-style chooser callback until a result or a permission denial
     * answers it.
     */
    ValueCallback<Uri>       mUploadMessage;
    ValueCallback<Uri[]>     umUploadMessages;
    private WebChromeClient.FileChooserParams mfileChooserParams;


    /**
     * Run by every constructor. Besides the WebSettings, it installs the WebViewClient and
     * WebChromeClient, ties the view to the host Activity's lifecycle, and gives
     * TakePhotoListenerManager the listener that completes file uploads.
     */
    public void initBaseSetting() {
        LogUtils.d("初始化X5");
        WebSettings webSetting = this.getSettings();
        setDownloadListener(new MyWebViewDownLoadListener());

        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAppCacheMaxSize(8 * 1024 * 1024);
        webSetting.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
        webSetting.setAppCacheEnabled(true);
        webSetting.supportMultipleWindows();
        // Fixes text at 100% so the page layout does not follow the system font scale.
        webSetting.setTextZoom(100);
        webSetting
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);// 内置放大缩小按钮
        webSetting.setUseWideViewPort(true);// 支持meta标签的viewport属性
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDisplayZoomControls(false); // 隐藏缩放按钮

        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        this.requestFocusFromTouch();

        this.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }

            // Used on Lollipop and later; a non-null response from the listener replaces the
            // network load, and a null one falls back to the default handling.
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (mWebLoadListener != null) {
                    WebResourceResponse response = mWebLoadListener.shouldInterceptRequest(view, request.getUrl().toString());
                    if (response != null) {
                        return response;
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                LogUtils.e("web resource load:" + url);
                // Seeing this path records the "openIdentify" marker and the URL in LocalApi;
                // shouldOverrideUrlLoading checks that marker, and nothing in this class clears
                // it.
                if (url.contains("wap/identify/index")) {
                    LocalApi.getInstance().setAuthIdentify("openIdentify");
                    LocalApi.getInstance().setAuthIdentifyUrl(url);
                }
                if (mWebLoadListener != null) {
                    WebResourceResponse response = mWebLoadListener.shouldInterceptRequest(webView, url);
                    if (response != null) {
                        return response;
                    }
                }
                return super.shouldInterceptRequest(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // While the marker is set, every URL, including non-web schemes, is left for the
                // WebView to load itself.
                if ("openIdentify".equals(LocalApi.getInstance().getAuthIdentify())) {
                    return false;
                } else {
                    // Web and FTP URLs stay in the WebView. Any other scheme, for example
                    // "mailto:a", goes to an ACTION_VIEW intent, and true is returned even when no
                    // app resolves it, so the WebView never tries to load it.
                    if (url.startsWith("http:") || url.startsWith("https:")
                            || url.startsWith("ftp:")) {
                        return false;
                    }
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                LogUtils.d("onPageStarted url=" + url);
                if (mWebLoadListener != null) {
                    mWebLoadListener.onPageStarted(webView, url, bitmap);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                LogUtils.d("onPageFinished url=" + url);
                if (mWebLoadListener != null) {
                    mWebLoadListener.onPageFinished(webView, url);
                }
            }

        });
        this.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }

            // Returning true means this class must answer filePathCallback itself; that happens
            // either in the photo-result listener or in the denied-permission branch of takePhoto.
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                umUploadMessages = filePathCallback;
                mfileChooserParams = fileChooserParams;
                LogUtils.d("takepho openFileChooseProcess");
                takePhoto();
                return true;
            }

            // For Android 3.0+
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                LogUtils.d("takepho openFileChooser 3.0");
            }

            public void openFileChooser(ValueCallback uploadMsg,
                                        String acceptType) {
                LogUtils.d("takepho openFileChooser >= 3.0");
                // Both overloads that take an accept type fall through to the one-argument form,
                // which only logs.
                openFileChooser(uploadMsg);
            }

            // For Android 4.1
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                LogUtils.d("takepho openFileChooser >= 4.1");
                openFileChooser(uploadMsg);
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                if (mWebLoadListener != null) {
                    mWebLoadListener.onProgressChanged(webView, i);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String s, String s1, JsResult jsResult) {
                // After markUiClose, these dialogs are not passed to the default chrome handling.
                if (mUiIsClose) return false;
                return super.onJsAlert(view, s, s1, jsResult);
            }

            @Override
            public boolean onJsPrompt(WebView view, String s, String s1, String s2, JsPromptResult jsPromptResult) {
                if (mUiIsClose) return false;
                return super.onJsPrompt(view, s, s1, s2, jsPromptResult);
            }

            @Override
            public boolean onJsConfirm(WebView view, String s, String s1, JsResult jsResult) {
                if (mUiIsClose) return false;
                return super.onJsConfirm(view, s, s1, jsResult);
            }

        });
        LogUtils.d("X5初始化完成");

        // Must run after mActivity is assigned; with a null Activity it registers nothing.
        registerLifeCycleListener();
        TakePhotoListenerManager.getInstance().setInformUpdateListener(new TakePhotoListener() {
            @Override
            public void onTakePhotoActivityResult(int requestCode, int resultCode, Intent data) {
                LogUtils.d("takepho openFileChooser onActivityResult1" + data);
                // Only a matching request code with a pending Lollipop-style callback is handled,
                // so a stray result or a second delivery does nothing here.
                if (requestCode == CHOOSE_REQUEST_CODE && umUploadMessages != null) {
                    if (data != null) {
                        // parseResult turns the result code and intent into the Uri array the page
                        // expects; a cancelled pick gives null, which still finishes the page's
                        // chooser.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            umUploadMessages.onReceiveValue(
                                    WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                        } else {
                            if (mUploadMessage == null) return;
                            if (data == null) {
                                mUploadMessage.onReceiveValue(null);
                                mUploadMessage = null;
                            } else {
                                Uri tmp = null;
                                // The picked Uri is passed on only when the result is RESULT_OK;
                                // any other code sends null.
                                if (data != null && (resultCode == Activity.RESULT_OK)) {
                                    tmp = data.getData();
                                }
                                mUploadMessage.onReceiveValue(tmp);
                                mUploadMessage = null;
                            }
                        }
                        // Cleared so that a later result with the same request code cannot call
                        // the same callback twice.
                        umUploadMessages = null;
                    } else {
                        // No intent data: the page gets null, so its chooser ends without a file.
                        umUploadMessages.onReceiveValue(null);
                    }
                }

            }
        });
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        //在授予权限之后启动
        int permission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        // Without read access to storage, PhotoActivity is not started at all.
        if (permission == PackageManager.PERMISSION_GRANTED) {

            // PhotoActivity is launched through the plugin manager, with NEW_TASK because the
            // context is the application; this view only learns the outcome through the
            // TakePhotoListenerManager listener.
            DLIntent intent = new DLIntent("com.zenrotor.sdkcore", PhotoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DLPluginManager.getInstance(getContext()).startPluginActivity(getContext(), intent);
        } else {
            // 返回为空，网页图片上传的功能将会不可用
            mUploadMessage = null;
            // The pending callback is answered with null and cleared at once so the page's chooser
            // does not stay open. The user has to trigger the upload again after granting access.
            umUploadMessages.onReceiveValue(null);
            umUploadMessages = null;
            // The permission can only be requested when an Activity is held; the toast is shown
            // either way.
            if (mActivity != null) {
                ActivityCompat.requestPermissions(mActivity, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 10009);
            }

            Toast.makeText(getContext(), "无法访问图库，需要授予图库访问权限！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Couples the view to the host Activity only: other activities' callbacks are ignored.
     * JavaScript is switched off while the host is stopped and back on when it starts or resumes.
     */
    private void registerLifeCycleListener() {
        // Without a host Activity the WebView is never paused and JavaScript stays enabled.
        if (mActivity == null) {
            return;
        }
        ((Application) getContext().getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activity == mActivity) {
                        HuoWebView.this.getSettings().setJavaScriptEnabled(true);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resumes WebView timers and rendering and turns scripts back on when the host
                // returns to the foreground.
                if (activity == mActivity) {
                    HuoWebView.this.onResume();

                            HuoWebView.this.getSettings()
                                    .setJavaScriptEnabled(true);

                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Pausing and disabling JavaScript stops page scripts from running while the host
                // is in the background.
                if (activity == mActivity) {
                    HuoWebView.this.onPause();
                        HuoWebView.this.getSettings().setJavaScriptEnabled(false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The callback removes itself when the host is destroyed; otherwise the
                // Application would keep holding it, and through it this view.
                if (activity == mActivity) {
                    ((Application) getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    /**
     * Downloads are never fetched in-app; the URL is handed to whatever app handles ACTION_VIEW
     * for it, and nothing happens if none does.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri                uri    = Uri.parse(url);
            Intent             intent = new Intent(Intent.ACTION_VIEW, uri);
            PackageManager pm     = getContext().getPackageManager();
            if (intent.resolveActivity(pm) != null) {
                // Needed because getContext() is the application context, not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        }
    }

}
