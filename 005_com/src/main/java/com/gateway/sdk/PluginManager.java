package com.gateway.sdk;

/**
 * Plug-in adapters by slot (5 optional user adapter, 6 extended user adapter). This build loads
 * no plug-in, so every slot is empty.
 */
public final class PluginManager {
    private static PluginManager instance;

    public static PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    public Object getAdapter(int slot) {
        return null;
    }
}
