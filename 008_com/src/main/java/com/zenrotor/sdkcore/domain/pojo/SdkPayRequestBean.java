/*
 * Request body for an SDK payment, adding order parameters and role info to BaseRequestBean.
 */
package com.zenrotor.sdkcore.domain.pojo;

import com.game.sdk.domain.BaseRequestBean;

public class SdkPayRequestBean extends BaseRequestBean {

    private CustomPayParam orderinfo;
    private Role roleinfo;


    /**
     * Starts with an empty Role, so getRole returns non-null unless setRole(null) is called.
     */
    public SdkPayRequestBean() {
        roleinfo = new Role();
    }

    public CustomPayParam getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(CustomPayParam orderinfo) {
        this.orderinfo = orderinfo;
    }

    public Role getRole() {
        return roleinfo;
    }

    public void setRole(Role roleinfo) {
        this.roleinfo = roleinfo;
    }
}
