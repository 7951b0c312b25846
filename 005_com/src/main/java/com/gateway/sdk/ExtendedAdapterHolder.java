/*
 * A static instance slot and one ExtendedUserAdapter field, both null until assigned.
 */
package com.gateway.sdk;

public final class ExtendedAdapterHolder {
    public static ExtendedAdapterHolder instance;
    public ExtendedUserAdapter extendedUserAdapter;
}
