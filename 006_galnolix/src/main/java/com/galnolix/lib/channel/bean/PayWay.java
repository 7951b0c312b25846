package com.galnolix.lib.channel.bean;

/**
 * One pay way of the order answer: id 1 Alipay, 2 WeChat.
 */
public class PayWay {
    int id;

    public int getId() {
        return id;
    }
}
