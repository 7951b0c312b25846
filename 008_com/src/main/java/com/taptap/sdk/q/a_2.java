/*
 * Holds two string constants, b set to "1" and a to "0".
 */
package com.taptap.sdk.q;

/**
 * TapTap
 */

public class a_2 {
    public static final String b = "1";
    public static final String a = "0";
}
