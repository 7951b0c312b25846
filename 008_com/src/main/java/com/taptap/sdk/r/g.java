/*
 * Parses an envelope like e_2 but hands data to f.a. A null in returns g with all fields null.
 */
package com.taptap.sdk.r;

import org.json.JSONObject;

/**
 * TapTap
 */

public class g {
    public String a;
    public String b;
    public f c;

    public static g a(JSONObject in) {
        g e = new g();

        try {
            e.a = in.optString("type");
            e.b = in.optString("message_id");
            e.c = f.a(in.optJSONObject("data"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return e;
    }

}
