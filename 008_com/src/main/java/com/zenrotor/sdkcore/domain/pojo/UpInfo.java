/*
 * Holds one update record, an int status with URL and content strings, exposed through plain
 * accessors.
 */
package com.zenrotor.sdkcore.domain.pojo;

/**
 * Description: 更新信息，涉及到APP的升级
 */

public class UpInfo {
    /**
     * 更新的状态
     */
    private int up_status;
    /**
     * 更新包下载地址
     */
    private String url;
    /**
     * 更新内容
     */
    private String content;

    public String getContent() {
        return content;
    }

    /**
     * Reads 0 until setUp_status is called.
     */
    public int getUp_status() {
        return up_status;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUp_status(int up_status) {
        this.up_status = up_status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Strings are quoted and null prints as 'null', so a new instance gives
        // UpInfo{up_status=0, url='null', content='null'}.
        return "UpInfo{" +
                "up_status=" + up_status +
                ", url='" + url + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
