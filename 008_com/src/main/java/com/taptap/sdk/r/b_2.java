/*
 * Plain data holder pairing a string with a nested object of two string lists.
 */
package com.taptap.sdk.r;

import java.util.List;

/**
 * TapTap
 */

public class b_2 {
    public static class a_2 {
        public List<String> a;
        public List<String> b;
    }

    public String a;

    public a_2 b;
}
