/*
 * Describes one game role as a mutable bean: ids and names for the role and server, int level, VIP
 * and event values, a long online time, and strings for combat number, last operation, scene and
 * axis. Each getter returns its field as last set, with no validation and no defaults beyond
 * Java's own 0 and null.
 */
package com.zenrotor.sdkcore.domain.pojo;

public class Role {

    /**
     * Read and written through getCombatNum and setCombatNum, unlike the underscore-named
     * accessors used for most other fields.
     */
    private String combat_num;
    private int event;
    private String last_operation;
    /**
     * Kept as a long, so it can hold values past the int limit of 2147483647, and its unit is not
     * fixed by this class.
     */
    private long onlineTime;
    private String role_id;
    private String role_name;
    /**
     * Level and VIP are ints that read 0 until set.
     */
    private int role_level;
    private int role_vip;
    private String scene;
    private String server_id;
    private String server_name;
    private String axis;

    public String getAxis() {
        return axis;
    }

    public String getCombatNum() {
        return combat_num;
    }

    public int getEvent() {
        return event;
    }

    public String getLast_operation() {
        return last_operation;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public String getRole_id() {
        return role_id;
    }

    public int getRole_level() {
        return role_level;
    }

    public String getRole_name() {
        return role_name;
    }

    public int getRole_vip() {
        return role_vip;
    }

    public String getScene() {
        return scene;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setAxis(String axis) {
        this.axis = axis;
    }

    public void setCombatNum(String combat_num) {
        this.combat_num = combat_num;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public void setLast_operation(String last_operation) {
        this.last_operation = last_operation;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_level(int role_level) {
        this.role_level = role_level;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setRole_vip(int role_vip) {
        this.role_vip = role_vip;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }
}
