/*
 * Reads success and message_id from JSON. A null object throws and is caught, leaving a false and
 * b null.
 */
package com.taptap.sdk.r;

import org.json.JSONObject;

/**
 * TapTap
 */

public class f {
    public boolean a;
    public String b;

    public static f a(JSONObject data) {
        f r = new f();
        try {
            r.a = data.optBoolean("success");
            r.b = data.optString("message_id");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return r;
    }
}
