/*
 * Receives a text result on success, such as a message or a sign, or an error.
 */
package com.gateway.sdk;

public interface ResultCallback {
    void onSuccess(String msg);

    void onFailed(String msg);
}
