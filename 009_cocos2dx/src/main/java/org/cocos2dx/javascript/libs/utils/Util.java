/*
 * Converts a JSONObject into a HashMap by walking its keys and recursing into each nested
 * JSONObject. Every other value goes into the map unchanged, including JSONArray and
 * JSONObject.NULL.
 */
package org.cocos2dx.javascript.libs.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Util {
    /** The object's fields as a map; nested objects become nested maps. */
    public static Map<String, Object> jsonToMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = json.get(key);
            map.put(key, value instanceof JSONObject ? jsonToMap((JSONObject) value) : value);
        }
        return map;
    }
}
