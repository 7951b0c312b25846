/*
 * Adapts an Api callback to a TapFriendsCallback: a successful response is parsed into a
 * TapFriendResult and passed on, while network errors and parse failures both end in onFail.
 */
package com.taptap.sdk.friends;

import com.taptap.sdk.TapLog;
import com.taptap.sdk.net.Api;

import org.json.JSONObject;

final class FriendsQueryCallback implements Api.ApiCallback {

    final TapFriendsCallback callback;

    FriendsQueryCallback(TapFriendsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object response) {
        // The response must be a JSONObject; any other type throws ClassCastException here,
        // outside the try in parseFriends, so onFail is not called.
        JSONObject body = (JSONObject) response;
        parseFriends(body);
    }

    private void parseFriends(JSONObject body) {
        try {
            TapFriendResult result = TapFriendResult.parseData(body);
            if (callback != null) {
                callback.onSuccess(result);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFail(e);
            }
        }
    }

    @Override
    public final void onError(Throwable e) {
        TapLog.logError("friend query mutual list fail = " + e.getMessage());
        if (callback != null) {
            callback.onFail(e);
        }
    }

}
