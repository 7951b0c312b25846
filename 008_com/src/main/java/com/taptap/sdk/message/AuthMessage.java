/*
 * Parses an auth message JSON object into its type, its message id and an AuthResult built from
 * its data object.
 */
package com.taptap.sdk.message;

import org.json.JSONObject;

public final class AuthMessage {

    public static AuthMessage parse(JSONObject jsonObject) {
        AuthMessage message = new AuthMessage();
        // A null jsonObject throws inside this try; the catch prints it and the message comes back
        // with null fields.
        try {
            message.type = jsonObject.optString("type");
            message.messageId = jsonObject.optString("message_id");
            message.result = AuthResult.parse(jsonObject.optJSONObject("data"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    public String type;
    public String messageId;
    public AuthResult result;
}
