/*
 * Lazily created process-wide holder for one OptionalUserAdapter, which callers set and read
 * directly through the public field.
 */
package com.gateway.sdk;

public final class AdapterRegistry {
    private static AdapterRegistry instance;
    public OptionalUserAdapter optionalUserAdapter;

    public static AdapterRegistry getInstance() {
        if (instance == null) {
            instance = new AdapterRegistry();
        }
        return instance;
    }
}
