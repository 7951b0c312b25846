// Stand-in for the SDK007 "7001" plug-in (part 006): outside code, an APK the host downloads and
// starts, not in the tree. PluginStart hands it the launch parameters (the host's LaunchParameter,
// read here by its getters, as a plug-in loaded at run time does); it answers init at once, then
// takes the host's JSON events {"eventName":...,"data":...} from the host observable and answers
// through the host's SDKInterface: Loginsdk007 logs in a user made from the app params, Logoutsdk007
// logs out, Paysdk007 is billing and answers unpaid unless test code sets PluginLauncher.paid,
// Exitsdk007 confirms the exit. Every event is kept in received.
package com.galnolix.plugin;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;

public class PluginLauncher {
    /** The host events the plug-in got, in order (JSON text). */
    public static final List<String> received = Collections.synchronizedList(new ArrayList<>());
    /** Only test code sets this. */
    public static volatile boolean paid;

    private static Object sdkInterface;
    private static String[] params;
    private static int logins;

    public static void launch(Object launchParameter) throws Exception {
        params = (String[]) call(launchParameter, "getParams");
        sdkInterface = call(launchParameter, "getSdkInterface");
        Observable events = (Observable) call(launchParameter, "getHostObservable");
        events.deleteObservers();
        events.addObserver((o, data) -> onEvent(String.valueOf(data)));
        call(sdkInterface, "initSuccess");
    }

    private static void onEvent(String json) {
        received.add(json);
        String name;
        try {
            JsonObject event = JsonParser.parseString(json).getAsJsonObject();
            name = event.has("eventName") ? event.get("eventName").getAsString() : "";
        } catch (RuntimeException e) {
            return;
        }
        try {
            switch (name) {
                case "Loginsdk007": {
                    String uid = params[0] + "_" + params[1] + "_" + (++logins);
                    String auth = Integer.toHexString((uid + System.nanoTime()).hashCode());
                    Bundle bundle = new Bundle();
                    bundle.putString("plugin_userId", uid);
                    bundle.putString("plugin_auth", auth);
                    bundle.putString("plugin_loginUrl", params[3] + "game/index.html?uid=" + uid + "&auth=" + auth);
                    call(sdkInterface, "loginResult", 1, "登录成功", bundle);
                    break;
                }
                case "Logoutsdk007":
                    call(sdkInterface, "logoutResult", 1, "注销成功");
                    break;
                case "Paysdk007":
                    if (paid) {
                        call(sdkInterface, "payResult", 1, "支付成功", new Bundle());
                    } else {
                        call(sdkInterface, "payResult", -1, "未支付", null);
                    }
                    break;
                case "Exitsdk007":
                    call(sdkInterface, "exitResult", 1);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object call(Object target, String name, Object... args) throws Exception {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }
}
