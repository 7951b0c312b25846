/*
 * Receives the init outcome: an InitData on success, or a message.
 */
package com.gateway.sdk;

public interface InitCallback {
    void onSuccess(InitData config);

    void onFailed(String msg);
}
