/*
 * Holds the privacy-policy and user-agreement addresses plus a status code. The accessors use
 * camel case (getUrlPolicy) while the fields keep underscores. Any mapping by field name rather
 * than by accessor therefore uses url_policy and url_protocol.
 */
package com.zenrotor.sdkcore.domain.pojo;

/**
 * 隐私政策&SDK用户服务协议
 */
public class PrivacyPolicyBean {
    private String url_policy;
    private String url_protocol;
    private int status;

    public String getUrlPolicy() {
        return url_policy;
    }

    public void setUrlPolicy(String url_policy) {
        this.url_policy = url_policy;
    }

    public String getUrlProtocol() {
        return url_protocol;
    }

    public void setUrlProtocol(String url_protocol) {
        this.url_protocol = url_protocol;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
