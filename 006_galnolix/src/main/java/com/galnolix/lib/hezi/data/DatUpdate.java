/*
 * Plain data holder for a version number, a file URL, a file size and a remark, with a getter and
 * setter per field; InItResult carries two instances of it.
 */
package com.galnolix.lib.hezi.data;

public class DatUpdate {
    /**
     * This is the only numeric field; the file size is kept as a String, so callers must parse it
     * before doing any arithmetic with it.
     */
    int sdk_version;
    String file_url;
    String file_size;
    String remark;

    public String getFile_size() {
        return file_size;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getRemark() {
        return remark;
    }

    public int getSdk_version() {
        return sdk_version;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSdk_version(int sdk_version) {
        this.sdk_version = sdk_version;
    }

    @Override
    public String toString() {
        return "DatUpdate{" +
                "sdk_version=" + sdk_version +
                ", file_url='" + file_url + '\'' +
                ", file_size='" + file_size + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }

}
