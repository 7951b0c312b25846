/*
 * Holds a legality flag, set at construction but changeable later, and a plugin code that stays
 * null until set.
 */
package com.galnolix.lib.core;

public class PropertiesInfo {
    private boolean isSDKLegal;
    private String pluginCode;
    public PropertiesInfo(boolean isSDKLegal){
        this.isSDKLegal = isSDKLegal;
    }
    public String getPluginCode() {
        return pluginCode;
    }

    public boolean isSDKLegal() {
        return isSDKLegal;
    }

    public void setPluginCode(String pluginCode) {
        this.pluginCode = pluginCode;
    }

    public void setSDKLegal(boolean SDKLegal) {
        isSDKLegal = SDKLegal;
    }
}
