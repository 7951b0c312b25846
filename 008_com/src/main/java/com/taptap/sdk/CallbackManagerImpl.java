/*
 * Keeps result handlers keyed by request code as a string and dispatches activity results to them;
 * the login handler sits under key "10", the same number as TapSdk.REQUEST_CODE.
 */
package com.taptap.sdk;

import android.content.Intent;

import java.util.HashMap;

final class CallbackManagerImpl implements CallbackManager {

    public interface ResultCallback {
        boolean onResult(int resultCode, Intent data);
    }

    private HashMap<String, ResultCallback> callbacks = new HashMap<>();

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10 becomes key "10"; a code with no handler returns false so the caller
        // knows nothing handled it.
        ResultCallback resultCallback = callbacks.get(String.valueOf(requestCode));
        if (resultCallback != null) {
            return resultCallback.onResult(resultCode, data);
        }
        return false;
    }

    public final void setLoginCallback(ResultCallback resultCallback) {
        // The map holds one handler per key, so a second call replaces the earlier login handler.
        callbacks.put("10", resultCallback);
    }

}
