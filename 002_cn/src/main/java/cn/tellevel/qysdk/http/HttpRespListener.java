package cn.tellevel.qysdk.http;

public interface HttpRespListener {
    /**
     * Receives the response body; the return value is not used by HttpUtils.
     */
    boolean onSuccess(String result);

    void onFail(String e);
}
