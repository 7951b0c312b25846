/*
 * Callback that receives a UserResult through onFinish when login finishes.
 */
package com.galnolix.lib.listener;

import com.galnolix.lib.cp.UserResult;

public interface OnLoginListener {
    public void onFinish(UserResult userResult);
}
