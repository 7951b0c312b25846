package com.zenrotor.sdkcore.event;

/**
 * Posted on the EventBus when WeChat returns from a payment; result is what WeChat reported.
 */
public class WxNotifyEvent {
    public String result;
}
