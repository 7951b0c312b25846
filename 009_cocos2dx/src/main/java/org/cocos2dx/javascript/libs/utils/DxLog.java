/*
 * Forwards debug messages to Android's Log.d under the caller's tag.
 */
package org.cocos2dx.javascript.libs.utils;

import android.util.Log;

public class DxLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
