package com.zenrotor.sdkcore.domain.pojo;

/**
 * The app download answer.
 */
public class GetAppInfoBean {
    private String app_down;

    public String getAppDown() {
        return app_down;
    }
}
