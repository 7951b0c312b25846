/*
 * Carries one role event from the game to a plug-in's commitRoleInfo as seven immutable strings.
 * Ids, levels and the event code all stay text and are neither parsed nor checked here, so a null
 * or unknown value reaches the plug-in unchanged.
 */
package org.cocos2dx.javascript.service.roleInfo;

/** The game's role report. eventType: "0" create role, "1" enter game, "2" level up. */
public class RoleInfo {
    private final String roleId;
    private final String roleName;
    private final String roleLevel;
    private final String serverId;
    private final String serverName;
    private final String vipLevel;
    /**
     * Any value is stored as given; mapping it to a channel event is left to the plug-in.
     */
    private final String eventType;

    public RoleInfo(String roleId, String roleName, String roleLevel, String serverId, String serverName,
                    String vipLevel, String eventType) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.serverId = serverId;
        this.serverName = serverName;
        this.vipLevel = vipLevel;
        this.eventType = eventType;
    }

    public String getRoleId() { return roleId; }
    public String getRoleName() { return roleName; }
    public String getRoleLevel() { return roleLevel; }
    public String getServerId() { return serverId; }
    public String getServerName() { return serverName; }
    public String getVipLevel() { return vipLevel; }
    public String getEventType() { return eventType; }

    @Override
    public String toString() {
        // Prints every field in declaration order, a null as "null".
        return "RoleInfo{roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", serverId="
                + serverId + ", serverName=" + serverName + ", vipLevel=" + vipLevel + ", eventType=" + eventType + "}";
    }
}
