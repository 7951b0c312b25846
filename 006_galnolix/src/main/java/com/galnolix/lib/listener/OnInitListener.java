/*
 * Callback for the init outcome: onSuccess, or onFail with a message.
 */
package com.galnolix.lib.listener;

public interface OnInitListener {
    //成功
    void onSuccess();

    //失败
    void onFail(String msg);


}
