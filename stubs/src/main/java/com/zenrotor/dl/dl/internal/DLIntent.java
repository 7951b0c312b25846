/*
 * Stand-in for the plug-in intent of the dynamic-load plug-in framework (com.zenrotor.dl):
 * an explicit intent for a plug-in class, which runs in-process here.
 */
package com.zenrotor.dl.dl.internal;

import android.content.Intent;

public class DLIntent extends Intent {
    private final Class<?> pluginClass;

    public DLIntent(String pluginPackage, Class<?> pluginClass) {
        this.pluginClass = pluginClass;
    }

    public Class<?> getPluginClass() {
        return pluginClass;
    }
}
