package com.zenrotor.sdkcore.domain.pojo;

/**
 * The chat settings of the startup answer.
 */
public class ChatInfo {
    private int status;
    private String app_id;

    public int getStatus() {
        return status;
    }

    public String getApp_id() {
        return app_id;
    }
}
