package com.zenrotor.sdkcore.plugin.ad;

/**
 * Ad report settings from the manifest meta-data: platform type, app id, app name and channel.
 */
public class AdReportConfigBean {
    private final String type;
    private final String aid;
    private final String appname;
    private final String channel;

    public AdReportConfigBean(String type, String aid, String appname, String channel) {
        this.type = type;
        this.aid = aid;
        this.appname = appname;
        this.channel = channel;
    }

    public String getType() {
        return type;
    }

    public String getAid() {
        return aid;
    }

    public String getAppname() {
        return appname;
    }

    public String getChannel() {
        return channel;
    }
}
