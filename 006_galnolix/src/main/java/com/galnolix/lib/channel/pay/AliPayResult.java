/*
 * Wraps the map returned by Alipay's payV2 call, copying its "resultStatus", "result" and "memo"
 * entries into fields that the getters and toString expose.
 */
package com.galnolix.lib.channel.pay;

import android.text.TextUtils;

import java.util.Map;

public class AliPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * Keys are compared one by one, so any other keys are ignored. A null map leaves all three
     * fields null, and getResultStatus then returns null.
     */
    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }

        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    private String gatValue(String target, String key) {
        String head = key + "={";
        return target.substring(target.indexOf(head) + head.length(), target.lastIndexOf("}"));
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={"
                + memo + "};result={" + result + "}";
    }

}
