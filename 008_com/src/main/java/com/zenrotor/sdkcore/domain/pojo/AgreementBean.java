package com.zenrotor.sdkcore.domain.pojo;

/**
 * An agreement page: its title and HTML content.
 */
public class AgreementBean {
    private String post_title;
    private String post_content;

    public String getPost_title() {
        return post_title;
    }

    public String getPost_content() {
        return post_content;
    }
}
