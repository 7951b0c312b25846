/*
 * Parses a typed message in three nested levels: TypeMessage reads type and message id, its data
 * object becomes XuaData holding the XUA string, and that object's CGPN entry becomes LoginPayData
 * with login and pay strings. Each level checks for null first, so a missing object yields an
 * instance with null fields rather than an exception.
 */
package com.taptap.sdk.message;

import org.json.JSONObject;

public final class TypeMessage {

    public static TypeMessage parse(JSONObject jsonObject) {
        TypeMessage message = new TypeMessage();
        if (jsonObject != null) {
            try {
                message.type = jsonObject.optString("type");
                message.messageId = jsonObject.optString("message_id");
                message.data = XuaData.parse(jsonObject.optJSONObject("data"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return message;
    }

    public String type;
    public String messageId;
    public XuaData data;

    public static final class XuaData {

        public static XuaData parse(JSONObject jsonObject) {
            XuaData xuaData = new XuaData();
            if (jsonObject != null) {
                try {
                    // These keys are upper case, unlike the lower-case keys at the other levels.
                    xuaData.xua = jsonObject.optString("XUA");
                    xuaData.cgpn = LoginPayData.parse(jsonObject.optJSONObject("CGPN"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return xuaData;
        }

        public String xua;
        public LoginPayData cgpn;
    }

    public static final class LoginPayData {

        public static LoginPayData parse(JSONObject jsonObject) {
            LoginPayData payData = new LoginPayData();
            if (jsonObject != null) {
                try {
                    // A missing key gives an empty string, so login and pay stay null only when
                    // the CGPN object itself is absent.
                    payData.login = jsonObject.optString("login");
                    payData.pay = jsonObject.optString("pay");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return payData;
        }

        public String login;
        public String pay;
    }

}
