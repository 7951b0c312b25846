/*
 * Tracks named SDK events in a process-wide singleton and reports their outcome. startEvent stores
 * an Event with its starting context under the event name. endEvent looks that entry up, sets a
 * success or failure status, appends the final context and sends the event through NetworkApi.
 */
package com.zenrotor.sdkcore.event;

import android.text.TextUtils;

import com.zenrotor.sdkcore.domain.LogServerCallback;
import com.zenrotor.sdkcore.domain.NetworkApi;
import com.zenrotor.sdkcore.util.Event;

import java.util.HashMap;
import java.util.Map;

public class EventManager {

    public static String EVENT_INIT = "init";
    public static String EVENT_LOGIN = "login";
    public static String EVENT_PAY = "pay";
    public static String EVENT_SWITCH_LOGIN = "switchLogin";
    public static String EVENT_SUBMIT_ROLE = "submitRoleEvent";
    public static String EVENT_LOGOUT = "logout";

    private Map<String, Event> eventMap = new HashMap<>();

    private static class SingletonHolder {
        private static EventManager instance = new EventManager();
    }

    public static EventManager getInstance() {
        return SingletonHolder.instance;
    }

    public void startEvent(String eventName, String context) {
        Event event = new Event(eventName, context);
        // The map is keyed by name, so starting the same event twice replaces the first entry.
        eventMap.put(eventName, event);
    }

    public void endEvent(String eventName, boolean isSuccess, String context) {
        Event event = eventMap.get(eventName);
        if (event == null) {
            // When no matching start exists, a new Event from the no-argument constructor is
            // filled in and reported instead.
            event = new Event();
        }
        // The status is "2" on success and "1" on failure.
        event.setStatus(isSuccess ? "2" : "1");
        String preRequestContext = event.getContext();
        // Joins the start and end contexts with a pipe. For example, "a" then "b" gives "a|b",
        // while an empty earlier context gives just "b".
        event.setContext((TextUtils.isEmpty(preRequestContext) ? "" : (preRequestContext + "|")) + context);
        NetworkApi.getInstance().event(event).enqueue(new LogServerCallback<>());
    }

}
