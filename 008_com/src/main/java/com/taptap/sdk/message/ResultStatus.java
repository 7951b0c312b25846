/*
 * Parses a success flag and message id from a JSON object; missing keys give false and an empty
 * string, and null input leaves the defaults.
 */
package com.taptap.sdk.message;

import org.json.JSONObject;

public final class ResultStatus {
    public boolean success;
    public String messageId;

    public static ResultStatus parse(JSONObject jsonObject) {
        ResultStatus status = new ResultStatus();
        try {
            status.success = jsonObject.optBoolean("success");
            status.messageId = jsonObject.optString("message_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }
}
