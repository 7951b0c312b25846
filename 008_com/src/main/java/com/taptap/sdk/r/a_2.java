/*
 * Plain mutable holder: a defaults to "initialize", b starts null, c holds a b_2.
 */
package com.taptap.sdk.r;

/**
 * TapTap
 */

public class a_2 {

    public String a = "initialize";
    public String b;

    public b_2 c;

}
