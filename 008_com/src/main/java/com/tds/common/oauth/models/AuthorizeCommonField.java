/*
 * Defines two string constants, "0" and "1", for a login version setting.
 */
package com.tds.common.oauth.models;

public class AuthorizeCommonField {


    public static final String LOGIN_VERSION_RETURN_TOKEN_0 = "0";
    public static final String LOGIN_VERSION_RETURN_CODE_1 = "1";
}
