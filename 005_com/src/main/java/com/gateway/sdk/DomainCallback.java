/*
 * Handles the answer listing API hosts. It reads data as an array of host strings and hands them
 * to ApiTester.runTests. On the main thread, it then either stores the passing host with
 * ApiUrls.setHost and reports it, or reports the tester's error message. A failure of the request
 * itself goes straight to the same result callback.
 */
package com.gateway.sdk;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The domain step: the answer lists the API hosts; the first one whose test call passes becomes
 * the API host.
 */
public final class DomainCallback extends HttpCallback {
    private final ResultCallback callback;

    public DomainCallback(PayManager payManager, ResultCallback callback) {
        super(payManager);
        this.callback = callback;
    }

    @Override
    protected void onSuccess(JSONObject json) throws Exception {
        // getJSONArray throws when data is missing or is not an array, and onSuccess passes that
        // exception on to its caller.
        JSONArray data = json.getJSONArray("data");
        List<String> hosts = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            hosts.add(data.getString(i));
        }
        // Created on the calling thread but bound to the main looper, so the result callback
        // always runs on the main thread, whichever thread ApiTester reports from.
        final Handler handler = new Handler(Looper.getMainLooper());
        ApiTester.runTests(hosts, new ApiTester.ApiTestCallback() {
            @Override
            public void onResult(final String successApi, final Exception error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null successApi means no host passed the test. The message then comes
                        // from error, which this branch expects to be non-null.
                        if (successApi == null) {
                            callback.onFailed(error.getMessage());
                            return;
                        }
                        // The host is stored before the callback runs, so code reacting to
                        // onSuccess already sees it in ApiUrls.
                        ApiUrls.setHost(successApi);
                        callback.onSuccess(successApi);
                    }
                });
            }
        });
    }

    @Override
    public void onFailed(String msg) {
        callback.onFailed(msg);
    }
}
