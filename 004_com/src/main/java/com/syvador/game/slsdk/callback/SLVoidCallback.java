/*
 * A callback with no arguments, run when a step is done.
 */
package com.syvador.game.slsdk.callback;

/**
 * 无参回调
 */
public interface SLVoidCallback {
    void run();
}
