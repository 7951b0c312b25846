/*
 * Lazily created shared holder for the Activity set by DefaultUserAdapter and the order most
 * recently passed to DefaultPayProvider.
 */
package com.gateway.sdk;

import android.app.Activity;

import com.n7277p.sdk.open.N7277OrderInfo;

public final class SdkState {
    private static SdkState instance;
    Activity mActivity;

    public N7277OrderInfo orderInfo;

    public static SdkState getInstance() {
        if (instance == null) {
            instance = new SdkState();
        }
        return instance;
    }

}
