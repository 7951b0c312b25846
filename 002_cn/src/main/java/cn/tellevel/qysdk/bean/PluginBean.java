/*
 * Holds one plugin's descriptive strings: name, version, description, expand, lifecycle_c_name and
 * sdk_c_name. Each field defaults to the empty string and each setter stores its argument
 * unchanged. Accessor names keep the field names' underscores, as in getLifecycle_c_name.
 */
package cn.tellevel.qysdk.bean;

/**
 * Declared final, so it cannot be subclassed. Unlike the other two beans, it does not implement
 * Serializable.
 */
public final class PluginBean {
    private String plugin_name = "";
    private String version = "";
    private String description = "";
    private String expand = "";
    private String lifecycle_c_name = "";
    private String sdk_c_name = "";


    public String getDescription() {
        return description;
    }

    public String getExpand() {
        return expand;
    }

    public String getLifecycle_c_name() {
        return lifecycle_c_name;
    }

    public String getPlugin_name() {
        return plugin_name;
    }

    public String getSdk_c_name() {
        return sdk_c_name;
    }

    public String getVersion() {
        return version;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

    public void setLifecycle_c_name(String lifecycle_c_name) {
        this.lifecycle_c_name = lifecycle_c_name;
    }

    public void setPlugin_name(String plugin_name) {
        this.plugin_name = plugin_name;
    }

    public void setSdk_c_name(String sdk_c_name) {
        this.sdk_c_name = sdk_c_name;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
