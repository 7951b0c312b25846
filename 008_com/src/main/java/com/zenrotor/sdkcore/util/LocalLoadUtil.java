/*
 * Serves selected web resources from the app's assets as a WebResourceResponse instead of loading
 * them from the network. A URL qualifies only if it contains "cfloat" and ends in .png, .js or
 * .css. Its path from the last "cfloat" onward is opened as an asset and returned with the
 * matching MIME type and UTF-8 encoding. Any other URL, or a missing asset, gives null.
 */
package com.zenrotor.sdkcore.util;

import android.content.res.AssetManager;
import android.webkit.WebResourceResponse;

import com.blankj.utilcode.util.LogUtils;
import com.zenrotor.sdkjar.util.NotProguard;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

@NotProguard
public class LocalLoadUtil {


    public static final String SDKWEB_PACKAGE = "com.zenrotor.sdkweb";

    private static Map<String, String> mimeTypeMap = new HashMap<>();

    static {
        mimeTypeMap.put(".png", "image/png");
        mimeTypeMap.put(".js", "application/x-javascript");
        mimeTypeMap.put(".css", "text/css");
    }


    /**
     * 加载 assets 目录下的url ， 异常或者不匹配的话，返回null
     */

    public static WebResourceResponse loadRes(AssetManager assetManager, String url) {

        if (!url.contains("cfloat")) {
            return null;
        }

        int index = url.lastIndexOf(".");

        String assetUrl = url.substring(url.lastIndexOf("cfloat"));


        if (index > 0) {

            // The extension is everything from the last dot onward. A query string such as
            // "app.js?v=1" therefore yields ".js?v=1", which is not in the map, and the URL is not
            // served.
            String mime = url.substring(index);

            if (mimeTypeMap.containsKey(mime)) {

                try {

                    InputStream inputStream = assetManager.open(assetUrl);

                    LogUtils.e("命中资源：" + url);

                    return new WebResourceResponse(mimeTypeMap.get(mime), "UTF-8", inputStream);
                } catch (IOException e) {
                    // A missing asset is printed and falls through to null.
                    e.printStackTrace();
                }

            }

        }

        return null;
    }

}
