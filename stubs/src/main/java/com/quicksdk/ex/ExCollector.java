// Stand-in for the QuickSDK channel SDK (outside code, no registry serves it).
// Error reports are written to the log.
package com.quicksdk.ex;

import android.util.Log;

public class ExCollector {
    public static void reportError(Throwable t, ExNode node) {
        Log.e("ExCollector", node + ": " + t, t);
    }
}
