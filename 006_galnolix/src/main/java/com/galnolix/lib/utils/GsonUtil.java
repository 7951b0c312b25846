/*
 * Converts between Java objects and JSON text with Gson, and turns a string map into a flat JSON
 * object with org.json.
 */
package com.galnolix.lib.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtil {

    /**
     * 将javaBean转换成json字符串
     */
    public static String beanToJSONString(Object bean) {
        Gson gson = new Gson();
        return gson.toJson(bean);
    }

    /**
     * json转换为bean对象
     */
    public static <T> T parseJsonToBean(String strJson, Class<T> clazz) {
        T bean = null;
        try {
            Gson gson = new GsonBuilder().create();
            // Any exception, such as malformed JSON, is printed and null is returned, so callers
            // must check for null.
            bean = gson.fromJson(strJson, clazz);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bean;
    }

    public static String mapToJson(HashMap<String,String> params){
        // A null or empty map gives "" rather than "{}".
        if(params==null||params.isEmpty())
            return "";
        Iterator<String> it = params.keySet().iterator();
        JSONObject json=new JSONObject();

        while(it.hasNext()){

            try {
                String key = it.next();
                String cvalue = params.get(key);
                // JSONException is caught for each entry separately, so one bad entry does not
                // stop the rest from being added.
                json.put(key, cvalue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }
}
