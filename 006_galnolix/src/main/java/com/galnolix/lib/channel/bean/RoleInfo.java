/*
 * Holds one role report as eight text fields, filled one by one through setters and never read
 * back here, since the class has no getters.
 */
package com.galnolix.lib.channel.bean;

/**
 * Role report sent to the channel server; the field names are the JSON keys.
 */
public class RoleInfo {
    String server_id;
    String server_name;
    String role_id;
    String role_name;
    /**
     * The level and combat_number are text like every other field, so a numeric value must be
     * turned into a string before it is set.
     */
    String role_level;
    String channelExt;
    String combat_number;
    String role_action;

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public void setChannelExt(String channelExt) {
        this.channelExt = channelExt;
    }

    public void setCombat_number(String combat_number) {
        this.combat_number = combat_number;
    }

    public void setRole_action(String role_action) {
        this.role_action = role_action;
    }
}
