package com.galnolix.lib.channel.pay;

/**
 * Pay or order answer without a URL: code 0 means paid.
 */
public class SDK007PayCodeResult {
    int code;
    String msg;

    public int getCode() {
        return code;
    }
}
