/*
 * Holds the outcome of a logout as an integer code plus a message. Both can be set after
 * construction and are printed together by toString, and the code is not checked against the
 * constants below.
 */
package com.galnolix.lib.cp;

public class LogoutResult {

    /**
     * Codes a result can carry. The no-argument constructor leaves code at 0, which matches none
     * of them.
     */
    public static final int LOGOUT_FAIL = -1;
    public static final int LOGOUT_SUCC = 1;
    public static final int TIMEOUT = 2;
    public static final int CHANGECHILD = 3;

    //登出结果
    private int code;
    private String resultMsg;

    public LogoutResult() {

    }

    public LogoutResult(int code, String resultMsg) {
        this.code = code;
        this.resultMsg = resultMsg;
    }

    public int getCode() {
        return code;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    @Override
    public String toString() {
        return "LogoutResult{" +
                "code='" + code + '\'' +
                ", resultMsg='" + resultMsg + '\'' +
                '}';
    }
}
