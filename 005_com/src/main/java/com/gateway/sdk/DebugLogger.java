/*
 * Sends debug messages to N7277Log.dLog under the fixed tag "Debug".
 */
package com.gateway.sdk;

import com.n7277p.sdk.open.N7277Log;

public final class DebugLogger {
    public static void log(String msg) {
        N7277Log.dLog("Debug", msg);
    }
}
