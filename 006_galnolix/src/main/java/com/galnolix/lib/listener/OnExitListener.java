package com.galnolix.lib.listener;

/**
 * Receives the outcome of an exit request; onFail carries a readable message.
 */
public interface OnExitListener {
    void onSuccess();

    /**
     * @param msg 错误信息
     */
    void onFail(String msg);
}
