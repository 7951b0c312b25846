/*
 * Holds customer service contact details: five single strings and two lists of strings, filled and
 * read only through plain getters and setters. The setters store each list reference as given and
 * the getters hand back that same reference without copying.
 */
package com.zenrotor.sdkcore.domain.pojo;

import java.util.List;

/**
 * 客服信息
 */
public class CustomerServiceInfo {

    private String officesite;
    private List<String> qq;
    private List<String> qqgroup;
    private String service_time;
    private String tel;
    private String weibo;
    private String wx;

    public String getOfficesite() {
        return officesite;
    }

    public List<String> getQq() {
        return qq;
    }

    /**
     * Declared as List<?> although the field is List<String>, so callers see elements only as
     * Object and must cast them to read them as strings.
     */
    public List<?> getQqgroup() {
        return qqgroup;
    }

    public String getService_time() {
        return service_time;
    }

    public String getTel() {
        return tel;
    }

    public String getWeibo() {
        return weibo;
    }

    public String getWx() {
        return wx;
    }

    public void setOfficesite(String officesite) {
        this.officesite = officesite;
    }

    public void setQq(List<String> qq) {
        this.qq = qq;
    }

    public void setQqgroup(List<String> qqgroup) {
        this.qqgroup = qqgroup;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }
}
