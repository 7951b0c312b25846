package org.cocos2dx.javascript.libs.data;

import android.content.Context;

import org.cocos2dx.javascript.libs.utils.DxLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The funnel report: each stage the player reaches ("0" init start, "1" init success, "2" login
 * success) is posted as a form (stage, channelId, packageName, time) to the report URL, off the
 * main thread. Nothing is done with the answer but logging it.
 */
public class DataReport {
    private static final String Tag = "DataReport";
    /** Setting: scheme, host and port that serve the report URL's path instead of its own; null = as given. */
    public static String host;

    public static void record(final String url, String stage, String channelId, Context context) {
        final String form = "stage=" + encode(stage) + "&channelId=" + encode(channelId)
                + "&packageName=" + encode(context.getPackageName()) + "&time=" + System.currentTimeMillis() / 1000;
        final String target = host == null ? url : url.replaceFirst("^https?://[^/]+", host);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream os = conn.getOutputStream()) {
                        os.write(form.getBytes(StandardCharsets.UTF_8));
                    }
                    DxLog.d(Tag, "stage " + stage + " -> " + conn.getResponseCode());
                    conn.disconnect();
                } catch (Exception e) {
                    DxLog.d(Tag, "stage " + stage + " not sent: " + e);
                }
            }
        }).start();
    }

    private static String encode(String value) {
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }
}
