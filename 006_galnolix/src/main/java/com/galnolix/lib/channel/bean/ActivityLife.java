/*
 * Wraps one public, mutable int type, set by the constructor.
 */
package com.galnolix.lib.channel.bean;

public class ActivityLife {
    public int type;

    public ActivityLife(int type) {
        this.type = type;
    }
}
