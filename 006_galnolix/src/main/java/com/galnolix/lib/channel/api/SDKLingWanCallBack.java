/*
 * No-argument hook; loginToServer passes one whose callback shows the SDK float button.
 */
package com.galnolix.lib.channel.api;

public interface SDKLingWanCallBack {
    void callback();
}
