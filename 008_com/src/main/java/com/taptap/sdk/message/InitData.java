/*
 * Initialize message: action fixed to "initialize", with a message id and AuthPayload.
 */
package com.taptap.sdk.message;

public final class InitData {
    public String action = "initialize";
    public String messageId;
    public AuthPayload data;
}
