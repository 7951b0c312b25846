/*
 * Receives the cashier pay outcome: a PayResult on success, or an error message.
 */
package com.gateway.sdk;

import com.n7277p.sdk.open.PayResult;

public interface PayCallback {
    void onSuccess(PayResult payResult);

    void onFailed(String error);
}
