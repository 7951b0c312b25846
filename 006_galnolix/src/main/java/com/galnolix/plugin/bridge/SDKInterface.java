package com.galnolix.plugin.bridge;

import android.os.Bundle;

/**
 * Result sink between the plugin (or the channel layer) and the host. Code 1 means success.
 */
public interface SDKInterface {

    void exitResult(int resultCode);

    void initFail();

    void initSuccess();

    void loginResult(int resultCode, String resultMsg, Bundle result);

    void payResult(int resultCode, String resultMsg, Bundle result);

    void logoutResult(int resultCode, String resultMsg);
}
