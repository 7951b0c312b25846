/*
 * Contract for routing an activity result to a handler; the boolean tells the caller whether any
 * handler consumed the result.
 */
package com.taptap.sdk;

import android.content.Intent;

interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);


    final class CallbackManagerFactory {
        private static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
