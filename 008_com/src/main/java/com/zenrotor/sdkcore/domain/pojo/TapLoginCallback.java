/*
 * Mutable holder pairing an AccessToken with a Profile; both fields start null and change only
 * through the setters, which do no validation.
 */
package com.zenrotor.sdkcore.domain.pojo;

import com.taptap.sdk.AccessToken;
import com.taptap.sdk.Profile;

public class TapLoginCallback {
    private AccessToken accessToken;
    private Profile profile;

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }
}
