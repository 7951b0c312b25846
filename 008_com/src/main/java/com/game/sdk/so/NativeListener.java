package com.game.sdk.so;

/**
 * The result of loading the product config.
 */
public interface NativeListener {
    void onSuccess();

    void onFail(int code, String msg);
}
