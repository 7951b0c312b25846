// Stand-in for the Tencent X5 web view settings: passes through to the platform WebSettings; the
// app-cache settings the platform no longer has are ignored, but for the cache path.
package com.tencent.smtt.sdk;

public class WebSettings {

    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

    /**
     * Only SINGLE_COLUMN exists in this stub; the X5 enum, like the platform one, also has NORMAL
     * and NARROW_COLUMNS.
     */
    public enum LayoutAlgorithm {
        SINGLE_COLUMN
    }

    private final android.webkit.WebSettings settings;
    private String appCachePath;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public String getUserAgentString() {
        return settings.getUserAgentString();
    }

    public void setUserAgentString(String ua) {
        settings.setUserAgentString(ua);
    }

    /**
     * Ignored in this stub, unlike the X5 WebSettings, which hands the layout algorithm on to the
     * kernel.
     */
    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
    }

    public void setAppCacheEnabled(boolean enabled) {
    }

    public void setAppCachePath(String path) {
        appCachePath = path;
    }

    public String getAppCachePath() {
        return appCachePath;
    }

    public void setAppCacheMaxSize(long size) {
    }

    public void setJavaScriptEnabled(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean enabled) {
        settings.setJavaScriptCanOpenWindowsAutomatically(enabled);
    }

    public void setDomStorageEnabled(boolean enabled) {
        settings.setDomStorageEnabled(enabled);
    }

    public void setDatabaseEnabled(boolean enabled) {
        settings.setDatabaseEnabled(enabled);
    }

    public void setDatabasePath(String path) {
    }

    public void setUseWideViewPort(boolean use) {
        settings.setUseWideViewPort(use);
    }

    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }

    public void setMixedContentMode(int mode) {
        settings.setMixedContentMode(mode);
    }
}
