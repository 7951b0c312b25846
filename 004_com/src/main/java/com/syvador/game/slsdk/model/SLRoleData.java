/*
 * Plain holder for a game role's id, name, level, VIP level, server and event details, filled
 * through setters and read through getters. Every field is a string, including the levels, so
 * nothing here parses or range-checks them. A field left unset stays null.
 */
package com.syvador.game.slsdk.model;

/**
 * 角色信息, reported with /apiv3/app/report/event/{eventName}.
 */
public class SLRoleData {
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String vipLevel;
    private String serverid;
    private String serverName;
    /**
     * The event name travels with the role data, so one object carries both what is reported and
     * under which event it is reported.
     */
    private String eventName;
    private String extraInfo;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
