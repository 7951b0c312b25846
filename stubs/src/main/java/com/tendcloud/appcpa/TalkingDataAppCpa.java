/*
 * Stand-in for the TalkingData app CPA (ad tracking) SDK. No server here: init stores the app id
 * and channel, and each event is kept in order in a local list, as the SDK queues it. Events
 * before init are dropped.
 */
package com.tendcloud.appcpa;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TalkingDataAppCpa {
    private static String appId;
    private static String channelId;
    private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    private TalkingDataAppCpa() {
    }

    public static void init(Context context, String appId, String channelId) {
        TalkingDataAppCpa.appId = appId;
        TalkingDataAppCpa.channelId = channelId;
    }

    private static void add(String event) {
        if (appId != null) events.add(event);
    }

    public static void onRegister(String account) {
        add("register " + account);
    }

    public static void onLogin(String account) {
        add("login " + account);
    }

    public static void onCreateRole(String roleId) {
        add("create_role " + roleId);
    }

    public static void onPay(String account, String orderId, int amount, String currency) {
        add("pay " + account + " " + orderId + " " + amount + " " + currency);
    }

    /** The events queued since init, oldest first. */
    public static List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
