/*
 * Stand-in for a loaded plug-in of the dynamic-load plug-in framework (com.zenrotor.dl):
 * its package name, resources and class loader.
 */
package com.zenrotor.dl.dl.internal;

import android.content.res.Resources;

public class DLPluginPackage {
    public String packageName;
    public Resources resources;
    public ClassLoader classLoader;

    public DLPluginPackage(String packageName, Resources resources, ClassLoader classLoader) {
        this.packageName = packageName;
        this.resources = resources;
        this.classLoader = classLoader;
    }
}
