/*
 * Holds one process-wide Gson, created lazily by the nested holder class on the first getInstance
 * call; it writes HTML characters unescaped and skips inner (non-static nested) classes during
 * serialization.
 */
package com.zenrotor.sdkcore.ui.floatview.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonHolder {

    private Gson gson;

    private JsonHolder(){
        gson = new GsonBuilder()
                .disableHtmlEscaping()
                .disableInnerClassSerialization()
                .create();
    }

    static public JsonHolder getInstance(){
        return SingletonHolder.instance;
    }

    public Gson getJsonParser(){
        return gson;
    }

    public String toJson(Object src){
        return gson.toJson(src);
    }

    public <T> T fromJson (String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    /**
     * The JVM initializes this class only on first access, giving lazy, thread-safe singleton
     * creation without locking.
     */
    static private class SingletonHolder{
        static private JsonHolder instance = new JsonHolder();
    }

}
