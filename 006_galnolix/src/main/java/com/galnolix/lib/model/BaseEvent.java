/*
 * Generic event that carries a name, used to tell events apart, and a data payload of type T, both
 * set through setters.
 */
package com.galnolix.lib.model;

/**
 * event基类
 */
public class BaseEvent<T> {

    //事件名 区分不同的event
    private String eventName;
    //事件携带的数据
    private T data;


    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }


}
