// Stand-in for the HuoUnion channel SDK (outside code, no registry serves it): the role the game
// reports (event "1" enter game, "2" create role, "3" level up).
package com.zenrotor.huounion.sdk.user;

public class HuoUnionUserInfo {
    private String event;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private int roleVip;
    private long onlineTime;

    public void setEvent(String event) { this.event = event; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
    public void setRoleVip(int roleVip) { this.roleVip = roleVip; }
    public void setOnlineTime(long onlineTime) { this.onlineTime = onlineTime; }

    public String getEvent() { return event; }
    public String getRoleId() { return roleId; }

    @Override
    public String toString() {
        return "HuoUnionUserInfo{event=" + event + ", serverId=" + serverId + ", serverName=" + serverName
                + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", roleVip=" + roleVip + ", onlineTime=" + onlineTime + "}";
    }
}
