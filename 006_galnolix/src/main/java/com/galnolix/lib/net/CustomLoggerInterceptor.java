/*
 * Logs the method and URL before the request goes down the chain, then the status code, URL and
 * elapsed milliseconds once the answer is back. The response is passed on unchanged.
 */
package com.galnolix.lib.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Hands each request (type 0) and its answer (type 1) as one line to the logger.
 */
public class CustomLoggerInterceptor implements Interceptor {

    public interface Logger {
        void log(int type, String message);
    }

    private final Logger logger;

    public CustomLoggerInterceptor(Logger logger) {
        this.logger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logger.log(0, request.method() + " " + request.url());
        // The timing covers the interceptors after this one and the network until the headers
        // arrive; reading the body is not counted. If proceed throws, the second line is never
        // logged and the IOException reaches the caller.
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        logger.log(1, response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + "ms)");
        return response;
    }
}
