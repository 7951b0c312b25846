/*
 * Payment result: a Bundle on success, a code and message on failure.
 */
package com.galnolix.lib.listener;

import android.os.Bundle;

public interface PayCallback {
    void onSuccess(Bundle data);

    void onFailure(int code, String msg);
}
