/*
 * Application entry class; all behavior is inherited from SDKLingWanApplication.
 */
package com.galnolix.h5game;

import com.galnolix.lib.channel.api.SDKLingWanApplication;

public class H5Application extends SDKLingWanApplication {
}
