/*
 * Parses a message envelope: type and message_id become strings, and the data object is handed to
 * d_2.a.
 */
package com.taptap.sdk.r;

import org.json.JSONObject;

/**
 * TapTap
 */

public class e_2 {
    public String a;
    public String b;
    public d_2 c;

    public static e_2 a(JSONObject in) {
        e_2 e = new e_2();

        try {
            // There is no null check: a null in throws, is caught, and e comes back with null
            // fields.
            e.a = in.optString("type");
            e.b = in.optString("message_id");
            e.c = d_2.a(in.optJSONObject("data"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return e;
    }
}
