/*
 * Computes an MD5 digest of a string and renders it as text.
 */
package com.syvador.game.slsdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 加密工具
 */
public class SLCryptography {
    /** Lower-case hex md5 of the UTF-8 bytes. */
    public static String md5(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps a leading zero, so each byte becomes exactly two characters; byte
                // 0x0a gives "0a", and a successful result is 32 characters long.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            SLCommonUtils.log("md5 error:" + e.toString());
            return "";
        }
    }
}
