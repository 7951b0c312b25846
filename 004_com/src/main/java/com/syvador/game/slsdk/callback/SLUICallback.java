/*
 * Receives the confirm or cancel choice from an SDK dialog.
 */
package com.syvador.game.slsdk.callback;

/**
 * 弹框按钮回调
 */
public interface SLUICallback {
    void done();

    void cancel();
}
