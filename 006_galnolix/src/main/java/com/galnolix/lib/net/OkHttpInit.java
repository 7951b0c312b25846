/*
 * Sets up the shared HTTP client: it runs ApiConstant.initAPI, builds an OkHttpClient with fixed
 * timeouts, modern and compatible TLS plus plain-text connections, and a logging interceptor, then
 * registers the client with OkHttpUtils.
 */
package com.galnolix.lib.net;

import com.galnolix.lib.hezi.ApiConstant;
import com.suny.libs.net.OkHttpUtils;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class OkHttpInit {
    public static void initOkhttp3() {
        ApiConstant.initAPI();
        try {
            // 使用系统默认的证书校验与主机名校验
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                    .readTimeout(30000L, TimeUnit.MILLISECONDS)
                    .writeTimeout(10000L, TimeUnit.MILLISECONDS)
                    .connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS,
                            ConnectionSpec.COMPATIBLE_TLS,
                            ConnectionSpec.CLEARTEXT));
            // The logger body is empty, so every intercepted message is discarded.
            CustomLoggerInterceptor interceptor = new CustomLoggerInterceptor(new CustomLoggerInterceptor.Logger() {
                @Override
                public void log(int type, String message) {
                }
            });
            builder.addInterceptor(interceptor);
            OkHttpClient okHttpClient = builder.build();
            // This line is reached only when the build succeeds; any exception in the try block is
            // swallowed without a trace.
            OkHttpUtils.initClient(okHttpClient);
        } catch (Exception e) {
            /* no-op */
        }
    }
}
