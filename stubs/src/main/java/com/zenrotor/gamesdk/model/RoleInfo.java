// Stand-in for the ZenroTor game SDK (a channel sign-in SDK; outside code, no registry serves it).
// A role report; event tells which kind (set by the caller).
package com.zenrotor.gamesdk.model;

public class RoleInfo {
    private String role_id;
    private String role_name;
    private String server_id;
    private String server_name;
    private int role_level;
    private int role_vip;
    private int event;

    public String getRole_id() { return role_id; }
    public void setRole_id(String role_id) { this.role_id = role_id; }
    public String getRole_name() { return role_name; }
    public void setRole_name(String role_name) { this.role_name = role_name; }
    public String getServer_id() { return server_id; }
    public void setServer_id(String server_id) { this.server_id = server_id; }
    public String getServer_name() { return server_name; }
    public void setServer_name(String server_name) { this.server_name = server_name; }
    public int getRole_level() { return role_level; }
    public void setRole_level(int role_level) { this.role_level = role_level; }
    public int getRole_vip() { return role_vip; }
    public void setRole_vip(int role_vip) { this.role_vip = role_vip; }
    public int getEvent() { return event; }
    public void setEvent(int event) { this.event = event; }
}
