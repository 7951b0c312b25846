/*
 * Parses a status message's type and message id, with a ResultStatus built from its data object.
 */
package com.taptap.sdk.message;

import org.json.JSONObject;

public final class StatusMessage {

    public static StatusMessage parse(JSONObject jsonObject) {
        StatusMessage message = new StatusMessage();
        // Null input throws inside this try; the catch prints it and returns a message whose
        // fields are all null.
        try {
            message.type = jsonObject.optString("type");
            message.messageId = jsonObject.optString("message_id");
            message.status = ResultStatus.parse(jsonObject.optJSONObject("data"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    public String type;
    public String messageId;
    public ResultStatus status;

}
