// Stand-in for the SY channel SDK (outside code, no registry serves it). init checks the game's
// config (name and shortName are required) and answers code 1 or 2 through the listener set on
// SYSDKPlatform; a new init starts with nobody logged in.
package com.sy.framework;

import android.app.Activity;
import android.util.Log;

import com.sy.framework.platform.SYSDKPlatform;

import java.util.HashMap;
import java.util.Map;

public class SYSDK {
    private static final SYSDK INSTANCE = new SYSDK();
    private boolean debug;
    private Activity activity;

    public static SYSDK getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void init(Activity activity, Map<String, String> config) {
        this.activity = null;
        SYSDKPlatform.getInstance().reset();
        Map<String, String> result = new HashMap<>();
        for (String key : new String[]{"name", "shortName"}) {
            String value = config == null ? null : config.get(key);
            if (value == null || value.isEmpty()) {
                result.put("msg", "config lacks " + key);
                SYSDKPlatform.getInstance().answer(2, result);
                return;
            }
        }
        this.activity = activity;
        if (debug) Log.d("SYSDK", "init " + config);
        result.put("shortName", config.get("shortName"));
        SYSDKPlatform.getInstance().answer(1, result);
    }

    /** The activity init succeeded with, or null before a successful init. */
    public Activity getActivity() {
        return activity;
    }
}
