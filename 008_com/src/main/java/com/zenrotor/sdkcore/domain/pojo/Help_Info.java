/*
 * Plain data holder for customer-service contact details: phone, service hours, QQ numbers and
 * groups, WeChat account, website, Weibo, and an Faq object.
 */
package com.zenrotor.sdkcore.domain.pojo;

import java.util.List;

/**
 * 客服中心信息
 */
public class Help_Info {

    public String tel;      //客服电话

    public String service_time;         //客服时间

    public List<String> qq ;            //客服QQ

    public List<String> qqgroup ;       //客服群号

    public String wx;                   //微信公众号

    public String officesize;     //官网

    public String weibo;            //微博信息

    public Faq faq;

}
