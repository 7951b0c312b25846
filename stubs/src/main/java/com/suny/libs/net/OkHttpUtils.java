// Stand-in for the repackaged "okhttputils" form-post helper (com.suny.libs.net), which no registry
// serves: the members the 006 code calls, doing real form posts through okhttp 3.
package com.suny.libs.net;

import android.os.Handler;
import android.os.Looper;

import com.suny.libs.net.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpClient client;
    private static Handler mainHandler;

    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /** Results are delivered on the main thread, as on a device. */
    public static void runOnMain(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
