package com.galnolix.lib.app;

import androidx.core.content.FileProvider;

/**
 * The SDK's own FileProvider (authority package + ".sdk007FileProvider"), for the update APK.
 */
public class SDK007FileProvider extends FileProvider {
}
