package com.zenrotor.sdkcore.domain.pojo;

/**
 * The pay call's JSON from the game: the order fields and the role.
 */
public class CustomPayParam extends Order {
    private Role role;

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }
}
