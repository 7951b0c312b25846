/*
 * Hooks that an Application forwards to a delegate on base-context attach, on creation and on
 * configuration change.
 */
package com.galnolix.lib.application;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {
    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration configuration);
}
