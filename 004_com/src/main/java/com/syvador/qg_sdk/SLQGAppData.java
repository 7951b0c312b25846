/*
 * Two mutable static strings that any code can read or overwrite globally.
 */
package com.syvador.qg_sdk;

public class SLQGAppData {
    public static String QG_PRODUCT_CODE = "";
    public static String QG_PRODUCT_KEY = "";
}
