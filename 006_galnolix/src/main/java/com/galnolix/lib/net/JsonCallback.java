package com.galnolix.lib.net;

import com.google.gson.Gson;
import com.suny.libs.net.callback.Callback;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Callback of the form posts. The answer is a JSON object {"code":0,"msg":"…", …} with the bean
 * fields at top level: a code other than 0 (or a failed request) goes to onError with the message,
 * else the body is parsed into T (a String receives the JSON text). Both run on the main thread.
 */
public abstract class JsonCallback<T> extends Callback<T> {

    @Override
    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(Response response) throws Exception {
        String body = response.body() == null ? "" : response.body().string();
        JSONObject json = new JSONObject(body);
        if (json.optInt("code", 0) != 0) {
            throw new Exception(json.optString("msg", "请求失败"));
        }
        Type type = String.class;
        if (getClass().getGenericSuperclass() instanceof ParameterizedType) {
            type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }
        if (type == String.class) {
            return (T) body;
        }
        return new Gson().fromJson(body, type);
    }

    @Override
    public abstract void onResponse(T response);

    @Override
    public abstract void onError(Exception e);
}
