/*
 * Two string codes, one for login and one for pay.
 */
package com.taptap.sdk.constants;

public final class SdkCodes {
    public static final String LOGIN_CODE = "0";
    public static final String PAY_CODE = "1";
}
