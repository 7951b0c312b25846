// Stand-in for the Cocos2d-x engine's Lua bridge (outside code). There is no Lua VM here:
// each call that would reach Lua is recorded, so a run can print what the Lua side receives.
// A function id released by releaseLuaFunction no longer reaches Lua, as in the engine.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Cocos2dxLuaJavaBridge {
    /** What reached Lua, in order: "fn<id>:<value>" or "<global>:<value>". */
    public static final List<String> received = new ArrayList<>();
    private static final Set<Integer> released = new HashSet<>();

    public static int callLuaFunctionWithString(int functionId, String value) {
        if (released.contains(functionId)) {
            Log.w("Cocos2dxLuaJavaBridge", "function " + functionId + " was released");
            return -1;
        }
        received.add("fn" + functionId + ":" + value);
        return 0;
    }

    public static int callLuaGlobalFunctionWithString(String global, String value) {
        received.add(global + ":" + value);
        return 0;
    }

    public static int releaseLuaFunction(int functionId) {
        released.add(functionId);
        return 0;
    }

}
