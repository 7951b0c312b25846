/*
 * Mutable holder for a single url string, which is null until setUrl is called.
 */
package com.galnolix.lib.channel.bean;

public class PayBean {

    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
