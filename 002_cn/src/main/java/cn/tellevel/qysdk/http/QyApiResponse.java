package cn.tellevel.qysdk.http;

import org.json.JSONObject;

/**
 * The server envelope {code, msg, data}. parse never throws: a body that is not a JSON object
 * gives a response with code -1 and no data. data may also arrive as a JSON string.
 */
public class QyApiResponse {
    private final JSONObject rootObject;
    private final int code;
    private final String message;
    private final JSONObject data;

    private QyApiResponse(JSONObject rootObject) {
        this.rootObject = rootObject;
        this.code = rootObject == null ? -1 : rootObject.optInt("code", -1);
        this.message = rootObject == null ? "" : rootObject.optString("msg", "");
        this.data = rootObject == null ? null : readData(rootObject.opt("data"));
    }

    private static JSONObject readData(Object value) {
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            try {
                return new JSONObject((String) value);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static QyApiResponse parse(String result) {
        try {
            return new QyApiResponse(new JSONObject(result));
        } catch (Exception e) {
            return new QyApiResponse(null);
        }
    }

    public boolean isCode(int expected) {
        return code == expected;
    }

    public boolean isSessionInvalid() {
        return code == QyApiCode.SESSION_INVALID;
    }

    public JSONObject getData() {
        return data;
    }

    public JSONObject getRootObject() {
        return rootObject;
    }

    public String getMessage() {
        return message;
    }
}
