/*
 * Requests the test-qualification check for the current login: with no access token it fails the
 * callback with "Login first" and logs an error, otherwise it issues a GET to the region's
 * qualification URL for this client id.
 */
package com.taptap.sdk;

import com.taptap.sdk.net.Api;

/**
 * 资格校验类
 */
public final class QualificationChecker {
    private void checkTestQualification(Api.ApiCallback<Boolean> callback) {

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null) {
            callback.onError(new RuntimeException("Login first"));
            TapLog.logError("Need login first!!");
            return;
        }

        // The region's URL is a format pattern whose placeholder is filled with the client id.
        String regionType = TapSdk.getRegionType().testQualificationUrl();
        String url =
            String.format(regionType, TapSdk.getClientId());
        Api.get(
            url,
            new QualificationResultCallback(
                QualificationChecker.this, callback));
    }
}
