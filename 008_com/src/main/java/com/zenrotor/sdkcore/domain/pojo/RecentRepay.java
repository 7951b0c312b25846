package com.zenrotor.sdkcore.domain.pojo;

/**
 * A repayment reminder of the login answer: its message and the page to open.
 */
public class RecentRepay {
    private String message;
    private String url;

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}
