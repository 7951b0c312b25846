/*
 * Holds four public string fields, appkey, appsercret, bundle_id and package_name, with no
 * behaviour.
 */
package com.zenrotor.sdkcore.domain.pojo;

public class MobileAuthInfo {

    public String appkey ;

    public String appsercret;

    public String bundle_id;

    public String package_name;

}
