package com.zenrotor.sdkcore.domain.pojo;

/**
 * A notice the server attaches to login and logout answers.
 */
public class Notice {
    private String title;
    private String content;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
