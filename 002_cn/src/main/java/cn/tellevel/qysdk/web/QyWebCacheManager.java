/*
 * Decides, each time a dialog WebView is set up, whether to clear its cache. A pending force flag
 * or a time since the last clear above the configured TTL calls invalidateWebCacheNow, which
 * clears the cache, resets the flag and stores a new timestamp in QyStorage.
 */
package cn.tellevel.qysdk.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.storage.QyStorage;
import cn.tellevel.qysdk.utils.FLogUtils;

/**
 * Web page cache of the SDK dialogs. The cache is dropped when invalidation was requested
 * (QuYouSdk.invalidateWebCache) or the last drop is older than DEFAULT_WEB_CACHE_TTL_MILLIS.
 */
public final class QyWebCacheManager {

    private QyWebCacheManager() {
    }

    public static void applyCachePolicy(WebView webView, WebSettings settings) {
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        long age = System.currentTimeMillis() - QyStorage.getWebCacheLastInvalidatedAt();
        // The flag is checked first, so a requested clear is logged as force_invalidate even when
        // the TTL has also run out.
        if (QyStorage.isWebCacheForceInvalidate()) {
            invalidateWebCacheNow(webView, "force_invalidate");
        } else if (age > QuYouSdkConfig.DEFAULT_WEB_CACHE_TTL_MILLIS) {
            invalidateWebCacheNow(webView, "ttl_expired");
        }
    }

    public static void invalidateWebCacheNow(WebView webView, String reason) {
        if (webView != null) {
            webView.clearCache(true);
        }
        // The flag and the timestamp are reset even when webView is null, so such a call still
        // counts as a clear for the next TTL check.
        QyStorage.setWebCacheForceInvalidate(false);
        QyStorage.saveWebCacheLastInvalidatedAt(System.currentTimeMillis());
        FLogUtils.getInstance().d("QyWebCacheManager.invalidate reason=" + reason);
    }
}
