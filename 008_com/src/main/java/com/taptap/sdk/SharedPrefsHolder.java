/*
 * Process-wide holder of the SDK's private preferences file "taptap_sharepreference". create must
 * run before getInstance, which returns null until then, and each create call replaces the held
 * instance.
 */
package com.taptap.sdk;

import android.content.Context;
import android.content.SharedPreferences;

final class SharedPrefsHolder {
    /**
     * volatile so an instance stored by create on one thread is seen by getInstance on other
     * threads.
     */
    private volatile static SharedPrefsHolder instance = null;
    private SharedPreferences preferences;

    public static SharedPrefsHolder create(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "taptap_sharepreference",
                Context.MODE_PRIVATE);
        instance = new SharedPrefsHolder(sharedPreferences);
        return instance;
    }

    private SharedPrefsHolder(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }

    public static SharedPrefsHolder getInstance() {
        return instance;
    }

    public final SharedPreferences getPreferences() {
        return preferences;
    }
}
