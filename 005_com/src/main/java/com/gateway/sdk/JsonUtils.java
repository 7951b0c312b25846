/*
 * Converts between JSON text and flat string maps and prepares outgoing request parameters.
 * parseJson flattens a JSON object into string values. toJsonString and decodeJsonParams rebuild
 * JSON, turning values that look like arrays or objects back into nested JSON. buildSignedParams
 * merges the common parameters with the caller's, signs them with ParamCodec.sign and then swaps
 * in encoded values.
 */
package com.gateway.sdk;

import android.text.TextUtils;

import com.n7277p.sdk.open.N7277Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    public static Map<String, String> parseJson(String jsonData) {
        Map<String, String> params = new HashMap<>();
        // Null or empty text gives an empty map, as does text that the JSONObject constructor
        // rejects.
        if (TextUtils.isEmpty(jsonData)) {
            return params;
        }

        try {
            JSONObject json = new JSONObject(jsonData);
            Iterator it = json.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                // getString turns numbers, booleans and nested JSON into their string form.
                // Entries whose string is empty are dropped.
                String value = json.getString(key);
                if (!TextUtils.isEmpty(value)) {
                    params.put(key, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static String toJsonString(Map<String, String> params) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (null != value) {
                try {
                    // Brackets are tested before braces, so a value holding both, such as an
                    // object with an array inside, goes to the array parser first. When parsing
                    // fails, the catch stores the raw string instead.
                    if (value.contains("[") && value.contains("]")) {
                        JSONArray jsonArray = new JSONArray(value);
                        json.put(key, jsonArray);
                    } else if (value.contains("{") && value.contains("}")) {
                        JSONObject jsonObject = new JSONObject(value);
                        json.put(key, jsonObject);
                    } else {
                        json.put(key, value);
                    }
                } catch (Exception e) {
                    N7277Log.eLog(e.getMessage());
                    try {
                        json.put(key, value);
                    } catch (JSONException ignored) {
                    }
                }
            }
        }
        return json.toString();
    }
    public static String decodeJsonParams(String jsonData) {
        JSONObject json = new JSONObject();
        Map<String, String> params = parseJson(jsonData);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String orgValue = entry.getValue();
            // Reverses ParamCodec.encodeParam: unscramble recovers the hex text, and hexDecode
            // turns it back into a string.
            String value = ParamCodec.hexDecode(ParamCodec.unscramble(orgValue));
            try {
                if (value.contains("[") && value.contains("]")) {
                    JSONArray jsonArray = new JSONArray(value);
                    json.put(key, jsonArray);
                } else if (value.contains("{") && value.contains("}")) {
                    JSONObject jsonObject = new JSONObject(value);
                    json.put(key, jsonObject);
                } else {
                    json.put(key, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    json.put(key, value);
                } catch (JSONException ignored) {
                }
            }
        }
        return json.toString();
    }
    public static Map<String, String> toStringMap(Map<String, String> params) {
        return buildSignedParams(params);
    }

    public static Map<String, String> buildSignedParams(Map<String, String> params) {
        // Caller values overwrite common ones that have the same key.
        Map<String, String> signParams = CommonParams.getCommonParams();
        if (params != null) {
            signParams.putAll(params);
        }
        // The signature covers the merged plain values. transmission_mod is added after signing,
        // so it is not part of the signature.
        signParams.put("sign", ParamCodec.sign(signParams));
        N7277Log.dLog("加密前参数：" + JsonUtils.toJsonString(signParams));
        // Entries returned by encodeValues overwrite the matching plain values. The map passed in
        // already contains sign.
        Map<String, String> encode = CommonParams.encodeValues(signParams);
        signParams.putAll(encode);
        signParams.put("transmission_mod", "2");
        return signParams;
    }
}
