/*
 * Actions an SDK implementation offers, plus the inherited method-support check.
 */
package com.gateway.sdk;

import com.n7277p.sdk.open.N7277RoleInfo;

public interface SdkActions extends ApiSupportChecker {

    void exit();

    void login();

    void logout();

    boolean submitExtraData(N7277RoleInfo roleInfo);
}
