package com.galnolix.plugin.bridge;

/**
 * Messages the plugin sends back to the host.
 */
public interface HostToPluginBridge {

    void pluginMessage(Object object);
}
