// Stand-in for FreeReflection (me.weishu:free_reflection, not on Central): lifts the hidden-API
// limits on a device; on the JVM host there are none, so it reports success.
package me.weishu.reflection;

import android.content.Context;

public class Reflection {

    public static int unseal(Context context) {
        return 0;
    }
}
