package com.gateway.sdk;

/**
 * Holds the pay adapter of the current channel, set at init.
 */
public final class OrderManager {
    private static OrderManager instance;
    public PayAdapter payAdapter;

    public static OrderManager getInstance() {
        if (instance == null) {
            instance = new OrderManager();
        }
        return instance;
    }
}
