/*
 * Copies code, state, cancel and error from a JSON data object into fields. Missing keys give
 * empty strings or false.
 */
package com.taptap.sdk.r;

import org.json.JSONObject;

/**
 * TapTap
 */

public class d_2 {
    public String a;
    public String b;
    public boolean c;
    public String d;

    public static d_2 a(JSONObject data) {
        d_2 r = new d_2();
        try {
            // A null data throws here, and the catch returns r with null strings and false.
            r.a = data.optString("code");
            r.b = data.optString("state");
            r.c = data.optBoolean("cancel");
            r.d = data.optString("error");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }
}
