/*
 * Named integer result codes for server replies, in a holder class whose private constructor
 * prevents instances.
 */
package cn.tellevel.qysdk.http;

public final class QyApiCode {

    private QyApiCode() {
    }

    public static final int SUCCESS = 200;

    public static final int SUCCESS_AD_INIT = 202;

    public static final int SUCCESS_UNION_INIT = 300;

    public static final int SERVER_ERROR = 500;

    /**
     * sessionToken 失效，需要重新登录
     */
    public static final int SESSION_INVALID = 100401;
}
