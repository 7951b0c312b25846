/*
 * Lets a caller ask whether a method, given by name, is supported.
 */
package com.gateway.sdk;

public interface ApiSupportChecker {
    boolean isSupportMethod(String methodName);
}
