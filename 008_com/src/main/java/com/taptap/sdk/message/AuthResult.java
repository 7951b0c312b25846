/*
 * Reads code, state, cancel flag and error from an auth result JSON object; absent keys give empty
 * strings and false.
 */
package com.taptap.sdk.message;

import org.json.JSONObject;

public final class AuthResult {

    public static AuthResult parse(JSONObject jsonObject) {
        AuthResult result = new AuthResult();
        // With a null jsonObject the first optString throws, the catch swallows it, and all fields
        // keep their defaults.
        try {
            result.code = jsonObject.optString("code");
            result.state = jsonObject.optString("state");
            result.cancel = jsonObject.optBoolean("cancel");
            result.error = jsonObject.optString("error");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String code;
    public String state;
    public boolean cancel;
    public String error;
}
