/*
 * Stand-in for the ByteDance AppLog attribution SDK. It has no server here: init stores the
 * config, each event is kept in order in a local event list (as the SDK queues it for upload),
 * tagged with the user unique id set at that time. Events before init are dropped, as the SDK does.
 */
package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppLog {
    /** One queued event: name, parameters and the user it belongs to. */
    public static final class Event {
        public final String name;
        public final JSONObject params;
        public final String userUniqueId;

        Event(String name, JSONObject params, String userUniqueId) {
            this.name = name;
            this.params = params;
            this.userUniqueId = userUniqueId;
        }

        @Override
        public String toString() {
            return name + " " + params + " user=" + userUniqueId;
        }
    }

    private static InitConfig config;
    private static boolean encryptAndCompress;
    private static boolean enableLog;
    private static String userUniqueId;
    private static IOaidObserver oaidObserver;
    private static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

    private AppLog() {
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        log("init aid=" + initConfig.getAid() + " channel=" + initConfig.getChannel());
    }

    public static void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void setOaidObserver(IOaidObserver observer) {
        oaidObserver = observer;
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static void onEventV3(String event, JSONObject params) {
        if (config == null) {
            return;
        }
        events.add(new Event(event, params == null ? new JSONObject() : params, userUniqueId));
        log("event " + event + " " + params);
    }

    /** The events queued since init, oldest first. */
    public static List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** Device, install and session ids as the SDK's register gives them (made here from the aid); null before init. */
    public static String getDid() {
        return id("did");
    }

    public static String getIid() {
        return id("iid");
    }

    public static String getSsid() {
        return id("ssid");
    }

    private static String id(String kind) {
        return config == null ? null : java.util.UUID.nameUUIDFromBytes((kind + config.getAid()).getBytes()).toString();
    }

    private static void log(String msg) {
        if (config != null && config.getLogger() != null && (enableLog || config.isLogEnable())) {
            config.getLogger().log(msg, null);
        }
    }
}
