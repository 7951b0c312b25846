/*
 * Builds the game web view on the X5 engine. Both constructors run initSetting, which registers
 * the H5GameJsImpl bridge, adjusts user agent, storage and cache settings, and installs a client
 * whose shouldInterceptRequest can answer a versioned request from local game resources instead of
 * the network. That path applies only while gameResHashMap is set and the request's "?v=" version
 * equals the local version; otherwise default loading runs. An optional
 * OnRequireToReloadUrlListener can be registered for reload handling.
 */
package com.galnolix.h5game;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;

import com.galnolix.h5game.utils.GameResourceUtil;
import com.galnolix.h5game.utils.LogUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.InputStream;
import java.util.HashMap;

public class H5GameWebView extends com.tencent.smtt.sdk.WebView {

    private OnRequireToReloadUrlListener mOnRequireToReloadUrlListener;

    public H5GameWebView(Context context){
        super(context);
        // A null extension means the system WebView core is in use rather than X5; only the log
        // line differs.
        if (this.getX5WebViewExtension() != null){
            LogUtil.d("getX5WebViewExtension == X5");
        }else{
            LogUtil.d("getX5WebViewExtension == webview");

        }
        initSetting();

    }

    public H5GameWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (this.getX5WebViewExtension() != null){
            LogUtil.d("getX5WebViewExtension == X5");
        }else{
            LogUtil.d("getX5WebViewExtension == webview");

        }
        initSetting();
    }



    /**
     * baseCDNUrl is stripped from request URLs to get the relative path, which is then looked up
     * together with gameResHashMap through GameResourceUtil.getGameResVersion.
     */
    private String baseCDNUrl;
    private HashMap<String,String> gameResHashMap;

    private void initSetting() {

        H5GameJsImpl jsImpl = new H5GameJsImpl();
        jsImpl.setWebView(this);
        // Page scripts reach the bridge under the name androidUtils; setWebView comes first so the
        // bridge's methods can find this view.
        addJavascriptInterface(jsImpl, H5GameJsInterface.INTERFACE_NAME);


        WebSettings setting = this.getSettings();
        // Every "Android" in the default agent string becomes "ZZSH5GameAndroid", so the server
        // sees that token in requests from this view.
        String sUserAgent = setting.getUserAgentString().replace("Android",  "ZZSH5GameAndroid");
        setting.setUserAgentString(sUserAgent);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setAppCacheEnabled(false);
        // CookieManager is a process-wide instance, so this turns off cookie acceptance for every
        // X5 web view, not only this one.
        CookieManager.getInstance().setAcceptCookie(false);
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);

        //设置了 WebView 的H5 Localstorage
        setting.setDomStorageEnabled(true);

        setting.setAppCachePath(getContext().getFilesDir().getAbsolutePath() + "/cache/");
        // 1024*1024*100 is 104857600 bytes, a 100 MB limit.
        setting.setAppCacheMaxSize(1024*1024*100);
        setting.setAppCacheEnabled(false);
        setting.setCacheMode(com.tencent.smtt.sdk.WebSettings.LOAD_DEFAULT);

        String dbPath = getContext().getFilesDir().getAbsolutePath() + "/db/";
        setting.setDatabasePath(dbPath);
        setting.setDatabaseEnabled(true);

        LogUtil.d("dbPath : " + dbPath);

        // The client set here is replaced by the one installed below; the chrome client stays.
        setWebViewClient(new com.tencent.smtt.sdk.WebViewClient());
        setWebChromeClient(new com.tencent.smtt.sdk.WebChromeClient());


        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setScrollContainer(false);
        setOverScrollMode(android.view.View.OVER_SCROLL_NEVER);


        setWebViewClient(new com.tencent.smtt.sdk.WebViewClient(){

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            @Override
            public com.tencent.smtt.export.external.interfaces.WebResourceResponse shouldInterceptRequest(WebView webView, com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {

                String asserturl = request.getUrl().toString();

                LogUtil.d("url:" +asserturl);

                if (gameResHashMap == null){

                    return super.shouldInterceptRequest(webView, request);
                }



                // Example: for a request URL of baseCDNUrl + "res/ui/a.png?v=12", resUrl is
                // "res/ui/a.png?v=12", which is split below into path "res/ui/a.png" and version
                // "12".
                String resUrl = asserturl.replace(baseCDNUrl,"");


                // The type is taken from the full URL and is used only to pick the MIME type
                // further down.
                String type = GameResourceUtil.getResTypeWithURL(asserturl);


                if(!resUrl.contains("?v=")){
                    return super.shouldInterceptRequest(webView, request);
                }
                // split takes a regex, hence the escaped "?"; if "?v=" occurs more than once, only
                // the first two pieces are used.
                String[] urlArray = resUrl.split("\\?v=");

                String resPath = urlArray[0];
                String resver = urlArray[1];

                // rePath is the text after the last "/", "a.png" in the example; a path without
                // any "/" gives the whole path.
                String rePath = resPath.substring(resPath.lastIndexOf("/") + 1);

                // the result is discarded, so resPath keeps the file name
                resPath.replace(rePath,"");


                // The lookup key is therefore the full relative path, "res/ui/a.png", and the
                // local version it returns must equal "12" in the example.
                String localVersion = GameResourceUtil.getGameResVersion(gameResHashMap,resPath);

                // A missing entry or any version mismatch, such as a local "11" against "12", lets
                // the network copy load instead.
                if(localVersion == null || !localVersion.equals(resver)){
                    return super.shouldInterceptRequest(webView, request);
                }

                // This stream becomes the body of the response built below.
                InputStream is = GameResourceUtil.getLocalGameRes(getContext(), resPath);
                String mimeType = "text/plain";


                // Extensions map to MIME types; anything unlisted, including an empty type, is
                // served as text/plain.
                if(type.equals("html")){
                    mimeType = "text/html";
                }else if(type.equals("jpg")){
                    mimeType = "image/jpeg";
                }else if(type.equals("data")|| type.equals("das")|| type.equals("cfg")|| type.equals("bin")
                        || type.equals("sk") || type.equals("mpt")){
                    mimeType = "application/octet-stream";
                }else if(type.equals("png")){
                    mimeType = "image/png";
                }else if(type.equals("mp3") || type.equals("wav")){
                    mimeType = "audio/mpeg";
                }else if(type.equals("ttf")){
                    mimeType = "font/ttf";
                }else if(type.equals("woff")){
                    mimeType = "font/woff";
                }else if(type.equals("json")|| type.equals("ani")|| type.equals("atlas")|| type.equals("fnt")){
                    mimeType = "application/json";
                }else if(type.equals("js")){
                    mimeType = "application/x-javascript";
                }else if(type.equals("dbbin")){
                    mimeType = "application/octet-stream";
                }else if(type.equals("xlsx")){
                    mimeType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
                }else if(type.equals("m4a")){
                    mimeType = "video/mp4";
                }else{
                    mimeType = "text/plain";
                }


                LogUtil.d("localGameRes:"+is);

                // Every local response is labelled UTF-8, whatever its MIME type.
                return new com.tencent.smtt.export.external.interfaces.WebResourceResponse(mimeType,"UTF-8",is);
            }
        });


        // Remote debugging is switched on only for debuggable builds on Android 4.4 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ApplicationInfo appInfo = getContext().getApplicationInfo();
            if ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            // block insecure scripts on secure pages
            setting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

    }

    /**
     * Loads about:blank in the given view; a null view is ignored.
     */
    private void loadEmptyUrl(com.tencent.smtt.sdk.WebView webView) {
        if (webView != null) {
            webView.loadUrl("about:blank");
        }
    }

    /**
     * Hands reload handling to the registered listener and does nothing when none is set.
     */
    private void reloadUrlNecessary(com.tencent.smtt.sdk.WebView webView) {
        if (mOnRequireToReloadUrlListener != null) {
            mOnRequireToReloadUrlListener.handleReload(webView);
        }
    }

    /**
     * Callback that receives the web view needing a reload.
     */
    public interface OnRequireToReloadUrlListener {
        void handleReload(com.tencent.smtt.sdk.WebView webView);
    }


    public void setOnRequireToReloadUrlListener(OnRequireToReloadUrlListener listener) {
        mOnRequireToReloadUrlListener = listener;
    }
}
