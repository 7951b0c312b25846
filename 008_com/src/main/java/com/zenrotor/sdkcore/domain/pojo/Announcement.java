/*
 * Plain data holder for an announcement: an integer open flag and a URL, which the announce_url
 * accessors read and write.
 */
package com.zenrotor.sdkcore.domain.pojo;

public class Announcement {
  int isopen;
  String url;

  public int getIsopen() {
    return isopen;
  }

  public void setIsopen(int isopen) {
    this.isopen = isopen;
  }

  public String getAnnounce_url() {
    return url;
  }

  public void setAnnounce_url(String announce_url) {
    this.url = announce_url;
  }

  @Override public String toString() {
    return "Announcement{" +
        "url='" + url + '\'' +
        ", isopen=" + isopen +
        '}';
  }
}
