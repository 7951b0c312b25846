// Stand-in for the repackaged "okhttputils" helper: base of the request builders.
package com.suny.libs.net.builder;

import com.suny.libs.net.request.RequestCall;

public abstract class OkHttpRequestBuilder {

    protected String url;

    public OkHttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public abstract RequestCall build();
}
