/*
 * OkHttp interceptor that adds three common headers to every request. For a POST with a form body,
 * it also replaces the body with the same fields plus a "sign" field. getSignParamMap builds that
 * signature as an MD5 over the method, the path, the sorted fields, the client key and
 * SdkNativeConstant.RSA_PUBLIC_KEY. Other methods, a null POST body and non-form bodies are sent
 * on with only the headers added.
 */
package com.zenrotor.sdkcore.util;

import com.game.sdk.SdkNativeConstant;
import com.zenrotor.sdkcore.SdkConstant;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SignInterceptor implements Interceptor {
    private static final String TAG = "SignInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();

        Headers originalHeaders = originalRequest.headers();
        Headers.Builder headerBuilder = originalHeaders.newBuilder();
        // Headers are appended with add, so a request that already carries one of these names ends
        // up with both values. A null userToken is sent as an empty HS-Token.
        Map<String, String> headerMap = getCommonHeaderMap();
        if (headerMap != null && !headerMap.isEmpty()) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                headerBuilder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            builder.headers(headerBuilder.build());
        }

        if (("POST".equals(originalRequest.method()))) {
            RequestBody body = originalRequest.body();

            if (body == null) {
                return chain.proceed(builder.build());
            }

            if (body instanceof FormBody) {
                FormBody originalFormBody = (FormBody) body;
                // Fields are copied into a TreeMap so they are signed in key order; a repeated
                // field name keeps only its last value.
                TreeMap<String, String> params = new TreeMap<>();
                for (int i = 0; i < originalFormBody.size(); i++) {
                    String key = originalFormBody.name(i);
                    String value = originalFormBody.value(i);
                    params.put(key, value);
                }
                // getSignParamMap returns the same map with sign added, and the new body is
                // rebuilt from it in key order.
                Map<String, String> signParamMap = getSignParamMap(originalRequest.method(), originalRequest.url().uri().getPath(), params);
                if(signParamMap != null) {
                    FormBody.Builder bodyBuilder = new FormBody.Builder();
                    for (Map.Entry<String, String> entry : signParamMap.entrySet()) {
                        bodyBuilder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                    }
                    builder.method(originalRequest.method(), bodyBuilder.build());
                }

            } else if (body instanceof MultipartBody) {

            }
        }

        return chain.proceed(builder.build());
    }

    private Map<String, String> getCommonHeaderMap() {
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("HS-Lang", "zh-cn");
        headerMap.put("HS-Token",SdkConstant.userToken);
        headerMap.put("HS-Device-Type","andsdk");
        return headerMap;
    }


    /**
     * The base string is METHOD&enc(path)&enc(k1=v1&k2=v2...)&clientKey&publicKey, hashed by
     * MD5.md5. For example, a POST to /sdk/user/login with b=2 and a=1 gives the path user/login
     * and the base POST&user%2Flogin&a%3D1%26b%3D2& followed by the two keys. params is modified
     * in place. A sign field already present is included in the base and then overwritten.
     */
    public static Map<String, String> getSignParamMap(String method, String path, TreeMap<String, String> params) {
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        String urlpath = path;
        // When path contains sdk/, its first four characters are dropped, which removes a leading
        // sdk/ as in the example above.
        if (path.contains("sdk/")) {
            urlpath = path.substring("sdk/".length());
        }

        StringBuilder baseStr = new StringBuilder(method);
        baseStr.append("&");
        baseStr.append(urlencode(urlpath));
        baseStr.append("&");

        StringBuilder paramStr = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            paramStr.append(entry.getKey());
            paramStr.append("=");
            paramStr.append(entry.getValue() == null ? "" : entry.getValue());
            paramStr.append("&");
        }
        String paramStrTmp = paramStr.toString();
        if (paramStrTmp.endsWith("&")) {
            int end = paramStrTmp.length() - 1;
            paramStrTmp = paramStrTmp.substring(0, end);
        }

        baseStr.append(urlencode(paramStrTmp));
        baseStr.append("&");
        baseStr.append(PhoneInfoMap.getInstance().getClientKey());
        baseStr.append("&");
        baseStr.append(SdkNativeConstant.RSA_PUBLIC_KEY);

        String sign = MD5.md5(baseStr.toString());
        params.put("sign", sign);
        return params;
    }


    /**
     * URLEncoder writes + for a space and leaves * unencoded. Both are rewritten to their percent
     * forms so every such character is percent-encoded. Returns "" if encoding throws.
     */
    public static String urlencode(String url) {
        try {
            String urlEncode = URLEncoder.encode(url, "utf-8");
            //替换+号
            urlEncode = urlEncode.replace("+", "%20");
            //替换*号
            urlEncode = urlEncode.replace("*", "%2A");
            return urlEncode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


}
