/*
 * Builds a three-level object tree from a JSON message. c_2.a reads type and message_id and hands
 * the data object to b_2.a. b_2.a reads XUA and passes CGPN to a_2.a, which reads login and pay.
 * Each factory returns a new object even when its input is null.
 */
package com.taptap.sdk.r;

import org.json.JSONObject;

/**
 * TapTap
 */

public class c_2 {
    public static class a_2 {
        public String a;
        public String b;

        public static a_2 a(JSONObject data) {
            a_2 p = new a_2();
            try {
                // A null object leaves both fields null, while a present object with missing keys
                // gives empty strings, since optString returns "" then.
                if (data != null) {
                    p.a = data.optString("login");
                    p.b = data.optString("pay");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return p;

        }
    }

    public static class b_2 {
        public String a;
        public a_2 b;

        public static b_2 a(JSONObject data) {
            b_2 p = new b_2();
            try {
                if (data != null) {
                    p.a = data.optString("XUA");
                    // optJSONObject yields null for a missing or non-object CGPN, so b gets an a_2
                    // with null fields rather than null.
                    p.b = a_2.a(data.optJSONObject("CGPN"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return p;

        }
    }

    public String a;
    public String b;

    public b_2 c;

    public static c_2 a(JSONObject in) {
        c_2 e = new c_2();
        try {
            // With a null input, a, b and c all stay null, because b_2.a is never reached.
            if (in != null) {
                e.a = in.optString("type");
                e.b = in.optString("message_id");
                e.c = b_2.a(in.optJSONObject("data"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return e;
    }
}
