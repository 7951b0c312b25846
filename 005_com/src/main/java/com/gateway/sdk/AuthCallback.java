/*
 * Result of an authentication attempt: a LoginResult on success, or a message on failure.
 */
package com.gateway.sdk;

import com.n7277p.sdk.open.LoginResult;

public interface AuthCallback {
    void onSuccess(LoginResult data);

    void onFailed(String msg);
}
