/*
 * Posts form-encoded parameters to a URL on a cached thread pool. It optionally decodes the body
 * through JsonUtils.decodeJsonParams, logs it, and hands either the body to
 * HttpCallback.onResponse or an error text to onFailed, always on the main looper. request is the
 * entry point; post does the blocking connection work and throws on a non-200 status or any I/O
 * error, which request turns into a failure message. One instance is shared through getInstance.
 */
package com.gateway.sdk;

import android.os.Handler;
import android.os.Looper;

import com.n7277p.sdk.open.N7277Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Form POSTs to the gateway off the main thread; the answer reaches the callback on the main
 * thread. decode: the answer's values come encoded (JsonUtils.decodeJsonParams).
 */
public final class HttpClient {
    private static HttpClient instance;
    /**
     * With a cached pool each request gets an idle or new thread, so concurrent requests do not
     * wait behind each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public void request(final String url, final Map<String, String> params, final HttpCallback callback, final boolean decode) {
        // Bound to the main looper, so both outcomes reach the callback on the main thread
        // whichever thread called request.
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String body = post(url, params);
                    // Decoding runs on the worker thread; an exception thrown here is reported the
                    // same way as a network failure.
                    final String answer = decode ? JsonUtils.decodeJsonParams(body) : body;
                    N7277Log.dLog("HttpClient", url + " -> " + answer);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(answer);
                        }
                    });
                } catch (final Exception e) {
                    N7277Log.eLog("HttpClient", url + " failed: " + e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // For a rejected status the message comes from post, so a 500 answer
                            // reads as HTTP 500.
                            callback.onFailed("网络请求失败：" + e.getMessage());
                        }
                    });
                }
            }
        });
    }

    private static String post(String url, Map<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        // Joins key=value pairs with &, each side URL-encoded as UTF-8, so {a=1, b=x y} becomes
        // a=1&b=x+y in the map's iteration order. A null value is sent as the text null through
        // String.valueOf.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            // Ten-second limit for connecting and another for each read.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            int code = conn.getResponseCode();
            // Any status other than 200 fails the request, including other 2xx codes.
            if (code != 200) {
                throw new Exception("HTTP " + code);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Collects the whole body before decoding, so a multi-byte UTF-8 character split
                // across two reads stays intact.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            // Runs after a return and after every throw alike.
            conn.disconnect();
        }
    }
}
