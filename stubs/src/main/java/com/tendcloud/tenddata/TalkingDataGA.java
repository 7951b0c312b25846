// Stand-in for the TalkingData game analytics SDK (outside code, no registry serves it).
// Nothing leaves the device: each thing the game reports is recorded, in order, in `sent`.
// Reports made before init are dropped, as the SDK has no app id to send them under.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TalkingDataGA {
    /** What reached the analytics, in order, e.g. "event:open_shop{from=menu}". */
    public static final List<String> sent = new ArrayList<>();
    private static String appId;

    public static void init(Context context, String appId, String channelId) {
        TalkingDataGA.appId = appId;
        record("init:" + appId + "," + channelId);
    }

    public static void onEvent(String eventId) {
        record("event:" + eventId);
    }

    public static void onEvent(String eventId, Map<String, Object> data) {
        record("event:" + eventId + data);
    }

    static void record(String what) {
        if (appId != null && !appId.isEmpty()) sent.add(what);
    }
}
