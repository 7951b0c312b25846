/*
 * Rejects each outgoing request with NoNetworkException when the device reports no network
 * connection, and otherwise passes it on unchanged.
 */
package com.zenrotor.sdkcore.util;

import com.blankj.utilcode.util.NetworkUtils;
import com.zenrotor.sdkcore.domain.NoNetworkException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 网络状态判断
 */

class NetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        if (!NetworkUtils.isConnected()) {
            // Thrown before any connection attempt, so callers get this exception immediately
            // instead of waiting for a timeout.
            throw new NoNetworkException();
        }

        return chain.proceed(chain.request());

    }
}
