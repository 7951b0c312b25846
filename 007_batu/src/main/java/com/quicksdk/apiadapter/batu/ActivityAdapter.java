package com.quicksdk.apiadapter.batu;

/**
 * The batu channel's activity part; holds the log tag the adapters share.
 */
public class ActivityAdapter {

    public static String logTag = "channel.batu";
}
