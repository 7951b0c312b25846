/*
 * An OkHttp interceptor that repeats the same request while it fails with an IOException or a
 * non-successful answer, for at most maxRetry extra tries; maxRetry 2 means up to three calls.
 */
package com.zenrotor.sdkcore.util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Retries a request that got no successful answer, up to maxRetry more times.
 */
public class RetryIntercepter implements Interceptor {
    private final int maxRetry;

    public RetryIntercepter(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int retry = 0;
        IOException last = null;
        while (true) {
            try {
                Response response = chain.proceed(request);
                // On the last try a failed response is returned as it is, not thrown.
                if (response.isSuccessful() || retry >= maxRetry) {
                    return response;
                }
                // Closing the discarded response frees its connection before the next proceed.
                response.close();
            } catch (IOException e) {
                last = e;
                // Only the last IOException reaches the caller.
                if (retry >= maxRetry) throw last;
            }
            retry++;
        }
    }
}
