/*
 * Wraps org.json parsing so that malformed text yields null plus an error log instead of a thrown
 * JSONException; callers must check for null before use. parseSampleJson runs both helpers on
 * fixed sample strings and logs the fields it reads.
 */
package cn.tellevel.qysdk.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    // 解析JSONObject
    public static JSONObject stringToJsonObject(String jsonString) {
        // Returns null for text that is not a JSON object, e.g. "[1]" or "abc", and logs the
        // parser's message.
        try {
            return new JSONObject(jsonString);
        } catch (JSONException e) {
            FLogUtils.getInstance().e("JsonParser 解析JSONObject错误: " + e.getMessage());
            return null;
        }
    }

    // 解析JSONArray
    public static JSONArray stringToJsonArray(String jsonString) {
        // Same contract as stringToJsonObject but for arrays, so "{}" yields null here.
        try {
            return new JSONArray(jsonString);
        } catch (JSONException e) {
            FLogUtils.getInstance().e("JsonParser 解析JSONArray错误: " + e.getMessage());
            return null;
        }
    }

    // 示例方法：读取JSONObject和JSONArray的值
    public static void parseSampleJson() {
        // 解析JSONObject
        String jsonObjectString = "{\"name\":\"张三\",\"age\":25,\"isStudent\":false}";
        JSONObject jsonObject = stringToJsonObject(jsonObjectString);
        if (jsonObject != null) {
            try {
                String name = jsonObject.getString("name");
                int age = jsonObject.getInt("age");
                boolean isStudent = jsonObject.getBoolean("isStudent");
                FLogUtils.getInstance().d("JsonObject 姓名: " + name + ", 年龄: " + age + ", 学生: " + isStudent);
            } catch (JSONException e) {
                FLogUtils.getInstance().e("JsonParser 读取JSONObject值错误: " + e.getMessage());
            }
        }

        // 解析JSONArray
        String jsonArrayString = "[{\"id\":1,\"value\":\"A\"},{\"id\":2,\"value\":\"B\"}]";
        JSONArray jsonArray = stringToJsonArray(jsonArrayString);
        if (jsonArray != null) {
            try {
                // The catch sits outside the loop, so a missing id or value in one element stops
                // the loop there; elements before it have already been logged.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    int id = item.getInt("id");
                    String value = item.getString("value");
                    FLogUtils.getInstance().d("JsonArray 索引 " + i + ": ID=" + id + ", 值=" + value);
                }
            } catch (JSONException e) {
                FLogUtils.getInstance().e("JsonParser 读取JSONArray值错误: " + e.getMessage());
            }
        }
    }
}
